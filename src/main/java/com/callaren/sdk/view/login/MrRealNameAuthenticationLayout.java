/*
 * Collects a name and an ID card number in a real-name dialog, checks them locally, and on success
 * stores a MrStatusEntity in DataCacheHandler and closes the dialog. It uses no presenter, so the
 * presenter, state and callback hooks are empty. Any error is shown in a single TextView that
 * stays INVISIBLE until needed.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaren.sdk.dialog.MrRealNameDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrStatusEntity;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.InputValidator;
import com.callaren.sdk.view.MrBaseLayout;

public class MrRealNameAuthenticationLayout extends MrBaseLayout {

    private MrRealNameDialog mrRealNameDialog;
    private int mLayoutId;
    private int mCloseId;
    private int mRealNameId;
    private int mIdentityCardNumId;
    private int mAuthenticationErrorId;
    private int mOkId;

    private ImageView mCloseIv;
    private EditText mRealNameEt;
    private EditText mIdentityCardNumEt;
    private TextView mAuthenticationErrorTv;
    private Button mOkBtn;

    public MrRealNameAuthenticationLayout(Activity ctx, MrRealNameDialog mrRealNameDialog) {
        super(ctx);
        this.mrRealNameDialog = mrRealNameDialog;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Same lazy lookup as elsewhere: an id of 0 means not yet resolved, so each name is looked
        // up only once.
        if (0 == mLayoutId) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_real_name_authentication");
        }

        mrRealNameDialog.setContentView(mLayoutId);

        if (0 == mCloseId) {
            mCloseId = ResourceUtil.getIdIdentifier(mCtx, "close_iv");
        }

        if (0 == mRealNameId) {
            mRealNameId = ResourceUtil.getIdIdentifier(mCtx, "real_name_et");
        }

        if (0 == mIdentityCardNumId) {
            mIdentityCardNumId = ResourceUtil.getIdIdentifier(mCtx, "identity_card_num_et");
        }

        if (0 == mAuthenticationErrorId) {
            mAuthenticationErrorId = ResourceUtil.getIdIdentifier(mCtx, "authentication_error_tv");
        }

        if (0 == mOkId) {
            mOkId = ResourceUtil.getIdIdentifier(mCtx, "ok_btn");
        }

        mCloseIv = (ImageView) mrRealNameDialog.findViewById(mCloseId);
        mRealNameEt = (EditText) mrRealNameDialog.findViewById(mRealNameId);
        mIdentityCardNumEt = (EditText) mrRealNameDialog.findViewById(mIdentityCardNumId);
        mAuthenticationErrorTv = (TextView) mrRealNameDialog.findViewById(mAuthenticationErrorId);
        mOkBtn = (Button) mrRealNameDialog.findViewById(mOkId);

        mCloseIv.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);

        // INVISIBLE, not GONE, keeps the text's space so showing an error does not shift the
        // layout.
        mAuthenticationErrorTv.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {

    }

    @Override
    public void onClick(View v) {
        if (mCloseIv == v) {
            mrRealNameDialog.dismiss();
        } else if (mOkBtn == v) {
            // Both inputs are trimmed, so whitespace alone counts as empty; checks run name, then
            // ID presence, then ID format, and only the first failure is shown.
            String realName = mRealNameEt.getEditableText().toString().trim();
            String identityCardNum = mIdentityCardNumEt.getEditableText().toString().trim();
            if (realName.equals("")) {
                mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                mAuthenticationErrorTv.setText("请输入您的姓名");
            } else if (identityCardNum.equals("")) {
                mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                mAuthenticationErrorTv.setText("请输入您的身份证号码");
            } else {
                int identityCardNumState = checkIdentityCardNum(identityCardNum);

                if (identityCardNumState == IdentityCardNumState.incomplete) {
                    mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                    mAuthenticationErrorTv.setText("身份证需为18位");
                } else if (identityCardNumState == IdentityCardNumState.inexistence) {
                    mAuthenticationErrorTv.setVisibility(View.VISIBLE);
                    mAuthenticationErrorTv.setText("身份证号码不存在");
                } else if (identityCardNumState == IdentityCardNumState.match) {
                    // Only a full match hides the error and caches the result; the stored ID
                    // number is the trimmed one.
                    mAuthenticationErrorTv.setVisibility(View.INVISIBLE);
                    DataCacheHandler.setRealNameEntity(new MrStatusEntity(true, realName, identityCardNum));
                    mrRealNameDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onPresentSuccess(int type, ResponseData responseData) {

    }

    @Override
    public void onPresentError(int type, MrError error) {

    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    /**
     * Length is checked before the validator, e.g. 17 characters give incomplete (1) without
     * calling it, while 18 that it rejects give inexistence (2).
     */
    private int checkIdentityCardNum(String identityCardNum) {
        if (identityCardNum.length() != 18) {
            return IdentityCardNumState.incomplete;
        }

        if (!InputValidator.isIdCardValid(identityCardNum)) {
            return IdentityCardNumState.inexistence;
        }
        //当identityCardNum到达此处时，条件满足，能够匹配成功

        return IdentityCardNumState.match;
    }

    /**
     * Int codes returned by checkIdentityCardNum; match is 0, the failures 1 and 2.
     */
    public interface IdentityCardNumState {
        /*身份证号码的状态*/
        //不完整，指长度不是18位
        int incomplete = 1;
        //不存在，指不符合规则的身份证
        int inexistence = 2;
        //完美匹配
        int match = 0;
    }
}
