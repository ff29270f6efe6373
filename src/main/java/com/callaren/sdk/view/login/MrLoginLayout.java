/*
 * Runs the account login screen inside the login dialog. It checks that the username and password
 * are not empty and logs in through AccountLoginPresent, either with those values or as a guest.
 * Any success response goes to the dialog as ResponseLoginData. The username and password stored
 * in shared preferences are read at construction and filled in by restoreState. The register and
 * find password links save the state and detach the presenter before the dialog switches screens.
 * Picking a saved account fills in its password, and any edit to the username clears the password
 * field.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseLoginData;
import com.callaren.sdk.present.account.AccountLoginPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditPasswordView;
import com.callaren.sdk.widget.MrEditSpinnerView;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrTitleView;

/**
 * 登录页面布局
 */
public class MrLoginLayout extends MrBaseLayout implements MrEditTextView.OnEtFocusChangeListener,
        MrTitleView.OnCloseListener {
    /**
     * Task ids are stored in currentTask so that cancelling the loading dialog cancels the
     * matching request.
     */
    public static final int USERNAME_LOGIN = 1;
    public static final int GUEST_LOGIN = 2;

    private MrLoginDialog mR2Dialog;

    /**
     * Resource ids are looked up by name and cached; zero means not yet resolved, so initView
     * looks each one up only once.
     */
    private int mCloseId;
    private int mLayoutId;
    private int mUserId;
    private int mPwdId;
    private int mLoginId;
    private int mRegisterId;
    private int mGuestId;
    private int mFindPwdId;

    private MrTitleView mCloseMrTitleView;
    private MrEditSpinnerView mUsernameR2EtView;
    private MrEditPasswordView mPwdR2EtView;
    private Button mLoginBtn;
    private Button mRegisterBtn;
    private TextView mGuestLoginTv;
    private TextView mFindPwdTv;

    private MrEditSpinnerView.State mUsernameState;
    private MrEditPasswordView.State mPwdState;

    //表示当前是否处于保存流程
    private boolean isSaving;

    //当前执行的任务的id
    private int currentTask;
    //登陆presenter
    private AccountLoginPresent mMrLoginPresent;

    /**
     * Values to fill in, read once in the constructor and applied on every restoreState; the
     * username can be replaced through setPopulatedUsername.
     */
    private String populatedUsername;
    private String populatedPassword;

    public MrLoginLayout(MrLoginDialog r2Dialog, Activity activity) {
        super(activity);
        mR2Dialog = r2Dialog;

        populatedUsername = SharedPreferenceUtil.getUsername(activity.getApplicationContext());
        populatedPassword = SharedPreferenceUtil.getPassword(activity.getApplicationContext());
    }

    /**
     * Only emptiness is checked here, with no format rule, and the text is not trimmed, so "   "
     * counts as a valid password.
     */
    private boolean checkPwd() {
        boolean validFlag = false;

        String pwd = mPwdR2EtView.getInputText();
        mPwdState.setContent(pwd);
        if (TextUtils.isEmpty(pwd)) {
            mPwdState.setErrContent("r2_err_password_empty");
        } else {
            validFlag = true;
            mPwdState.setErrContent("");
        }
        mPwdR2EtView.display(mPwdState);

        return validFlag;
    }

    /**
     * The same emptiness-only check as checkPwd, applied to the username field.
     */
    private boolean checkUsername() {
        boolean validFlag = false;

        String username = mUsernameR2EtView.getInputText();
        mUsernameState.setContent(username);
        if (TextUtils.isEmpty(username)) {
            mUsernameState.setErrContent("r2_err_account_empty");
        } else {
            validFlag = true;
            mUsernameState.setErrContent("");
        }
        mUsernameR2EtView.display(mUsernameState);

        return validFlag;
    }

    /**
     * The guest login sends no field values, so no validation runs before it.
     */
    private void doGuestLogin() {
        MrLogger.d("doGuestLogin() is called");
        currentTask = GUEST_LOGIN;
        mMrLoginPresent.loginAsGuest();
    }

    private void doLogin() {
        MrLogger.d("doLogin() is called");
        // Both checks always run, because each one is called before the &&, so both empty fields
        // show their errors together.
        boolean result = checkUsername();
        result = checkPwd() && result;
        if (result) {
            MrLogger.d("begin to login");
            currentTask = USERNAME_LOGIN;

            // The username is trimmed before sending, but the password is sent as typed.
            String username = mUsernameR2EtView.getInputText().trim();
            String pwd = mPwdR2EtView.getInputText();
            mMrLoginPresent.loginWithUsername(username, pwd);
        }
    }

    @Override
    protected void initPresenter() {
        if (mMrLoginPresent == null) {
            mMrLoginPresent = new AccountLoginPresent(mCtx);
        }
        mMrLoginPresent.attachView(this);
    }

    @Override
    protected void initView() {
        //初始状态非保存流程
        isSaving = false;
        //获取布局文件根视图,用于加载view:
        MrLogger.d("LoginLayout begin init");
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_login");
        }
        // The layout must be set before any findViewById call below can find its views.
        mR2Dialog.setContentView(mLayoutId);

        //获取关闭图标:
        if (mCloseId == 0) {
            mCloseId = ResourceUtil.getIdIdentifier(mCtx, "r2_login_title_close_img");
        }
        mCloseMrTitleView = (MrTitleView) mR2Dialog.findViewById(mCloseId);
        mCloseMrTitleView.setOnCloseListener(this);

        //获取账号输入框:
        if (mUserId == 0) {
            mUserId = ResourceUtil.getIdIdentifier(mCtx, "r2_login_user_et");
        }
        mUsernameR2EtView = (MrEditSpinnerView) mR2Dialog.findViewById(mUserId);
        mUsernameR2EtView.setOnEtFocusChangeListener(this);

        // Choosing a saved account shows the password the drop list hands over for it in the
        // password field through a new state.
        mUsernameR2EtView.setOnDropListItemClick(new MrEditSpinnerView.OnDropListItemClick() {
            @Override
            public void onItemClick(String password) {
                // A new State is displayed, so mPwdState keeps its old content until the next
                // check or saveState reads the field.
                MrEditPasswordView.State oldState = new MrEditPasswordView.State();
                oldState.setContent(password);
                mPwdR2EtView.display(oldState);
            }
        });
        mUsernameR2EtView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every username edit, typed or set by code, so a password never stays
                // paired with a changed username.
                mPwdR2EtView.setInputText("");
            }
        });

        //获取密码输入框:
        if (mPwdId == 0) {
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_login_pwd_et");
        }
        mPwdR2EtView = (MrEditPasswordView) mR2Dialog.findViewById(mPwdId);
        mPwdR2EtView.setOnEtFocusChangeListener(this);

        //获取登录按钮:
        if (mLoginId == 0) {
            mLoginId = ResourceUtil.getIdIdentifier(mCtx, "r2_login_button");
        }
        mLoginBtn = (Button) mR2Dialog.findViewById(mLoginId);
        // The buttons and text links all call this class's onClick, which tells them apart by view
        // id.
        mLoginBtn.setOnClickListener(this);

        //获取注册的按钮:
        if (mRegisterId == 0) {
            mRegisterId = ResourceUtil.getIdIdentifier(mCtx, "r2_register_button");
        }
        mRegisterBtn = (Button) mR2Dialog.findViewById(mRegisterId);
        mRegisterBtn.setOnClickListener(this);

        //获取游客登陆入口:
        if (mGuestId == 0) {
            mGuestId = ResourceUtil.getIdIdentifier(mCtx, "r2_guest_login_tv");
        }
        mGuestLoginTv = (TextView) mR2Dialog.findViewById(mGuestId);
        mGuestLoginTv.setOnClickListener(this);

        //获取忘记密码入口:
        if (mFindPwdId == 0) {
            mFindPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_find_pwd_tv");
        }
        mFindPwdTv = (TextView) mR2Dialog.findViewById(mFindPwdId);
        mFindPwdTv.setOnClickListener(this);

        restoreState();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by comparing view.getId() with the cached resource ids.
        int id = view.getId();

        if (mLoginId == id) {
            doLogin();
        } else if (mRegisterId == id) {
            // Saving before detaching keeps the typed input in the states for when the dialog
            // comes back to this screen.
            saveState();
            mMrLoginPresent.detachView(this);
            mR2Dialog.displayR2PhoneRegister();
        } else if (mGuestId == id) {
            doGuestLogin();
        } else if (mFindPwdId == id) {
            saveState();
            mMrLoginPresent.detachView(this);
            mR2Dialog.displayR2FindPwd();
        }
    }

    @Override
    public void onClose() {
        Toast.makeText(mCtx, "Close Img Clicked", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        // Gaining focus marks only that field as focused. Losing focus checks it, unless a save is
        // in progress.
        if (mUsernameR2EtView == view) {
            if (hasFocus) {
                mUsernameState.setHasFocus(true);
                mPwdState.setHasFocus(false);
            } else if (!isSaving) {
                mUsernameState.setHasFocus(false);
                checkUsername();
            }
        } else if (mPwdR2EtView == view) {
            if (hasFocus) {
                mUsernameState.setHasFocus(false);
                mPwdState.setHasFocus(true);
            } else if (!isSaving) {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        // currentTask is either USERNAME_LOGIN or GUEST_LOGIN, whichever was sent last.
        mMrLoginPresent.cancelTask(currentTask);
    }

    @Override
    public void onPresentError(int requestType, MrError error) {
        MrLogger.d("login layout error, " + error);

        int code = error.getCode();
        switch (code) {
            // A wrong account format and an unknown account both show the not-exist message on the
            // username field.
            case MrConstants.E_ACCOUNT_NO_EXIST:
            case MrConstants.E_ACCOUNT_FORMAT:
                //帐号不存在
                mUsernameState.setErrContent("r2_err_account_no_exist");
                mUsernameState.setHasFocus(true);
                mUsernameR2EtView.display(mUsernameState);
                break;
            case MrConstants.E_PASSWORD_ERROR: //密码错误
                mPwdState.setErrContent("r2_err_password_error");
                mPwdState.setHasFocus(true);
                mPwdR2EtView.display(mPwdState);
                break;
            // Errors not tied to one field are shown as toasts, with the message looked up by key.
            case MrConstants.E_ACCOUNT_OR_PASSWORD_NULL: //帐号密码为空
                ToastUtil.show(mCtx, "r2_err_account_or_password_null");
                break;
            case MrConstants.E_LOGIN_ERROR_MULTI: //帐号多次登录错误
                ToastUtil.show(mCtx, "r2_err_login_error_multi");
                break;
            case MrConstants.E_ACCOUNT_ABNORMAL: //帐号异常
                ToastUtil.show(mCtx, "r2_err_account_abnormal");
                break;
            case MrConstants.RESPONSE_FAIL_CODE.NULL: //网络错误
                ToastUtil.show(mCtx, "r2_err_network");
                break;
            case MrConstants.RESPONSE_FAIL_CODE.CANCEL: //用户取消任务
                break;
            default:
                ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
        }

    }

    @Override
    public void onPresentSuccess(int requestType, ResponseData responseData) {
        MrLogger.d("login success");
        // Username login and guest login share this path, so the presenter must deliver
        // ResponseLoginData for both tasks or the cast fails.
        mR2Dialog.callbackOnSuccess((ResponseLoginData) responseData);
    }

    @Override
    protected void restoreState() {
        // States are created only on the first build. Only the username field starts focused.
        if (mUsernameState == null) {
            mUsernameState = new MrEditSpinnerView.State();
            mUsernameState.setHasFocus(true);
        }
        if (mPwdState == null) {
            mPwdState = new MrEditPasswordView.State();
        }

        // Applied on every rebuild, so a stored username replaces the text that saveState kept.
        // With a stored username but no password, the password is blanked, gets error key "none"
        // and takes focus.
        if (!TextUtils.isEmpty(populatedUsername)) {
            mUsernameState.setContent(populatedUsername);
            mUsernameState.setErrContent("");
            mUsernameState.setHasFocus(false);

            if (!TextUtils.isEmpty(populatedPassword)) {
                mPwdState.setContent(populatedPassword);

                mUsernameState.setErrContent("");
                mUsernameState.setHasFocus(false);
            } else {
                mPwdState.setContent("");

                mPwdState.setErrContent("none");
                mPwdState.setHasFocus(true);
            }
        }

        // The states are drawn after prefilling, so the fields show the stored values.
        mUsernameR2EtView.display(mUsernameState);
        mPwdR2EtView.display(mPwdState);
    }

    @Override
    protected void saveState() {
        // isSaving stops the focus-loss checks from running while the screen is being replaced.
        isSaving = true;
        mUsernameState.setContent(mUsernameR2EtView.getInputText());
        mPwdState.setContent(mPwdR2EtView.getInputText());
    }

    /**
     * Takes effect the next time restoreState runs, that is, at the next initView.
     */
    public void setPopulatedUsername(String populatedUsername) {
        this.populatedUsername = populatedUsername;
    }
}
