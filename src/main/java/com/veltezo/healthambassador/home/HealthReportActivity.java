/*
 * Shows a web page in an AgentWeb view placed inside the ll1 container, taking the address from
 * the launching Intent's "url" extra. onCreate registers the activity with the App, sets the
 * layout, binds views, then builds the web view through init and setWeb. Back steps through the
 * web history before closing, and the pause, resume and destroy callbacks are passed on to
 * AgentWeb's lifecycle.
 */
package com.veltezo.healthambassador.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

public class HealthReportActivity extends Activity {

    Context mContext;
    @BindView(R.id.ll_1) LinearLayout ll1;
    @BindView(R.id.im_back) ImageView imBack;

    AgentWeb agentweb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)this.getApplication()).activities.add(this);
        mContext = this;
        setContentView(R.layout.activity_health_report);
        // This call must come after setContentView. ButterKnife.bind finds ll1 and imBack in the
        // inflated layout, and setWeb then uses ll1 as the web view's parent.
        ButterKnife.bind(this);
        init();
    }

    void init(){
        String url = getIntent().getStringExtra("url");
        setWeb(url);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.im_back:
                finish();
                break;
        }
    }

    void setWeb(String url){
        // Only the first call builds AgentWeb. Later calls reuse its WebView and load the new
        // address into it.
        if(agentweb == null) {
            agentweb = AgentWeb.with(this)
                    .setAgentWebParent(ll1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件。
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url);
        }else{
            // ll1 is hidden while the existing WebView is given the new address, then shown again.
            ll1.setVisibility(View.GONE);
            agentweb.getWebCreator().getWebView().loadUrl(url);
            ll1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed while the WebView has an earlier page. With no page history, the
            // default handling closes the activity.
            if (agentweb.getWebCreator().getWebView().canGoBack()) {
                agentweb.getWebCreator().getWebView().goBack();//返回上个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);//退出H5界面
    }

    /**
     * agentweb is assigned in onCreate through init, so these lifecycle forwards run after it
     * exists.
     */
    @Override
    protected void onPause() {
        agentweb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentweb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentweb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
