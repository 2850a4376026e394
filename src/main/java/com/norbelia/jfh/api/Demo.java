/*
 * Fetches a DemoPojo from getDemo and hands it to the subclass as a JSON string built by Gson. The
 * request starts from the constructor only when the context is non-null. No status field is
 * checked, so any non-empty 2xx body goes to onSuccess. HTTP errors, an empty body and network
 * failures go to onFailed, or to noInternet when the host can't be resolved. showLoader precedes
 * the call, and dismissLoader runs before each hook.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.DemoPojo;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class Demo extends BaseLoader {


    public Demo(Context mContext) {

        if (null != mContext)
            collectData(mContext);

    }


    /**
     * Package-private, so code in the same package can call it again to repeat the request; each
     * call shows the loader again.
     */
    void collectData(Context mContext) {

        showLoader();
        ServiceGenerator.createService(Apis.class, mContext).getDemo().enqueue(new Callback<DemoPojo>() {
            @Override
            public void onResponse(Call<DemoPojo> call, Response<DemoPojo> response) {

                if (!response.isSuccessful()) {
                    dismissLoader();
                    try {
                        // If reading the error body throws, the stack trace is printed and a
                        // generic failure is reported.
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        onFailed("Bad Response!");
                    }
                    return;
                }

                DemoPojo successResponse = response.body();
                if (successResponse == null) {
                    dismissLoader();
                    onFailed("Bad Response!");
                    return;
                }

                // The body is re-serialized with Gson, so onSuccess receives JSON of the parsed
                // fields rather than the raw server text; fields the POJO does not map are
                // dropped.
                String res = new Gson().toJson(successResponse);
                dismissLoader();
                onSuccess(res);

            }

            @Override
            public void onFailure(Call<DemoPojo> call, Throwable t) {
                dismissLoader();
                if(t != null && t.getMessage() != null) {
                    if (t.getMessage().contains("Unable to resolve host"))
                        noInternet();
                    else
                        onFailed(t.getMessage());
                }else{

                    onFailed(t.getMessage());
                    return;
                }
            }
        });
    }

}
