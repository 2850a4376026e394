/*
 * Loads the subcategories of one category through getSubCategory and reports through the
 * BaseLoader callbacks. The constructor starts the request only for a non-null context. HTTP
 * errors and an empty body are shown through promptError, unlike the other loaders here. A
 * rejected reply and network failures still go to onFailed or noInternet. The loader is dismissed
 * on every reply branch before reporting.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.SubCategoryPojoCollection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public abstract class GetSubcategoryApi extends BaseLoader {

    public GetSubcategoryApi(String categoryID, Context context) {
        if (context != null) {
            getSubCategory(categoryID, context);
        }

    }

    void getSubCategory(String categoryID, Context context) {
        showLoader();
        Apis client = ServiceGenerator.createService(Apis.class, context);

        Call<SubCategoryPojoCollection> call = client.getSubCategory(categoryID);

        call.enqueue(new Callback<SubCategoryPojoCollection>() {
            @Override
            public void onResponse(Call<SubCategoryPojoCollection> call, Response<SubCategoryPojoCollection> response) {
                // For a non-2xx status, the error body text, or the IOException message if reading
                // it fails, goes to promptError rather than onFailed.
                if (!response.isSuccessful()) {
                    dismissLoader();
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        errorText = e.getMessage();
                    }
                    promptError(errorText);
                    return;
                }
                SubCategoryPojoCollection pojoCollection = response.body();

                String json = new Gson().toJson(pojoCollection);

                // A 2xx reply with no body is shown through promptError as Bad Response.
                if (pojoCollection == null) {
                    dismissLoader();
                    promptError("Bad Response");
                    return;
                }

                dismissLoader();


                // Only success exactly 1 counts as success. Any other value, for example 0 or 2,
                // sends the whole JSON to onFailed, not just a message, so handlers receive the
                // full reply text.
                if (pojoCollection.getSuccess() == 1) {
                    onSuccess(json);
                } else {
                    onFailed(json);
                }
            }

            @Override
            public void onFailure(Call<SubCategoryPojoCollection> call, Throwable t) {
                dismissLoader();
                if (t == null || t.getMessage() == null) {
                    onFailed(t.getMessage());
                    return;
                }
                // A message that contains Unable to resolve host calls noInternet. Other messages
                // go to onFailed.
                if (t.getMessage().contains("Unable to resolve host")) {
                    noInternet();
                } else {
                    onFailed(t.getMessage());
                }
            }
        });
    }
}
