/*
 * Drives the account-and-password registration screen inside a MrLoginDialog. It inflates the
 * layout, validates username, password and confirmation when a field loses focus or the register
 * button is pressed, and hands valid input to AccountRegisterPresent. Per-field State objects hold
 * text, focus and error keys across screen switches: saveState copies the fields into them before
 * moving to the phone-register or terms screen, and restoreState redisplays them when initView
 * runs again. Presenter results come back through onPresentError, which maps server error codes
 * onto field errors or toasts, and onPresentSuccess, which passes the login data to the dialog.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.account.AccountRegisterPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrEditTextView.State;
import com.callaren.sdk.widget.MrTermView;
import com.callaren.sdk.widget.MrTitleView;

public class MrAccountRegisterLayout extends MrBaseLayout implements
        MrEditTextView.OnEtFocusChangeListener, MrTermView.OnClickTermListener, MrTitleView.OnBackListener {
    
    /**
     * These fields cache resource ids, and zero means the id has not been looked up yet, so
     * initView resolves each name only on its first run.
     */
    private int mLayoutId;
    private int mTitleBackId;
    private int mUsernameId;
    private int mPwdId;
    private int mConfirmPwdId;
    private int mTermId;
    private int mRegisterId;
    /**
     * saveState sets this flag and initView clears it. While it is true, a field that loses focus
     * is not validated, so leaving the screen does not paint new errors.
     */
    private boolean isSaving;
    private MrLoginDialog mR2Dialog;
    private AccountRegisterPresent mMrAccountRegisterPresent;

    private MrTitleView mBackMrTitleView;
    private MrEditTextView mUsernameR2EtView;
    private MrEditTextView mPwdR2EtView;
    private MrEditTextView mConfirmPwdR2EtView;
    private MrTermView mMrTermView;
    
    private Button mRegisterBtn;
    /**
     * restoreState creates these once and they are kept for the lifetime of this layout, so
     * entered text and error keys survive switching to other screens and back.
     */
    private State mUsernameState;
    private State mPwdState;
    private State mConfirmPwdState;

    public MrAccountRegisterLayout(MrLoginDialog mR2Dialog, Activity activity) {
        super(activity);
        this.mR2Dialog = mR2Dialog;
    }
    
    /**
     * The confirmation is valid only when the password field is non-empty and the confirmation
     * equals it exactly. If the password is empty, the error key is set to "none" rather than the
     * mismatch key. The state is always pushed to the view through display.
     */
    private boolean checkConfirmPwd() {
        boolean flag = false;
        String confirmPwd = mConfirmPwdR2EtView.getInputText();
        String pwd = mPwdR2EtView.getInputText();
        mConfirmPwdState.setContent(confirmPwd);
        if (TextUtils.isEmpty(pwd)) {
            mConfirmPwdState.setErrContent("none");
        } else if (confirmPwd.equals(mPwdR2EtView.getInputText())) {
            mConfirmPwdState.setErrContent("");
            flag = true;
        } else {
            mConfirmPwdState.setErrContent("r2_err_password_confirm");
        }
        mConfirmPwdR2EtView.display(mConfirmPwdState);
        return flag;
    }

    /**
     * Empty input gets the empty key, text rejected by InputValidator gets the format key, and an
     * empty error key marks the field valid. The state is then shown on the field.
     */
    private boolean checkPwd() {
        boolean flag = false;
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
        return flag;
    }

    /**
     * Uses the same three outcomes as checkPwd, but with InputValidator.isAccountValid and the
     * account error keys.
     */
    private boolean checkUsername() {
        boolean flag = false;
        String username = mUsernameR2EtView.getInputText();
        mUsernameState.setContent(username);
        if (TextUtils.isEmpty(username)) {
            mUsernameState.setErrContent("r2_err_account_empty");
        } else if (InputValidator.isAccountValid(username)) {
            mUsernameState.setErrContent("");
            flag = true;
        } else {
            mUsernameState.setErrContent("r2_err_account_format");
        }
        mUsernameR2EtView.display(mUsernameState);
        return flag;
    }

    /**
     * Each check runs into its own variable before the && combination, so every invalid field
     * shows its error in one pass instead of stopping at the first one. The terms checkbox must
     * also be ticked.
     */
    private void doRegister() {
        MrLogger.d("R2Account doRegister() called");
        boolean usernameValid = checkUsername();
        boolean pwdValid = checkPwd();
        boolean confirmPwdValid = checkConfirmPwd();
        if (usernameValid && pwdValid && confirmPwdValid && mMrTermView.isChecked()) {
            MrLogger.d("R2Account begin to register");
            // Only the username is trimmed. The password is sent as typed and is taken from the
            // confirmation field, which checkConfirmPwd has just shown to equal the password
            // field.
            String username = mUsernameR2EtView.getInputText().trim();
            String pwd = mConfirmPwdR2EtView.getInputText();
            mMrAccountRegisterPresent.register(username, pwd);
        }
    }
    
    @Override
    protected void initPresenter() {
        // The presenter is created once and reused, but it is re-attached on every initView so its
        // results reach this layout.
        if (mMrAccountRegisterPresent == null) {
            mMrAccountRegisterPresent = new AccountRegisterPresent(mCtx);
        }
        mMrAccountRegisterPresent.attachView(this);
    }
    
    @Override
    protected void initView() {
        MrLogger.d("AccountRegisterLayout begin");
        // Clears the flag set by saveState, so focus-loss validation works again once the screen
        // is rebuilt.
        isSaving = false;
        if (mLayoutId == 0) {
            MrLogger.d("AccountRegisterLayout called");
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_account_register");
        }
        // The content view must be set before the findViewById calls below, because the views come
        // from this layout.
        mR2Dialog.setContentView(mLayoutId);

        if (mTitleBackId == 0)        mTitleBackId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_title_back_img"); 
        if (mUsernameId == 0)         mUsernameId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_username_et");
        if (mPwdId == 0)              mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_pwd_et");
        if (mConfirmPwdId == 0)       mConfirmPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_confirm_pwd_et");
        if (mTermId == 0)             mTermId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_term");
        if (mRegisterId == 0)         mRegisterId = ResourceUtil.getIdIdentifier(mCtx, "r2_account_register_btn");
        
        mBackMrTitleView = (MrTitleView)mR2Dialog.findViewById(mTitleBackId);
        mUsernameR2EtView = (MrEditTextView)mR2Dialog.findViewById(mUsernameId);
        mPwdR2EtView = (MrEditTextView)mR2Dialog.findViewById(mPwdId);
        mConfirmPwdR2EtView = (MrEditTextView)mR2Dialog.findViewById(mConfirmPwdId);
        mMrTermView = (MrTermView)mR2Dialog.findViewById(mTermId);
        mRegisterBtn = (Button)mR2Dialog.findViewById(mRegisterId);
        //注册监听器
        mUsernameR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);
        mConfirmPwdR2EtView.setOnEtFocusChangeListener(this);
        mRegisterBtn.setOnClickListener(this);
        mBackMrTitleView.setOnBackListener(this);
        mMrTermView.setOnClickTermListener(this);

        // Runs after all listeners are attached and redisplays whatever the saved states hold.
        restoreState();
    }
    
    @Override
    public void onBack() {
        // State is saved before switching so that restoreState can refill the fields when the user
        // returns.
        saveState();
        mR2Dialog.displayR2PhoneRegister();
    }
    
    @Override
    public void onChecked(View v, boolean flag) {
        // The register button's enabled state follows the terms checkbox, and doRegister checks
        // isChecked again as well.
        mRegisterBtn.setEnabled(flag);
    }
    
    @Override
    public void onClick(View view) {
        if (mRegisterBtn == view) {
            doRegister();
        }
    }
    
    @Override
    public void onClickTerm(View view) {
        // This saves state in the same way as onBack, so the fields can be refilled after the
        // terms screen.
        saveState();
        mR2Dialog.displayR2Terms("account");
    }
    
    /**
     * Gaining focus marks only that field's state as focused. Losing focus validates the field
     * unless isSaving is set, so each field is checked as the user leaves it.
     */
    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        if (mUsernameR2EtView == view) {
            if (hasFocus) {
                mUsernameState.setHasFocus(true);
                mPwdState.setHasFocus(false);
                mConfirmPwdState.setHasFocus(false);
            } else if (!isSaving) {
                mUsernameState.setHasFocus(false);
                checkUsername();
            }
        } else if (mPwdR2EtView == view) {
            if (hasFocus) {
                mUsernameState.setHasFocus(false);
                mPwdState.setHasFocus(true);
                mConfirmPwdState.setHasFocus(false);
            } else if (!isSaving) {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        } else if (mConfirmPwdR2EtView == view) {
            if (hasFocus) {
                mUsernameState.setHasFocus(false);
                mPwdState.setHasFocus(false);
                mConfirmPwdState.setHasFocus(true);
            } else if (!isSaving) {
                mConfirmPwdState.setHasFocus(false);
                checkConfirmPwd();
            }
        }
    }
    
    @Override
    protected void onLoadingDialogCancel() {
        mMrAccountRegisterPresent.cancelTask(1);
    }
    
    @Override
    public void onPresentError(int type, MrError error) {
        MrLogger.d("r2 account register error, error = " + error);
        
        // Format and duplicate errors are shown on the matching field, which is also marked as
        // focused. A network failure shows a toast, a cancel shows nothing, and any other code is
        // shown raw as "code : message".
        int errCode = error.getCode();
        // 用户名格式错误
        if (MrConstants.E_ACCOUNT_FORMAT == errCode) {
            mUsernameState.setErrContent("r2_err_account_format");
            mUsernameState.setHasFocus(true);
            mUsernameR2EtView.display(mUsernameState);
        // 用户名已存在
        } else if (MrConstants.E_ACCOUNT_EXIST == errCode) {
            mUsernameState.setErrContent("r2_err_account_exist");
            mUsernameState.setHasFocus(true);
            mUsernameR2EtView.display(mUsernameState);
        // 密码格式错误
        } else if (MrConstants.E_PASSWORD_FORMAT == errCode) {
            mPwdState.setErrContent("r2_err_password_format");
            mPwdState.setHasFocus(true);
            mPwdR2EtView.display(mPwdState);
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
        MrLogger.d("r2 account register success");
        // The data must be a ResponseLoginData, or the cast throws ClassCastException.
        mR2Dialog.callbackOnSuccess((ResponseLoginData)data);
    }
    
    @Override
    protected void restoreState() {
        // Only the first call creates the states, with the username field starting out focused.
        // Later calls reuse the saved states.
        if (mUsernameState == null) {
            mUsernameState = new State();
            mUsernameState.setHasFocus(true);
        }
        if (mPwdState == null) {
            mPwdState = new State();
        }
        if (mConfirmPwdState == null) {
            mConfirmPwdState = new State();
        }
        mUsernameR2EtView.display(mUsernameState);
        mPwdR2EtView.display(mPwdState);
        mConfirmPwdR2EtView.display(mConfirmPwdState);
    }
    
    @Override
    protected void saveState() {
        // isSaving stays true until the next initView.
        isSaving = true;
        mUsernameState.setContent(mUsernameR2EtView.getInputText());
        mPwdState.setContent(mPwdR2EtView.getInputText());
        mConfirmPwdState.setContent(mConfirmPwdR2EtView.getInputText());
    }
}
