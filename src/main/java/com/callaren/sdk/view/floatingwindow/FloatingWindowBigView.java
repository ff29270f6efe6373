/*
 * Builds the expanded floating panel from a layout looked up by name, records the panel's declared
 * size in static fields, and sends clicks on its back, gift and user-center views to one handler.
 * Back swaps this panel for the small floating window through FloatingWindowManager. The gift view
 * starts a VipOpenTask. The user-center view opens the user-center dialog and removes this panel.
 * Whether the gift and user-center icons show depends on cached flags in DataCacheHandler as well
 * as on the argument the caller passes.
 */
package com.callaren.sdk.view.floatingwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaren.sdk.entity.request.RequestGiftData;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.model.qqvip.VipOpenTask;
import com.callaren.sdk.present.browser.UrlPresent;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

/**
 * 自定义的悬浮窗大图
 */
public class FloatingWindowBigView extends LinearLayout implements View.OnClickListener {

    /**
     * 记录大悬浮窗的宽度和高度
     */
    public static int viewWidth,viewHeight;

    private View back;
    private View vip_open;
    private View user_center;
    private ImageView vipOpenImageView;

    private Activity mAct;

    public FloatingWindowBigView(Activity context) {
        super(context);
        mAct=context;
        int resourceLayout = ResourceUtil.getLayoutIdentifier(mAct, "mr_floating_window_big_view");
        LayoutInflater.from(mAct).inflate(resourceLayout, this);


        View view = findViewById(ResourceUtil.getIdIdentifier(mAct, "floating_big_view"));
        // Reads the width and height declared on the root panel's layout params, not measured
        // sizes, and stores them statically, so they describe the last panel built.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;

        back = findViewById(ResourceUtil.getIdIdentifier(mAct, "floating_big_vip_back"));
        vip_open = findViewById(ResourceUtil.getIdIdentifier(mAct, "floating_big_vip_open"));
        user_center = findViewById(ResourceUtil.getIdIdentifier(mAct, "floating_big_user_center"));

        // The cast requires the view with id floating_big_vip_open to be an ImageView. It is the
        // same object as vip_open, so the click check against vip_open matches it.
        vipOpenImageView = (ImageView)vip_open;

        setVipIconVisible(true);
        setCenterVisible(true);

        vipOpenImageView.setOnClickListener(this);
        user_center.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void openQQVip(){
        RequestGiftData requestGiftData = new RequestGiftData(mAct);
        UrlPresent vipPresent=new UrlPresent(mAct);
        new VipOpenTask(vipPresent,requestGiftData).executeTask();
    }

    @Override
    public void onClick(View v) {
        if (v==back){
            FloatingWindowManager.addSmallWindow(mAct);
            FloatingWindowManager.removeBigWindow(mAct.getApplicationContext());
        } else if(v==vip_open){
            openQQVip();
        }else if (v==user_center){
           FloatingWindowManager.showUserCenterDialog(mAct);
           FloatingWindowManager.removeBigWindow(mAct.getApplicationContext());
        }
    }

    /**
     * 设置QQ会员礼包icon的可见性
     */
    public void setVipIconVisible(boolean isVisible) {
        int vipVisible = View.GONE;
        // The icon shows only when all three hold: gifts are enabled, a role is cached, and
        // isVisible is true. For example, passing true while isGiftOpen() is false still sets
        // GONE, so the icon takes no space.
        if (DataCacheHandler.isGiftOpen()&&isVisible&&DataCacheHandler.hasRoleEntity()){
            vipVisible = View.VISIBLE;
        }
        vipOpenImageView.setVisibility(vipVisible);
    }

    /**
     * 设置个人中心icon的可见性
     */
    public void setCenterVisible(boolean isVisible) {
        int centerVisible=View.GONE;
        if (DataCacheHandler.isCenterOpen()&&isVisible){
            centerVisible =View.VISIBLE;
        }
        user_center.setVisibility(centerVisible);
    }


}
