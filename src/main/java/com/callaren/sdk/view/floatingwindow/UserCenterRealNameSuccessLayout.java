/*
 * Shows a read-only page inside the user-center dialog with the name and ID number saved by the
 * real-name form. A back control returns to the dialog's main page. The layout is inflated once
 * and its resource ids are cached, as in the other user-center pages. The two text views are
 * refilled from DataCacheHandler on every initView.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrStatusEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseLayout;

public class UserCenterRealNameSuccessLayout extends MrBaseLayout{
    private View mBack;
    private int mLayoutId;
    private View mLayoutView;
    private TextView mRealNameTv;
    private TextView mIdentityCardNumTv;
    private MrUserCenterDialog mrUserCenterDialog;
    private int mBackId;
    private int mRealNameId;
    private int mIdentityCardNumId;

    public UserCenterRealNameSuccessLayout(Activity act,MrUserCenterDialog mrUserCenterDialog) {
        super(act);
        this.mrUserCenterDialog = mrUserCenterDialog;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        if(mLayoutId == 0){
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx,"mr_user_center_real_name_success");
        }
        if(mLayoutView == null){
            mLayoutView = LayoutInflater.from(mCtx).inflate(mLayoutId, null);
        }
        // The same inflated view is handed to the dialog's container on every initView call.
        mrUserCenterDialog.setViewContainerContent(mLayoutView);

        if(mBackId == 0){
            mBackId = ResourceUtil.getIdIdentifier(mCtx,"user_center_realname_success_back");
        }
        mBack = mLayoutView.findViewById(mBackId);

        if(mRealNameId == 0) {
            mRealNameId = ResourceUtil.getIdIdentifier(mCtx, "mr_real_name_tv");
        }
        mRealNameTv = (TextView) mLayoutView.findViewById(mRealNameId);

        if(mIdentityCardNumId == 0){
            mIdentityCardNumId = ResourceUtil.getIdIdentifier(mCtx,"mr_identity_card_num_tv");
        }
        mIdentityCardNumTv = (TextView) mLayoutView.findViewById(mIdentityCardNumId);

        mBack.setOnClickListener(this);

        // The entity is read fresh on each initView and dereferenced without a null check. An
        // entity must be stored first, which UserCenterRealNameLayout does before it calls
        // showRealNameAuthSuccess.
        MrStatusEntity mrStatusEntity = DataCacheHandler.getRealNameEntity();
        mRealNameTv.setText(mrStatusEntity.getRealName());
        mIdentityCardNumTv.setText(mrStatusEntity.getIdentityCardNum());
    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    public void onClick(View v) {
        // Back is the only interactive control, so it is the only view this page handles clicks
        // for.
        if(mBack == v){
            mrUserCenterDialog.showMine();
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

    @Override
    public void showLoading() {

    }
}
