/*
 * Shows one of seven health-data chart web pages in the ll_1 container, with a row of seven tabs
 * that choose which page is loaded for the date passed in the time extra. onCreate binds the views
 * and opens tab 1. Each tab click calls setType with its number, which rebuilds the URL, loads it
 * through setWeb and recolours the tabs so only the chosen one is blue. setWeb builds the AgentWeb
 * instance on first use and reuses its WebView afterwards, and the lifecycle overrides forward to
 * it once it exists.
 */
package com.veltezo.healthambassador.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.veltezo.healthambassador.net.URLManager;
import com.pattonsoft.pattonutil1_0.util.MapUtil;
import com.pattonsoft.pattonutil1_0.util.SPUtils;

import java.util.Map;

public class CurveOneActivity extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    /**
     * Bound to the ll_1 id; setWeb places the web view inside this container.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll;
    Context mContext;
    /**
     * Each tab n has a clickable container llDataN, a label tvDataN and an underline vDataN, and
     * setType recolours the label and underline.
     */
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.v_data1)
    View vData1;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.v_data2)
    View vData2;
    @BindView(R.id.ll_data3)
    LinearLayout llData3;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.v_data3)
    View vData3;
    @BindView(R.id.ll_data4)
    LinearLayout llData4;
    @BindView(R.id.tv_data4)
    TextView tvData4;
    @BindView(R.id.v_data4)
    View vData4;
    @BindView(R.id.ll_data5)
    LinearLayout llData5;
    @BindView(R.id.tv_data5)
    TextView tvData5;
    @BindView(R.id.v_data5)
    View vData5;
    @BindView(R.id.ll_data6)
    LinearLayout llData6;
    @BindView(R.id.tv_data6)
    TextView tvData6;
    @BindView(R.id.v_data6)
    View vData6;
    @BindView(R.id.ll_data7)
    LinearLayout llData7;
    @BindView(R.id.tv_data7)
    TextView tvData7;
    @BindView(R.id.v_data7)
    View vData7;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_curve_one);
        ButterKnife.bind(this);
        // Opens the first tab on start; setType uses the bound tab views, so this call must come
        // after ButterKnife.bind.
        setType(1);
    }


    /**
     * Back finishes the activity, and each tab container maps to its number from 1 to 7; clicking
     * the tab that is already selected loads its page again.
     */
    @OnClick({R.id.im_back, R.id.ll_data1, R.id.ll_data2, R.id.ll_data3, R.id.ll_data4, R.id.ll_data5, R.id.ll_data6, R.id.ll_data7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.ll_data1:
                setType(1);
                break;
            case R.id.ll_data2:
                setType(2);
                break;
            case R.id.ll_data3:
                setType(3);
                break;
            case R.id.ll_data4:
                setType(4);
                break;
            case R.id.ll_data5:
                setType(5);
                break;
            case R.id.ll_data6:
                setType(6);
                break;
            case R.id.ll_data7:
                setType(7);
                break;
        }
    }

    // Loads the chart page for the given tab and highlights that tab
    private void setType(int type) {
        // Customer info is read and parsed again on every tab change, so a changed stored record
        // is picked up on the next tab click.
        String userinfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Gson gson = new Gson();
        Map<String, Object> info = gson.fromJson(userinfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(info, "CustomerID");
        // The date comes from the time extra set by ActivityYTJDataList's JsToJava; if it is
        // absent, getStringExtra returns null and the concatenation below puts the text null into
        // the URL.
        String time = getIntent().getStringExtra("time");
        // For type 3 and CustomerID 42 the page is /h5/hsdata3.html with the query
        // key=<APIKEY>&customerId=42&datetime=<time>; the tab number alone picks the page.
        String url = URLManager.getInstance(mContext).URL + "/h5/hsdata" + type + ".html?key=" + URLManager.getInstance(mContext).APIKEY + "&customerId=" + customerId + "&datetime=" + time;
        setWeb(url);
        // All seven tabs are first reset to black text and a white underline, so the tab that was
        // blue before loses its highlight; the switch then marks only the new one.
        tvData1.setTextColor(getResources().getColor(R.color.bg_black));
        vData1.setBackgroundColor(getResources().getColor(R.color.white));
        tvData2.setTextColor(getResources().getColor(R.color.bg_black));
        vData2.setBackgroundColor(getResources().getColor(R.color.white));
        tvData3.setTextColor(getResources().getColor(R.color.bg_black));
        vData3.setBackgroundColor(getResources().getColor(R.color.white));
        tvData4.setTextColor(getResources().getColor(R.color.bg_black));
        vData4.setBackgroundColor(getResources().getColor(R.color.white));
        tvData5.setTextColor(getResources().getColor(R.color.bg_black));
        vData5.setBackgroundColor(getResources().getColor(R.color.white));
        tvData6.setTextColor(getResources().getColor(R.color.bg_black));
        vData6.setBackgroundColor(getResources().getColor(R.color.white));
        tvData7.setTextColor(getResources().getColor(R.color.bg_black));
        vData7.setBackgroundColor(getResources().getColor(R.color.white));
        // A type outside 1 to 7 would leave every tab unhighlighted, but setType is only called
        // from onCreate and the tab clicks, always with a literal from 1 to 7.
        switch (type) {
            case 1:
                tvData1.setTextColor(getResources().getColor(R.color.blue));
                vData1.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 2:
                tvData2.setTextColor(getResources().getColor(R.color.blue));
                vData2.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 3:
                tvData3.setTextColor(getResources().getColor(R.color.blue));
                vData3.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 4:
                tvData4.setTextColor(getResources().getColor(R.color.blue));
                vData4.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 5:
                tvData5.setTextColor(getResources().getColor(R.color.blue));
                vData5.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 6:
                tvData6.setTextColor(getResources().getColor(R.color.blue));
                vData6.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 7:
                tvData7.setTextColor(getResources().getColor(R.color.blue));
                vData7.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    AgentWeb agentweb;

    @SuppressLint("AddJavascriptInterface")
    void setWeb(String url) {
        if (agentweb == null) {
            // The first call creates a web view that fills ll, since -1 is MATCH_PARENT; unlike
            // ActivityYTJDataList, no JavaScript interface is added here.
            agentweb = AgentWeb.with(this)
                    .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            // Later tab changes reuse the same WebView and load the new URL into it, hiding ll and
            // showing it again around the load.
            ll.setVisibility(View.GONE);
            agentweb.getWebCreator().getWebView().loadUrl(url);
            ll.setVisibility(View.VISIBLE);
        }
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
}
