/*
 * Base for SDK page layouts that also act as their view. init builds the view before the
 * presenter. The loading dialog is created on the first showLoading and reused after that.
 * Cancelling that dialog calls onLoadingDialogCancel, where a subclass stops its current task.
 */
package com.callaren.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.widget.MrLoadingView;

/**
 * 各页面布局的基类：先建视图再连Presenter，并提供统一的加载框
 */
public abstract class MrBaseLayout implements MrBaseView, View.OnClickListener {
    /**
     * The same activity object as mGameAct, kept under the Context type.
     */
    protected Context mCtx;
    protected Activity mGameAct;

    private MrLoadingView mLoadingView;

    public MrBaseLayout(Activity activity) {
        mGameAct = activity;
        mCtx = activity;
    }

    /**
     * 视图先于Presenter初始化，Presenter启动时可以直接写入视图
     */
    public void init() {
        // initView runs first, so the views already exist when initPresenter runs.
        initView();
        initPresenter();
    }

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void saveState();

    protected abstract void restoreState();

    /**
     * 用户取消加载框时调用，用于取消当前任务
     */
    protected abstract void onLoadingDialogCancel();

    @Override
    public void showLoading() {
        if (mLoadingView == null) {
            // The cancel listener is attached once, at creation, and stays with the reused dialog.
            mLoadingView = new MrLoadingView(mGameAct, ResourceUtil.getStyleIdentifier(mCtx, "loadingDialogStyle"));
            mLoadingView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoadingDialogCancel();
                }
            });
        }
        mLoadingView.show();
    }

    @Override
    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (mLoadingView != null) {
            mLoadingView.dismiss();
        }
    }
}
