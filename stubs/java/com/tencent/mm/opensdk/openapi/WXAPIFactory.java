// Stand-in for the WeChat Open SDK (not served by any registry): a plain stand-in for WeChat pay.
// It never charges anything and answers errCode -2 (user cancelled) unless a test sets answerPaid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    /**
     * For tests only: when true, a payment request is answered with errCode 0 (paid) instead of
     * -2 (cancelled). Nothing in the app sets it.
     */
    public static volatile boolean answerPaid = false;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new WXApiStandIn(context, appId);
    }
}
