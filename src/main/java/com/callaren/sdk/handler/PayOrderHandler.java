/*
 * Sends stored payment orders to the server on a background thread. Each order is removed once a
 * reply arrives, and the rest are retried every 60 seconds until the table is empty. A single
 * instance owns the database helper and a working flag that keeps one sending loop active at a
 * time. startProcessing returns at once.
 */
package com.callaren.sdk.handler;

import android.content.Context;
import android.os.SystemClock;

import com.callaren.sdk.entity.request.RequestReceiptData;
import com.callaren.sdk.entity.response.ResponseEmptyData;
import com.callaren.sdk.utils.HttpRequestSender;
import com.callaren.sdk.utils.MrLogger;

import java.util.List;

/**
 * 订单通知服务器业务控制类
 *
 */
public class PayOrderHandler {

    private static volatile PayOrderHandler instance = null;

    private Context context;
    private PayOrderDBHandler dbHandler;
    /**
     * 当前控制类是否正在工作
     */
    private volatile boolean working;
    /**
     * 待处理订单列表
     */
    private List<PayOrderDBHandler.R2PayOrder> pendingOrders;

    private PayOrderHandler(Context context) {
        this.context = context;
        dbHandler = new PayOrderDBHandler(context);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static PayOrderHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (PayOrderHandler.class) {
                if (instance == null) {
                    // The first caller's context is kept for the life of the process; contexts
                    // passed later are ignored.
                    instance = new PayOrderHandler(context);
                }
            }
        }
        return instance;
    }

    /**
     * 单个订单通知
     *
     * @param payOrder 订单
     * @return 成功标记
     */
    private boolean sendOrder(PayOrderDBHandler.R2PayOrder payOrder) {
        RequestReceiptData requestData = new RequestReceiptData(context, payOrder);
        String response = HttpRequestSender.request(requestData);
        ResponseEmptyData responseData = new ResponseEmptyData(response);
        // Any reply that parses with a code counts as delivered, even an error code such as 500.
        // Only an unparseable reply, which leaves the code at -1, counts as a failure.
        return responseData.getCode() != -1;
    }

    /**
     * 处理订单列表
     */
    private synchronized void processPendingOrders() {
        // The method is synchronized. A second thread started before working became true waits
        // here, and once the first loop ends it only re-reads the table.
        MrLogger.logDebug("PayOrderHandler working() called");
        if (working) {
            MrLogger.logError("THREAD FOR SENDING PAY RESULTS IS ALREADY RUNNING");
        } else {
            working = true;
            // The list is re-queried after every pass, so orders saved during sending are picked
            // up. The loop ends only when the query returns null or an empty list.
            while ((pendingOrders = dbHandler.queryOrders()) != null
                    && pendingOrders.size() >= 1) {
                MrLogger.logDebug("some pay orders in the db, so notify sdk server");
                boolean hasFailedData = false;
                for (PayOrderDBHandler.R2PayOrder payOrder : pendingOrders) {
                    boolean success = sendOrder(payOrder);
                    if (success) {
                        dbHandler.removeOrder(payOrder);
                    } else {
                        hasFailedData = true;
                    }
                }
                // Example: of three orders, two succeed and are removed. The third stays, the
                // thread sleeps 60 seconds, and the next pass sends only that one.
                if (hasFailedData) {
                    // 数据库存在失败的数据，每60秒请求一次，直到全部成功
                    SystemClock.sleep(60 * 1000);
                }
                // 再读一次数据库，发送期间存入的订单也会被发送
            }
            MrLogger.logDebug("no pay order in the db, so stop");
            // 数据库为空了，退出当前线程
            working = false;
        }
    }

    /**
     * 开始处理
     */
    public void startProcessing() {
        if (working) {
            MrLogger.logDebug("PayOrderHandler is working");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    processPendingOrders();
                }
            }).start();
        }
    }

}
