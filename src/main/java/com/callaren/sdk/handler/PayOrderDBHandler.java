/*
 * Keeps recharge orders in a SQLite table until they are removed, one row per order holding
 * receipt data, cno, game id and channel plus an auto-increment id. savePayOrder inserts a row.
 * queryOrders reads every row oldest first and copies each row id into its R2PayOrder. removeOrder
 * deletes by that id, so only orders that came from queryOrders can match a row. All three methods
 * are synchronized on the handler instance.
 */
package com.callaren.sdk.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待通知服务器的充值订单存储，订单在服务器确认后删除
 */
public class PayOrderDBHandler extends SQLiteOpenHelper {

    private static final String DB_NAME = "r2cn_pay_order.db";
    /**
     * onUpgrade does nothing, so raising this version leaves the existing table unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "pay_order";

    public PayOrderDBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, so ordering by id gives the order in which rows were saved.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "receiptdata TEXT, cno TEXT, gameid TEXT, channel TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 保存一条待通知的订单
     */
    public synchronized void savePayOrder(R2PayOrder order) {
        ContentValues values = new ContentValues();
        values.put("receiptdata", order.getReceiptdata());
        values.put("cno", order.getCno());
        values.put("gameid", order.getGameid());
        values.put("channel", order.getChannel());
        // The new row id is not read back, so the order passed in keeps id 0.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 查询全部待通知的订单，按保存顺序
     */
    public synchronized List<R2PayOrder> queryOrders() {
        List<R2PayOrder> orders = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"id", "receiptdata", "cno", "gameid", "channel"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                R2PayOrder order = new R2PayOrder(cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4));
                order.id = cursor.getLong(0);
                orders.add(order);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return orders;
    }

    /**
     * 删除一条已通知成功的订单
     */
    public synchronized void removeOrder(R2PayOrder order) {
        // An order that never came from queryOrders has id 0, which matches no row, since
        // AUTOINCREMENT ids start at 1.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(order.id)});
    }

    /**
     * 充值订单
     */
    public static class R2PayOrder {
        /**
         * Row id, set only in queryOrders. It has no getter or setter and is read only by the
         * enclosing class.
         */
        private long id;
        private String receiptdata;
        private String cno;
        private String gameid;
        private String channel;

        public R2PayOrder(String receiptdata, String cno, String gameid, String channel) {
            this.receiptdata = receiptdata;
            this.cno = cno;
            this.gameid = gameid;
            this.channel = channel;
        }

        public String getReceiptdata() {
            return receiptdata;
        }

        public String getCno() {
            return cno;
        }

        public String getGameid() {
            return gameid;
        }

        public String getChannel() {
            return channel;
        }
    }
}
