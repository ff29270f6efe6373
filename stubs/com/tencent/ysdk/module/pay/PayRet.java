// Stand-in for Tencent YSDK (sign-in and billing service): a recharge result.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int flag;
    public int payState;
}
