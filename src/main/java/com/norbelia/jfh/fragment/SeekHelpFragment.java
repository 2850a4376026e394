/*
 * Shows one web page inside a fragment's WebView, with a progress bar over it while loading.
 * onCreateView inflates the layout and binds the two views. onViewCreated sets the action bar
 * title and calls setUpData, which configures the WebView, installs WebViewController and starts
 * the load. WebViewController keeps each followed link inside the same WebView. It hides the
 * progress bar when a page finishes or when a link is taken over.
 */
package com.norbelia.jfh.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbelia.jfh.R;

public class SeekHelpFragment extends Fragment {

    private static final String TAG = "SeekHelpWebViewActivity";

    @BindView(R.id.norbelia_webview)
    WebView norbelia_webview;
    @BindView(R.id.progressBar1)
    ProgressBar progressBar1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain norbelia_webview and progressBar1, or the bind on the next line
        // throws.
        View view = inflater.inflate(R.layout.seekhelpwebviewactivity, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after onCreateView has bound the views, so setUpData can use them. The cast needs the
     * host to be an AppCompatActivity with a support action bar set, or the title line throws.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("Seek Career Advice");

        setUpData();
    }

    /**
     * Settings are applied and the client is installed before loadUrl. This way the first page
     * already runs with JavaScript and DOM storage, and its navigation passes through
     * WebViewController.
     */
    void setUpData() {
        norbelia_webview.getSettings().setJavaScriptEnabled(true);
        norbelia_webview.getSettings().setDomStorageEnabled(true);
        norbelia_webview.getSettings().setAppCacheEnabled(true);
        norbelia_webview.getSettings().setLoadsImagesAutomatically(true);

        // setMixedContentMode exists only from Lollipop on. Compatibility mode lets an HTTPS page
        // load some plain HTTP subresources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            norbelia_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        norbelia_webview.setWebViewClient(new WebViewController());
        norbelia_webview.loadUrl("https://www.careerly.example/app_advice.php");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Nothing in this file makes progressBar1 visible again, so the bar only covers the time until
     * the first page finishes or the first link is intercepted.
     */
    class WebViewController extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon){
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar1.setVisibility(View.GONE);
        }
        /**
         * Older platforms call this overload. Loading the URL here and returning true keeps
         * navigation in this WebView instead of handing it to another app.
         */
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            progressBar1.setVisibility(View.GONE);
            return true;
        }
        /**
         * Nougat and later call this overload instead; it does the same using the request's URL.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            progressBar1.setVisibility(View.GONE);
            return true;
        }
    }
}
