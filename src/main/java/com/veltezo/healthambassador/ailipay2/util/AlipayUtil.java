package com.veltezo.healthambassador.ailipay2.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付: builds the app-pay order string and runs the Alipay pay task off the UI thread.
 * The answer goes to the caller's Handler as a Message with what = 1 (the callers' SDK_PAY_FLAG)
 * and obj = the Map<String,String> from PayTask.payV2 (read with PayResult).
 */
public class AlipayUtil {
    private static final int SDK_PAY_FLAG = 1;

    private final Context mContext;

    public AlipayUtil(Context context) {
        mContext = context;
    }

    /**
     * @param handler   receives the result message
     * @param money     amount in yuan, e.g. "12.5"
     * @param subject   order title
     * @param orderCode the order number (out_trade_no)
     * @param attach    which part of the app pays: "1" shop order, "2" set meal, "3" recharge;
     *                  sent back with the payment notice (passback_params)
     */
    public void payV2(final Handler handler, String money, String subject, String orderCode, String attach) {
        final String orderInfo = buildOrderInfo(money, subject, orderCode, attach);
        final Activity activity = (Activity) mContext;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static String buildOrderInfo(String money, String subject, String orderCode, String attach) {
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", orderCode);
        biz.put("total_amount", money);
        biz.put("subject", subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("passback_params", attach);

        Map<String, String> params = new LinkedHashMap<>();
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("version", "1.0");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("biz_content", new Gson().toJson(biz));

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
