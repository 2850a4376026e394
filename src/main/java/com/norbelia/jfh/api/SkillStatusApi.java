/*
 * Switches skills on or off on the server and reports the result through BaseLoader hooks. The
 * constructor takes both request objects and calls callApi only when a context exists. callApi
 * chooses the endpoint by which object is non-null and enqueues it, and one shared callback
 * handles either reply the same way. HTTP errors, an empty body and a success flag of 0 go to
 * onFailed, and host resolution failures go to noInternet. Any other success flag sends the body
 * as a Gson JSON string to onSuccess.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;
import com.norbelia.jfh.pojo.SwitchSkillOffPojo;
import com.norbelia.jfh.pojo.SwitchSkillOnPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class SkillStatusApi extends BaseLoader {


    /**
     * Callers pass one of the two objects and null for the other; the on object wins if both are
     * given.
     */
    public SkillStatusApi(Context context, SwitchSkillOnPojo skillOnPojo, SwitchSkillOffPojo skillOffPojo) {

        if (context != null)
            callApi(context, skillOnPojo, skillOffPojo);
    }

    void callApi(Context context, SwitchSkillOnPojo skillOnPojo, SwitchSkillOffPojo skillOffPojo) {

        showLoader();
        Apis service = ServiceGenerator.createService(Apis.class, context);
        Call<NormResponse> call;
        // Example: (on, null) calls setOnSkills, (null, off) calls setOffskills, and (on, off)
        // still calls setOnSkills because only skillOnPojo is tested.
        if (skillOnPojo != null)
            call = service.setOnSkills(skillOnPojo);
        else
            call = service.setOffskills(skillOffPojo);

        call.enqueue(new Callback<NormResponse>() {
            @Override
            public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                //check for a successful response code
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String error;
                    try {
                        // Non-2xx replies report the server's error text, or the IOException
                        // message if that text can't be read.
                        error = response.errorBody().string();
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                    onFailed(error);
                    return;
                }
                NormResponse temp = response.body();
                if (temp == null) {
                    dismissLoader();
                    onFailed("Bad Response");
                    return;
                }

                // The loader is closed before the success check, so both branches below leave it
                // dismissed.
                dismissLoader();
                Gson gson = new Gson();
                String message = gson.toJson(temp);
                // 0 sends the server message to onFailed; any other value is success and the JSON
                // goes to onSuccess.
                if (temp.getSuccess() == 0) {
                    //call a callback method for error here
                    onFailed(temp.getMessage());
                    return;
                } else {
                    // call callback method for success here
                    onSuccess(message);

                }


            }


            @Override
            public void onFailure(Call<NormResponse> call, Throwable t) {

                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // Host-resolution failures are reported as no internet, other transport errors as
                // failures.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }

            }
        });
    }
}
