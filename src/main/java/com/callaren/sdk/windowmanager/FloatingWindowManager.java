/*
 * Keeps one small and one big floating view as static singletons and attaches them to an
 * activity's window, using that activity's WindowManager, as attached-dialog windows. Each view's
 * layout params outlive the view across remove and add, so a re-added window keeps its position.
 * The big window opens at the small window's current x and y. removeWindow and showWindow detach
 * and re-attach whichever views are still held, while finish drops both views and params.
 * Dismissing the user center dialog adds the small view back.
 */
package com.callaren.sdk.windowmanager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.callaren.sdk.dialog.MrUserCenterDialog;
import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.view.floatingwindow.FloatingWindowBigView;
import com.callaren.sdk.view.floatingwindow.FloatingWindowSmallView;

public class FloatingWindowManager {

    /**
     * Built once and kept after removeSmallWindow, so a new small view reuses the same object and
     * position; only finish clears it.
     */
    private static WindowManager.LayoutParams smallLayoutParams;
    private static WindowManager.LayoutParams bigLayoutParams;
    private static FloatingWindowSmallView smallView;
    private static FloatingWindowBigView bigView;

    public static void addSmallWindow(final Activity activity) {
        WindowManager manager = getWindowManager(activity);
        Rect rect = new Rect();
        // The height comes from the visible display frame, which leaves out areas such as the
        // status bar, and places the window a third of the way down.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.bottom - rect.top;
        // Does nothing while a small view is held, so repeated calls add it once.
        if (smallView == null) {
            smallView = new FloatingWindowSmallView(activity);
            if (smallLayoutParams == null) {
                smallLayoutParams = new WindowManager.LayoutParams();
                smallLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                smallLayoutParams.format = PixelFormat.RGBA_8888; // 透明背景
                // The vip icon also gets FLAG_LAYOUT_NO_LIMITS, so it may extend past the screen
                // edges. Both cases let touches outside the view pass to windows behind and never
                // take focus.
                if (DataCacheHandler.getFloatName().equals("mr_vip_icon")) {
                    smallLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                } else {
                    smallLayoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                }
                smallLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallLayoutParams.width = FloatingWindowSmallView.viewWidth;
                smallLayoutParams.height = FloatingWindowSmallView.viewHeight;
                // Starts partly off the left edge. With a viewWidth of 90, x is -90 / 3 = -30, and
                // a 1920-pixel frame gives a y of 640.
                smallLayoutParams.x = -FloatingWindowSmallView.viewWidth / 3;
                smallLayoutParams.y = screenHeight / 3;
            }
            // The view gets the same params object as the field, so any x or y it writes there is
            // what addBigWindow and showWindow later read.
            smallView.setParams(smallLayoutParams);
            manager.addView(smallView, smallLayoutParams);
        }
    }

    public static void removeSmallWindow(Context context) {
        if (smallView != null) {
            WindowManager manager = getWindowManager(context);
            manager.removeView(smallView);
            // Keeps smallLayoutParams, so the next addSmallWindow builds a new view at the last
            // position.
            smallView = null;
        }
    }

    public static void setBigViewVisible(boolean visible) {
        if (bigView != null) {
            // Both parts follow the one flag. There is no effect while no big view is held.
            bigView.setVipIconVisible(visible);
            bigView.setCenterVisible(visible);
        }
    }

    public static void addBigWindow(Activity activity) {
        WindowManager manager = getWindowManager(activity);
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.bottom - rect.top;
        if (bigView == null) {
            bigView = new FloatingWindowBigView(activity);
            // On the first build the position comes from the small view's params. If those are
            // null it falls back to x 0 and a third of the frame height.
            if (bigLayoutParams == null) {
                bigLayoutParams = new WindowManager.LayoutParams();
                bigLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                bigLayoutParams.format = PixelFormat.RGBA_8888; // 透明背景
                bigLayoutParams.flags = LayoutParams.FLAG_LAYOUT_IN_OVERSCAN | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
                bigLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                bigLayoutParams.width = FloatingWindowBigView.viewWidth;
                bigLayoutParams.height = FloatingWindowBigView.viewHeight;
                LayoutParams smallLayoutParam = smallView.getParams();
                if (smallLayoutParam != null) {
                    bigLayoutParams.x = smallLayoutParam.x;
                    bigLayoutParams.y = smallLayoutParam.y;
                } else {
                    bigLayoutParams.x = 0;
                    bigLayoutParams.y = screenHeight / 3;
                }
            } else if (smallLayoutParams != null) {
                bigLayoutParams.x = smallLayoutParams.x;
                bigLayoutParams.y = smallLayoutParams.y;
            }
            manager.addView(bigView, bigLayoutParams);
        }
    }

    public static void removeBigWindow(Context context) {
        if (bigView != null) {
            WindowManager manager = getWindowManager(context);
            manager.removeView(bigView);
            bigView = null;
        }
    }

    /**
     * The manager of the context given, so attached-dialog windows sit on that activity's window.
     */
    private static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void showUserCenterDialog(final Activity activity) {
        int dialogStyle = ResourceUtil.getStyleIdentifier(activity, "userCenterDialogStyle");
        final MrUserCenterDialog userCenterDialog = new MrUserCenterDialog(activity, dialogStyle);
        userCenterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Brings the small floating view back on close. addSmallWindow ignores this if one
                // is already held.
                FloatingWindowManager.addSmallWindow(activity);
            }
        });
        userCenterDialog.show();
    }

    /**
     * Unlike the remove methods this also drops the params, so the next add rebuilds them and
     * resets the position. Views that removeWindow detached are only dropped.
     */
    public static void finish(Context context) {
        WindowManager manager = getWindowManager(context);
        if (smallView != null) {
            if (smallView.getParent() != null) {
                manager.removeView(smallView);
            }
            smallView = null;
            smallLayoutParams = null;
        }
        if (bigView != null) {
            if (bigView.getParent() != null) {
                // Views that are no longer attached are skipped, because WindowManager throws when
                // removing a view it does not hold.
                manager.removeViewImmediate(bigView);
            }
            bigView = null;
            bigLayoutParams = null;
        }
    }

    public static void removeWindow(Context context) {
        WindowManager manager = getWindowManager(context);
        if (smallView != null) {
            manager.removeViewImmediate(smallView);
        }
        if (bigView != null) {
            manager.removeViewImmediate(bigView);
        }
    }

    public static void showWindow(Activity activity) {
        WindowManager manager = getWindowManager(activity);
        // The small view wins when both are held, so the big view is re-added only when no small
        // view and params exist.
        if (smallView != null && smallLayoutParams != null) {
            manager.addView(smallView, smallLayoutParams);
        } else if (bigView != null && bigLayoutParams != null) {
            manager.addView(bigView, bigLayoutParams);
        }
    }
}
