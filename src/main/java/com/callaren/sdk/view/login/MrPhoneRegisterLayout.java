/*
 * Runs a phone-number sign-up screen inside a login dialog: it inflates a layout found by resource
 * name, wires the back title, phone, code and password fields, terms view and buttons to itself,
 * checks input locally, then hands requests to a presenter. The presenter answers through
 * onPresentSuccess and onPresentError keyed by REQUIRE_CODE or REGISTER, and currentTask records
 * the last request so a cancelled loading dialog cancels that task. One State object per field
 * keeps text, focus and error key while the dialog shows other screens, and restoreState puts them
 * back. A successful code request starts a countdown on the phone field's button.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.account.PhoneRegisterPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrTermView;
import com.callaren.sdk.widget.MrTitleView;

import java.util.Timer;
import java.util.TimerTask;

public class MrPhoneRegisterLayout extends MrBaseLayout
        implements MrEditTextView.OnEtClickListener,
        MrEditTextView.OnEtFocusChangeListener,
        MrTermView.OnClickTermListener,
        MrTitleView.OnBackListener {

    /**
     * Host dialog: this layout sets its content and finds views through it, and it switches to the
     * login, account-register and terms screens and receives the login result.
     */
    private MrLoginDialog mR2Dialog;

    private PhoneRegisterPresent mMrPhoneRegisterPresent;

    /**
     * Resource ids are looked up by name on the first initView only; 0 means not yet resolved, so
     * later rebuilds reuse the cached value.
     */
    private int mLayoutId;
    private int mTitleBackId;
    private int mPhoneId;
    private int mCodeId;
    private int mPwdId;
    private int mTermId;
    private int mRegisterId;
    private int mOtherWayRegisterId;

    private MrTitleView mBackMrTitleView;
    private MrEditTextView mPhoneR2EtView;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;
    private MrTermView mMrTermView;
    private Button mRegisterBtn;
    private ImageView mOtherWaysRegisterIv;

    /**
     * States outlive view rebuilds but are created in restoreState, which initView calls last, so
     * the check, save and focus methods rely on initView having run once.
     */
    private MrEditTextView.State mPhoneState;
    private MrEditTextView.State mPwdState;
    private MrEditTextView.State mCodeState;

    /**
     * Bound to the main looper so countdown ticks, which fire on the Timer's own thread, update
     * the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by saveState and cleared by initView; while true, losing focus does not validate, so
     * leaving the screen writes no error into the saved states.
     */
    private boolean isSaving;

    /**
     * Task ids passed back as the type of presenter callbacks and given to cancelTask; currentTask
     * holds the one most recently started.
     */
    public static final int REQUIRE_CODE = 21;
    public static final int REGISTER = 22;

    private int currentTask;

    public MrPhoneRegisterLayout(MrLoginDialog dialog, Activity ctx) {
        super(ctx);
        this.mR2Dialog = dialog;
    }

    @Override
    protected void initPresenter() {
        // The presenter is reused across rebuilds, but attachView runs each time so its callbacks
        // reach this layout.
        if (null == mMrPhoneRegisterPresent) {
            mMrPhoneRegisterPresent = new PhoneRegisterPresent(mCtx);
        }
        mMrPhoneRegisterPresent.attachView(this);
    }

    @Override
    protected void initView() {

        MrLogger.d("registerLayout begin");

        isSaving = false;

        if (0 == mLayoutId) {
            MrLogger.d("registerLayout called");
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_phone_register");
        }

        // Content must be set before the findViewById calls below, since they search the dialog's
        // current content.
        mR2Dialog.setContentView(mLayoutId);

        if (0 == mTitleBackId) {
            mTitleBackId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_title_back_img");
        }

        if (0 == mPhoneId) {
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_phone_et");
        }

        if (0 == mCodeId) {
            mCodeId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_code_et");
        }

        if (0 == mPwdId) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_pwd_et");
        }

        if (0 == mTermId) {
            mTermId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_term");
        }

        if (0 == mRegisterId) {
            mRegisterId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_btn");
        }

        if (0 == mOtherWayRegisterId) {
            mOtherWayRegisterId = ResourceUtil.getIdIdentifier(mCtx, "r2_phone_register_other_ways_iv");
        }

        mBackMrTitleView = (MrTitleView) mR2Dialog.findViewById(mTitleBackId);
        mPhoneR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPhoneId);
        mCodeR2EtView = (MrEditTextView) mR2Dialog.findViewById(mCodeId);
        mPwdR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPwdId);
        mMrTermView = (MrTermView) mR2Dialog.findViewById(mTermId);
        mRegisterBtn = (Button) mR2Dialog.findViewById(mRegisterId);
        mOtherWaysRegisterIv = (ImageView) mR2Dialog.findViewById(mOtherWayRegisterId);

        mBackMrTitleView.setOnBackListener(this);
        mPhoneR2EtView.setOnEtClickListener(this);
        mMrTermView.setOnClickTermListener(this);
        // The register button and the other-ways image share onClick, which tells them apart by
        // identity.
        mRegisterBtn.setOnClickListener(this);
        mOtherWaysRegisterIv.setOnClickListener(this);
        mPhoneR2EtView.setOnEtFocusChangeListener(this);
        mCodeR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);

        // Runs after listeners are wired; it shows saved text and focus and carries over a
        // countdown still in progress.
        restoreState();
    }

    @Override
    protected void saveState() {
        isSaving = true;
        // Copies the live text into the states before the dialog swaps its content, so returning
        // to this screen shows the same input.
        mPhoneState.setContent(mPhoneR2EtView.getInputText());
        mPwdState.setContent(mPwdR2EtView.getInputText());
        mCodeState.setContent(mCodeR2EtView.getInputText());
    }

    @Override
    protected void restoreState() {
        // On first restore the states are new and the phone field gets the initial focus.
        if (null == mPhoneState) {
            mPhoneState = new MrEditTextView.State();
            mPhoneState.setHasFocus(true);
        }

        if (null == mPwdState) {
            mPwdState = new MrEditTextView.State();
        }

        if (null == mCodeState) {
            mCodeState = new MrEditTextView.State();
        }

        mPhoneR2EtView.display(mPhoneState);
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);

        // current above 0 means a countdown is still ticking; the rebuilt field shows the
        // remaining seconds and stays disabled, e.g. current 12 gives "12s" until the next tick.
        if (current > 0) {
            mPhoneR2EtView.setBtnText(current + "s");
            mPhoneR2EtView.setBtnEnabled(false);
        }
    }

    @Override
    public void onBack() {
        // Saves before switching so the inputs survive the trip to the login screen.
        saveState();
        mR2Dialog.displayR2Login("");
    }

    @Override
    public void onClick(View v) {
        if (mRegisterBtn == v) {
            doRegister();
        } else if (mOtherWaysRegisterIv == v) {
            saveState();
            mR2Dialog.displayR2AccountRegister();
        }
    }

    @Override
    public void onEtClick(View v) {
        if (mPhoneR2EtView == v) {
            requireCode();
        }
    }

    /**
     * Countdown length in ticks; current is lowered by the timer task and stays 0 when no
     * countdown has run.
     */
    private int start = 30;
    private int current;

    private void startCountDownTask() {

        // The timer fires at once and then every 1000 ms; from 30, ticks show "30s" down to "1s"
        // while current falls to 0, and the next tick restores the label and cancels, so the
        // button comes back about 30 seconds later.
        Timer timer = new Timer();
        current = start;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // At 0 the button is re-enabled and its label reset from the string
                        // resource "r2_register_getcode".
                        if (current == 0) {
                            timer.cancel();
                            mPhoneR2EtView.setBtnEnabled(true);
                            mPhoneR2EtView.setBtnText(mCtx.getResources().getString(ResourceUtil.getStringIdentifier(mCtx, "r2_register_getcode")));
                        } else {
                            mPhoneR2EtView.setBtnEnabled(false);
                            mPhoneR2EtView.setBtnText(current + "s");
                            current--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Checks the phone field first, which also shows any error on it; only a passing number is
     * sent, trimmed.
     */
    private void requireCode() {
        MrLogger.d("require code");
        boolean phoneValid = checkPhone();
        if (phoneValid) {
            String phone = mPhoneR2EtView.getInputText().trim();
            MrLogger.d("begin to require code");
            currentTask = REQUIRE_CODE;
            mMrPhoneRegisterPresent.requestRegisterCode(phone);
        }
    }

    /**
     * Stores the untrimmed text in the state, picks an error key, empty-string for none, and
     * redisplays; returns true only for non-empty text that InputValidator.isPhoneValid accepts.
     */
    private boolean checkPhone() {
        String phone = mPhoneR2EtView.getInputText();
        mPhoneState.setContent(phone);
        boolean phoneValid = false;
        if (TextUtils.isEmpty(phone)) {
            mPhoneState.setErrContent("r2_err_phone_empty");
        } else if (!InputValidator.isPhoneValid(phone)) {
            mPhoneState.setErrContent("r2_err_phone_format");
        } else {
            mPhoneState.setErrContent("");
            phoneValid = true;
        }

        mPhoneR2EtView.display(mPhoneState);
        return phoneValid;
    }

    private boolean checkPwd() {
        boolean isPwdLegal = false;
        String pwd = mPwdR2EtView.getInputText();
        mPwdState.setContent(pwd);
        if (TextUtils.isEmpty(pwd)) {
            mPwdState.setErrContent("r2_err_password_empty");
        } else if (!InputValidator.isPasswordValid(pwd)) {
            mPwdState.setErrContent("r2_err_password_format");
        } else {
            isPwdLegal = true;
            mPwdState.setErrContent("");
        }
        mPwdR2EtView.display(mPwdState);

        return isPwdLegal;
    }

    private boolean checkCode() {
        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        boolean codeValid = false;

        // Only emptiness is checked, after trimming, so whitespace alone counts as empty; the
        // stored content stays untrimmed.
        if (!"".equals(code.trim())) {
            codeValid = true;
            mCodeState.setErrContent("");
        } else {
            mCodeState.setErrContent("r2_err_code_empty");
        }

        mCodeR2EtView.display(mCodeState);
        return codeValid;
    }

    /**
     * The terms box must be checked as well; if not, nothing happens here. Phone and code are sent
     * trimmed, the password as typed.
     */
    private void doRegister() {

        MrLogger.d("R2 Phone register called");

        // Separate statements rather than a single && so all three checks run and every field
        // shows its error at once.
        boolean phoneValid = checkPhone();
        boolean codeValid = checkCode();
        boolean isPwdLegal = checkPwd();

        if (phoneValid && codeValid && isPwdLegal) {
            if (mMrTermView.isChecked()) {
                MrLogger.d("R2 Phone register begin");
                currentTask = REGISTER;
                String phone = mPhoneR2EtView.getInputText().trim();
                String code = mCodeR2EtView.getInputText().trim();
                String pwd = mPwdR2EtView.getInputText();
                mMrPhoneRegisterPresent.registerByPhone(phone, code, pwd);
            }
        }
    }

    /**
     * Gaining focus marks only that field's state as focused; losing it validates the field unless
     * a save is in progress.
     */
    @Override
    public void onEtFocusChange(View v, boolean hasFocus) {
        if (mPhoneR2EtView == v) {
            if (hasFocus) {
                mPhoneState.setHasFocus(true);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(false);
            } else {
                if (!isSaving) {
                    mPhoneState.setHasFocus(false);
                    checkPhone();
                }
            }
        } else if (mPwdR2EtView == v) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            } else {
                if (!isSaving) {
                    mPwdState.setHasFocus(false);
                    checkPwd();
                }
            }
        } else if (mCodeR2EtView == v) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            } else {
                if (!isSaving) {
                    mCodeState.setHasFocus(false);
                    checkCode();
                }
            }
        }
    }

    @Override
    public void onClickTerm(View v) {
        saveState();
        mR2Dialog.displayR2Terms("phone");
    }

    @Override
    public void onChecked(View v, boolean checked) {
        // Keeps the register button usable only while the terms are checked; doRegister checks
        // isChecked again.
        mRegisterBtn.setEnabled(checked);
    }

    @Override
    protected void onLoadingDialogCancel() {
        // Cancels whichever task was started last, code request or registration.
        mMrPhoneRegisterPresent.cancelTask(currentTask);
    }

    @Override
    public void onPresentSuccess(int type, ResponseData responseData) {

        MrLogger.d("R2 PHONE PRESENT SUCCESS");
        if (REQUIRE_CODE ==type) {
            MrLogger.d("require code success");
            // This only sets the flag in the code state; it shows when that state is next
            // displayed.
            mCodeState.setHasFocus(true);
            startCountDownTask();
        } else if (REGISTER == type) {
            MrLogger.d("register phone success");
            // The cast relies on the presenter giving a ResponseLoginData for REGISTER.
            mR2Dialog.callbackOnSuccess((ResponseLoginData) responseData);
        }
    }

    @Override
    public void onPresentError(int type, MrError error) {
        MrLogger.d("phone register error, error = " + error);
        // Known server codes set an error key and focus on the matching field and redisplay it; a
        // NULL code toasts a network error, CANCEL shows nothing, and any other code is toasted as
        // "code : message".
        int code = error.getCode();
        if (MrConstants.E_PHONE_FORMAT == code) {
            mPhoneState.setErrContent("r2_err_phone_format");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_PHONE_EXIST == code) {
            mPhoneState.setErrContent("r2_err_phone_exist");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_CODE_SEND_MULTI == code) {
            mPhoneState.setErrContent("r2_err_code_send_multi");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_PASSWORD_FORMAT == code) {
            mPwdState.setErrContent("r2_err_password_format");
            mPwdState.setHasFocus(true);
            mPwdR2EtView.display(mPwdState);
        } else if (MrConstants.E_CODE_ERROR == code) {
            mCodeState.setErrContent("r2_err_code");
            mCodeState.setHasFocus(true);
            mCodeR2EtView.display(mCodeState);
        } else if (MrConstants.RESPONSE_FAIL_CODE.NULL == code) {
            ToastUtil.show(mCtx, "r2_err_network");
        } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL == code) {
            // no message is shown for this code
        } else {
            ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
        }
    }

}
