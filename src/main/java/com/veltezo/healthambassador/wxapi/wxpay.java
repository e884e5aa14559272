/*
 * Starts a WeChat payment in two steps: dopay() posts the fields of WeChatData to the shop
 * server's WX_PAY endpoint, and a reply with flag 1 and data has its prepay fields copied into a
 * PayReq that goes to WeChat through the SDK. A failure at either step ends in a toast. The static
 * appId written just before sending is read by WXPayEntryActivity to handle WeChat's answer, so
 * sendToWeChat must have run before that activity receives a result.
 */
package com.veltezo.healthambassador.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.pattonsoft.pattonutil1_0.net.HttpResult;
import com.pattonsoft.pattonutil1_0.net.PostUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.healthambassador.net.URLManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 微信支付: asks the pay server for a prepay order built from WeChatData, then hands it to
 * WeChat. WeChat answers through WXPayEntryActivity.
 */
public class wxpay {
    /** The WeChat app id of the last prepay order; WXPayEntryActivity opens the API with it. */
    static String appId;

    private final Context mContext;

    public wxpay(Context context) {
        mContext = context;
    }

    public void dopay() {
        Map<String, String> params = new HashMap<>();
        // The source code travels as text; an unset _wey gives "0".
        params.put("attach", String.valueOf(WeChatData._wey));
        // orEmpty turns unset strings into "", so the map never holds a null value.
        params.put("o_code", orEmpty(WeChatData._order_num));
        params.put("o_url", orEmpty(WeChatData._url));
        params.put("body", orEmpty(WeChatData._body));
        // The amount is passed exactly as _cash holds it; no conversion happens here.
        params.put("total_fee", orEmpty(WeChatData._cash));
        params.put("product_id", String.valueOf(WeChatData._id));

        PostUtil.PostWithMapBack(URLManager.SHOP_URL, URLManager.WX_PAY, params,
                new PostUtil.CallBack<HttpResult<Map<String, Object>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(HttpResult<Map<String, Object>> result) {
                        Map<String, Object> data = result.getData();
                        // Only flag 1 with a non-null data map counts as an order; anything else
                        // gets the same toast as a rejected send.
                        if (result.getFlag() == 1 && data != null) {
                            sendToWeChat(data);
                        } else {
                            Toast.makeText(mContext, "微信支付下单失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the post end here, and no request reaches WeChat.
                        Toast.makeText(mContext, "网络错误,请稍候重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void sendToWeChat(Map<String, Object> data) {
        PayReq req = new PayReq();
        // text() renders numeric fields without exponent form: a Double of 1234567890.0 prints as
        // "1.23456789E9" through toString, but text() gives "1234567890".
        req.appId = text(data.get("appid"));
        req.partnerId = text(data.get("partnerid"));
        req.prepayId = text(data.get("prepayid"));
        req.nonceStr = text(data.get("noncestr"));
        req.timeStamp = text(data.get("timestamp"));
        req.packageValue = text(data.get("package"));
        req.sign = text(data.get("sign"));
        req.extData = String.valueOf(WeChatData._wey);
        // Stored before sending so WXPayEntryActivity opens its API with the same id.
        appId = req.appId;
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, req.appId);
        api.registerApp(req.appId);
        // A false return means the request did not go out; it reuses the failed-order toast.
        if (!api.sendReq(req)) {
            Toast.makeText(mContext, "微信支付下单失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /** Gson reads JSON numbers as Double; whole numbers (e.g. the timestamp) lose the ".0". */
    private static String text(Object value) {
        // A missing key stays null rather than becoming the text "null".
        if (value == null) {
            return null;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            // Only whole, finite doubles are shortened: 12.5 falls through to toString, NaN does
            // too since NaN never equals itself, and the isInfinite check is needed because rint
            // of infinity is infinity.
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                // The long cast keeps values beyond int range intact.
                return String.valueOf((long) d);
            }
        }
        return value.toString();
    }
}
