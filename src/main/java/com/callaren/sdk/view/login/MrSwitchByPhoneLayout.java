/*
 * Drives a dialog screen where a user switches account by entering a phone number and a password.
 * initView resolves and caches the view ids, wires the close, button and focus listeners, then
 * calls restoreState, which lazily creates the two State objects that every validation and error
 * display writes into. Pressing the button validates both fields. Only when both pass are the
 * trimmed phone and the password handed to the SimpleLoginPresent. The presenter answers through
 * onPresentSuccess, which passes the login data to the dialog, or through onPresentError, which
 * maps error codes onto a field error or a toast.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrSwitchByPhoneDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.account.SimpleLoginPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrTitleView;

public class MrSwitchByPhoneLayout extends MrBaseLayout implements MrEditTextView.OnEtFocusChangeListener, MrTitleView.OnCloseListener {
    
    /**
     * dialog
     */
    private MrSwitchByPhoneDialog mR2Dialog;
    
    /**
     * mr_switchbyphone
     */
    private int mLayoutId;
    
    /**
     * r2_switchbyphone_title_close_img
     */
    private int mCloseId;
    
    /**
     * r2_switchbyphone_phone_et
     */
    private int mPhoneId;
    
    /**
     * r2_switchbyphone_pwd_et
     */
    private int mPwdId;
    
    /**
     * r2_switchbyphone_btn
     */
    private int mSwitchId;
    
    /**
     * 关闭按钮
     */
    private MrTitleView mCloseMrTitleView;
    
    /**
     * phone mr_et View
     */
    private MrEditTextView mPhoneR2EtView;
    
    /**
     * pwd mr_et View
     */
    private MrEditTextView mPwdR2EtView;
    
    /**
     * phone state
     */
    private MrEditTextView.State mPhoneState;
    
    /**
     * pwd state
     */
    private MrEditTextView.State mPwdState;
    
    /**
     * btn
     */
    private Button mSwitchbtn;
    
    /**
     * present
     */
    private SimpleLoginPresent mMrSwitchByPhonePresent;
    
    /**
     * The constructor only stores the dialog, so the view, state and presenter fields stay unset
     * until initView, restoreState and initPresenter run.
     */
    public MrSwitchByPhoneLayout(MrSwitchByPhoneDialog r2Dialog, Activity activity) {
        super(activity);
        mR2Dialog = r2Dialog;
    }

    /**
     * 检测phone输入
     */
    private boolean checkPhone() {
        
        // true 表示成功，false表示失败
        boolean result = false;
        
        // 1. 判断是否为空
        String phone = mPhoneR2EtView.getInputText();
        // The raw input is stored before validating. The error field holds a resource key name,
        // and an empty string means no error: empty text gives "r2_err_phone_empty", and text
        // rejected by InputValidator gives "r2_err_phone_format".
        mPhoneState.setContent(phone);
        if (TextUtils.isEmpty(phone)) {
            mPhoneState.setErrContent("r2_err_phone_empty");
        } else {
            
            // 2. 判断格式是否有错误
            if (InputValidator.isPhoneValid(phone)) {
                mPhoneState.setErrContent("");
                result = true;
            } else {
                mPhoneState.setErrContent("r2_err_phone_format");
            }
        }
        
        // 3. 显示错误状态
        mPhoneR2EtView.display(mPhoneState);
        // The result is true only when the text is non-empty and isPhoneValid accepts it, and the
        // state is redrawn in every case.
        return result;
    }

    /**
     * 检测pwd
     */
    private boolean checkPwd() {
        
        // true 表示成功，false表示失败
        boolean result = false;
        
        // 1. 判断是否为空
        String pwd = mPwdR2EtView.getInputText();
        // This follows the same pattern as checkPhone: empty text gives "r2_err_password_empty",
        // text rejected by isPasswordValid gives "r2_err_password_format", and only accepted text
        // clears the error and returns true.
        mPwdState.setContent(pwd);
        if (TextUtils.isEmpty(pwd)) {
            mPwdState.setErrContent("r2_err_password_empty");
        } else {
            
            // 2. 判断格式是否有错误
            if (InputValidator.isPasswordValid(pwd)) {
                mPwdState.setErrContent("");
                result = true;
            } else {
                mPwdState.setErrContent("r2_err_password_format");
            }
        }
        
        // 3. 显示错误状态
        mPwdR2EtView.display(mPwdState);
        return result;
    }

    /**
     * 执行切换账号
     */
    private void doSwitch() {
    	
        MrLogger.d("R2 Phone Switch called");
        
        // 1. 检测手机号
        boolean phoneValid = checkPhone();
        
        // 2. 检测密码
        boolean pwdValid = checkPwd();
        
        // Both checks run before this test rather than in one short-circuited expression, so both
        // fields show their errors after a single press.
        if (phoneValid && pwdValid) {
    
            MrLogger.d("R2 Phone Switch begin");
            // The phone is trimmed before sending, while the password is sent exactly as typed, so
            // spaces in it count.
            String phone = mPhoneR2EtView.getInputText().trim();
            String pwd = mPwdR2EtView.getInputText();
            
        	
        	// 启动任务
        	mMrSwitchByPhonePresent.loginWithAccount(phone, pwd);
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter is created once and reused when initPresenter runs again, but it is
        // re-attached to this layout on every call.
        if (mMrSwitchByPhonePresent == null) {
            mMrSwitchByPhonePresent = new SimpleLoginPresent(mCtx);
        }
        mMrSwitchByPhonePresent.attachView(this);
    }

    @Override
    protected void initView() {
        // Each resource id is looked up by name only while its cached field is still 0. Repeated
        // initView calls skip the lookup but still find the views again in the dialog's new
        // content.
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_switchbyphone");
        }
        mR2Dialog.setContentView(mLayoutId);
        
        if (mCloseId == 0) {
            mCloseId = ResourceUtil.getIdIdentifier(mCtx, "r2_switchbyphone_title_close_img");
        }
        mCloseMrTitleView = (MrTitleView) mR2Dialog.findViewById(mCloseId);
        mCloseMrTitleView.setOnCloseListener(this);
        
        if (mPhoneId==0) {
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_switchbyphone_phone_et");
        }
        mPhoneR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPhoneId);
        
        if (mPwdId==0) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_switchbyphone_pwd_et");
        }
        mPwdR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPwdId);
        
        if (mSwitchId==0) {
            mSwitchId = ResourceUtil.getIdIdentifier(mCtx, "r2_switchbyphone_btn");
        }
        mSwitchbtn = (Button) mR2Dialog.findViewById(mSwitchId);
        mSwitchbtn.setOnClickListener(this);
        mPhoneR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);
        
        // restoreState must come after the edit views are found, because it displays the states on
        // them.
        restoreState();
    }

    @Override
    public void onClick(View v) {
        if (mSwitchbtn == v) {
            doSwitch();
        }
    }

    @Override
    public void onClose() {
        // Closing reports a cancel to the dialog, and no presenter task is cancelled here.
        mR2Dialog.callbackOnCancel();
    }

    /**
     * Nothing needs saving, because the State objects stay in fields and restoreState reuses them.
     */
    @Override
    protected void saveState() {
    	// do nothing
    }

    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        // Gaining focus moves the focus flag to that field. Losing focus validates only the field
        // that was left, so errors show up as the user moves between fields.
        if (mPhoneR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(true);
                mPwdState.setHasFocus(false);
            } else {
                mPhoneState.setHasFocus(false);
                checkPhone();
            }
        } else if (mPwdR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(true);
            } else {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        // Dismissing the loading dialog cancels the login task through the presenter, using task
        // id 1.
        mMrSwitchByPhonePresent.cancelTask(1);
    }

    @Override
    public void onPresentError(int taskId, MrError error) {
        MrLogger.d("switch layout error, " + error);
        final int code = error.getCode();
        // Both the account-not-found and account-format codes fall to the else branch and mark the
        // phone field with "r2_err_account_no_exist". A password error marks the password field,
        // and the remaining codes become toasts.
        if (MrConstants.E_ACCOUNT_NO_EXIST != code && MrConstants.E_ACCOUNT_FORMAT != code) {
            if (MrConstants.E_PASSWORD_ERROR == code) {
                //密码错误
                mPwdState.setErrContent("r2_err_password_error");
                // Focus moves to the password field together with the error, just as the else
                // branch does for the phone field.
                mPwdState.setHasFocus(true);
                mPwdR2EtView.display(mPwdState);
            } else if (MrConstants.E_ACCOUNT_OR_PASSWORD_NULL == code) {
                //账号或密码为空
                ToastUtil.show(mCtx, "r2_err_account_or_password_null");
            } else if (MrConstants.E_LOGIN_ERROR_MULTI == code) {
                //账号多次登录错误
                ToastUtil.show(mCtx, "r2_err_login_error_multi");
            } else if (MrConstants.E_ACCOUNT_ABNORMAL == code) {
                //账号异常
                ToastUtil.show(mCtx, "r2_err_account_abnormal");
            } else if (MrConstants.RESPONSE_FAIL_CODE.NULL == code) {
                //网络错误，请重试
                ToastUtil.show(mCtx, "r2_err_network");
            } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL != code) {
                //取消时不提示，其他错误显示原始信息
                ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
            }
        } else {
            //账号不存在
            mPhoneState.setErrContent("r2_err_account_no_exist");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        }
    }

    @Override
    public void onPresentSuccess(int taskId, ResponseData data) {
    	// 登录成功
        MrLogger.d("switch success");
        // The cast expects the presenter to deliver a ResponseLoginData for the login task, and
        // the dialog receives it unchanged.
        mR2Dialog.callbackOnSuccess((ResponseLoginData)data);
    }

    @Override
    protected void restoreState() {
        // States are created only once, so text and errors held in them survive later restoreState
        // calls, and the phone field starts with focus.
        if (mPhoneState == null) {
            mPhoneState = new MrEditTextView.State();
            mPhoneState.setHasFocus(true);
        }
        if (mPwdState == null) {
            mPwdState = new MrEditTextView.State();
        }
        
        mPhoneR2EtView.display(mPhoneState);
        mPwdR2EtView.display(mPwdState);
    }
}
