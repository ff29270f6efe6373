/*
 * Side-panel user-center dialog. It pins itself to the top-left corner with a fixed width and full
 * screen height and swaps pages in a single FrameLayout container. Reusable pages (mine, bind,
 * modify password, real name, real-name success) are created lazily, kept and re-initialised on
 * each display, and the layouts receive this dialog so they can navigate. Contact-us and logout
 * pages are inflated fresh on every call. The logout page runs the sign-out steps against
 * DataCacheHandler, the floating window and the saved token.
 */
package com.callaren.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.DensityUtil;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.MrLoginTokenUtil;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.floatingwindow.UserCenterBindLayout;
import com.callaren.sdk.view.floatingwindow.UserCenterMineLayout;
import com.callaren.sdk.view.floatingwindow.UserCenterModifyPasswordLayout;
import com.callaren.sdk.view.floatingwindow.UserCenterRealNameLayout;
import com.callaren.sdk.view.floatingwindow.UserCenterRealNameSuccessLayout;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

/**
 * 用户中心对话框
 */
public class MrUserCenterDialog extends Dialog {

    private Activity activity;
    /**
     * Holds the page currently shown; it is set in the constructor before showMine(), which needs
     * it.
     */
    private FrameLayout viewContainer;//view的容器

    private UserCenterBindLayout userCenterBindLayout;
    private UserCenterMineLayout userCenterMineLayout;
    private UserCenterModifyPasswordLayout userCenterModifyPasswordLayout;
    private UserCenterRealNameLayout userCenterRealNameLayout;
    private UserCenterRealNameSuccessLayout userCenterRealNameSuccessLayout;

    public MrUserCenterDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;

        // Places the window at x=0, y=0 from the top-left, 280 dp wide (converted through
        // DensityUtil), and as tall as the default display's pixel height.
        Window win = getWindow();
        win.setGravity(Gravity.TOP | Gravity.LEFT);
        win.getDecorView().setPadding(0, 0, 0, 0);
        LayoutParams lp = win.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = DensityUtil.dpToPx(activity, 280.0F);
        WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        lp.height = dm.heightPixels;

        // Layout and view IDs are looked up by name at runtime, so these resource names must exist
        // in the packaged app.
        int layoutId = ResourceUtil.getLayoutIdentifier(getContext(), "mr_user_center_view");
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, null);
        viewContainer = (FrameLayout) inflate.findViewById(ResourceUtil.getIdIdentifier(activity, "user_center_content_container"));
        setContentView(inflate);

        // Must come after viewContainer is assigned, so the dialog opens on the mine page.
        showMine();
    }

    /**
     * Clearing first keeps exactly one page in the container after each call.
     */
    public void setViewContainerContent(View view) {
        viewContainer.removeAllViews();
        viewContainer.addView(view);
    }

    public void showBind() {
        if (userCenterBindLayout == null) {
            userCenterBindLayout = new UserCenterBindLayout(activity, this);
        }
        userCenterBindLayout.init();
    }

    /**
     * Built again on every call rather than cached; its back control returns to the mine page.
     */
    public void showContactUs() {
        viewContainer.removeAllViews();

        int layoutId = ResourceUtil.getLayoutIdentifier(getContext(), "mr_user_center_contact_us");
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, null);
        View backImg = inflate.findViewById(ResourceUtil.getIdIdentifier(getContext(), "user_center_contact_us_back"));
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMine();
            }
        });

        viewContainer.addView(inflate);
    }

    /**
     * curAccount is shown as the current account on the logout page.
     */
    public void showLogout(String curAccount) {
        // Inflated with a null parent, so the container supplies default layout parameters when
        // the page is added.
        viewContainer.removeAllViews();
        int layoutId = ResourceUtil.getLayoutIdentifier(getContext(), "mr_user_center_logout");
        View inflate = LayoutInflater.from(getContext()).inflate(layoutId, null);
        TextView curAccountTv= (TextView) inflate.findViewById(ResourceUtil.getIdIdentifier(getContext(),"user_center_cur_account"));
        curAccountTv.setText(curAccount);
        View logoutBack = inflate.findViewById(ResourceUtil.getIdIdentifier(getContext(), "user_center_logout_back"));
        logoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMine();
            }
        });
        Button logoutConfirm= (Button) inflate.findViewById(ResourceUtil.getIdIdentifier(getContext(),"user_center_logout_btn"));

        // Logout steps run only when a logout listener is registered: notify it, drop the cached
        // real-name entity unless real-name checking is off, close the floating window, then clear
        // the saved token. Without a listener, the dialog only closes.
        logoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MrCallback<Void> callback = DataCacheHandler.getLogoutListener();
                if(callback!=null){
                    MrLogger.d("已注册注销监听");
                    callback.onSuccess(null);
                    if(!DataCacheHandler.isRealNameOff()){
                        DataCacheHandler.setRealNameEntity(null);
                    }

                    if(DataCacheHandler.isFloatOpen()){
                        FloatingWindowManager.finish(activity);
                        // the dismiss listener would add the small icon back
                        setOnDismissListener(null);
                    }

                    // Cleared after the listener runs, so the listener is notified before the
                    // saved token is removed.
                    MrLoginTokenUtil.clearToken(activity);
                }else{
                    MrLogger.d("未注册注销监听");
                }
                dismiss();
            }
        });


        viewContainer.addView(inflate);
    }

    /**
     * Reuses the one mine-page layout; every return path (contact-us back, logout back) lands
     * here.
     */
    public void showMine() {
        if (userCenterMineLayout == null) {
            userCenterMineLayout = new UserCenterMineLayout(activity, this);
        }
        userCenterMineLayout.init();
    }


    /**
     * The phone number is only passed when the layout is first created; later calls reuse it and
     * ignore a new number.
     */
    public void showModifyPassword(String bindedPhoneNum) {
        if (userCenterModifyPasswordLayout == null) {
            userCenterModifyPasswordLayout = new UserCenterModifyPasswordLayout(activity, this,bindedPhoneNum);
        }
        userCenterModifyPasswordLayout.init();
    }

    /**
     * The auth page and its success page are separate layouts, each kept after it is first built.
     */
    public void showRealNameAuth() {
        if (userCenterRealNameLayout == null) {
            userCenterRealNameLayout = new UserCenterRealNameLayout(activity, this);
        }
        userCenterRealNameLayout.init();
    }

    public void showRealNameAuthSuccess() {
        if (userCenterRealNameSuccessLayout == null) {
            userCenterRealNameSuccessLayout = new UserCenterRealNameSuccessLayout(activity, this);
        }
        userCenterRealNameSuccessLayout.init();
    }
}
