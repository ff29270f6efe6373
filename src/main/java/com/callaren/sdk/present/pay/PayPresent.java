/*
 * Presenter for the payment screen that starts either a product query or an order placement, each
 * through its own model that calls back into onModelSuccess or onModelFail. The state field
 * records which operation was started last, and both callbacks use it, rather than the replying
 * model, to tag the result sent to the attached view. In the PAY state a success is also passed to
 * notifyServer, which stores a pay order and starts background processing when an order number and
 * pay token are present. Every view call is guarded, so results after detachView are dropped.
 */
package com.callaren.sdk.present.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.callaren.sdk.config.MrConstants;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.MrPayEntity;
import com.callaren.sdk.entity.request.RequestPayOrderData;
import com.callaren.sdk.entity.request.RequestProductListData;
import com.callaren.sdk.entity.request.RequestReceiptData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.handler.PayOrderDBHandler;
import com.callaren.sdk.handler.PayOrderHandler;
import com.callaren.sdk.model.MrBaseModel;
import com.callaren.sdk.model.order.PlaceOrderModel;
import com.callaren.sdk.model.order.ProductInfoModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.sdk.utils.MrLogger;
import com.callaren.sdk.view.MrBaseView;
import com.callaren.sdk.view.pay.MrPayWebViewLayout;

public class PayPresent implements MrBasePresent {

    private Activity activity;
    private Context context;
    
    private MrBaseModel productModel;
    private MrBaseModel placeOrderModel;
    private MrBaseModel notifyModel;

    private MrBaseView view;

    /**
     * Holds QUERY or ORDER from the last placeOrder or queryProductInfo call and is never reset
     * here, so a late reply from an earlier request is tagged with the newer state.
     */
    private int state;

    private String payToken;
    private String orderNo;
    
    public PayPresent(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    @Override
    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void attachView(MrBaseView view) {
        this.view = view;
    }

    @Override
    public void detachView(MrBaseView view) {
        this.view = null;
    }

    @Override
    public void cancelTask(int type) {
        boolean success = false;
        // The type picks which model to cancel; any other value cancels nothing, leaves success
        // false and so reports no error.
        switch (type) {
            case MrPayWebViewLayout.QUERY:
                MrLogger.d("user cancel the query product info task");
                success = productModel.cancelTask();
                break;
            case MrPayWebViewLayout.ORDER:
                MrLogger.d("user cancel the place order task");
                success = placeOrderModel.cancelTask();
                break;
            default:
                break;
        }
        if (isViewAttached() && success) {
            MrError error = new MrError(MrConstants.RESPONSE_FAIL_CODE.CANCEL,
                    "USER CANCEL THE TASK");
            view.onPresentError(type, error);
        }
    }

    @Override
    public void onModelSuccess(ResponseData responseData) {
        MrLogger.d("Pay MODEL on Success");
        switch (state) {
            case MrPayWebViewLayout.QUERY:
            case MrPayWebViewLayout.ORDER:
                if (isViewAttached()) {
                    view.dismissLoading();
                    view.onPresentSuccess(state, responseData);
                }
                break;
            // Unlike query and order, a PAY result does not dismiss the loading indicator, and the
            // server notification runs even when no view is attached.
            case MrPayWebViewLayout.PAY:
                if (isViewAttached()) {
                    view.onPresentSuccess(state, responseData);
                }
            	notifyServer();
            default:
                break;
        }
    }

    @Override
    public void onModelFail(MrError error) {
        MrLogger.d("Pay MODEL on fail");
        switch (state) {
            case MrPayWebViewLayout.QUERY:
            case MrPayWebViewLayout.ORDER:
                if (isViewAttached()) {
                    view.dismissLoading();
                    view.onPresentError(state, error);
                }
                break;
            case MrPayWebViewLayout.PAY:
                if (isViewAttached()) {
                    view.onPresentError(state, error);
                }
            	break;
            default:
                break;
        }
    }
    
    private void notifyServer() {
    	// Both values must be non-empty; otherwise no receipt is recorded and processing is not
    	// started.
    	if(TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(payToken)) {
    		return;
    	}
    	MrLogger.d("notify sdk server");
    	RequestReceiptData request = new RequestReceiptData(context, "now pay success", orderNo, payToken);
    	PayOrderDBHandler.R2PayOrder po = request.getPayOrder();
    	
    	// The pay order is saved to the database before the shared handler instance is told to
    	// start processing.
    	new PayOrderDBHandler(context).savePayOrder(po);
    	PayOrderHandler.getInstance(context).startProcessing();
    }

    // 创建订单
    public void placeOrder(MrPayEntity payEntity, String channel) {
        // State is set before the model starts, so a callback delivered during executeTask is
        // already tagged as ORDER.
        state = MrPayWebViewLayout.ORDER;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestPayOrderData request = new RequestPayOrderData(context, payEntity, channel);
        // Replacing the field means a later cancelTask with ORDER cancels this newest order
        // request.
        placeOrderModel = new PlaceOrderModel(this, request);
        placeOrderModel.executeTask();
    }

    public void onPayNotify(String orderNo, String payStatus, String payAmount) {
        
    }

    // 查询游戏商品
    public void queryProductInfo(String productIds) {
        state = MrPayWebViewLayout.QUERY;
        if (isViewAttached()) {
            view.showLoading();
        }
        RequestProductListData request = new RequestProductListData(context, productIds);

        productModel = new ProductInfoModel(this, request);
        productModel.executeTask();
    }
}
