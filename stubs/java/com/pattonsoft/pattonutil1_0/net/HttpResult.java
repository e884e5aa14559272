// Stand-in for com.pattonsoft.pattonutil1_0 (not served by any registry): the shop servers' reply
// envelope, JSON {"flag":int,"data":...}.
package com.pattonsoft.pattonutil1_0.net;

public class HttpResult<T> {

    private int flag;
    private T data;

    public int getFlag() {
        return flag;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{flag=" + flag + ", data=" + data + "}";
    }
}
