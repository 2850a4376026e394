/*
 * Fetches the sessions for one member id, starting the request from the constructor. The Apis call
 * is enqueued, and the callback passes either the re-serialized SessionCollection JSON to
 * onSuccess or an error text to onFailed. Failures that mention an unresolved host go to
 * noInternet. This loader never calls showLoader, and dismissLoader is called only on the
 * null-body, HTTP-error and network-failure paths.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SessionCollection;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MemberSessionsApi extends BaseLoader {
    public MemberSessionsApi(Context context, String memberId) {
        // No null check is made on the context; it goes straight to ServiceGenerator.
        getMemberSessions(context, memberId);
    }

    public void getMemberSessions(Context c,String memberId) {

        Apis service = ServiceGenerator.createService(Apis.class, c);

        Call<SessionCollection> call = service.getmember_sessions(memberId);

        call.enqueue(new Callback<SessionCollection>() {
            @Override
            public void onResponse(Call<SessionCollection> call, Response<SessionCollection> response) {

                if(response.isSuccessful()){

                    SessionCollection data = response.body();
                    if(data == null){
                        dismissLoader();
                        onFailed("Bad Response!") ;
                        return;
                    }
                    // Gson re-encodes the body, and that JSON string is what onSuccess receives.
                    String responseData = new Gson().toJson(data);

                    // Exceptions thrown from either hook inside this block are caught and only
                    // printed, so they do not propagate out of the Retrofit callback.
                    try {
                        // If the request succeeds, onSuccess runs even when the list is empty.
                        if(data.getSuccess() == 0){
                            onFailed(data.getMessage());
                        }else{
                            onSuccess(responseData);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else{
                    dismissLoader();
                    try {
                        onFailed(response.errorBody().string());
                    } catch (IOException e) {
                        // If reading the error body fails, the exception is only printed and no
                        // hook is called for this response.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<SessionCollection> call, Throwable t) {
                dismissLoader();
                // A host lookup error calls noInternet; other failures call onFailed.
                if(t != null && t.getMessage() != null){
                    // This is a substring match on the exception text, so it depends on the
                    // wording of the resolver error.
                    if(t.getMessage().contains("Unable to resolve host")){
                        noInternet();
                    }else{
                        onFailed(t.getMessage());
                    }
                }else{
                    onFailed(t.getMessage());
                }

            }
        });
    }

}
