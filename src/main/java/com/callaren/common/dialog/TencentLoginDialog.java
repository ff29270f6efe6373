/*
 * Shows a full-screen translucent dialog with two buttons, WeChat and QQ. Each click goes to the
 * listener the caller set for that button. The back key is swallowed, so the dialog does not close
 * that way. The layout and the button ids are looked up by name at runtime through ResourceUtil.
 */
package com.callaren.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.callaren.sdk.utils.ResourceUtil;

public class TencentLoginDialog extends Dialog implements View.OnClickListener {


    private Button wechatButton, qqButton;

    private QQClickListener qqListener;
    private WechatClickListener wechatListener;

    public TencentLoginDialog(Activity context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // If the name "mr_dialog_tencent_login" does not resolve in the host app, the lookups
        // below have nothing to find and findViewById returns null.
        int layoutResourceId = ResourceUtil.getLayoutIdentifier(getContext(), "mr_dialog_tencent_login");
        // Inflating with a null parent leaves the root view unattached; setContentView at the end
        // makes it the dialog's content.
        View view = LayoutInflater.from(context).inflate(layoutResourceId, null);
        int wechatId = ResourceUtil.getIdIdentifier(getContext(), "wechat_btn");
        int qqId = ResourceUtil.getIdIdentifier(getContext(), "qq_btn");

        wechatButton = (Button) view.findViewById(wechatId);
        qqButton = (Button) view.findViewById(qqId);

        // Both buttons share this dialog's onClick, which tells them apart by reference.
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);

        setContentView(view);
    }

    public void setQQClickListener(QQClickListener listener) {
        qqListener = listener;
    }

    public void setWechatClickListener(WechatClickListener listener) {
        wechatListener = listener;
    }

    @Override
    public void onClick(View view) {
        // A click on a button whose listener was never set is ignored.
        if (view == wechatButton) {
            if (wechatListener != null) {
                wechatListener.click(view);
            }
        } else if (view == qqButton) {
            if (qqListener != null) {
                qqListener.click(view);
            }
        }
    }

    /**
     * Not calling super keeps the back key from cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    public interface QQClickListener {
        void click(View view);
    }

    public interface WechatClickListener {
        void click(View view);
    }

}
