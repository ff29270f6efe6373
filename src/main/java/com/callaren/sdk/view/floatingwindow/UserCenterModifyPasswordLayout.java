/*
 * Shows a password-change form for an already bound phone number inside the user-center dialog.
 * Tapping the phone view's button asks FindPasswordPresent to send a verification code. The reset
 * button validates the code and the new password, then asks the presenter to reset. Results come
 * back through onPresentSuccess and onPresentError. A successful code request starts a 30-second
 * countdown on the phone view's button, and a successful reset returns the dialog to its main
 * page. The code and password State objects, and the countdown value, live in this instance, so
 * restoreState can redraw them each time initView runs.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.account.FindPasswordPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrTextView;

import java.util.Timer;
import java.util.TimerTask;

public class UserCenterModifyPasswordLayout extends MrBaseLayout implements MrEditTextView.OnEtClickListener,
        MrEditTextView.OnEtFocusChangeListener {
    /**
     * onPresentSuccess compares the incoming request code against these two values to tell a code
     * request from a password reset.
     */
    public static final int REQUIRE_CODE = 11;
    public static final int FIND_PWD = 12;

    /* input state object */
    private MrEditTextView.State mCodeState;
    /**
     * Hold each field's text, error resource key and focus flag between displays. They are created
     * in restoreState, so the check and focus methods need initView to have run first.
     */
    private MrEditTextView.State mPwdState;

    /* ui */
    private MrTextView mPhoneR2EtView;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;
    private Button mResetPwdBtn;

    private View mLayoutView;

    /**
     * Resource ids are looked up by name once and cached here; 0 means not yet looked up.
     */
    private int mTitleBackId;
    private int mPhoneId;
    private int mCodeId;
    private int mPwdId;
    private int mResetPwdId;

    private int mLayoutId;

    /**
     * Set true by saveState and reset to false by initView; while it is true, losing focus does
     * not run field validation.
     */
    private boolean isSaving; // helper for focus change

    /* present */
    private FindPasswordPresent mMrFindPwdPresent;

    private int currentTask;
    /**
     * current counts down from start to 0. Any value above 0 means a countdown is running and the
     * code button stays disabled.
     */
    private int start = 30; // seconds to get the verify code again;
    private int current;    // current count down seconds;
    /**
     * Timer ticks run on a background thread; posting through this main-looper handler keeps view
     * updates and every change to current on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MrUserCenterDialog mrUserCenterDialog;

    private View mBack;
    private String bindedPhoneNum;

    public UserCenterModifyPasswordLayout(Activity act, MrUserCenterDialog mrUserCenterDialog, String bindedPhoneNum) {
        super(act);
        this.mrUserCenterDialog = mrUserCenterDialog;
        this.bindedPhoneNum = bindedPhoneNum;
    }

    /**
     * Whitespace-only input counts as empty. For example, "  " sets "r2_err_code_empty" and
     * returns false, while any other text clears the error. The state is displayed in both cases.
     */
    private boolean checkCode() {
        boolean result = true;
        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        if ("".equals(code.trim())) {
            mCodeState.setErrContent("r2_err_code_empty");
            result = false;
        } else {
            mCodeState.setErrContent("");
        }
        mCodeR2EtView.display(mCodeState);
        return result;
    }

    /**
     * Three outcomes: empty sets the empty error; input accepted by InputValidator clears the
     * error and returns true; anything else sets the format error.
     */
    private boolean checkPwd() {
        boolean result = false;
        String pwd = mPwdR2EtView.getInputText();
        mPwdState.setContent(pwd);
        if (TextUtils.isEmpty(pwd)) {
            mPwdState.setErrContent("r2_err_password_empty");
        } else if (InputValidator.isPasswordValid(pwd)) {
            mPwdState.setErrContent("");
            result = true;
        } else {
            mPwdState.setErrContent("r2_err_password_format");
        }
        mPwdR2EtView.display(mPwdState);
        return result;
    }

    private void findPwd() {
        MrLogger.d("findPwd() is called");

        // Both checks run before their results are combined, so both fields show their errors
        // after a single press instead of stopping at the first failure.
        boolean codeChecked = this.checkCode();
        boolean pwdChecked = this.checkPwd();

        if (codeChecked && pwdChecked) {
            MrLogger.d("begin to find pwd");
            currentTask = FIND_PWD;
            // The phone comes from the display-only view holding the bound number. The code is
            // trimmed, but the password is sent exactly as typed, the same value checkPwd
            // validated.
            String phone = mPhoneR2EtView.getContentText().trim();
            String code = mCodeR2EtView.getInputText().trim();
            String pwd = mPwdR2EtView.getInputText();
            mMrFindPwdPresent.resetPassword(phone, code, pwd);
        }
    }

    /**
     * The phone number is not validated here; it is whatever initView put into the phone view from
     * bindedPhoneNum.
     */
    private void requireCode() {
        MrLogger.d("require code");
        MrLogger.d("begin to require code");
        String phone = mPhoneR2EtView.getContentText().trim();
        currentTask = REQUIRE_CODE;
        mMrFindPwdPresent.requestPasswordCode(phone);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and reattached to this layout on every call.
        if (mMrFindPwdPresent == null) {
            mMrFindPwdPresent = new FindPasswordPresent(mCtx);
        }
        mMrFindPwdPresent.attachView(this);
    }

    @Override
    protected void initView() {
        MrLogger.d("findpwdLayout begin");
        isSaving = false;
        if (mLayoutId == 0) {
            MrLogger.d("findpwdLayout called");
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_user_center_modify_password");
        }

        // The layout is inflated only once; later initView calls reuse the same view tree and hand
        // it to the dialog again.
        if (mLayoutView == null) {
            mLayoutView = LayoutInflater.from(mCtx).inflate(mLayoutId, null);
        }

        mrUserCenterDialog.setViewContainerContent(mLayoutView);

        if (mTitleBackId == 0) {
            mTitleBackId = ResourceUtil.getIdIdentifier(mCtx, "user_center_password_back");
        }

        if (mPhoneId == 0) {
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_phone_et");
        }

        if (mCodeId == 0) {
            mCodeId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_code_et");
        }

        if (mPwdId == 0) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_resetpwd_et");
        }

        if (mResetPwdId == 0) {
            mResetPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_reset_btn");
        }

        mBack = mLayoutView.findViewById(mTitleBackId);

        mPhoneR2EtView = (MrTextView) mLayoutView.findViewById(mPhoneId);
        mCodeR2EtView = (MrEditTextView) mLayoutView.findViewById(mCodeId);
        mPwdR2EtView = (MrEditTextView) mLayoutView.findViewById(mPwdId);

        mResetPwdBtn = (Button) mLayoutView.findViewById(mResetPwdId);

        // The phone view is a display-only MrTextView; its button click arrives in onEtClick
        // rather than onClick.
        mPhoneR2EtView.setContentText(bindedPhoneNum);

        mBack.setOnClickListener(this);
        mPhoneR2EtView.setOnEtClickListener(this);
        mResetPwdBtn.setOnClickListener(this);

        mCodeR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);

        // Must run after the views are found, because restoreState calls display on them.
        this.restoreState();
    }

    @Override
    public void onClick(View v) {
        if (mResetPwdBtn == v) {
            findPwd();
        }else if(mBack == v){
            mrUserCenterDialog.showMine();
        }
    }

    @Override
    public void onEtClick(View v) {
        if (mPhoneR2EtView == v) {
            requireCode();
        }
    }

    /**
     * Gaining focus marks that field focused and the other one unfocused. Losing focus validates
     * that field unless a save is in progress. The phone view branch only clears both flags.
     */
    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        if (mPhoneR2EtView == view) {
            if (hasFocus) {
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(false);
            } else {
                if (!isSaving) {
                }
            }
        } else if (mPwdR2EtView == view) {
            if (hasFocus) {
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            } else {
                if (!isSaving) {
                    mPwdState.setHasFocus(false);
                    this.checkPwd();
                }
            }
        }else if(mCodeR2EtView==view){
            if(hasFocus){
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            }else{
                if(!isSaving){
                    mCodeState.setHasFocus(false);
                    this.checkCode();
                }
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    public void onPresentError(int requestCode, MrError error) {
        MrLogger.d("find pwd error, error = " + error);
        int errCode = error.getCode();
        // requestCode is not consulted, so errors from both requests are handled alike. Field
        // errors are shown on the matching field with its focus flag set; a CANCEL code shows
        // nothing. Any other code is shown raw; for example, code 500 with message "busy" becomes
        // "500 : busy".
        if (MrConstants.E_PASSWORD_FORMAT == errCode) {
            mPwdState.setErrContent("r2_err_password_format");
            mPwdState.setHasFocus(true);
            mPwdR2EtView.display(mPwdState);
        } else if (MrConstants.E_CODE_ERROR == errCode) {
            mCodeState.setErrContent("r2_err_code");
            mCodeState.setHasFocus(true);
            mCodeR2EtView.display(mCodeState);
        } else if (MrConstants.RESPONSE_FAIL_CODE.NULL == errCode) {
            ToastUtil.show(mCtx, "r2_err_network");
        } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL == errCode) {

        } else {
            ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
        }
    }

    @Override
    public void onPresentSuccess(int requestCode, ResponseData data) {
        MrLogger.d("FIND PWD PRESENT SUCCESS");
        // Marks the code field focused before starting the countdown.
        if (REQUIRE_CODE == requestCode) {
            MrLogger.d("require code success");
            mCodeState.setHasFocus(true);
            this.startCountDownTask();
        } else if (FIND_PWD == requestCode) {
            MrLogger.d("find pwd success");
            mrUserCenterDialog.showMine();
            ToastUtil.showRawMsg(mrUserCenterDialog.getContext(), "密码修改成功");
        }
    }

    @Override
    protected void restoreState() {
        // States are created only on the first call and reused afterwards, which keeps earlier
        // content and error keys.
        if (mPwdState == null) {
            mPwdState = new MrEditTextView.State();
        }

        if(mCodeState ==null){
            mCodeState = new MrEditTextView.State();
        }

        /* retstore edit text state */
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);

        // Redraws a countdown that is already running. For example, with current at 12 the button
        // shows "12s" and stays disabled until the timer's next tick updates it.
        if (current > 0) {
            mPhoneR2EtView.setBtnText(current + "s");
            mPhoneR2EtView.setBtnEnabled(false);
        }
    }

    @Override
    protected void saveState() {
        // Copies both inputs into their states and blocks blur validation until initView clears
        // isSaving.
        isSaving = true;
        mPwdState.setContent(mPwdR2EtView.getInputText());
        mCodeState.setContent(mCodeR2EtView.getInputText());
    }

    @Override
    public void showLoading() {

    }

    /**
     * A new Timer is made on a successful code request unless one is counting down; ticks run
     * every 1000 ms starting at once, and the timer cancels itself when current reaches 0.
     */
    private void startCountDownTask() {
        // A second success during a running countdown does not start another timer.
        if (current > 0) {
            return;
        }
        /* when the request code success, start count down task */
        Timer gtimer = new Timer();
        // Trace with start 30: the first tick shows "30s" and leaves 29, and the tick showing "1s"
        // leaves 0. The next tick, 30 seconds after the first, cancels the timer and restores the
        // "r2_register_getcode" text with the button enabled.
        current = start;
        gtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == 0) {
                            gtimer.cancel();
                            mPhoneR2EtView.setBtnEnabled(true);
                            mPhoneR2EtView.setBtnText(mCtx.getResources().getString(ResourceUtil.getStringIdentifier(mCtx,"r2_register_getcode")));
                        } else {
                            mPhoneR2EtView.setBtnEnabled(false);
                            mPhoneR2EtView.setBtnText(current + "s");
                            current = current - 1;
                        }
                    }
                });
            }
        }, 0L, 1000L);
    }
}
