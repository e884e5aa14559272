/*
 * Posts a map as a JSON body with OkHttp and hands the "d" field of the JSON reply to a
 * PostCallBack. The call is queued with enqueue, so doPost returns before any reply arrives.
 * Success, network failure and parse failure all go through deliverDataSuccess or
 * deliverDataFailure, which post to the main looper so callbacks run on the Android UI thread.
 * Each call builds its own OkHttpClient and Gson, and calls share no state.
 */
package com.veltezo.healthambassador.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pattonsoft.pattonutil1_0.util.MapUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpManager {

  /**
   * The url must be absolute, for example one of the URLManager endpoint fields.
   */
  public static void doPost(String url,Map<String,Object> map,final PostCallBack callBack){
    try {
      OkHttpClient client = new OkHttpClient();
      Gson gson = new Gson();
      String m = gson.toJson(map);
      // The body is the Gson JSON text of map, sent with media type application/json.
      RequestBody JSON= FormBody.create(MediaType.parse("application/json"),m);
      client.newCall(new Request.Builder().post(JSON).url(url).build()).enqueue(new Callback() {
        @Override
        public void onFailure(final Call call, final IOException e) {
          deliverDataFailure(call,e.getMessage(),callBack);
        }

        @Override
        public void onResponse(Call call, Response response) {

          String result="";
          try{
            result=response.body().string();
          }catch (IOException e){
            e.printStackTrace();
            // The Call is passed as null here, so Fail gets a non-null call only for network
            // failures from onFailure.
            deliverDataFailure(null, "response解析:" + e.getMessage(),callBack);
            return;
          }
          String data;
          try{
            Gson gson=new Gson();
            Map<String,Object> m= gson.fromJson(result,new TypeToken<Map<String,Object>>(){}.getType());
            // A reply like {"d":"abc"} gives Success("abc"). A reply with no "d", such as {"x":1},
            // fails below with the whole reply text after the prefix.
            data=MapUtil.getString(m,"d");
            if(data==null){
              deliverDataFailure(null, "数据解析:" + result,callBack);
              return;
            }
          }catch (JsonSyntaxException e){
            e.printStackTrace();
            deliverDataFailure(null, "数据解析:" + e.getMessage(),callBack);
            return;
          }
          deliverDataSuccess(data, callBack);
        }
      });
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
      deliverDataFailure(null, e.getMessage(),callBack);
    }
  }
  /**
   * 处理失败
   * @param call
   */
  private static void deliverDataFailure(final Call call, final String errMessage, final PostCallBack callBack) {
    // Posting to the main looper lets UI code run inside Fail, and a null callBack is silently
    // skipped.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (callBack != null) {
          callBack.Fail(call, errMessage);
        }
      }
    });
  }

  /**
   * 处理成功
   * @param result
   */
  private static void deliverDataSuccess(final String result, final PostCallBack callBack) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (callBack != null) {
          callBack.Success(result);
        }
      }
    });
  }


  public interface PostCallBack {
    /**
     * 成功
     * @param result
     */
    void Success(String result);

    /**
     * 失败
     * @param call
     * @param errMessage
     */
    void Fail(Call call, String errMessage);
  }

}
