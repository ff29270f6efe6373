/*
 * Draws the small draggable floating icon and turns its touch stream into either a tap or a drag.
 * ACTION_DOWN stops any running edge animation and fade timer, restores full opacity and records
 * the touch point both inside the view and on screen. ACTION_MOVE moves the window through
 * WindowManager, with its y clamped to the visible area. ACTION_UP opens the big window when the
 * point never changed, and otherwise animates the icon to the nearer side edge. When the cached
 * icon name is mr_vip_icon, the icon fades to half opacity 1.5 seconds after creation and after
 * each edge snap.
 */
package com.callaren.sdk.view.floatingwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.callaren.sdk.handler.DataCacheHandler;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.windowmanager.FloatingWindowManager;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮窗小图的布局 用于控制小图的点击事件
 */

public class FloatingWindowSmallView extends LinearLayout {

    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     *
     * 记录系统状态栏的高度
     */
    private static int statusBarHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 记录当前悬浮窗的布局参数
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 记录当前 x的坐标 以屏幕左上角为准
     */
    private float xInScreen;

    /**
     * 记录当前y的坐标 以屏幕左上角为准
     */
    private float yInScreen;

    /**
     * 记录手指按下时 再屏幕中的x 的坐标  屏幕左上角为坐标的
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时 在屏幕中的y坐标  屏幕左上角为坐标的
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时 在小悬浮窗的x的坐标 ，悬浮窗左上角为坐标
     */
    private float xInView;

    /**
     * 记录手指按下时 再小悬浮窗的y的坐标 ，悬浮窗左上角为坐标
     */
    private float yInView;

    private Activity mAct;

    /**
     * 定时器，用于延时将悬浮窗设为半透明
     */
    private Timer timer;

