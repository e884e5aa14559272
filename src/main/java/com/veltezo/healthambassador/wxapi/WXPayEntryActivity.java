/*
 * Receives the WeChat SDK's callbacks for a payment. onCreate and onNewIntent pass the launching
 * intent to an IWXAPI built with wxpay.appId, and onResp reports the outcome. A successful pay
 * response calls WX2() on the screen that WeChatData._wey selects, a cancel or failure shows a
 * toast, and the activity finishes after every response.
 */
package com.veltezo.healthambassador.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.veltezo.healthambassador.my.ActivityMoney;
import com.veltezo.healthambassador.set_meal.ActivityBuyPackage;
import com.veltezo.healthambassador.shop.Activity_OrderPay2;

/**
 * 微信支付结果: WeChat starts this activity with the outcome of a payment. On success it tells
 * the paying screen chosen by WeChatData._wey (its WX2()), then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxpay.appId is written by wxpay.sendToWeChat, so this relies on a request having been
        // sent earlier in the same process.
        api = WXAPIFactory.createWXAPI(this, wxpay.appId);
        // When the SDK finds nothing to handle in the intent, the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery to this reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types get no handling here but still end the activity below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // _wey is read when the answer arrives, so it must still hold the value set before
                // wxpay.dopay(); any value other than 1, 2 or 3 does nothing.
                switch (WeChatData._wey) {
                    case 1:
                        // A null static reference skips the call, and the success is then reported
                        // nowhere.
                        if (Activity_OrderPay2.test_a != null) {
                            Activity_OrderPay2.test_a.WX2();
                        }
                        break;
                    case 2:
                        if (ActivityBuyPackage.test_a != null) {
                            ActivityBuyPackage.test_a.WX2();
                        }
                        break;
                    case 3:
                        if (ActivityMoney.test_a != null) {
                            ActivityMoney.test_a.WX2();
                        }
                        break;
                    default:
                        break;
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached for every response, whatever its type or code.
        finish();
    }
}
