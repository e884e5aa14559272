package com.veltezo.healthambassador.wxapi;

/**
 * 微信支付参数: set by the paying screen right before wxpay.dopay().
 */
public class WeChatData {
    /** 订单号 */
    public static String _order_num;
    /** 支付来源: 1 商城订单 (Activity_OrderPay2), 2 套餐购买 (ActivityBuyPackage), 3 充值 (ActivityMoney) */
    public static int _wey;
    public static int _id;
    /** 商品描述 */
    public static String _body;
    /** 支付结果通知地址 */
    public static String _url;
    /** 金额, 单位分 */
    public static String _cash;
}
