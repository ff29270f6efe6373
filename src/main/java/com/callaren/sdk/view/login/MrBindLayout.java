/*
 * Drives the phone-binding screen of a MrBindDialog. The user enters a phone number, requests a
 * verification code through the button inside the phone field, then submits phone, code and
 * password to BindPresent; the password field is validated only while it is not GONE. Fields are
 * validated when they lose focus and again on submit. currentTask records which request is in
 * flight, so cancelling the loading dialog cancels the matching presenter task. onPresentSuccess
 * branches on the same REQUIRE_CODE and BIND values, either starting a resend countdown or
 * reporting the bound account to the dialog.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrBindDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseBindData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.account.BindPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrEditTextView.State;
import com.callaren.sdk.widget.MrTitleView;

import java.util.Timer;
import java.util.TimerTask;

public class MrBindLayout extends MrBaseLayout implements MrEditTextView.OnEtClickListener,
        MrEditTextView.OnEtFocusChangeListener, MrTitleView.OnCloseListener {

    /**
     * These are the task ids stored in currentTask and compared with the type passed to
     * onPresentSuccess.
     */
    public static final int REQUIRE_CODE = 31;
    public static final int BIND = 32;

    /**
     * Holds the seconds left in the resend countdown and is reset to start each time the countdown
     * begins.
     */
    private int current;
    /**
     * The length of the resend countdown, in seconds.
     */
    private int start = 30;
    private int mLayoutId;
    private int mCloseId;
    private int mPhoneId;
    private int mCodeId;
    private int mPwdId;
    private int mBindTId;
    /**
     * Holds REQUIRE_CODE or BIND and is set just before the matching presenter call. It is zero
     * until the first request.
     */
    private int currentTask;
    private MrBindDialog mR2Dialog;
    /**
     * Bound to the main looper so that timer ticks, which run on the Timer's own thread, update
     * the views on the UI thread.
     */
    private Handler mHandler;
    private BindPresent mMrBindPresent;
    private MrTitleView mCloseMrTitleView;
    private MrEditTextView mPhoneR2EtView;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;
    private Button mBindTbtn;
    private State mPhoneState;
    private State mCodeState;
    private State mPwdState;

    public MrBindLayout(MrBindDialog mR2Dialog, Activity activity) {
        super(activity);
        this.mR2Dialog = mR2Dialog;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The code starts out valid and fails only when it is empty after trimming, so a code of only
     * spaces counts as empty. The untrimmed text is what gets stored as content.
     */
    private boolean checkCode() {
        boolean flag = true;
        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        if (!"".equals(code.trim())) {
            mCodeState.setErrContent("");
        } else {
            mCodeState.setErrContent("r2_err_code_empty");
            flag = false;
        }
        mCodeR2EtView.display(mCodeState);
        return flag;
    }

    private boolean checkPhone() {
        boolean flag = false;
        String phoneNum = mPhoneR2EtView.getInputText();
        mPhoneState.setContent(phoneNum);
        if (TextUtils.isEmpty(phoneNum)) {
            mPhoneState.setErrContent("r2_err_phone_empty");
        } else if (InputValidator.isPhoneValid(phoneNum)) {
            mPhoneState.setErrContent("");
            flag = true;
        } else {
            mPhoneState.setErrContent("r2_err_phone_format");
        }
        mPhoneR2EtView.display(mPhoneState);
        return flag;
    }

    /**
     * Only a GONE password field skips the check and counts as valid without being read or
     * displayed. A VISIBLE or INVISIBLE field goes through the empty and format rules.
     */
    private boolean checkPwd() {
        boolean flag = true;
        if (View.GONE != mPwdR2EtView.getVisibility()) {
            flag = false;
            String pwd = mPwdR2EtView.getInputText();
            mPwdState.setContent(pwd);
            if (TextUtils.isEmpty(pwd)) {
                mPwdState.setErrContent("r2_err_password_empty");
            } else if (InputValidator.isPasswordValid(pwd)) {
                mPwdState.setErrContent("");
                flag = true;
            } else {
                mPwdState.setErrContent("r2_err_password_format");
            }
            mPwdR2EtView.display(mPwdState);
        }
        return flag;
    }

    /**
     * All three checks run before they are combined, so every bad field shows its error at once.
     */
    private void doBind() {
        MrLogger.d("R2 Phone Bind called");
        boolean phoneValid = checkPhone();
        boolean codeValid = checkCode();
        boolean pwdValid = checkPwd();
        if (phoneValid && codeValid && pwdValid) {
            MrLogger.d("R2 Phone bind begin");

            // The task is recorded before the request, so a cancel during the loading dialog
            // targets the bind task.
            this.currentTask = BIND;

            String phoneNum = mPhoneR2EtView.getInputText().trim();
            String code = mCodeR2EtView.getInputText().trim();
            // The password is read even when its field is hidden, and unlike the phone and code it
            // is not trimmed.
            String pwd = mPwdR2EtView.getInputText();
            mMrBindPresent.bindAccount(phoneNum, code, pwd);
        }
    }

    /**
     * Only the phone number is validated here; the code and password fields are left untouched.
     */
    private void requireCode() {
        MrLogger.d("require code");
        if (checkPhone()) {
            String phoneNum = mPhoneR2EtView.getInputText().trim();
            MrLogger.d("begin to require code");

            this.currentTask = REQUIRE_CODE;

            mMrBindPresent.requestBindCode(phoneNum);
        }
    }

    /**
     * Each call creates a new Timer that fires immediately and then every 1000 ms, and posts each
     * tick to the main thread. With start = 30, the button is disabled and shows "30s" down to
     * "1s" over 30 ticks. On the 31st tick, current is 0, so the timer is cancelled and the button
     * is re-enabled with its original text.
     */
    private void startCountDownTask() {
        Timer timer = new Timer();
        current = start;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == 0) {
                            timer.cancel();
                            mPhoneR2EtView.setBtnEnabled(true);
                            // The button text is loaded from the string resource looked up by the
                            // name r2_register_getcode.
                            mPhoneR2EtView.setBtnText(mCtx.getResources().getString(ResourceUtil.getStringIdentifier(mCtx, "r2_register_getcode")));
                        } else {
                            mPhoneR2EtView.setBtnEnabled(false);
                            mPhoneR2EtView.setBtnText("" + current + "s");
                            current--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and re-attached on every initView.
        if (mMrBindPresent == null) {
            mMrBindPresent = new BindPresent(mCtx);
        }
        mMrBindPresent.attachView(this);
    }

    @Override
    protected void initView() {
        // Each id is looked up by name only while its cached field is still zero.
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_bind");
        }
        // The content view is set before any findViewById call, because the views come from this
        // layout.
        mR2Dialog.setContentView(mLayoutId);
        if (mCloseId == 0) {
            mCloseId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_title_close_img");
        }
        mCloseMrTitleView = (MrTitleView) mR2Dialog.findViewById(mCloseId);
        mCloseMrTitleView.setOnCloseListener(this);
        if (mPhoneId == 0) {
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_phone_et");
        }
        mPhoneR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPhoneId);
        // The button embedded in the phone field reports through onEtClick, which requests a code.
        mPhoneR2EtView.setOnEtClickListener(this);
        if (mCodeId == 0) {
            mCodeId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_code_et");
        }
        mCodeR2EtView = (MrEditTextView) mR2Dialog.findViewById(mCodeId);
        if (mPwdId == 0) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_pwd_et");
        }
        mPwdR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPwdId);
        if (mBindTId == 0) {
            mBindTId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_tbtn");
        }
        mBindTbtn = (Button) mR2Dialog.findViewById(mBindTId);
        mBindTbtn.setOnClickListener(this);
        mPhoneR2EtView.setOnEtFocusChangeListener(this);
        mCodeR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);
        restoreState();
    }

    @Override
    public void onClick(View view) {
        if (mBindTbtn == view) {
            doBind();
        }
    }

    @Override
    public void onClose() {
        // Closing reports a cancel to the dialog without saving any field state.
        mR2Dialog.callbackOnCancel();
    }

    @Override
    public void onEtClick(View view) {
        if (mPhoneR2EtView == view) {
            requireCode();
        }
    }

    /**
     * Unlike the registration screen, there is no saving flag here, so every loss of focus
     * validates the field.
     */
    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        if (mPhoneR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(true);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(false);
            } else {
                mPhoneState.setHasFocus(false);
                checkPhone();
            }
        } else if (mPwdR2EtView == view ) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            } else {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        } else if (mCodeR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            } else {
                mCodeState.setHasFocus(false);
                checkCode();
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        // Cancels whichever request currentTask last recorded.
        mMrBindPresent.cancelTask(currentTask);
    }
    
    @Override
    public void onPresentError(int type, MrError error) {
        MrLogger.d("phone bind error, error = " + error);
        
        // Phone-related codes, including the send-too-often case, mark the phone field, while the
        // password and code errors mark their own fields. In each case the marked field also takes
        // focus. A network failure shows a toast, a cancel shows nothing, and any other code shows
        // the raw code and message.
        int errCode = error.getCode();
        // 手机号格式错误
        if (MrConstants.E_PHONE_FORMAT == errCode) {
            mPhoneState.setErrContent("r2_err_phone_format");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        // 手机号已绑定
        } else if (MrConstants.E_ACCOUNT_EXIST == errCode) {
            mPhoneState.setErrContent("r2_err_account_exist");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        // 当前手机号已绑定
        } else if (MrConstants.E_CURRENT_PHONE_ALREADY_BOUND == errCode) {
            mPhoneState.setErrContent("r2_err_current_phone_already_bound");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        // 验证码发送过频
        } else if (MrConstants.E_CODE_SEND_MULTI == errCode) {
            mPhoneState.setErrContent("r2_err_code_send_multi");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        // 密码格式错误
        } else if (MrConstants.E_PASSWORD_FORMAT == errCode) {
            mPwdState.setErrContent("r2_err_password_format");
            mPwdState.setHasFocus(true);
            mPwdR2EtView.display(mPwdState);
        // 验证码错误
        } else if (MrConstants.E_CODE_ERROR == errCode) {
            mCodeState.setErrContent("r2_err_code");
            mCodeState.setHasFocus(true);
            mCodeR2EtView.display(mCodeState);
        // 网络异常
        } else if (MrConstants.RESPONSE_FAIL_CODE.NULL == errCode) {
            ToastUtil.show(mCtx, "r2_err_network");
        // 此错误码不提示
        } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL == errCode) {
            
        // 其他异常
        } else {
            ToastUtil.showRawMsg(mCtx, "" + error.getCode() + " : " + error.getMsg());
        }
    }

    @Override
    public void onPresentSuccess(int type, ResponseData data) {
        MrLogger.d("R2 BIND PHONE PRESENT SUCCESS");
        
        // After a code is sent, focus moves to the code field's state and the resend button starts
        // its countdown.
        if (REQUIRE_CODE == type) {
            MrLogger.d("require code success");
            mCodeState.setHasFocus(true);
            startCountDownTask();
        } else if (BIND == type) {
            MrLogger.d("bind phone success");
            ToastUtil.show(mCtx, "r2_bind_success");
            // The data must be a ResponseBindData, or the cast throws ClassCastException.
            mR2Dialog.callbackOnSuccess((ResponseBindData)data);
        }
    }

    @Override
    protected void restoreState() {
        // States are created only on the first call, with the phone field starting out focused;
        // later calls redisplay the same objects.
        if (mPhoneState == null) {
            mPhoneState = new State();
            mPhoneState.setHasFocus(true);
        }
        if (mPwdState == null) {
            mPwdState = new State();
        }
        if (mCodeState == null) {
            mCodeState = new State();
        }
        mPhoneR2EtView.display(mPhoneState);
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);
    }

    @Override
    protected void saveState() { }

}
