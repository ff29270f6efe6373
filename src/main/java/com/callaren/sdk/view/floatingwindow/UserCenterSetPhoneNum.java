/*
 * Shows a phone-number entry page in the user-center dialog. Confirm runs checkPhone, which shows
 * an empty or format error key on the field through its State object. Back returns to the dialog's
 * main page. Unlike the other pages, the layout and most resource ids are looked up through the
 * Activity on every initView. The inflated view and the phone id are reused.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrEditTextView;

public class UserCenterSetPhoneNum extends MrBaseLayout implements View.OnClickListener{

    private MrUserCenterDialog mrUserCenterDialog;
    private Activity act;
    private int mPhoneId;
    private MrEditTextView.State mPhoneState;
    MrEditTextView mPhoneR2EtView;
    private int mLayoutId;
    View mBack;
    private int back_id;
    Button mConfirm;
    private int confirm_id;
    View mLayoutView;

    public UserCenterSetPhoneNum(Activity act,MrUserCenterDialog mrUserCenterDialog) {
        super(act);
        this.mrUserCenterDialog =mrUserCenterDialog;
        this.act = act;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        // Looked up again on every call, but the inflated view below is created only once, so this
        // lookup does not replace it.
        mLayoutId = ResourceUtil.getLayoutIdentifier(act,"mr_user_center_set_phonenum");

        if(mLayoutView==null){
            mLayoutView = LayoutInflater.from(act).inflate(mLayoutId,null);
        }

        mrUserCenterDialog.setViewContainerContent(mLayoutView);

        back_id = ResourceUtil.getIdIdentifier(act,"user_center_set_phoneNum_back");
        mBack = mLayoutView.findViewById(back_id);
        confirm_id = ResourceUtil.getIdIdentifier(act, "set_phonenum_confirm");
        mConfirm = (Button)mLayoutView.findViewById(confirm_id);

        // Uses the same resource name as the phone view on the password page, but here it is cast
        // to an editable MrEditTextView.
        if (mPhoneId == 0) {
            mPhoneId = ResourceUtil.getIdIdentifier(mCtx, "r2_pwd_phone_et");
        }
        mPhoneR2EtView = (MrEditTextView) mLayoutView.findViewById(mPhoneId);
        mBack.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        // Called after the phone view is found, because restoreState displays the state on that
        // view.
        this.restoreState();
    }

    @Override
    protected void restoreState() {

        if (mPhoneState == null) {
            mPhoneState = new MrEditTextView.State();
            // A new state starts with its focus flag set, so the field is shown focused on first
            // display.
            mPhoneState.setHasFocus(true);
        }

        mPhoneR2EtView.display(mPhoneState);
    }

    @Override
    protected void saveState() {

    }

    @Override
    public void onClick(View v) {
        if (v == mBack) {
            mrUserCenterDialog.showMine();
        }else if(v==mConfirm){
            if(checkPhone()){
            }
        }
    }

    /**
     * Empty input sets "r2_err_phone_empty", input accepted by InputValidator clears the error and
     * returns true, and anything else sets "r2_err_phone_format". The state is redisplayed in
     * every case.
     */
    private boolean checkPhone() {
        boolean result = false;
        String phone = mPhoneR2EtView.getInputText();
        mPhoneState.setContent(phone);
        if (TextUtils.isEmpty(phone)) {
            mPhoneState.setErrContent("r2_err_phone_empty");
        } else if (InputValidator.isPhoneValid(phone)) {
            mPhoneState.setErrContent("");
            result = true;
        } else {
            mPhoneState.setErrContent("r2_err_phone_format");
        }
        mPhoneR2EtView.display(mPhoneState);
        return result;
    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    public void onPresentError(int requestCode, MrError error) {

    }

    @Override
    public void onPresentSuccess(int requestCode, ResponseData data) {

    }
}
