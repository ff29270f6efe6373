/*
 * Shows the user-center page that verifies a phone number and binds a password to it, inside a
 * MrUserCenterDialog. initView inflates the layout once, places it in the dialog, binds the views
 * and restores the field states. initPresenter attaches a BindPresent and at once requests a code,
 * writing a masked-number prompt into a view that initView binds, so the views must exist first. A
 * successful code request starts a 30-second countdown on the code field's button, and confirm
 * validates both fields and calls bindAccount. Results return through onPresentSuccess and
 * onPresentError tagged with a task type, and errors become field error states or toasts.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.account.BindPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户中心手机认证页
 */

public class UserCenterAuthentication extends MrBaseLayout implements MrEditTextView.OnEtFocusChangeListener {
    /**
     * Task type tags: onPresentSuccess compares taskType with them to tell a code request from a
     * bind.
     */
    public static final int REQUIRE_CODE = 31;
    public static final int BIND = 32;


    private Activity act;
    private MrUserCenterDialog mrUserCenterDialog;
    private View mBackMrTitleView;


    private int mLayoutId;
    private int mTitleBackId, mCodeR2EtId, mPwdR2EtId;
    private int mConfirmId, mCodePromoteInfoId;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;

    private Button mConfirmBtn;
    private TextView mCodePromoteInfoTv;
    private View mLayoutView;


    private String mPhone;
    private BindPresent mBindPresent;
    /**
     * Seconds left on the code countdown; 0 means no countdown is running.
     */
    private int current;
    private Handler mHandler;

    private MrEditTextView.State mCodeState;
    private MrEditTextView.State mPwdState;

    private boolean isSaving;
    private int currentTask;

    /**
     * Countdown length in seconds, copied into current when a countdown starts.
     */
    private int start = 30;

    public UserCenterAuthentication(Activity activity, String phone, MrUserCenterDialog mrUserCenterDialog) {
        super(activity);
        this.act = activity;
        this.mrUserCenterDialog = mrUserCenterDialog;
        this.mPhone = phone;
        // Countdown ticks post to this main-looper handler, since Timer runs its task on its own
        // thread and the field's button must be changed on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    protected void initPresenter() {
        // The presenter is created once and reused, but it is attached to this page and a new code
        // is requested each time this runs.
        if (mBindPresent == null){
            mBindPresent = new BindPresent(act);
        }
        mBindPresent.attachView(this);
        requireCode();
    }

    @Override
    protected void initView() {
        mLayoutId = ResourceUtil.getLayoutIdentifier(act, "mr_user_center_authentication");
        // The view is inflated only once, so later initView calls reuse the same view tree.
        if(mLayoutView == null) {
            mLayoutView = LayoutInflater.from(act).inflate(mLayoutId, null);
        }
        mrUserCenterDialog.setViewContainerContent(mLayoutView);

        mTitleBackId = ResourceUtil.getIdIdentifier(act, "user_center_authentication_back");
        mCodeR2EtId = ResourceUtil.getIdIdentifier(act, "r2_pwd_code_et");
        mPwdR2EtId = ResourceUtil.getIdIdentifier(act, "r2_bind_pwd_et");
        mConfirmId = ResourceUtil.getIdIdentifier(act, "authentication_confirm");
        mCodePromoteInfoId = ResourceUtil.getIdIdentifier(act, "request_code_promote_info");

        mBackMrTitleView = mLayoutView.findViewById(mTitleBackId);
        mCodeR2EtView = (MrEditTextView) mLayoutView.findViewById(mCodeR2EtId);
        mPwdR2EtView = (MrEditTextView) mLayoutView.findViewById(mPwdR2EtId);
        mConfirmBtn = (Button) mLayoutView.findViewById(mConfirmId);
        mCodePromoteInfoTv = (TextView) mLayoutView.findViewById(mCodePromoteInfoId);
        mBackMrTitleView.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        restoreState();
    }

