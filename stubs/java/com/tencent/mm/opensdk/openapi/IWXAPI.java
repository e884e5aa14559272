// Stand-in for the WeChat Open SDK (not served by any registry): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /**
     * Hands a request to WeChat. The answer comes back later as an Intent to the app's
     * "<package>.wxapi.WXPayEntryActivity", to be read with handleIntent.
     */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from an Intent and passes it to the handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
