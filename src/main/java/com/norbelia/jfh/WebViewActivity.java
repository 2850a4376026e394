/*
 * Runs a points purchase inside a WebView. After creation it sends a purchase-initiation request
 * through InitPointsPurchase. On success it posts the returned id, plus a key taken from the
 * stored cookie, to the purchase page. MyWebViewClient closes the activity five seconds after a
 * payment-response address is reached. The view is bound in onCreate and the request starts in
 * onPostCreate, so webviewpayment exists before onSuccess uses it.
 */
package com.norbelia.jfh;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.PointsPurchaseInitiateApi;
import com.norbelia.jfh.pojo.NormResponse;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";
    /**
     * Injected by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.webviewpayment)
    WebView webviewpayment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webviewactivity);
        ButterKnife.bind(this);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        setUpData();
        super.onPostCreate(savedInstanceState);
    }

    void setUpData() {

        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so the body sent is {}.
            jsonObject.put("amount",(Object)null);
            new InitPointsPurchase(this,jsonObject.toString());
            Log.d(TAG,jsonObject.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            Log.i(TAG, "Uri 1 =" + url);
            Log.i(TAG, "Uri 2 =" + view.getUrl());
            // shouldOverrideUrlLoading is not called for POST navigations, so a response page
            // reached by a form post is caught here after it loads.
            if (url.contains("pgResponse.php")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 5000);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String oUrl) {
            // Both overloads route to handleUri, covering the string form used on older platform
            // versions and the request form used on newer ones.
            return handleUri(Uri.parse(oUrl));
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        private boolean handleUri(Uri oUri) {

            Log.i(TAG, "Uri =" + oUri);
            String host = oUri.getHost();
            String scheme = oUri.getScheme();

            // Returning true stops the WebView from loading the response address itself while the
            // finish is still scheduled; any other address returns false and loads normally.
            if (oUri.toString().contains("pgResponse")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 5000);
                return true;
            }
            return false;
        }

    }

    /*
     * webview can get the html code in string
     */
    class MyJavaScriptInterface {

        private Context ctx;

        MyJavaScriptInterface(Context ctx) {
            this.ctx = ctx;
        }

        public void showHTML(String html) {
            System.out.println("url is Sam Example " + html);
        }

    }

    /**
     * Only onSuccess acts; the loader and error callbacks just log or do nothing, so a failed
     * request leaves the page blank and the activity open.
     */
    class InitPointsPurchase extends PointsPurchaseInitiateApi{

        public InitPointsPurchase(Context context, String jsonObject) {
            super(context, jsonObject);
        }

        @Override
        public void showLoader() {
            Log.d(TAG,"showloader");
        }

        @Override
        public void dismissLoader() {
            Log.d(TAG,"dismissloader");
        }

        @Override
        public void noInternet() {

        }

        @Override
        public void onSuccess(String response) {

            NormResponse normResponse = new Gson().fromJson(response,NormResponse.class);

            String setCookie = SharedPreferenceManager.read("cookie","");
            // The key is the stored cookie up to its first semicolon; "sid=abc; path=/" gives
            // "sid=abc".
            String key = setCookie.substring(0, setCookie.indexOf(";"));

                System.out.println("normResponse data="+normResponse.getData());


            // Posting the data via form for Webview
            String postData = "pp_id=" + normResponse.getData() + "&secret_id=" + key;
                System.out.println("postData pp_id="+normResponse.getData());

                // JavaScript, DOM storage and the client are set before postUrl so the loaded
                // page's scripts run and its navigations go through MyWebViewClient.
                webviewpayment.getSettings().setJavaScriptEnabled(true);
                webviewpayment.getSettings().setDomStorageEnabled(true);
                webviewpayment.setWebViewClient(new MyWebViewClient());
                webviewpayment.postUrl("https://careerapp.example/purchase_points.php", EncodingUtils.getBytes(postData, "base64"));
        }


        @Override
        public void promptError(String message) {

        }

        @Override
        public void onFailed(String message) {

        }
    }
}
