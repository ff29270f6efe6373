/*
 * Runs the password reset screen inside the login dialog. It checks the phone, code and new
 * password fields and sends the requests through FindPasswordPresent. Tapping the button inside
 * the phone field asks for a code. When that succeeds, a 30-second countdown disables that button.
 * The reset button checks all three fields and asks for a reset, and success returns to the login
 * screen with the phone filled in. Each field's text, error key and focus live in a State object
 * that outlives saveState and restoreState, so input and the countdown's remaining seconds
 * reappear when the view is rebuilt.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.account.FindPasswordPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;
import com.callaren.sdk.widget.MrTitleView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码界面布局
 */
public class MrFindPwdLayout extends MrBaseLayout implements MrEditTextView.OnEtClickListener,
        MrEditTextView.OnEtFocusChangeListener, MrTitleView.OnBackListener {
    //请求验证码任务
    public static final int REQUIRE_CODE = 11;
    //重置密码任务
    public static final int FIND_PWD = 12;

    /**
     * Host dialog: the layout is set into it, views are found through it, and displayR2Login
     * switches back to the login screen.
     */
    private MrLoginDialog mR2Dialog;

    /**
     * Resource ids are looked up by name and cached; zero means not yet resolved, so initView
     * looks each one up only on its first build.
     */
    private int mLayoutId;
    private int mTitleBackId;
    private int mPhoneId;
    private int mCodeId;
    private int mPwdId;
    private int mResetPwdId;

    private MrTitleView mBackMrTitleView;
    private MrEditTextView mPhoneR2EtView;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;
    private Button mResetPwdBtn;

    /**
     * Per-field content, error key and focus, created in restoreState on the first build and kept
     * across rebuilds so saved input can be shown again.
     */
    private MrEditTextView.State mPhoneState;
    private MrEditTextView.State mCodeState;
    private MrEditTextView.State mPwdState;

    //表示当前是否处于保存流程
    private boolean isSaving;

    //当前执行的任务的id
    private int currentTask;
    //找回密码presenter
    private FindPasswordPresent mMrFindPwdPresent;
    //验证码按钮倒计时开始秒数
    private int start = 30;
    //验证码按钮倒计时当前秒数
    private int current;
    //执行倒计时任务的handler
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public MrFindPwdLayout(MrLoginDialog r2Dialog, Activity activity) {
        super(activity);
        mR2Dialog = r2Dialog;
    }

    /**
     * The trimmed text decides validity, so a code of "   " counts as empty and gets
     * r2_err_code_empty. An empty error key clears any shown error, and display redraws the field
     * from the state.
     */
    private boolean checkCode() {
        boolean validFlag = false;

        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        if (!"".equals(code.trim())) {
            validFlag = true;
            mCodeState.setErrContent("");
        } else {
            mCodeState.setErrContent("r2_err_code_empty");
        }
        mCodeR2EtView.display(mCodeState);

        return validFlag;
    }

    /**
     * Three outcomes: empty text gets the empty error, text accepted by InputValidator clears the
     * error, and anything else gets the format error.
     */
    private boolean checkPhone() {
        boolean validFlag = false;

        String phone = mPhoneR2EtView.getInputText();
        mPhoneState.setContent(phone);
        if (TextUtils.isEmpty(phone)) {
            mPhoneState.setErrContent("r2_err_phone_empty");
        } else if (InputValidator.isPhoneValid(phone)) {
            validFlag = true;
            mPhoneState.setErrContent("");
        } else {
            mPhoneState.setErrContent("r2_err_phone_format");
        }
        mPhoneR2EtView.display(mPhoneState);

        return validFlag;
    }

    /**
     * Same three-way pattern as checkPhone, using the password rules of InputValidator.
     */
    private boolean checkPwd() {
        boolean validFlag = false;

        String pwd = mPwdR2EtView.getInputText();
        mPwdState.setContent(pwd);
        if (TextUtils.isEmpty(pwd)) {
            mPwdState.setErrContent("r2_err_password_empty");
        } else if (InputValidator.isPasswordValid(pwd)) {
            validFlag = true;
            mPwdState.setErrContent("");
        } else {
            mPwdState.setErrContent("r2_err_password_format");
        }
        mPwdR2EtView.display(mPwdState);

        return validFlag;
    }

    private void findPwd() {
        MrLogger.d("findPwd() is called");
        // Each check is called before the && so it always runs. With a bad phone and an empty
        // code, both fields show their errors at once instead of stopping at the first.
        boolean result = checkPhone();
        result = checkCode() && result;
        result = checkPwd() && result;
        if (result) {
            MrLogger.d("begin to find pwd");
            // Set before the request so that cancelling the loading dialog cancels the reset and
            // not an earlier code request.
            currentTask = FIND_PWD;

            String phone = mPhoneR2EtView.getInputText().trim();
            String code = mCodeR2EtView.getInputText().trim();
            // The phone and code are trimmed, but the password is sent exactly as typed, so spaces
            // inside or around it are kept.
            String pwd = mPwdR2EtView.getInputText();
            mMrFindPwdPresent.resetPassword(phone, code, pwd);
        }
    }

    /**
     * 请求验证码
     */
    private void requireCode() {
        MrLogger.d("require code");
        //请求验证码前先校验手机号
        boolean result = checkPhone();
        if (result) {
            //手机号通过校验
            MrLogger.d("begin to require code");

            // Only the phone is checked here; the code and password fields may still be empty when
            // a code is requested.
            String phone = mPhoneR2EtView.getInputText().trim();
            currentTask = REQUIRE_CODE;

            mMrFindPwdPresent.requestPasswordCode(phone);
        }
    }

    /**
     * 开始倒计时任务
     * 请求验证码成功时由onPresentSuccess()触发
     * 倒计时秒数固定为start
     */
    private void startCountDownTask() {
        // A new Timer is created on each successful code request, and each one cancels itself only
        // when its count reaches zero.
        final Timer timer = new Timer();
        //从start开始倒计时
        current = start;

        // Ticks start at once and then run every 1000 ms on the timer thread. Each tick posts to
        // the main looper because the views may only be touched there. With start = 30, the button
        // shows 30s, 29s … 1s, and on the 31st tick, at 0, it is re-enabled with its normal text.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (current == 0) {
                            timer.cancel();
                            mPhoneR2EtView.setBtnEnabled(true);
                            // The button's label is looked up by resource name at that moment, not
                            // cached.
                            String btnTxt = mCtx.getResources().
                                    getString(ResourceUtil.getStringIdentifier(mCtx, "r2_register_getcode"));
                            mPhoneR2EtView.setBtnText(btnTxt);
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


    @Override
    protected void initPresenter() {
        // The presenter is created once and reattached on every build; onBack detaches it before
        // leaving.
        if (mMrFindPwdPresent == null) {
            mMrFindPwdPresent = new FindPasswordPresent(mCtx);
        }
        mMrFindPwdPresent.attachView(this);
    }

    @Override
    protected void initView() {
        // Order matters: the layout is set before views are found, listeners are registered after,
        // and restoreState runs last because it draws into the found views.
        MrLogger.d("findpwdLayout begin");

        //初始状态非保存流程
        isSaving = false;

        //设置布局
        if (mLayoutId == 0) {
            MrLogger.d("findpwdLayout called");
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_find_pwd");
        }
        // Must come before the findViewById calls below, which search the content set here.
        mR2Dialog.setContentView(mLayoutId);

        //布局中控件的ID
        if (mTitleBackId == 0) {
            mTitleBackId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_title_back_img");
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

        //获取控件
        mBackMrTitleView = (MrTitleView) mR2Dialog.findViewById(mTitleBackId);
        mPhoneR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPhoneId);
        mCodeR2EtView = (MrEditTextView) mR2Dialog.findViewById(mCodeId);
        mPwdR2EtView = (MrEditTextView) mR2Dialog.findViewById(mPwdId);
        mResetPwdBtn = (Button) mR2Dialog.findViewById(mResetPwdId);

        //注册监听器
        mBackMrTitleView.setOnBackListener(this);
        // Only the phone field's in-field button is wired; a click on it reaches onEtClick and
        // starts a code request.
        mPhoneR2EtView.setOnEtClickListener(this);
        // The reset button calls back into onClick, which compares the view by reference.
        mResetPwdBtn.setOnClickListener(this);
        mPhoneR2EtView.setOnEtFocusChangeListener(this);
        mCodeR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);

        //恢复状态
        restoreState();
    }

    @Override
    public void onBack() {
        //前往登录界面
        saveState();
        mMrFindPwdPresent.detachView(this);
        mR2Dialog.displayR2Login("");
    }

    @Override
    public void onClick(View view) {
        if (mResetPwdBtn == view) {//重置密码
            findPwd();
        }
    }

    @Override
    public void onEtClick(View view) {
        if (mPhoneR2EtView == view) {
            //请求验证码
            requireCode();
        }
    }

    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        // Gaining focus marks only that field's state as focused. Losing focus checks the field,
        // except while isSaving is set, so leaving the screen does not raise error messages.
        if (mPhoneR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(true);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(false);
            } else if (!isSaving) {
                mPhoneState.setHasFocus(false);
                checkPhone();
            }
        } else if (mPwdR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            } else if (!isSaving) {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        } else if (mCodeR2EtView == view) {
            if (hasFocus) {
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            } else if (!isSaving) {
                mCodeState.setHasFocus(false);
                checkCode();
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        // currentTask tells the presenter which request the dismissed loading dialog belonged to.
        mMrFindPwdPresent.cancelTask(currentTask);
    }

    @Override
    public void onPresentError(int requestType, MrError error) {
        MrLogger.d("find pwd error, error = " + error);
        // Server error codes are mapped to an error key on the field at fault, and that field is
        // given focus. Network failures show a toast, cancellations show nothing, and any other
        // code is shown raw as "code : message".
        switch (error.getCode()) {
            case MrConstants.E_PHONE_FORMAT: //手机号非法
                mPhoneState.setErrContent("r2_err_phone_format");
                mPhoneState.setHasFocus(true);
                mPhoneR2EtView.display(mPhoneState);
                break;
            case MrConstants.E_PHONE_NO_EXIST://手机号未注册
                mPhoneState.setErrContent("r2_err_phone_no_exist");
                mPhoneState.setHasFocus(true);
                mPhoneR2EtView.display(mPhoneState);
                break;
            // Too many code requests is reported on the phone field, because that is where the
            // code button sits.
            case MrConstants.E_CODE_SEND_MULTI://验证码请求次数过多
                mPhoneState.setErrContent("r2_err_code_send_multi");
                mPhoneState.setHasFocus(true);
                mPhoneR2EtView.display(mPhoneState);
                break;
            case MrConstants.E_PASSWORD_FORMAT://新密码非法
                mPwdState.setErrContent("r2_err_password_format");
                mPwdState.setHasFocus(true);
                mPwdR2EtView.display(mPwdState);
                break;
            case MrConstants.E_CODE_ERROR://验证码错误
                mCodeState.setErrContent("r2_err_code");
                mCodeState.setHasFocus(true);
                mCodeR2EtView.display(mCodeState);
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
        MrLogger.d("FIND PWD PRESENT SUCCESS");

        // requestType carries the same task constants that were stored in currentTask when the
        // request was sent.
        if (REQUIRE_CODE == requestType) {
            MrLogger.d("require code success");
            //展示验证码输入框焦点
            mCodeState.setHasFocus(true);
            //请求验证码成功，开始倒计时任务
            startCountDownTask();

        } else if (FIND_PWD == requestType) {
            //重置密码成功
            //回到登录界面
            MrLogger.d("find pwd success");
            // The trimmed phone is handed to the login screen as the account to fill in.
            mR2Dialog.displayR2Login(mPhoneR2EtView.getInputText().trim());
        }
    }

    @Override
    protected void restoreState() {
        // States are created only on the first build. On later builds the saved ones are reused,
        // and only the phone field starts focused.
        if (mPhoneState == null) {
            mPhoneState = new MrEditTextView.State();
            mPhoneState.setHasFocus(true);
        }
        if (mPwdState == null) {
            mPwdState = new MrEditTextView.State();
        }
        if (mCodeState == null) {
            mCodeState = new MrEditTextView.State();
        }

        mPhoneR2EtView.display(mPhoneState);
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);

        // The timer keeps counting while this screen is away. If seconds remain, the rebuilt
        // button shows them at once and stays disabled, instead of waiting for the next tick; for
        // example, current = 12 shows "12s".
        if (current > 0) {
            mPhoneR2EtView.setBtnText(current + "s");
            mPhoneR2EtView.setBtnEnabled(false);
        }
    }

    @Override
    protected void saveState() {
        // isSaving is set first so the focus losses that happen as the screen is replaced skip
        // validation. Then the raw text is copied into each state for restoreState.
        isSaving = true;
        mPhoneState.setContent(mPhoneR2EtView.getInputText());
        mPwdState.setContent(mPwdR2EtView.getInputText());
        mCodeState.setContent(mCodeR2EtView.getInputText());
    }

}
