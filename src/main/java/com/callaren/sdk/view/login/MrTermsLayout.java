/*
 * Shows the terms page inside the login dialog, then opens one of the registration screens.
 * startUp asks the LoginPresent for the terms, and onPresentSuccess puts the returned title into
 * the title view and loads the returned URL into the web view, so initView must have run first.
 * The confirm button reads the flag given to setFlag and switches the dialog to phone or account
 * registration.
 */
package com.callaren.sdk.view.login;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.callaren.sdk.dialog.MrLoginDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.response.ResponseAnnouncement;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.present.account.LoginPresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.MrBaseLayout;

public class MrTermsLayout extends MrBaseLayout {

    private MrLoginDialog mR2Dialog;

    private int mLayoutId;

    private int mWebViewId;

    private int mBtnId;
    private int mTitleId;
    private WebView mWebView;
    private Button mBtn;
    private TextView mTitleTv;
	private String mFlag;

    /**
     * terms present
     */
    private LoginPresent mMrTermsPresent;

    public MrTermsLayout(MrLoginDialog r2Dialog, Activity activity) {
        super(activity);
        mR2Dialog = r2Dialog;
    }

    /**
     * The flag must be set before the confirm button is pressed, and only "phone" and "account"
     * lead anywhere.
     */
    public void setFlag(String flag) {
    	this.mFlag = flag;
    }

	@Override
    protected void saveState() {
        // do nothing
    }

    private void doConfirm() {
        MrLogger.d("mFlag = " + mFlag);
        // Because the comparison is made on the literal, a null flag simply falls through. Any
        // flag other than the two values leaves the terms page showing.
        if ("phone".equals(mFlag)) {
        	mR2Dialog.displayR2PhoneRegister();
		} else if ("account".equals(mFlag)) {
            mR2Dialog.displayR2AccountRegister();
		}
     }

    @Override
    protected void initPresenter() {
        // A new presenter is created and attached on every call.
        mMrTermsPresent = new LoginPresent(mCtx);
        mMrTermsPresent.attachView(this);
    }

    @Override
    protected void initView() {
        if (mLayoutId == 0) {
            mLayoutId = ResourceUtil.getLayoutIdentifier(mCtx, "mr_term");
        }
        mR2Dialog.setContentView(mLayoutId);

        if (mWebViewId == 0) {
            mWebViewId = ResourceUtil.getIdIdentifier(mCtx, "r2_term_content_wv");
        }
        mWebView = (WebView) mR2Dialog.findViewById(mWebViewId);
        if (mBtnId == 0) {
            mBtnId = ResourceUtil.getIdIdentifier(mCtx, "r2_term_confirm_btn");
        }

        if (mTitleId == 0) {
            mTitleId = ResourceUtil.getIdIdentifier(mCtx, "r2_term_title");
        }

        mBtn = (Button) mR2Dialog.findViewById(mBtnId);
        mTitleTv =(TextView) mR2Dialog.findViewById(mTitleId);
        mBtn.setOnClickListener(this);


        // A transparent background lets the dialog layout show behind the loaded page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        if (mBtn == v) {
           doConfirm();
        }
    }

    /**
     * Errors are ignored, so the title and the page stay as they were.
     */
    @Override
    public void onPresentError(int taskId, MrError error) {
    	
    }

    @Override
    public void onPresentSuccess(int taskId, ResponseData data) {

	    // The cast expects the terms request to deliver a ResponseAnnouncement.
	    ResponseAnnouncement announcement = (ResponseAnnouncement) data;
    	String title = announcement.getTitle();
    	String url = announcement.getUrl();

	    if (null == mTitleTv) {
		    MrLogger.d("==============================mTitleTv === null");
	    }
    	mTitleTv.setText(title);
    	mWebView.loadUrl(url);
    }

    @Override
    protected void restoreState() {
    	// do nothing
    }

    /**
     * 启动任务
     */
    public void startUp() {
        MrLogger.d("MrTermsLayout startUp() is called");
        mMrTermsPresent.requestTerms();
    }

    @Override
    protected void onLoadingDialogCancel() {
    	mMrTermsPresent.cancelTask(1);
    }
}
