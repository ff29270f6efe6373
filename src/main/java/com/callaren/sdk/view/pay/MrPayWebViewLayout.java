/*
 * Runs a full-screen, web-based payment flow for the product held by the dialog's pay entity.
 * initPresenter ends by calling restoreState, which either queries the product or, when one is
 * already cached, loads the product page at once. Links on that page go through PayWebViewClient.
 * A channel link places an order whose pay data is loaded as the next URL, the listed app schemes
 * open outside the web view, and a completion link reports success or error to the dialog. Results
 * come back through the shared onPresentSuccess and onPresentError, so mCurrentTask records which
 * request is pending and selects the handler.
 */
package com.callaren.sdk.view.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.dialog.MrPayWebViewDialog;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrProduct;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.ResponsePayData;
import com.callaren.sdk.entity.response.ResponseProductList;
import com.callaren.sdk.present.pay.PayPresent;
import com.callaren.sdk.utils.HttpGetUtil;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.utils.ResourceUtil;
import com.callaren.sdk.utils.ToastUtil;
import com.callaren.sdk.view.MrBaseLayout;
import com.callaren.sdk.widget.MrPayIconView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MrPayWebViewLayout extends MrBaseLayout implements MrPayIconView.OnIconClickListener {
    
    /**
     * 日志TAG
     */
    private static final String TAG = "MrPayWebViewLayout";
    
    /**
     * 游戏Dialog
     */
    private MrPayWebViewDialog mrPayWebViewDialog;
    
    /**
     * 上下文
     */
    private Context mContext;
    
    /**
     * 当前任务
     */
    private int mCurrentTask;
    
    
    /**
     * 查询商品
     */
    public static final int QUERY = 4001;
    
    /**
     * 下单
     */
    public static final int ORDER = 4002;
    
    /**
     * 支付
     */
    public static final int PAY = 4003;
    
    /**
     * parent
     */
    private ViewGroup mParent;

    /**
     * 商品详情
     */
    private MrProduct mMrProduct;
    
    /**
     * mr_webview
     */
    private WebView mWebView;
    
    /**
     * close
     */
    private ImageView mCloseBtn;

    /**
     * 返回按钮
     */
    private Button mBackBtn;

    /**
     * 标题
     */
    private TextView mTitleTxt;

    /**
     * 下单返回结果
     */
    private ResponsePayData mResponsePlaceOrderData;
    
    /**
     * present
     */
    private PayPresent mMrPayPresent;

    /**
     * constructor
     */
    public MrPayWebViewLayout(MrPayWebViewDialog mrPayWebViewDialog, Activity activity) {
        super(activity);
        this.mrPayWebViewDialog = mrPayWebViewDialog;
        // mContext is the dialog's context, which inflates the layout and starts the outside apps
        // in PayWebViewClient.
        this.mContext = mrPayWebViewDialog.getContext();
    }
    
    /**
     * 下单
     */
    private void doPlaceOrder(String payType) {
        MrLogger.d("doPlaceOrder() is called");
        // mCurrentTask is set before the request so that the answering callback is routed to the
        // order handlers. The old order result is cleared first, so mResponsePlaceOrderData only
        // ever holds the latest successful order.
        mCurrentTask = ORDER;
        mResponsePlaceOrderData = null;
        mMrPayPresent.placeOrder(mrPayWebViewDialog.getMrPayEntity(), payType);
        logD("下单开始！");
    }

    /**
     * 查询商品信息
     */
    private void doQueryItemInfo() {
        MrLogger.d("doQueryItemInfo() is called");
        mCurrentTask = QUERY;
        
        // 查询商品详情
        String itemId = mrPayWebViewDialog.getMrPayEntity().getProductid();
        // The product id comes from the dialog's pay entity, and the answer goes to onQuerySuccess
        // or onQueryError.
        mMrPayPresent.queryProductInfo(itemId);
        logD("查询商品信息开始！");
    }

    /**
     * 初始化对话框
     */
    private void initDialog(View parent) {
        mWebView = ResourceUtil.findViewByName(parent, "mr_webview");
        mCloseBtn = ResourceUtil.findViewByName(parent, "mr_close");
        mTitleTxt = ResourceUtil.findViewByName(parent, "mr_webview_title");
        // The three views are found by name inside the layout inflated in initView, so this must
        // run after inflation.
        initWebView(mWebView);
    }

    /**
     * 初始化webView
     */
    private void initWebView(WebView webview) {
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // This client routes every link the page follows through shouldOverrideUrlLoading below.
        webview.setWebViewClient(new PayWebViewClient());
    }

    /**
     * 加载链接
     */
    private void loadUrl(String url) {
        mWebView.loadUrl(url);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载链接
     */
    private void loadUrl(String url, Map<String, String> formbody) {
        try {
            // The form map becomes a query string appended after "?", and since it is a HashMap
            // the parameter order is not fixed. If building fails, the error is printed and
            // nothing is loaded, but the web view is still made visible.
            String query = HttpGetUtil.buildQueryString(formbody, true);
            logD(url + "?" + query);
            mWebView.loadUrl(url + "?" + query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * 查询商品接口错误
     */
    private void onQueryError(MrError error) {

        final int code = error.getCode();
        // A network failure and any other error each show a toast, while a cancel is only logged.
        // In all three cases the dialog then gets callbackOnError, which ends the payment with
        // that error.
        if (MrConstants.RESPONSE_FAIL_CODE.NULL == code) {
            ToastUtil.show(mCtx, "r2_err_network");
        } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL == code) {
            MrLogger.logError("user cancelled the query task");
        } else {
            ToastUtil.show(mCtx, "r2_err_query_item");
        }
        mrPayWebViewDialog.callbackOnError(error);
    }

    /**
     * 查询商品接口成功
     */
    private void onQuerySuccess(ResponseProductList data) {
        List<MrProduct> item = data.getProducts();
        // Exactly one product is expected. A null list, an empty list, or two or more products are
        // all turned into an MrError with code -7001 and sent through onQueryError.
        if (item != null && item.size() == 1) {
            mMrProduct = item.get(0);
            showInfoView(mMrProduct);
        } else {
            MrLogger.logError("the item queryed error : " + item);
            onQueryError(new MrError(-7001, "item queryed error"));
        }
    }
    /**
     * 下单接口失败
     */
    private void onOrderError(MrError error) {
        // Unlike query errors, order errors only show a toast or a log and do not call the dialog
        // back, so the payment page stays open.
        final int code = error.getCode();
        if (MrConstants.RESPONSE_FAIL_CODE.NULL == code) {
            ToastUtil.show(mCtx, "r2_err_network");
        } else if (MrConstants.RESPONSE_FAIL_CODE.CANCEL == code) {
            MrLogger.logError("user cancelled the place order task");
        } else {
            ToastUtil.show(mCtx, "r2_err_place_order");
        }
    }

    /**
     * 下单成功
     */
    private void onOrderSuccess(ResponsePayData data) {
        // The order response is kept in mResponsePlaceOrderData, and its pay data is loaded as a
        // URL in the same web view.
        mResponsePlaceOrderData = data;
        String payData = data.getPayData();
        loadUrl(payData);
    }

    /**
     * 展示商品信息界面
     *
     * @param item 商品
     */
    private void showInfoView(MrProduct item) {

        // The product page is built from the product's name, description and charge plus the fixed
        // s parameter, all passed as query parameters to the fixed address.
        Map<String, String> formBody = new HashMap<String, String>();

        formBody.put("s","PayApi.webPayView");
        formBody.put("productName", item.getName());
        formBody.put("productDesc", item.getDesc());
        formBody.put("price", item.getCharge());
        String url = "https://pay.example/";
        loadUrl(url, formBody);
    }

    /**
     * 清空网页内容
     */
    public void dismiss() {
        // Loading empty data clears the page without removing the web view.
        mWebView.loadData("", "", "utf8");
    }

    @Override
    protected void initPresenter() {
        if (mMrPayPresent==null) {
            // The presenter is built from mGameAct, reused if it already exists, and re-attached
            // each time, and restoreState then starts the first request.
            mMrPayPresent = new PayPresent(mGameAct);
        }
        mMrPayPresent.attachView(this);
        restoreState();
    }

    @Override
    protected void initView() {
        // 实例化布局文件
        int resId = ResourceUtil.getLayoutResource(mContext, "mr_webview_page");
        // The layout is inflated by hand and set as the dialog content. The window is then made
        // white and full screen before the views inside it are looked up.
        View view = ResourceUtil.inflateLayout(mContext, resId);
        mParent = (ViewGroup)view;
        mrPayWebViewDialog.setContentView(view);
        mrPayWebViewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mrPayWebViewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initDialog(view);
        // 设置监听
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseBtn) {
            // Closing only dismisses the dialog, and no callback to the dialog is made here.
            mrPayWebViewDialog.dismiss();
        }
    }

    @Override
    protected void onLoadingDialogCancel() {
    }

    @Override
    public void onPresentError(int taskId, MrError error) {
        MrLogger.logError("pay error, error = " + error);
        // taskId is not used; mCurrentTask decides the handler, and any other value such as PAY is
        // ignored.
        if (QUERY == mCurrentTask) {
            onQueryError(error);
        } else if (ORDER == mCurrentTask) {
            onOrderError(error);
        }
    }

    @Override
    public void onPresentSuccess(int taskId, ResponseData data) {
        MrLogger.logError("pay present success");
        if (QUERY == mCurrentTask) {
            logD("查询商品信息结束!");
            onQuerySuccess((ResponseProductList)data);
        } else if (ORDER == mCurrentTask) {
            logD("下单结束!");
            onOrderSuccess((ResponsePayData)data);
        }
    }

    @Override
    protected void restoreState() {
        // A cached product skips the network query and reloads the product page directly.
        // showInfoView needs mWebView, so in that case initView must already have run.
        if (mMrProduct == null) {
            doQueryItemInfo();
        } else {
            showInfoView(mMrProduct);
        }
    }

    @Override
    protected void saveState() {
    }

    @Override
    public void onIconClick(View v) {

    }

    class PayWebViewClient extends WebViewClient {
    	
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url ) {
            logD(url);
            // Links whose scheme begins with these prefixes are handed to an outside app through
            // ACTION_VIEW, and if starting it throws, the exception is swallowed. Returning true
            // keeps the web view from loading such a link itself.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                	// 显示支付宝客户端
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }
            if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                try {
                	// 弹出微信启动框
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
                } catch (Exception e) {
                }
                return true;
            }

            // 选择支付方式
            if (url.startsWith("mrgamepay:")) {
                // Everything after the prefix is the channel. For example, "mrgamepay:abc" sets
                // channel "abc" and places an order with it. "mrgamepayover:" does not match this
                // branch, because its tenth character is not a colon.
                url = url.replace("mrgamepay:", "");
                // 修改支付方式，下单支付
                mrPayWebViewDialog.getMrPayEntity().setChannel(url);
                doPlaceOrder(url);
            } else if (url.startsWith("mrgamepayover:")) {
                String result = url.replace("mrgamepayover:", "");
                // Only the exact text "success" counts as paid, as in "mrgamepayover:success". Any
                // other text becomes an MrError with code -1 that carries that text.
                if (result.equals("success")) {
                    // 支付成功回调
                    MrLogger.d("充值回到成功");
                    mrPayWebViewDialog.callbackOnSuccess();
                } else {
                    MrLogger.d("充值失败" + result);
                    mrPayWebViewDialog.callbackOnError(new MrError(-1, result));
                }
                // url still holds the full link here, since only result had the prefix removed,
                // and it is loaded in the web view after the callback.
                view.loadUrl(url);
            } else {
                view.loadUrl(url);
            }
            // Because every link returns true, the web view never loads on its own, and links not
            // matched above are loaded explicitly in the same view.
            return true;
        }
    }

    private void logD(final String msg) {
        // Each debug line carries the current time in milliseconds, so the steps of a request can
        // be timed from the log.
        Log.d(TAG, "time: " + System.currentTimeMillis() + "  " + msg);
    }
}
