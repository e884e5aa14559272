/*
 * Shows the appointment notice page, loaded from the server base URL plus
 * "/h5/appointmentRule.html", in an AgentWeb view placed inside the ll container. init builds the
 * URL, and setWeb either creates the AgentWeb on first use or reloads its WebView. The pause,
 * resume and destroy callbacks pass the lifecycle on to the AgentWeb while it exists.
 */
package com.veltezo.healthambassador.doctor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;
import com.veltezo.healthambassador.net.URLManager;

/**
 * 预约须知
 */
public class ActivityAppointmentRule extends Activity {
    Context mContext;

    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Null until the first setWeb call, which is why each lifecycle method checks it first.
     */
    AgentWeb agentWeb;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_appointment_rule);
        ButterKnife.bind(this);
        mContext = this;
        init();
    }
    void init(){
        setWeb(URLManager.getInstance(mContext).URL + "/h5/appointmentRule.html");
    }
    @SuppressLint("AddJavascriptInterface")
    void setWeb(String url) {
        if (agentWeb == null) {
            // Layout params of -1 by -1 (MATCH_PARENT in both directions) make the web view fill
            // the container.
            agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(ll, new LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        } else {
            // Later calls reuse the existing WebView and hide the container while the new URL
            // starts loading.
            ll.setVisibility(View.GONE);
            agentWeb.getWebCreator().getWebView().loadUrl(url);
            ll.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onPause() {
        // The web view is paused before the activity's own pause work; onResume likewise resumes
        // it before calling super.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
        }
    }
}
