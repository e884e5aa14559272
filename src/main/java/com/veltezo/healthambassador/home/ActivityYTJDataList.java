/*
 * Shows the signed-in customer's health data list as a web page inside the ll container, and lets
 * that page open native chart and comparison screens. onCreate binds the views and calls init,
 * which builds the page URL from the stored CustomerInfo JSON and passes it to setWeb. setWeb
 * creates the AgentWeb instance once and registers JsToJava for the page's script. The lifecycle
 * overrides forward pause, resume and destroy to that web instance whenever it exists.
 */
package com.veltezo.healthambassador.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.SPUtils;

import java.util.Map;

//我的数据
public class ActivityYTJDataList extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.im_Exception)
    ImageView imException;

    ListView lv;

    Context mContext;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_data_ytj);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    @Override
    protected void onPause() {
        // agentweb is assigned only in setWeb, so each lifecycle hook checks it for null before
        // forwarding.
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

    void init(){
        // Reads the customer record saved as a JSON string and parses it into a map; Gson decodes
        // JSON numbers in an Object map as Double, so CustomerID sits in the map as a value such
        // as 42.0.
        String userinfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> info = gson.fromJson(userinfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        // For CustomerID 42 the query appended to the base URL and page path is
        // key=<APIKEY>&customerId=42&phoneType=1.
        String url =URLManager.getInstance(mContext).URL+"/h5/healthDataList.html?key="+URLManager.getInstance(mContext).APIKEY+"&customerId="+customerId+"&phoneType=1";
        setWeb(url);
    }

    @OnClick({R.id.im_back, R.id.im_Exception})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                ActivityYTJDataList.this.finish();
                break;
            case R.id.im_Exception:
                startActivity(new Intent(mContext, DataExceptionActivity.class));
                break;
        }
    }
    AgentWeb agentweb;
    @SuppressLint("AddJavascriptInterface")
    void setWeb(String url) {
        if (agentweb == null) {
            // Layout params of -1 by -1 are MATCH_PARENT in both directions, so the web view fills
            // ll.
            agentweb = AgentWeb.with(this)
                    .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
            WebView webView = agentweb.getWebCreator().getWebView();
            // Exposes JsToJava to page script under the name android, so the page can call
            // android.graph(date) or android.compare(date).
            webView.addJavascriptInterface(new JsToJava(),"android");
        }else{
            // Later calls reuse the existing WebView and load the new URL into it, hiding ll and
            // showing it again around the load.
            ll.setVisibility(View.GONE);
            WebView webView = agentweb.getWebCreator().getWebView();
            webView.loadUrl(url);
            ll.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Methods callable from the page script; each opens a native screen and passes the page's date
     * string as the time extra, which CurveOneActivity reads back in setType.
     */
    public class JsToJava {
        @JavascriptInterface
        public void graph(String date){
            startActivity(new Intent(mContext, CurveOneActivity.class).putExtra("time",date));
        }

        @JavascriptInterface
        public void compare(String date){
            startActivity(new Intent(mContext, ActivityContrast.class).putExtra("time",date));
        }
    }
}
