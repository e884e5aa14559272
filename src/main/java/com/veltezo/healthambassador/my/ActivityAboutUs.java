/*
 * Hosts a WebView that loads the address passed in and keeps all link navigation inside itself. A
 * WebChromeClient drives the progress bar and the title. The back key walks the page history
 * before closing the screen, and onDestroy releases the WebView.
 */
package com.veltezo.healthambassador.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltezo.healthambassador.App;
import com.veltezo.healthambassador.R;

/**
 * 关于我们 / 隐私政策 (from the settings screen): shows the page of the String extra "url" (the
 * company page or the privacy policy). The title bar shows the page's own title once it has
 * loaded.
 */
public class ActivityAboutUs extends Activity {

    ImageView ivReturn;
    TextView tvTitle;
    ProgressBar pbLoad;
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_about_us);
        ivReturn = (ImageView) findViewById(R.id.iv_return);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        pbLoad = (ProgressBar) findViewById(R.id.pb_about);
        webView = (WebView) findViewById(R.id.wv_about);
        // Default title, shown until the page reports a usable one and kept if it never does.
        tvTitle.setText("关于我们");
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Loading every link in this same WebView and returning true keeps navigation in the app,
        // which is what lets the back key below step through visited pages.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoad.setProgress(newProgress);
                // Hides the bar at 100 and shows it again for any lower value, so each new
                // navigation brings it back.
                pbLoad.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page without a <title> reports its address; keep the default then.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                    tvTitle.setText(title);
                }
            }
        });
        // When the "url" extra is missing or empty nothing is loaded, and the screen stays blank
        // under the default title.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first returns to the previous page. Only on the first page does it fall through to
        // the normal handling, which closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops any load and frees the WebView's resources before super.onDestroy; the WebView
        // must not be used after destroy.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
