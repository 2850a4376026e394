/*
 * Posts a tag as a form parameter through postWithFormParamsTag and inspects the reply without
 * showing or dismissing any loader. testApiRequest returns without any callback on a non-2xx
 * status, an empty body or a network failure. A reply with success 1 has its tags string split on
 * commas.
 */
package com.norbelia.jfh.api;

import android.content.Context;

import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.TagsCollection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GetTagsApi extends BaseLoader {

    public GetTagsApi(Context context, String tag) {
    }

    /**
     * This method runs asynchronously and returns before the reply arrives.
     */
    public void testApiRequest(String tag, Context context) {

        Apis client = ServiceGenerator.createService(Apis.class, context);

        Call<TagsCollection> call = client.postWithFormParamsTag(tag);

        call.enqueue(new Callback<TagsCollection>() {
            @Override
            public void onResponse(Call<TagsCollection> call, Response<TagsCollection> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                TagsCollection pojoCollection = response.body();

                if (pojoCollection == null) {
                    return;
                }


                // For success 1, a tags value such as a,b becomes the two-element list [a, b], and
                // a value without a comma becomes a one-element list. Arrays.asList returns a
                // fixed-size list backed by the split array.
                if (pojoCollection.getSuccess() == 1) {
                    List<String> model = new ArrayList<>();

                    if (pojoCollection.getData().getTags().contains(",")) {
                        model = Arrays.asList(pojoCollection.getData().getTags().split(","));
                    } else {
                        model.add(pojoCollection.getData().getTags().toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<TagsCollection> call, Throwable t) {
            }
        });
    }
}
