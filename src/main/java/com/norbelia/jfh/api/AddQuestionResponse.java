/*
 * Posts three answer values when constructed with a non-null context, showing the loader before
 * the request and dismissing it on every outcome. Server errors and empty bodies go to
 * promptError, and a success flag of 0 goes to onFailed. Other flags go to onSuccess with the body
 * as JSON, and an unreachable host goes to noInternet.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.NormResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AddQuestionResponse extends BaseLoader{
  public AddQuestionResponse(String[] detail, Context ctx) {
    if (ctx != null) {
      sendResponse(detail, ctx);
    }
  }

  /**
   * It is public, so it can be called again after construction; detail needs at least three
   * entries.
   */
  public void sendResponse(String[] detail, Context ctx) {
    showLoader();
    Apis apis_i = ServiceGenerator.createService(Apis.class, ctx);
    Call<NormResponse> call = apis_i.sendques_response(detail[0], detail[1], detail[2]);
    call.enqueue(new Callback<NormResponse>() {
      @Override
      public void onResponse(Call<NormResponse> call, Response<NormResponse> response) {
        if (!response.isSuccessful()) {
          dismissLoader();
          try {
              promptError(response.errorBody().string());
          } catch (IOException e) {
              promptError(e.getMessage());
          }
          return;
        }
        NormResponse resp = response.body();
        //if null
        if (resp == null) {
          dismissLoader();
          promptError("Bad Response");
          return;
        }
        // On a parsed body, dismissLoader is called before either the success or the failure
        // branch.
        dismissLoader();
        Gson gson = new Gson();
        String toRealm = gson.toJson(resp);
        if (resp.getSuccess() == 0) {
          onFailed(resp.getMessage());
        } else {
          onSuccess(toRealm);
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
