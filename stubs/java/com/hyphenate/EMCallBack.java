// Stand-in for the Hyphenate (Easemob) chat SDK (not served by any registry): the outcome of an
// asynchronous call such as login or logout.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