    @Override
    protected void restoreState() {
        // States are created once, with the code field focused at first; later calls only
        // redisplay the saved states.
        if (mCodeState == null){
            mCodeState = new MrEditTextView.State();
            mCodeState.setHasFocus(true);
        }
        if (mPwdState == null){
            mPwdState = new MrEditTextView.State();
        }
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);
    }

    @Override
    protected void saveState() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBackMrTitleView) {
            mrUserCenterDialog.showMine();
        } else if (v == mConfirmBtn) {
            doBind();
        }
    }

    @Override
    public void onEtFocusChange(View v, boolean hasFocus) {
        if (mPwdR2EtView == v) {
            if (hasFocus) {
                // The two states keep focus on at most one field. Losing focus validates that
                // field at once, so its error shows.
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            } else {
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        } else if(mCodeR2EtView == v) {
            if (hasFocus) {
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            } else {
                mCodeState.setHasFocus(false);
                checkCode();
            }
        }
    }

    @Override
    public void onPresentError(int taskType, MrError e) {
        MrLogger.d("phone bind error, error = " + e);
        int code = e.getCode();

        // Password-format and wrong-code errors mark the matching field and refocus it. The NULL
        // fail code gives the r2_err_network toast, CANCEL is ignored, and any other code is shown
        // raw as "code : message".
        if (MrConstants.E_PASSWORD_FORMAT == code) {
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
            //do nothing
        } else {
            ToastUtil.showRawMsg(mCtx, e.getCode() + " : " +e.getMsg());
        }
    }

    @Override
    public void onPresentSuccess(int taskType, ResponseData data) {
        MrLogger.d("R2 BIND PHONE PRESENT SUCCESS");
        if (REQUIRE_CODE == taskType) {
            MrLogger.d("require code success");
            // Only the code request changes the page; a successful bind just shows a toast and
            // leaves the page as it is.
            mCodeState.setHasFocus(true);
            startCountDownTask();
        } else if (BIND == taskType) {
            MrLogger.d("bind phone success");
            ToastUtil.show(mCtx, "r2_bind_success");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    private void doBind() {
        MrLogger.d("R2 Phone Bind called");
        // Both checks run before the test, so both fields show their errors at once rather than
        // stopping at the first.
        boolean isCodeValid = checkCode();
        boolean isPwdValid = checkPwd();
        if (isCodeValid && isPwdValid) {
            MrLogger.d("R2 Phone bind begin");
            currentTask = BIND;
            // The code is sent trimmed, the password as typed.
            String mPhoneCode = mCodeR2EtView.getInputText().trim();
            String pwd = mPwdR2EtView.getInputText();
            mBindPresent.bindAccount(mPhone, mPhoneCode, pwd);
        }
    }

    private void requireCode(){
        MrLogger.d("begin to require code");
        StringBuilder proInfoBuilder = new StringBuilder();
        // mPhone must be 11 characters long, or append throws; characters 3 to 6 are masked.
        proInfoBuilder.append("已经给号码 ").append(mPhone, 0, 3).append("****").append(mPhone, 7, 11).append("发送了一条验证信息");
        mCodePromoteInfoTv.setText(proInfoBuilder.toString());
        currentTask = REQUIRE_CODE;
        mBindPresent.requestBindCode(mPhone);
    }

    /**
     *   启动定时任务
     */
    private void startCountDownTask() {
        // A second code answer while counting down starts no second timer.
        if (current > 0) {
            return;
        }
        final Timer countDownTimer = new Timer();
        current = start;
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: current is 30 and the first tick runs at once, showing 30s. Each
                        // tick shows the count and lowers it, so 1s appears at the 30th tick. The
                        // 31st tick, about 30 seconds in, re-enables the button, restores its text
                        // and cancels the timer. current is then 0, so the next code success can
                        // start a new countdown.
                        if (current == 0) {
                            countDownTimer.cancel();
                            mCodeR2EtView.setBtnEnabled(true);
                            mCodeR2EtView.setBtnText(mCtx.getResources().getString(ResourceUtil.getStringIdentifier(mCtx, "r2_register_getcode")));
                        } else {
                            mCodeR2EtView.setBtnEnabled(false);
                            mCodeR2EtView.setBtnText(current + "s");
                            current--;
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private boolean checkCode() {
        boolean isValid = false;
        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        // Any code that is not empty once trimmed passes; doBind sends it trimmed.
        if(!("".equals(code.trim()))){
            isValid = true;
            mCodeState.setErrContent("");
        }else {
            mCodeState.setErrContent("r2_err_code_empty");
        }
        mCodeR2EtView.display(mCodeState);
        return isValid;
    }

    private boolean checkPwd() {
        boolean isValid = false;
        // A hidden password field counts as valid, so only the code is checked. Otherwise, an
        // empty password and one that InputValidator rejects get different error keys.
        if (View.GONE != mPwdR2EtView.getVisibility()) {
            String mPwd = mPwdR2EtView.getInputText();
            mPwdState.setContent(mPwd);
            if (TextUtils.isEmpty(mPwd)) {
                mPwdState.setErrContent("r2_err_password_empty");
            } else if (InputValidator.isPasswordValid(mPwd)) {
                mPwdState.setErrContent("");
                isValid = true;
            } else {
                mPwdState.setErrContent("r2_err_password_format");
            }
            mPwdR2EtView.display(mPwdState);
        } else {
            isValid = true;
        }
        return  isValid;
    }
}
