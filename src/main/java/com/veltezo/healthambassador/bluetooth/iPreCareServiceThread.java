package com.veltezo.healthambassador.bluetooth;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.veltezo.healthambassador.net.URLManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls one method of the iPreCare web service (e.g. jHAppConstant.GETBTTEMPERATURE) on its own
 * thread and hands the answer to a Handler: message what with obj = the inner JSON string of the
 * reply's "d", or obj = jHAppConstant.NE on a network error and jHAppConstant.OE on an unreadable
 * reply.
 */
public class iPreCareServiceThread extends Thread {

    private static final MediaType JSON = MediaType.parse("application/json");

    private final Context context;
    private final String method;
    private final Map<String, Object> params;
    private final Handler handler;
    private final int what;

    public iPreCareServiceThread(Context context, String method, Map<String, Object> params, Handler handler, int what) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.method = method;
        this.params = params;
        this.handler = handler;
        this.what = what;
    }

    /**
     * Address of a method: the service base from URLManager plus the method name.
     */
    public static String methodUrl(Context context, String method) {
        return URLManager.getInstance(context).URL + "/V3/iprecareapi.asmx/" + method;
    }

    @Override
    public void run() {
        Object result;
        try {
            RequestBody body = RequestBody.create(JSON, new Gson().toJson(params));
            Request request = new Request.Builder().url(methodUrl(context, method)).post(body).build();
            Response response = new OkHttpClient().newCall(request).execute();
            try {
                String text = response.body() == null ? "" : response.body().string();
                Map<String, Object> map = new Gson().fromJson(text, new TypeToken<Map<String, Object>>() {
                }.getType());
                String data = MapUtil.getString(map, "d");
                result = data == null ? jHAppConstant.OE : data;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = jHAppConstant.NE;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            result = jHAppConstant.OE;
        }
        if (handler != null) {
            Message message = handler.obtainMessage(what, result);
            handler.sendMessage(message);
        }
    }
}
