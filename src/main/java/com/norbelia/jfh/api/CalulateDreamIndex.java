/*
 * Submits the fields of a DiPojo when constructed with a non-null context, showing the loader
 * first. The question list is serialised to one JSON string and sent with the other fields through
 * Apis.di. The reply then reaches onFailed, noInternet or onSuccess, with dismissLoader run first
 * on each path.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.DiPojo;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CalulateDreamIndex extends BaseLoader{

  public CalulateDreamIndex(DiPojo pojo, Context ctx){
    if (ctx!=null){
      addDi(pojo, ctx);
    }
  }

  void addDi(DiPojo pojo, Context ctx){
    showLoader();
    Apis apis_i = ServiceGenerator.createService(Apis.class,ctx);
    Gson gson = new Gson();
    // The questions travel as one JSON string; Gson turns a null list into the string "null".
    String ques = gson.toJson(pojo.getQuestions());

    Call<NormResponse> call = apis_i.di(pojo.getDi(),pojo.getSa(),pojo.getTimestamp(),pojo.getSessionid(),
        pojo.getSplit(), pojo.getSession_memberid(), pojo.getInterviewerid(), ques);
    call.enqueue(new Callback<NormResponse>() {
      @Override
      public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
        if (!response.isSuccessful()) {
          dismissLoader();
          String error;
          try {
            error = response.errorBody().string();
          } catch (IOException e) {
            // If the error body cannot be read, the HTTP status message is used instead.
            error = response.message();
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
          // Only the server message, not the serialised response, reaches onSuccess.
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