    /**
     * <p>Description:小悬浮窗的自定义view</p>
     * 构造函数
     */
    public FloatingWindowSmallView(Activity context) {
        super(context);
        mAct=context;
        windowManager = (WindowManager) mAct.getApplicationContext().getSystemService(
                mAct.WINDOW_SERVICE);
        int resourceLayout = ResourceUtil.getLayoutIdentifier(mAct, "mr_floating_window_small_view");
        LayoutInflater.from(mAct).inflate(resourceLayout, this);
        ImageView smallView = (ImageView) findViewById(ResourceUtil.getIdIdentifier(mAct, "floating_small_vip"));

        // An empty cached name falls back to the mr_user_center drawable. The name is then
        // resolved to a drawable id and set as the icon's background.
        String floatName = DataCacheHandler.getFloatName();
        if(floatName.equals(""))
            floatName = "mr_user_center";
        smallView.setBackgroundResource(ResourceUtil.getDrawableIdentifier(mAct, floatName));
        viewWidth = smallView.getLayoutParams().width;
        viewHeight = smallView.getLayoutParams().height;

        if(floatName.equals("mr_vip_icon")) {
            // Only the mr_vip_icon icon fades. The Timer fires on its own thread, so setAlpha is
            // handed to the UI thread with runOnUiThread.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mAct.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAlpha(0.5f);
                        }
                    });
                }
            }, 1500);
        }
    }

    public WindowManager.LayoutParams getParams() {
        return mParams;
    }

    /**
     * These must be the params the window was added with, set before any touch. updateViewPosition
     * and the edge animator write x and y into them and pass them back to updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mParams = params;
    }

    private ValueAnimator mMoveAnimator;

    /**
     * <p>Description:
     *         手指离开屏幕时，若小悬浮窗的中心位于屏幕宽度一半的右侧则移动到屏幕右边缘，
     *         否则移动到屏幕左边缘，部分位于屏幕之外
     * </p>
     */
    private void moveViewToEdge() {
        // The icon's left edge on screen is the finger position minus the offset inside the view,
        // and adding half the width gives its centre. Example: screen width 1080, viewWidth 150,
        // left edge 600 gives centre 675 > 540, so endX = 1080 − 100 = 980 and a third of the icon
        // (50 px) hangs off the right edge; on the left side endX would be −50.
        int currentLoc = (int) (xInScreen - xInView) + viewWidth / 2;
        int startX = (int) (xInScreen - xInView);
        int endX;
        if (currentLoc <= getActWidth() / 2) {
            endX = -viewWidth / 3;
        } else {
            endX = getActWidth() - viewWidth * 2 / 3;
        }

        mMoveAnimator = ValueAnimator.ofInt(startX, endX);
        mMoveAnimator.setDuration(500);
        mMoveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        final int animEndX = endX;
        mMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                mParams.x = value.intValue();
                windowManager.updateViewLayout(FloatingWindowSmallView.this, mParams);
                // The last update delivers exactly endX, so the half-opacity timer is scheduled
                // once the snap ends, and only for the mr_vip_icon icon.
                if( value ==animEndX && DataCacheHandler.getFloatName().equals("mr_vip_icon")){
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mAct.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAlpha(0.5f);
                                }
                            });
                        }
                    }, 1500);
                }
        }});
        mMoveAnimator.start();
    }

    /**
     * <p>Description:点击手机屏幕时，打开大悬浮窗并关闭小悬浮窗</p>
     */
    private void openBigWindow() {
        FloatingWindowManager.addBigWindow(mAct);
        FloatingWindowManager.removeSmallWindow(mAct.getApplicationContext());
    }

    /**
     * <p>Description:更新小悬浮窗在屏幕中的位置</p>
     */
    private void updateViewPosition() {
        // x is left free, while y is kept between 0 and the visible height minus the icon height.
        // For example, visible height 1800, viewHeight 150 and y 1700 give y = 1650.
        mParams.x = (int) (xInScreen - xInView);
        int y = (int) (yInScreen - yInView);
        if (y < 0){
            y = 0;
        }else if (y > getActHeight() - viewHeight){
            y = getActHeight() - viewHeight;
        }
        mParams.y = y;
        windowManager.updateViewLayout(this, mParams);
    }

    /**
     *  减去系统状态栏的高度
     */
    private int getActHeight(){
        Rect rect = new Rect();
        //取得整个视图部分
        mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 可见区域高度
        return rect.bottom - rect.top;
    }

    private int getActWidth(){
        Rect rect = new Rect();
        //取得整个视图部分
        mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 可见区域宽度
        return rect.right - rect.left;
    }

    /**
     *  获取系统状态栏高度
     */
    private int getStatusBarHeight() {
        // A value of 0 marks the height as not yet read, so the lookup runs once per process and
        // is retried while it fails. The resource id is found by reflection on the platform's
        // internal dimen class and turned into pixels with getDimensionPixelSize.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     *  获取系统状态栏是否可见
     */
    private boolean isStatusBarVisible(){
        Rect rect = new Rect();
        //取得整个视图部分
        mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A visible frame whose top is not 0 is taken to mean the status bar is shown.
        return rect.top != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if ( mMoveAnimator!=null){
                    mMoveAnimator.cancel();
                }
                if(timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if(getAlpha() == 0.5f) {
                    setAlpha(1);
                }
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // Raw y has the status bar height taken off when the bar is visible, so y is
                // measured in the same area whose height getActHeight gives for the clamp; x needs
                // no such shift.
                yDownInScreen = isStatusBarVisible()?(event.getRawY() - getStatusBarHeight()):event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = isStatusBarVisible()?(event.getRawY() - getStatusBarHeight()):event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = isStatusBarVisible()?(event.getRawY() - getStatusBarHeight()):event.getRawY();
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xDownInScreen和xInScreen相等，且yDownInScreen和yInScreen相等，则视为触发了单击事件
                if (xDownInScreen == xInScreen && yDownInScreen == yInScreen) {
                    openBigWindow();
                } else {
                    moveViewToEdge();
                }
                break;
            default:
                break;
        }
        // Always consuming the event keeps the MOVE and UP events of the gesture coming to this
        // view.
        return true;
    }
}
