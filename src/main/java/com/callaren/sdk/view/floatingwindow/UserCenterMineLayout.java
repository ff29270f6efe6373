/*
 * Shows the user center home page: account name, user id and app version, with entries for
 * password change, account safety, real-name verification, contact and logout. initView inflates
 * the page and wires the entries; initPresenter then either fills in a guest view from
 * SharedPreferences or asks QueryUserDetailPresent for the user's details, whose answer sets
 * phone, username and uid. The phone field decides where two entries lead: without a bound phone
 * the password entry warns and the account-safety entry opens the bind page, and with one they
 * open the modify page and show an already-bound toast. initPresenter writes to the TextViews that
 * initView finds, so initView must run first.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponseUserInfo;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.present.login.QueryUserDetailPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.SharedPreferenceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;

public class UserCenterMineLayout extends MrBaseLayout implements View.OnClickListener {

    // model
    private String phone;          // phone
    /**
     * Starts as the stored username and is replaced by the name from the detail query; onClick
     * passes it to the logout page.
     */
    private String username;      // account
    private String uid;           // uid

    // layoutId
    private int mLayoutId;
    private int close_id;
    private int modify_password_item_id;
    private int account_safe_item_id;
    private int contact_us_item_id;
    private int logout_item_id;
    private int user_name_id;
    private int user_id;
    private int version_code_id;
    private int real_name_item_id;
    private int gift_id;

    // view
    private Activity act;
    private View mLayoutView;
    private View mClose;
    private View mModifyPasswordItem;
    private View mAccountSafeItem;
    private View mRealNameItem;
    private View mContactUsItem;
    private View mLogoutItem;
    private View mGiftItem;
    private TextView mUserName;
    private TextView mUserId;
    private TextView mVersionCode;
    private String versionCode;
    private MrUserCenterDialog mrUserCenterDialog;

    // presenter
    private QueryUserDetailPresent mrQueryUserDetailInfoPresent;

    public UserCenterMineLayout(Activity act, MrUserCenterDialog mrUserCenterDialog) {
        super(act);
        this.act = act;
        this.mrUserCenterDialog = mrUserCenterDialog;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void initPresenter() {
        if (mrQueryUserDetailInfoPresent == null) {
            mrQueryUserDetailInfoPresent = new QueryUserDetailPresent(act);
        }
        mrQueryUserDetailInfoPresent.attachView(this);
        // cache username
        username = SharedPreferenceUtil.getUsername(act);
        // An empty stored username is treated as a guest: no detail query is made, a fixed guest
        // label and the stored user id are shown, and phone is set to empty so the phone-dependent
        // entries act as unbound.
        if(username.equals("")) {
            mUserName.setText("游客");
            mUserId.setText(SharedPreferenceUtil.getUserId(act));
            phone = "";
            try {
                PackageInfo pi = act.getPackageManager().
                        getPackageInfo(act.getPackageName(),0);
                // The shown version is the package's versionName; if the package lookup fails, the
                // stack trace is printed and the version text is left unchanged.
                versionCode = pi.versionName;
                mVersionCode.setText(versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }


        } else {
            // For a logged-in user the name, id, version and phone are filled in later by
            // onPresentSuccess.
            mrQueryUserDetailInfoPresent.queryUserDetail(username);
        }

    }

    @Override
    public void initView() {
        // Unlike the layout id and view, every resource id is looked up again on each call; only
        // the inflated view is reused.
        mLayoutId = ResourceUtil.getLayoutIdentifier(act, "mr_user_center_mine");
        if (mLayoutView == null) {
            mLayoutView = LayoutInflater.from(this.act).inflate(
                    mLayoutId, null);
        }
        // set container content
        mrUserCenterDialog.setViewContainerContent(mLayoutView);

        // close
        close_id = ResourceUtil.getIdIdentifier(act, "user_center_close");
        mClose = mLayoutView.findViewById(close_id);

        // modify password
        modify_password_item_id = ResourceUtil.getIdIdentifier(act, "user_center_modify_password_item");
        mModifyPasswordItem = mLayoutView.findViewById(modify_password_item_id);

        // account safe
        account_safe_item_id = ResourceUtil.getIdIdentifier(act, "user_center_account_safe_item");
        mAccountSafeItem = mLayoutView.findViewById(account_safe_item_id);

        //real name
        real_name_item_id = ResourceUtil.getIdIdentifier(act, "user_center_real_name_item");
        mRealNameItem = mLayoutView.findViewById(real_name_item_id);

        // contact us
        contact_us_item_id = ResourceUtil.getIdIdentifier(act, "user_center_contact_us_item");
        mContactUsItem = mLayoutView.findViewById(contact_us_item_id);

        // gift center
        gift_id = ResourceUtil.getIdIdentifier(act, "user_center_gift_item");
        mGiftItem = mLayoutView.findViewById(gift_id);

        // logout
        logout_item_id = ResourceUtil.getIdIdentifier(act, "user_center_logout_item");
        mLogoutItem = mLayoutView.findViewById(logout_item_id);

        // user name
        user_name_id = ResourceUtil.getIdIdentifier(act, "user_center_username");
        user_id = ResourceUtil.getIdIdentifier(act, "user_center_userId");
        mUserName = mLayoutView.findViewById(user_name_id);
        mUserId = mLayoutView.findViewById(user_id);

        //VersionCode
        version_code_id = ResourceUtil.getIdIdentifier(act, "user_center_versionCode");
        mVersionCode = mLayoutView.findViewById(version_code_id);
        // set on click delegate
        mClose.setOnClickListener(this);
        mModifyPasswordItem.setOnClickListener(this);
        mAccountSafeItem.setOnClickListener(this);
        mContactUsItem.setOnClickListener(this);
        mLogoutItem.setOnClickListener(this);
        // The real-name entry is hidden when real-name verification is off. It only gets a click
        // listener when it is shown.
        if (DataCacheHandler.isRealNameOff()){
            mRealNameItem.setVisibility(View.GONE);
        }else {
            mRealNameItem.setVisibility(View.VISIBLE);
            mRealNameItem.setOnClickListener(this);
        }
        // The gift entry is always hidden and is given no click listener.
        mGiftItem.setVisibility(View.GONE);

    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    public void onClick(View v) {
        if (v == mClose) {
            mrUserCenterDialog.dismiss();
        } else if (v == mModifyPasswordItem) {
            // A null phone means the detail query has not answered yet; it is handled like an
            // empty, unbound phone.
            if (phone == null || phone.equals("")) {
                ToastUtil.show(act, "mr_user_center_bind_phone_warm");
            } else {
                mrUserCenterDialog.showModifyPassword(phone);
            }
        } else if (v == mAccountSafeItem) {
            if (phone == null || phone.equals("")) {
                mrUserCenterDialog.showBind();
            } else {
                ToastUtil.show(act, "mr_user_center_binded_phone");
            }
        } else if (v == mRealNameItem){
            // Opens the verified page or the verification form, depending on the cached real-name
            // record.
            if (DataCacheHandler.getRealNameEntity().isRealNamed()){
                mrUserCenterDialog.showRealNameAuthSuccess();
            }else {
                mrUserCenterDialog.showRealNameAuth();
            }
        } else if (v == mContactUsItem) {
            mrUserCenterDialog.showContactUs();
        }else if(v == mLogoutItem) {
            mrUserCenterDialog.showLogout(this.username);
        }
    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void onPresentSuccess(int presentId, ResponseData response) {
        MrLogger.d("QUERY USER DETAILINFO PRESENT SUCCESS");
        // The cast assumes the only answer this page gets is the user-detail response.
        ResponseUserInfo userInfo = (ResponseUserInfo) response;
        this.username = userInfo.getUsername();
        this.uid = userInfo.getRid();
        this.phone = userInfo.getPhone();
        mUserName.setText(username);
        mUserId.setText(uid);
        try {
            PackageInfo pi = act.getPackageManager().
                    getPackageInfo(act.getPackageName(),0);
            // The version is set here for logged-in users; the guest path sets it in
            // initPresenter.
            versionCode = pi.versionName;
            mVersionCode.setText(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onPresentError(int presentId, MrError error) {
        // Any query error closes the whole dialog and shows the raw code and message.
        mrUserCenterDialog.dismiss();
        ToastUtil.showRawMsg(mCtx, error.getCode() + " : " + error.getMsg());
    }

    @Override
    public void showLoading() {

    }
}
