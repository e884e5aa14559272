/*
 * Shows a customer's activity record as a web page and lets the user view and change a goal made
 * of a type and a numeric target. onCreate loads the page through init and setWeb, then getTarget
 * fetches the stored goal into the type and target fields. Tapping tv_target opens
 * ActivityTargetSet seeded with those fields. Its RESULT_OK reply overwrites them, and setTarget
 * posts them back. Every request reads the customer id from the JSON saved under "CustomerInfo" in
 * SPUtils, so that entry is expected to exist before this screen opens.
 */
package com.veltezo.healthambassador.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ActivityActivityRecord extends Activity {
    /**
     * Set by the first setWeb call and null until then, which is why the lifecycle overrides check
     * it before forwarding.
     */
    AgentWeb agentweb;
    @BindView(R.id.im_back)
    ImageView imBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll)
    LinearLayout ll;
    Context mContext;
    @BindView(R.id.tv_target)
    TextView tvTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = (App) getApplication();
        // Registers this screen in the application's shared activity list; nothing in this class
        // removes it again.
        app.activities.add(this);
        setContentView(R.layout.activity_activity_record);
        // Binding must follow setContentView so the bound ids exist in the inflated layout; setWeb
        // needs ll bound before it embeds the web view.
        ButterKnife.bind(this);
        // Assigned before init and getTarget, which both pass it to SPUtils, URLManager and the
        // toasts.
        mContext = this;
        init();
        getTarget();
    }

    void init() {

        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        // Gson parses the saved customer JSON into a generic map; getTarget and setTarget repeat
        // the same steps to find the customer id.
        Map<String, Object> map = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerid = MapUtil.getInt(map, "CustomerID");

        // Builds the page address from the API base URL, with the API key and the customer id as
        // query parameters.
        String url = URLManager.getInstance(mContext).URL + "/h5/activity.html?key=" + URLManager.getInstance(mContext).APIKEY + "&customerId=" + customerid;


        setWeb(url);
    }

    @SuppressLint("AddJavascriptInterface")
    void setWeb(String url) {
        // The first call embeds a new AgentWeb in ll at full width and height (-1 is MATCH_PARENT)
        // and starts loading; later calls reuse its WebView and only load the new address.
        if (agentweb == null) {
            agentweb = AgentWeb.with(this)
                    .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            // ll is hidden while the address is swapped and shown again right after the load call.
            ll.setVisibility(View.GONE);
            agentweb.getWebCreator().getWebView().loadUrl(url);
            ll.setVisibility(View.VISIBLE);

        }
    }


    /**
     * The goal kind and amount, both 0 until getTarget's 200 reply or ActivityTargetSet's result
     * replaces them; they seed ActivityTargetSet and are what setTarget posts.
     */
    int type = 0;
    int target = 0;

    @OnClick({R.id.im_back, R.id.tv_target})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.tv_target:
                Intent i = new Intent(mContext, ActivityTargetSet.class);
                // Request code 1000 ties this launch to the check in onActivityResult.
                startActivityForResult(i.putExtra("type", type).putExtra("target", target), 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply changes anything; ActivityTargetSet finishes without a result on
        // cancel or close, which arrives as RESULT_CANCELED and is ignored.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                type = data.getIntExtra("type", 0);
                target = data.getIntExtra("target", 0);
                // The new goal is posted as soon as it is picked; the fields already hold the new
                // values even if that post later fails.
                setTarget();
            }
        }
    }

    void getTarget() {
        // 判断网络连接情况
        try {
            // Only a definite no-network answer stops the request with a toast; if the check
            // itself throws, the exception is printed and the request still goes ahead.
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);

        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerid = MapUtil.getInt(map, "CustomerID");
        params.put("customerId", customerid);


        String url = URLManager.getInstance(mContext).GET_TARGET_INFO;

        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {

            @Override
            public void Success(String Json) {
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(Json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    String message = MapUtil.getString(map, "message");
                    // A reply that parses to null is dropped silently. Code 200 carries the goal
                    // in "Data" under "Type" and "Target", 201 means the customer is not logged
                    // in, and any other code shows the server's "message".
                    switch (code) {
                        case 200:
                            Map<String, Object> data = (Map<String, Object>) map.get("Data");
                            // Only the fields are updated here; tvTarget's text is left as it is.
                            type = MapUtil.getInt(data, "Type");
                            target = MapUtil.getInt(data, "Target");
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        default:
                            Mytoast.show(mContext, message);
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {
                // Every transport failure shows the same generic toast, whatever error holds.
                Mytoast.show(mContext, "请求错误");
            }

        });
    }


    void setTarget() {
        // 判断网络连接情况
        try {
            if (!NetWorkStatus.isNetworkAvailable(mContext)) {
                Mytoast.show(mContext, "网络未连接,请检查网络");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", URLManager.getInstance(mContext).APIKEY);

        String customerInfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> map = gson.fromJson(customerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerid = MapUtil.getInt(map, "CustomerID");
        params.put("customerId", customerid);
        // Sends the values chosen in ActivityTargetSet. Replies are handled as in getTarget,
        // except that 200 only confirms with a toast.
        params.put("type", type);
        params.put("target", target);


        String url = URLManager.getInstance(mContext).SET_TARGET;

        OKHttpManager.doPost(url, params, new OKHttpManager.PostCallBack() {

            @Override
            public void Success(String Json) {
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(Json, new TypeToken<Map<String, Object>>() {
                }.getType());
                if (map != null) {
                    int code = MapUtil.getInt(map, "code");
                    String message = MapUtil.getString(map, "message");
                    switch (code) {
                        case 200:
                            Mytoast.show(mContext, "设置成功");
                            break;
                        case 201:
                            Mytoast.show(mContext, "客户未登录");
                            break;
                        default:
                            Mytoast.show(mContext, message);
                            break;
                    }
                }
            }

            @Override
            public void Fail(Call call, String error) {
                Mytoast.show(mContext, "请求错误");
            }

        });
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to AgentWeb so the embedded page pauses, resumes and is
        // torn down with this screen, before the super call.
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
