/*
 * Loads a web page returned by the server into an embedded AgentWeb view. On create, getInfo reads
 * the stored customer JSON and posts its CustomerID with the API key to GET_CHUNYU_LOGIN_URL. A
 * 200 response hands the Data URL to setWeb, which builds the web view inside ll1. The back image
 * and the device back key both step back through web history first and close the screen only when
 * no history remains. Pause, resume and destroy are passed on to AgentWeb's lifecycle once it
 * exists.
 */
package com.veltezo.healthambassador.doctor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.OKHttpManager;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.Mytoast;
import com.pattonsoft.pattonutil1_0.util.NetWorkStatus;
import com.pattonsoft.pattonutil1_0.util.SPUtils;
import com.pattonsoft.pattonutil1_0.views.LoadDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityDoctorOnline extends Activity {

    @BindView(R.id.im_back)
    ImageView imBack;

    @BindView(R.id.ll_1)
    LinearLayout ll1;

    Context mContext;
    /**
     * Stays null until the first 200 response reaches setWeb, so every method that uses it checks
     * for null first.
     */
    AgentWeb agentweb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getApplication()).activities.add(this);
        setContentView(R.layout.activity_doctor_online);
        ButterKnife.bind(this);
        mContext = this;

        // Only starts the asynchronous request. The page appears later, from the Success callback.
        getInfo();

    }


    void getInfo(){
        // An exception from the connectivity check is only printed, and the request then goes
        // ahead.
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The customer record is stored as a JSON string under "CustomerInfo". With the ""
        // default, Gson returns null instead of a map.
        String  info = (String)SPUtils.get(mContext,"CustomerInfo","");
        Map<String,Object> customer =  new Gson().fromJson(info, new TypeToken<Map<String,Object>>(){}.getType());
        int customerId = MapUtil.getInt(customer, "CustomerID");

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("key", URLManager.getInstance(mContext).APIKEY);
        paramsMap.put("customerId",customerId);

        // Every path after this point stops the dialog, whether in Fail or in Success.
        LoadDialog.start(mContext);
        OKHttpManager.doPost(URLManager.getInstance(mContext).GET_CHUNYU_LOGIN_URL, paramsMap, new OKHttpManager.PostCallBack() {
            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
                LoadDialog.stop();
            }

            @Override
            public void Success(String templateString) {
                Log.e("success",templateString);
                LoadDialog.stop();
                Map<String, Object> map = new Gson().fromJson(templateString, new TypeToken<Map<String, Object>>() {}.getType());
                // A response that does not parse to a map, or a code other than 200 to 203,
                // produces no message at all.
                if(null != map){
                    int code = MapUtil.getInt(map,"code");
                    switch (code){
                        case 200:
                            // For example, code 200 with Data set to a page URL loads that page
                            // into the web view.
                            String url = MapUtil.getString(map,"Data");
                            setWeb(url);
                            break;
                        case 201:
                            Mytoast.show(mContext, "数据为空");
                            break;
                        case 202:
                            Mytoast.show(mContext, "未登录");
                            break;
                        case 203:
                            Mytoast.show(mContext, "网络错误203");
                            break;
                    }
                }
            }
        });
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        // Uses the same history check as onKeyDown, so the on-screen back and the hardware back
        // behave alike.
        if(agentweb != null && agentweb.getWebCreator().getWebView().canGoBack()){
            agentweb.getWebCreator().getWebView().goBack();
        }else{
            finish();
        }
    }

    void setWeb(String url){
        // The first call builds AgentWeb with ll1 as its parent. The -1, -1 values are
        // MATCH_PARENT for width and height. Later calls reuse the existing WebView and call
        // loadUrl directly.
        if(null == agentweb) {
            agentweb = AgentWeb.with(this)//传入Activity
                    .setAgentWebParent(ll1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }else{
            ll1.setVisibility(View.GONE);
            agentweb.getWebCreator().getWebView().loadUrl(url);
            ll1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key while web history exists. Otherwise the default
        // handling runs, which finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(agentweb != null && agentweb.getWebCreator().getWebView().canGoBack()){
                agentweb.getWebCreator().getWebView().goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Forwarded only when the web view exists, because these events can arrive before any
        // successful response.
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

}
