/*
 * Handles real-name verification inside the user-center dialog. On OK it trims the name and ID
 * number and shows the first failing check in one shared error view. When both pass, it stores a
 * verified MrStatusEntity in DataCacheHandler and asks the dialog for the success page. Back
 * returns to the dialog's main page. The check is local, so the presenter callbacks are left
 * empty.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrStatusEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseLayout;

public class UserCenterRealNameLayout extends MrBaseLayout{

    private View mBack;
    private EditText mRealNameEt;
    private EditText mIdentityCardNumEt;
    private TextView mAuthenticationErrorTv;
    private Button mOkBtn;
    private int mLayoutId;
    private int mBackId;
    private int mRealNameId;
    private int mIdentityCardNumId;
    private int mAuthenticationErrorId;
    private int mOkId;
    /**
     * Inflated once in initView and reused, so later calls reattach the same view tree to the
     * dialog.
     */
    private View mLayoutView;
    private MrUserCenterDialog mrUserCenterDialog;

    public UserCenterRealNameLayout(Activity act,MrUserCenterDialog mrUserCenterDialog) {
        super(act);
        this.mrUserCenterDialog = mrUserCenterDialog;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Each resource id is looked up by name only while its cached value is still 0.
        if(mLayoutId == 0){
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx,"mr_user_center_real_name_authentication");
        }
        if(mLayoutView == null){
            mLayoutView = LayoutInflater.from(mCtx).inflate(mLayoutId, null);
        }
        mrUserCenterDialog.setViewContainerContent(mLayoutView);
        if(mBackId == 0){
            mBackId = ResourceUtil.getIdIdentifier(mCtx,"user_center_real_name_back");
        }
        if (mRealNameId == 0){
            mRealNameId = ResourceUtil.getIdIdentifier(mCtx,"real_name_et");
        }
        if(mIdentityCardNumId == 0){
            mIdentityCardNumId = ResourceUtil.getIdIdentifier(mCtx,"identity_card_num_et");
        }
        if(mAuthenticationErrorId == 0){
            mAuthenticationErrorId = ResourceUtil.getIdIdentifier(mCtx,"authentication_error_tv");
        }
        if(mOkId == 0){
            mOkId = ResourceUtil.getIdIdentifier(mCtx,"ok_btn");
        }

        mBack = mLayoutView.findViewById(mBackId);
        mRealNameEt = (EditText) mLayoutView.findViewById(mRealNameId);
        mIdentityCardNumEt = (EditText) mLayoutView.findViewById(mIdentityCardNumId);
        mAuthenticationErrorTv = (TextView) mLayoutView.findViewById(mAuthenticationErrorId);
        mOkBtn = (Button) mLayoutView.findViewById(mOkId);

        mBack.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);

        // Hides any error left from an earlier visit each time the form is shown.
        mAuthenticationErrorTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    public void onClick(View v) {
        if(mBack == v){
            mrUserCenterDialog.showMine();
        }else if(mOkBtn == v){
            // Both inputs are trimmed, so whitespace-only text counts as empty below.
            String realName = mRealNameEt.getEditableText().toString().trim();
            String identityCardNum = mIdentityCardNumEt.getEditableText().toString().trim();
            // The name is checked before the ID number, and only one message shows at a time; an
            // empty name hides any ID problem until it is filled.
            if(realName.equals("")){
                mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                mAuthenticationErrorTv.setText("请输入您的姓名");
            }else if(identityCardNum.equals("")){
                mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                mAuthenticationErrorTv.setText("请输入您的身份证号码");
            }else{
                // For example, a 17-character number gives 1. An 18-character number the validator
                // rejects gives 2, and only 0 stores the entity and moves on.
                int result = checkIdentityCardNum(identityCardNum);
                if(result==1){
                    mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                    mAuthenticationErrorTv.setText("身份证需为18位");
                }else if(result==2){
                    mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                    mAuthenticationErrorTv.setText("身份证号码不存在");
                }else if(result==0){
                    mAuthenticationErrorTv.setVisibility(View.INVISIBLE);
                    // UserCenterRealNameSuccessLayout reads this entity back through
                    // DataCacheHandler.getRealNameEntity to fill its text views.
                    DataCacheHandler.setRealNameEntity(new MrStatusEntity(true,realName,identityCardNum));
                    mrUserCenterDialog.showRealNameAuthSuccess();
                }
            }
        }
    }

    /**
     * Returns 0 for a valid number, 1 when it is not 18 characters long, 2 when it fails validation.
     */
    private int checkIdentityCardNum(String identityCardNum) {
        // The length is checked first, so InputValidator only sees 18-character input.
        if(identityCardNum.length() != 18){
            return 1;
        }else{
            if(InputValidator.isIdCardValid(identityCardNum)){
                return 0;
            }else{
                return 2;
            }
        }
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
