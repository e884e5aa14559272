/*
 * Shows one of fourteen data pages in an embedded AgentWeb view and marks the matching tab in a
 * horizontal tab strip. onCreate turns the intent extra "type" into a page number through a fixed
 * table, while tab taps pass their own page number straight to setType. setType reads the stored
 * customer JSON to get the customer id, builds the page URL, and hands it to setWeb, then
 * recolours every tab so only the chosen one is highlighted. setWeb creates the AgentWeb once
 * inside ll1 and reuses it for later pages. The pause, resume and destroy callbacks forward to
 * that web instance once it exists.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class HealthDataActivity extends Activity {

    @BindView(R.id.im_Exception)
    ImageView imException;
    @BindView(R.id.hsv)
    HorizontalScrollView hsv;
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.ll_data3)
    LinearLayout llData3;
    @BindView(R.id.ll_data4)
    LinearLayout llData4;
    @BindView(R.id.ll_data5)
    LinearLayout llData5;
    @BindView(R.id.ll_data6)
    LinearLayout llData6;
    @BindView(R.id.ll_data7)
    LinearLayout llData7;
    @BindView(R.id.ll_data8)
    LinearLayout llData8;
    @BindView(R.id.ll_data9)
    LinearLayout llData9;
    @BindView(R.id.ll_data10)
    LinearLayout llData10;
    @BindView(R.id.ll_data11)
    LinearLayout llData11;
    @BindView(R.id.ll_data12)
    LinearLayout llData12;
    @BindView(R.id.ll_data13)
    LinearLayout llData13;
    @BindView(R.id.ll_data14)
    LinearLayout llData14;
    /**
     * Each tab has a TextView and a companion View. setType sets the text colour and the view
     * background together, so each tvDataN must stay paired with its vDataN.
     */
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.v_data1)
    View vData1;
    @BindView(R.id.tv_data10)
    TextView tvData10;
    @BindView(R.id.v_data10)
    View vData10;
    @BindView(R.id.tv_data11)
    TextView tvData11;
    @BindView(R.id.v_data11)
    View vData11;
    @BindView(R.id.tv_data12)
    TextView tvData12;
    @BindView(R.id.v_data12)
    View vData12;
    @BindView(R.id.tv_data13)
    TextView tvData13;
    @BindView(R.id.v_data13)
    View vData13;
    @BindView(R.id.tv_data14)
    TextView tvData14;
    @BindView(R.id.v_data14)
    View vData14;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.v_data2)
    View vData2;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.v_data3)
    View vData3;
    @BindView(R.id.tv_data4)
    TextView tvData4;
    @BindView(R.id.v_data4)
    View vData4;
    @BindView(R.id.tv_data5)
    TextView tvData5;
    @BindView(R.id.v_data5)
    View vData5;
    @BindView(R.id.tv_data6)
    TextView tvData6;
    @BindView(R.id.v_data6)
    View vData6;
    @BindView(R.id.tv_data7)
    TextView tvData7;
    @BindView(R.id.v_data7)
    View vData7;
    @BindView(R.id.tv_data8)
    TextView tvData8;
    @BindView(R.id.v_data8)
    View vData8;
    @BindView(R.id.tv_data9)
    TextView tvData9;
    @BindView(R.id.v_data9)
    View vData9;
    /**
     * Container that AgentWeb attaches its web view to on the first setWeb call. It fills the page
     * area beneath the tabs.
     */
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    /**
     * Stays null until setWeb first runs, which is why the lifecycle callbacks check it before
     * forwarding.
     */
    AgentWeb agentweb;
    /**
     * Set in onCreate before setType runs, because setType and the click handler use it for
     * preferences, URLManager and intents.
     */
    Context mContext;
    @BindView(R.id.im_one)
    ImageView imOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_health_data);
        mContext = this;
        // Binding has to follow setContentView and come before setType, which writes to the bound
        // tab views and to ll1.
        ButterKnife.bind(this);

        // A missing extra reads as 0 and opens page 2. The table is not the identity: for example
        // type 4 opens page 12 and type 13 opens page 3. A value outside 0 to 13 matches no case,
        // so no page loads, no tab is highlighted and agentweb stays null.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                setType(2);
                break;
            case 1:
                setType(1);
                break;
            case 2:
                setType(4);
                break;
            case 3:
                setType(5);
                break;
            case 4:
                setType(12);
                break;
            case 5:
                setType(13);
                break;
            case 6:
                setType(6);
                break;
            case 7:
                setType(11);
                break;
            case 8:
                setType(14);
                break;
            case 9:
                setType(9);
                break;
            case 10:
                setType(8);
                break;
            case 11:
                setType(7);
                break;
            case 12:
                setType(10);
                break;
            case 13:
                setType(3);
                break;
        }
    }

    /**
     * Unlike onCreate, the tabs map one to one: ll_dataN loads page N. The two image buttons open
     * other activities, and im_back closes this one.
     */
    @OnClick({R.id.im_Exception, R.id.im_back,
            R.id.ll_data1, R.id.ll_data2, R.id.ll_data3, R.id.ll_data4,
            R.id.ll_data5, R.id.ll_data6, R.id.ll_data7, R.id.ll_data8,
            R.id.ll_data9, R.id.ll_data10, R.id.ll_data11, R.id.ll_data12,
            R.id.ll_data13, R.id.ll_data14, R.id.im_one})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_Exception:
                startActivity(new Intent(mContext, DataExceptionActivity.class));
                break;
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
            case R.id.ll_data8:
                setType(8);
                break;
            case R.id.ll_data9:
                setType(9);
                break;
            case R.id.ll_data10:
                setType(10);
                break;
            case R.id.ll_data11:
                setType(11);
                break;
            case R.id.ll_data12:
                setType(12);
                break;
            case R.id.ll_data13:
                setType(13);
                break;
            case R.id.ll_data14:
                setType(14);
                break;
            case R.id.im_one:
                startActivity(new Intent(mContext,ActivityYTJDataList.class));
                break;
        }
    }

    /**
     * On the first call, AgentWeb is built into ll1 with layout params of -1 by -1 (MATCH_PARENT
     * both ways) and the URL is loaded through go. Later calls reuse the same web view through
     * loadUrl, so switching tabs never creates a second instance.
     */
    void setWeb(String url) {
        if (agentweb == null) {
            agentweb = AgentWeb.with(this)//传入Activity
                    .setAgentWebParent(ll1, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                    .useDefaultIndicator()// 使用默认进度条
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            // The container is set to GONE, the new URL is handed to the existing web view, and
            // the container is set back to VISIBLE, all within the same call.
            ll1.setVisibility(View.GONE);
            agentweb.getWebCreator().getWebView().loadUrl(url);
            ll1.setVisibility(View.VISIBLE);
        }
    }

    private void setType(int type) {

        // Customer details are a JSON object saved in shared preferences under "CustomerInfo",
        // with an empty string as the default when nothing is stored. The preferences are read
        // again on every tab change.
        String CustomerInfo = ((String) SPUtils.get(mContext, "CustomerInfo", ""));
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, which Gson
        // needs at runtime. With this target type, Gson parses JSON numbers as Double, so
        // CustomerID is converted through MapUtil.getInt rather than cast.
        Map<String, Object> map = gson.fromJson(CustomerInfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        int customerId = MapUtil.getInt(map, "CustomerID");

        // For example, page 5 yields the base URL + "/h5/data5.html?key=" + APIKEY +
        // "&customerId=" + the id. The page number picks the HTML file, and the key and customer
        // id go in the query string without encoding.
        setWeb((URLManager.getInstance(mContext)).URL + "/h5/data" + type + ".html?key=" + URLManager.getInstance(mContext).APIKEY + "&customerId=" + customerId);

        // Every tab is first reset to black text on a white background. Without this reset, a
        // previously chosen tab would stay blue next to the new one.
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
        tvData8.setTextColor(getResources().getColor(R.color.bg_black));
        vData8.setBackgroundColor(getResources().getColor(R.color.white));
        tvData9.setTextColor(getResources().getColor(R.color.bg_black));
        vData9.setBackgroundColor(getResources().getColor(R.color.white));
        tvData10.setTextColor(getResources().getColor(R.color.bg_black));
        vData10.setBackgroundColor(getResources().getColor(R.color.white));
        tvData11.setTextColor(getResources().getColor(R.color.bg_black));
        vData11.setBackgroundColor(getResources().getColor(R.color.white));
        tvData12.setTextColor(getResources().getColor(R.color.bg_black));
        vData12.setBackgroundColor(getResources().getColor(R.color.white));
        tvData13.setTextColor(getResources().getColor(R.color.bg_black));
        vData13.setBackgroundColor(getResources().getColor(R.color.white));
        tvData14.setTextColor(getResources().getColor(R.color.bg_black));
        vData14.setBackgroundColor(getResources().getColor(R.color.white));

        // Only a page number from 1 to 14 highlights a tab. Any other value leaves all tabs in the
        // reset state, even though a URL was still built and loaded above.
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
            case 8:
                tvData8.setTextColor(getResources().getColor(R.color.blue));
                vData8.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 9:
                tvData9.setTextColor(getResources().getColor(R.color.blue));
                vData9.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 10:
                tvData10.setTextColor(getResources().getColor(R.color.blue));
                vData10.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 11:
                tvData11.setTextColor(getResources().getColor(R.color.blue));
                vData11.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 12:
                tvData12.setTextColor(getResources().getColor(R.color.blue));
                vData12.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 13:
                tvData13.setTextColor(getResources().getColor(R.color.blue));
                vData13.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
            case 14:
                tvData14.setTextColor(getResources().getColor(R.color.blue));
                vData14.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    /**
     * Pauses the web view before the activity itself pauses. The null check covers the case where
     * no page was ever loaded.
     */
    @Override
    protected void onPause() {
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    /**
     * Resumes the web view first; it is skipped while agentweb is still null, for example when
     * onCreate received an unmapped type.
     */
    @Override
    protected void onResume() {
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * Lets AgentWeb tear down its web view before the activity is destroyed. It runs only if
     * setWeb created it.
     */
    @Override
    protected void onDestroy() {
        if (agentweb != null) {
            agentweb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
