/*
 * Loads one page into a WebView and keeps every later link inside it. onCreate registers the
 * screen in App.activities, reads the "title" and "url" extras, then wires two clients: the
 * WebViewClient reloads each link in place, and the WebChromeClient drives the progress bar and,
 * unless fixedTitle is set, the title text. The back arrow and the back key both check
 * webView.canGoBack before closing, and onDestroy stops and destroys the WebView.
 */
package com.veltezo.healthambassador;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the page given by the "url" extra in a WebView. The title bar shows the "title" extra, or
 * the page's own title when no title was passed. The back button and the back key step back
 * through the page history before they close the screen.
 */
public class ActivityWeb extends Activity {

    ImageView ivBack;
    TextView tvTitle;
    ProgressBar pbLoad;
    WebView webView;
    boolean fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView; the window cannot drop its title once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        ((App) getApplication()).activities.add(this);
        setContentView(R.layout.activity_web);
        ivBack = (ImageView) findViewById(R.id.web_back);
        tvTitle = (TextView) findViewById(R.id.web_title);
        pbLoad = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.web_view);

        String title = getIntent().getStringExtra("title");
        // A null or empty extra leaves fixedTitle false, so the page titles reported later fill
        // the bar.
        fixedTitle = !TextUtils.isEmpty(title);
        tvTitle.setText(fixedTitle ? title : "");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with overview mode, this lays out wide pages at their own width and zooms out
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open inside this screen, not in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the link is already handled; the loadUrl call
                // is what actually loads it here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbLoad.setProgress(newProgress);
                // The bar hides once progress reaches 100 and shows again when the next load
                // reports less.
                pbLoad.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!fixedTitle && pageTitle != null) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
