/*
 * Runs on each OkHttp call it is added to: it attaches the stored cookie, sends the request and
 * inspects the JSON reply for an expired session. When the reply's success field is 100, it clears
 * the saved user details and posts a logout event on the bus for listeners to handle. To do this
 * it reads the body fully into memory, then rebuilds it so later stages still see it.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.services.BusProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class FailureAuthInterceptor implements Interceptor,Constants {

    Context mContext;

    public FailureAuthInterceptor(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Initialised on each call, since the interceptor holds only a Context; the cookie
        // defaults to an empty string when none was saved.
        SharedPreferenceManager.init(mContext);
        String cookie = SharedPreferenceManager.read("cookie", "");

        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // With no saved cookie the header is left out rather than sent empty.
        if(!cookie.isEmpty()) {
            builder.header("Set-Cookie", cookie);
        }
        builder.method(original.method(), original.body());
        Request request = builder.build();
        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        // string() consumes the response stream, which OkHttp allows only once; the text is kept
        // so a new body can be built from it at the end.
        String bodyString =  response.body().string();

        try{
            System.out.println(bodyString);
            JSONObject jsonObject = new JSONObject(bodyString);

            // getInt throws if the key is missing or not a number, and JSONObject throws for
            // non-JSON text; both are caught below, so such replies pass through unchanged.
            int status = jsonObject.getInt("success");
            if(status==100){
                //session expired: delete stored user details and log out
                Utils utils = new Utils();
                utils.deleteUserDetails(mContext);
                BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // The new body keeps the original media type; without it, later stages would get an
        // already consumed body.
        return response
                .newBuilder()
                .body(ResponseBody.create(responseBody.contentType(), bodyString.getBytes()))
                .build();

    }
}
