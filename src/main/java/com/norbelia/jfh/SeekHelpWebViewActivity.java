/*
 * Shows a page in an in-app WebView with JavaScript on, loading the URL passed in the launching
 * intent's "url" extra. The progress bar is hidden when a page finishes. Link taps inside the page
 * load in the WebView and make the progress bar visible again. The
 * back key steps back through WebView history before leaving the activity.
 */
package com.norbelia.jfh;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SeekHelpWebViewActivity extends AppCompatActivity {
    private static final String TAG = SeekHelpWebViewActivity.class.getSimpleName();
    @BindView(R.id.norbelia_webview) WebView norbelia_webview;
    @BindView(R.id.progressBar1) ProgressBar progressBar1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seekhelpwebviewactivity);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The views must already be bound by onCreate, because setUpData uses the WebView
        // directly.
        setUpData();
        super.onPostCreate(savedInstanceState);
    }

    void setUpData(){
        // The client is set before loadUrl, so the first page load already reports to it.
        norbelia_webview.getSettings().setJavaScriptEnabled(true);
        norbelia_webview.setWebViewClient(new WebViewController());
        String url = getIntent().getStringExtra("url");
        norbelia_webview.loadUrl(url);
    }

    class WebViewController extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar1.setVisibility(View.GONE);
        }

        /**
         * Returning false lets the WebView load the navigation itself; the progress bar stays
         * visible until that page finishes.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar1.setVisibility(View.VISIBLE);
            return false;
        }



        /**
         * Newer platform versions call this overload with a request object; it behaves the same as
         * the string version.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            progressBar1.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the WebView has history to return to; otherwise the
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && norbelia_webview.canGoBack()) {
            norbelia_webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
