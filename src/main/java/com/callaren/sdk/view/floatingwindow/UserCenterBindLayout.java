/*
 * Shows a phone-binding form inside the user center dialog: a phone field whose button asks for a
 * verification code, a code field, a password field, a confirm button and a back view. Clicks and
 * focus changes run the check methods, which write the typed text and an error key into per-field
 * State objects and redisplay them; doBind hands phone, code and password to BindPresent only when
 * all three checks pass. The presenter's answers come back through onPresentSuccess and
 * onPresentError: a code answer starts a 30-second countdown on the phone button, and a bind
 * answer logs in again with the stored credentials. initView must run before any check, because it
 * finds the fields and its restoreState call creates the State objects they use.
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
import com.callaren.sdk.present.account.AccountLoginPresent;
import com.callaren.sdk.present.account.BindPresent;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;

import java.util.Timer;
import java.util.TimerTask;

public class UserCenterBindLayout extends MrBaseLayout implements MrEditTextView.OnEtClickListener, MrEditTextView.OnEtFocusChangeListener {
    /**
     * Task ids stored in currentTask before each presenter call and compared with presentId in
     * onPresentSuccess.
     */
    public final static int REQUIRE_CODE = 31;
    public final static int BIND = 32;
    /**
     * Countdown length in seconds; current counts down from it, and current == 0 means no
     * countdown is running.
     */
    private int start = 30;
    private int current;
    /**
     * The last task started, passed to cancelTask when the loading dialog is cancelled; it stays 0
     * until a task starts.
     */
    private int currentTask;

    // bind ui
    private MrEditTextView mPhoneR2EtView;
    private MrEditTextView mCodeR2EtView;
    private MrEditTextView mPwdR2EtView;
    private Button mBindTbtn;
    private View mBack;

    // state
    private MrEditTextView.State mPhoneState;
    /**
     * Each State holds a field's text, its error key and whether it should show focus;
     * restoreState creates them only when null, so they outlive repeated initView calls.
     */
    private MrEditTextView.State mCodeState;
    private MrEditTextView.State mPwdState;

    // layout
    private Activity act;
    private View mLayoutView;
    private Handler mHandler;
    private MrUserCenterDialog mUserCenterDialog;

    // presenter
    private BindPresent mMrBindPresent;

    // layout id
    private int mLayoutId;
    /**
     * Resource ids looked up by name on first use; 0 means the lookup has not run yet.
     */
    private int mPhoneId;
    private int mCodeId;
    private int mPwdId;
    private int mBindTId;
    private int mBackId;

    public UserCenterBindLayout(Activity act, MrUserCenterDialog dialog) {
        super(act);
        this.act = act;
        this.mUserCenterDialog = dialog;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Stores the untrimmed text in the state but judges the trimmed text, so a code of only spaces
     * fails with the empty-code error.
     */
    private boolean checkCode(){
        boolean isValid = false;
        String code = mCodeR2EtView.getInputText();
        mCodeState.setContent(code);
        String errMsg = "";
        // The text is checked trimmed, as it is sent, so a code of only spaces is empty.
        if(!"".equals(code.trim())){
            isValid = true;
            errMsg =  "";
        }else{
            errMsg = "r2_err_code_empty";
        }
        mCodeState.setErrContent(errMsg);
        mCodeR2EtView.display(mCodeState);
        return isValid;
    }


    /**
     * Empty text gives the empty error, otherwise InputValidator decides between valid and the
     * format error; the text is checked as typed and trimmed only when sent.
     */
    private boolean checkPhone(){
        boolean isValid = false;
        String phone = mPhoneR2EtView.getInputText();
        mPhoneState.setContent(phone);
        String errMsg = "";
        if(TextUtils.isEmpty(phone)){
            errMsg = "r2_err_phone_empty";
        }else if(InputValidator.isPhoneValid(phone)){
            errMsg = "";
            isValid = true;
        }else{
            errMsg = "r2_err_phone_format";
        }
        mPhoneState.setErrContent(errMsg);
        mPhoneR2EtView.display(mPhoneState);
        return isValid;
    }

    private boolean checkPwd(){
        boolean isValid = false;
        // A hidden password field always passes and leaves its state untouched, so binding then
        // needs only phone and code.
        if(View.GONE == mPwdR2EtView.getVisibility()){
            isValid = true;
        }else{
            String pwd = mPwdR2EtView.getInputText();
            mPwdState.setContent(pwd);
            String errMsg = "";
            if(TextUtils.isEmpty(pwd)){
                errMsg = "r2_err_password_empty";
            }else if(InputValidator.isPasswordValid(pwd)){
                errMsg = "";
                isValid = true;
            }else{
                errMsg = "r2_err_password_format";
            }
            mPwdState.setErrContent(errMsg);
            mPwdR2EtView.display(mPwdState);
        }
        return isValid;
    }

    private void doBind() {
        MrLogger.d("R2 Phone Bind called");
        // The three checks run as separate statements rather than one short-circuit condition, so
        // every invalid field shows its error at once.
        boolean isPhoneValid = checkPhone();
        boolean isCodeValid = checkCode();
        boolean isPwdValid = checkPwd();
        if(isPhoneValid && isCodeValid && isPwdValid) {
            MrLogger.d("R2 Phone bind begin");
            currentTask = BIND;
            String phone = mPhoneR2EtView.getInputText().trim();
            String code = mCodeR2EtView.getInputText().trim();
            // The password is sent untrimmed, unlike phone and code.
            String pwd = mPwdR2EtView.getInputText();
            mMrBindPresent.bindAccount(phone, code, pwd);
        }
    }

    /**
     * Only the phone is checked here; the code and password fields may still be empty when a code
     * is requested.
     */
    private void requireCode(){
        MrLogger.d("require code");
        boolean isPhoneValid = checkPhone();
        if(isPhoneValid) {
            String phone = mPhoneR2EtView.getInputText().trim();
            MrLogger.d("begin to require code");
            currentTask = REQUIRE_CODE;
            mMrBindPresent.requestBindCode(phone);
        }
    }

    private void startCountDownTask(){
        // A second code answer while counting down starts no second timer.
        if (current > 0) {
            return;
        }
        final Timer timer = new Timer();
        current = start;
        // The Timer fires every 1000 ms on its own thread starting at once, and each tick is
        // posted through mHandler so the button is changed on the main thread. With start = 30,
        // the first tick shows "30s" and sets current to 29, the thirtieth shows "1s" and sets 0,
        // and the thirty-first cancels the timer and restores the button text, so the button stays
        // disabled for about 30 seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(current == 0){
                            timer.cancel();
                            mPhoneR2EtView.setBtnEnabled(true);
                            mPhoneR2EtView.setBtnText(mCtx.getResources().getString(ResourceUtil.getStringIdentifier(mCtx, "r2_register_getcode")));
                        }else{
                            mPhoneR2EtView.setBtnEnabled(false);
                            mPhoneR2EtView.setBtnText(current + "s");
                            current -= 1;
                        }
                    }
                });

            }
        }, 0, 1000);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void initPresenter() {
        // One presenter is created and reused; attachView runs on every call so this layout
        // receives its results.
        if (mMrBindPresent == null) {
            mMrBindPresent = new BindPresent(mCtx);
        }
        mMrBindPresent.attachView(this);
    }

    @Override
    protected void initView() {
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_user_center_bind");
        }

        // The layout is inflated once and reused, but it is set as the dialog's content on every
        // call.
        if (mLayoutView == null) {
            mLayoutView = LayoutInflater.from(this.act).inflate(
                    mLayoutId, null);
        }

        mUserCenterDialog.setViewContainerContent(mLayoutView);

        if(mBackId == 0){
            mBackId = ResourceUtil.getIdIdentifier(mCtx, "user_center_bind_back");
        }
        mBack = mLayoutView.findViewById(mBackId);
        mBack.setOnClickListener(this);

        if(mPhoneId == 0){
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_phone_et");
        }
        mPhoneR2EtView = (MrEditTextView) mLayoutView.findViewById(mPhoneId);
        // The phone field's button reaches onEtClick, which requests a code; the code and password
        // fields get no such listener.
        mPhoneR2EtView.setOnEtClickListener(this);

        if(mCodeId == 0){
            mCodeId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_code_et");
        }
        mCodeR2EtView = (MrEditTextView)mLayoutView.findViewById(mCodeId);

        if(mPwdId == 0){
            mPwdId = ResourceUtil.getIdIdentifier(mCtx, "r2_bind_pwd_et");
        }
        mPwdR2EtView = (MrEditTextView)mLayoutView.findViewById(mPwdId);

        if(mBindTId == 0){
            mBindTId = ResourceUtil.getIdIdentifier(mCtx, "bind_confirm_btn");
        }
        mBindTbtn = (Button) mLayoutView.findViewById(mBindTId);
        mBindTbtn.setOnClickListener(this);
        mPhoneR2EtView.setOnEtFocusChangeListener(this);
        mCodeR2EtView.setOnEtFocusChangeListener(this);
        mPwdR2EtView.setOnEtFocusChangeListener(this);

        // Runs last so the State objects exist and are shown in the fields just found.
        restoreState();
    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {
        if (mPhoneState == null) {
            mPhoneState = new MrEditTextView.State();
            // On first creation only the phone field is marked focused.
            mPhoneState.setHasFocus(true);
        }
        if(mPwdState == null){
            mPwdState = new MrEditTextView.State();
        }
        if(mCodeState == null){
            mCodeState = new MrEditTextView.State();
        }
        mPhoneR2EtView.display(mPhoneState);
        mPwdR2EtView.display(mPwdState);
        mCodeR2EtView.display(mCodeState);
    }


    @Override
    public void onClick(View view) {
        if (mBindTbtn == view) {
            doBind();
        }else if(mBack == view){
            // Back returns the dialog to the user center home page.
            mUserCenterDialog.showMine();
        }
    }

    @Override
    public void onEtClick(View view) {
        if(mPhoneR2EtView == view){
            requireCode();
        }
    }


    @Override
    public void onPresentError(int presentId, MrError error) {
        // presentId is not checked, so code requests and bind attempts share this mapping. Errors
        // about the phone, password or code are written into that field's state with focus and
        // redisplayed; a missing response shows a network toast, a cancelled one shows nothing,
        // and any other code is shown raw with its message.
        MrLogger.d("phone bind error, error = " + error);
        int code = error.getCode();
        if (MrConstants.E_PHONE_FORMAT == code) {
            mPhoneState.setErrContent("r2_err_phone_format");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_ACCOUNT_EXIST == code) {
            mPhoneState.setErrContent("r2_err_account_exist");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_CURRENT_PHONE_ALREADY_BOUND == code) {
            mPhoneState.setErrContent("r2_err_current_phone_already_bound");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        }else if (MrConstants.E_CODE_SEND_MULTI == code) {
            mPhoneState.setErrContent("r2_err_code_send_multi");
            mPhoneState.setHasFocus(true);
            mPhoneR2EtView.display(mPhoneState);
        } else if (MrConstants.E_PASSWORD_FORMAT == code) {
            mPwdState.setErrContent("r2_err_password_format");
            mPwdState.setHasFocus(true);
            mPwdR2EtView.display(mPwdState);
        } else if (MrConstants.E_CODE_ERROR == code){
            mCodeState.setErrContent("r2_err_code");
            mCodeState.setHasFocus(true);
            mCodeR2EtView.display(mCodeState);
        } else if (MrConstants.RESPONSE_FAIL_CODE.NULL == code){
            ToastUtil.show(mCtx, "r2_err_network");
        } else if(MrConstants.RESPONSE_FAIL_CODE.CANCEL == code) {
            // no message for this code
        } else {
            ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
        }
    }

    @Override
    public void onEtFocusChange(View view, boolean hasFocus) {
        // Gaining focus marks only that field's state as focused; losing focus runs the field's
        // check, so its error shows as soon as the user leaves it.
        if(mPhoneR2EtView == view){
            if(hasFocus){
                mPhoneState.setHasFocus(true);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(false);
            }else{
                mPhoneState.setHasFocus(false);
                checkPhone();
            }
        }else if(mPwdR2EtView == view){
            if(hasFocus){
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(true);
                mCodeState.setHasFocus(false);
            }else{
                mPwdState.setHasFocus(false);
                checkPwd();
            }
        }else if(mCodeR2EtView == view){
            if(hasFocus){
                mPhoneState.setHasFocus(false);
                mPwdState.setHasFocus(false);
                mCodeState.setHasFocus(true);
            }else{
                mCodeState.setHasFocus(false);
                checkCode();
            }
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
        mMrBindPresent.cancelTask(currentTask);
    }

    @Override
    public void onPresentSuccess(int presentId, ResponseData response) {
        MrLogger.d("R2 BIND PHONE PRESENT SUCCESS");
        if(REQUIRE_CODE == presentId){
            MrLogger.d("require code success");
            // Marks the code field as focused in its state; the change shows on the field's next
            // display call.
            mCodeState.setHasFocus(true);
            startCountDownTask();
        }else if(BIND == presentId){
            MrLogger.d("bind phone success");
            // After binding, a fresh AccountLoginPresent logs in again with the username and
            // password stored in SharedPreferences, then a success toast is shown.
            AccountLoginPresent mrLoginPresent = new AccountLoginPresent(mCtx);
            String oldUsername = SharedPreferenceUtil.getUsername(mCtx);
            String oldPassword = SharedPreferenceUtil.getPassword(mCtx);
            mrLoginPresent.loginWithUsername(oldUsername, oldPassword);
            ToastUtil.show(mCtx, "r2_bind_success");
        }
    }

    @Override
    public void showLoading() {

    }

}
