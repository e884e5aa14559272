/*
 * Loads a server-side comparison page for the logged-in customer and one chosen date into the `ll`
 * container through AgentWeb. `onCreate` registers the activity with the App, binds the views and
 * runs `init`. `init` reads the stored `CustomerInfo` JSON for the customer id, builds the page
 * address and loads it. The later overrides forward the activity's pause, resume and destroy
 * events to the same AgentWeb instance, and let the page's history take the BACK key first.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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

/**
 * 数据对比: the comparison page for the date the data list page passed (extra "time"), shown as a
 * web page inside ll. Opened from ActivityYTJDataList.JsToJava.compare.
 */
public class ActivityContrast extends Activity {
    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll)
    LinearLayout ll;

    Context mContext;
    /**
     * Set only by `init`. The lifecycle and key handlers below check it for null before use.
     */
    AgentWeb agentweb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_contrast);
        // Binding must follow `setContentView`, or the `@BindView` fields that `init` uses would
        // stay null.
        ButterKnife.bind(this);
        mContext = this;
        init();
    }

    void init() {
        tvTitle.setText("数据对比");
        String userinfo = (String) SPUtils.get(mContext, "CustomerInfo", "");
        Map<String, Object> info = new Gson().fromJson(userinfo, new TypeToken<Map<String, Object>>() {
        }.getType());
        // Gson reads JSON numbers in an Object map as Double, so the id is read through
        // `MapUtil.getInt` and not by a cast.
        int customerId = MapUtil.getInt(info, "CustomerID");
        // If the extra is missing, the string concatenation below writes the text null as the
        // datetime value.
        String time = getIntent().getStringExtra("time");
        // Same query as the one-day curves (CurveOneActivity), on the comparison page.
        String url = URLManager.getInstance(mContext).URL + "/h5/dataContrast.html?key=" + URLManager.getInstance(mContext).APIKEY
                + "&customerId=" + customerId + "&datetime=" + time;
        // The -1, -1 layout params are MATCH_PARENT both ways, so the web view fills `ll`. The
        // default indicator shows load progress while `go` opens the address.
        agentweb = AgentWeb.with(this)
                .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK first walks back through the page's own history, as on the health report screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentweb != null
                && agentweb.getWebCreator().getWebView().canGoBack()) {
            agentweb.getWebCreator().getWebView().goBack();
            return true;
        }
        // Other keys, and BACK once the page has no history left, take the default path; for BACK
        // that closes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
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
            // AgentWeb is told before `super.onDestroy`, so its web view is released while the
            // activity is still being torn down.
            agentweb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
