/*
 * Sends skill feedback as a JSON string after stamping it with the designation and organisation of
 * the first stored RegisteredUser from the default Realm. The constructor adds these fields and
 * then calls callApi, which shows the loader, posts the string and reports through the BaseLoader
 * callbacks. Unlike AddFeedback, every error here goes to onFailed, including an unreadable error
 * body and an empty body. On success the server's message is passed on rather than the whole
 * response.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;
import com.norbelia.jfh.pojo.RegisteredUser;

import io.realm.Realm;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AddSkillFeedbackApi extends BaseLoader{

    public AddSkillFeedbackApi(Context ctx, String body) {
        // The Realm instance opened here is closed before this constructor returns.
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when no user is stored, and the body is then sent without des or
        // org.
        RegisteredUser ru = realm.where(RegisteredUser.class).findFirst();
        try{
            // body must be a JSON object; otherwise the JSONException is printed, no request is
            // sent and no callback fires.
            JSONObject jsonObject = new JSONObject(body);
            if (ru!=null){
                // Null or empty values fall back to fixed defaults, so both keys are always
                // present when a user exists.
                if (ru.getDesignation() == null || ru.getDesignation().isEmpty()){
                    jsonObject.put("des","Specialist");
                }
                else {
                    jsonObject.put("des",ru.getDesignation());
                }

                if (ru.getOrganisation() == null || ru.getOrganisation().isEmpty()){
                    jsonObject.put("org","Brightway");
                }
                else {
                    jsonObject.put("org",ru.getOrganisation());
                }
            }
            callApi(ctx, jsonObject.toString());
        }
        catch (JSONException ex){
            ex.printStackTrace();
        }
        finally {
            // This runs whether or not parsing fails; by then the request is already enqueued, and
            // it does not use this Realm instance.
            realm.close();
        }
    }

    void callApi(final Context ctx, String body){
        showLoader();
            Apis apis_i = ServiceGenerator.createService(Apis.class,ctx);
            Call<NormResponse> call = apis_i.addfeedback_skill(body);
            call.enqueue(new Callback<NormResponse>() {
                @Override
                public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
                    if (!response.isSuccessful()) {
                        dismissLoader();
                        String error;
                        try {
                            error = response.errorBody().string();
                        } catch (IOException e) {
                            error = e.getMessage();
                        }
                        onFailed(error);
                        return;
                    }
                    NormResponse resp = response.body();
                    //if null
                    if (resp == null) {
                        dismissLoader();
                        onFailed("Bad Response");
                        return;
                    }
                    dismissLoader();
                    Gson gson = new Gson();
                    String toRealm = gson.toJson(resp);
                    if (resp.getSuccess() == 0) {
                        onFailed(resp.getMessage());
                    } else {
                        // The message, not the JSON body, goes to onSuccess.
                        onSuccess(resp.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<NormResponse> call, Throwable t) {
                    dismissLoader();
                    if (t != null && t.getMessage() != null) {
                        if (t.getMessage().contains("Unable to resolve host")) {
                            noInternet();
                        } else {
                            onFailed(t.getMessage());
                        }
                    } else {
                        onFailed(t.getMessage());
                    }
                }
            });


    }
}
