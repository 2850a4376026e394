/*
 * Follows the same single-request flow as PopularDataManager, but the request carries a
 * HomeJsonPojo and the response also holds a language list. On success, a placeholder entry named
 * "Language" is inserted at the front of that list, and the list goes to loadLanguage before the
 * session JSON goes to onDataLoaded. The whole response handler sits inside a try block. Any
 * exception thrown there, including one from a hook, ends the call through failure.
 */
package com.norbelia.jfh.adapro;

import android.content.Context;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.LanguagePojo;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopularDataManagerCS extends BaseDataManager<String> {

    /**
     * A non-empty list means a request is pending, and new fetches are skipped.
     */
    private List<Call> inflight = new ArrayList<>();
    Context context;

    public PopularDataManagerCS(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void ErrorLoading() {}

    @Override
    public void onDataLoaded(String list) {}

    @Override
    public void loadLanguage(List<LanguagePojo> language) {}

    public boolean stillLoading() {
        return inflight.size() > 0;
    }

    @Override
    public void cancelLoading() {
        // cancel any calls still in flight
        if (inflight.size() > 0) {
            for (Call call : inflight) {
                call.cancel();
            }
            inflight.clear();
        }
    }

    private void failure(Call call) {
        inflight.remove(call);
        loadFinished();
    }

    public void fetchPopularWithPagination(final HomeJsonPojo pojo) {
        if (inflight.size() == 0) {
            Apis apis = ServiceGenerator.createService(Apis.class, context);
            Call<SesMemIntCollection> call = apis.getPopularSessionCS(pojo);
            inflight.add(call);

            call.enqueue(new Callback<SesMemIntCollection>() {
                @Override
                public void onResponse(final Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {
                    // A null language list or an exception from a hook lands in the catch, which
                    // still clears the gate.
                    try {
                        if (!response.isSuccessful()) {
                            failure(call);
                        } else {
                            SesMemIntCollection pdata = response.body();

                            if (pdata != null) {

                                Gson gson = new Gson();
                                // The body is serialized before the placeholder is inserted, so
                                // the published JSON lacks the "Language" entry while the list
                                // given to loadLanguage has it.
                                String json = gson.toJson(pdata);
                                if (pdata.getSuccess() == 0) {
                                    failure(call);
                                } else {

                                    LanguagePojo lang = new LanguagePojo();
                                    lang.setLanguage("Language");
                                    // Index 0 puts the placeholder first, so a list [A, B] becomes
                                    // [Language, A, B].
                                    pdata.getLang().add(0, lang);

                                    loadLanguage(pdata.getLang());


                                    //publish data to view
                                    onDataLoaded(json);

                                    // The call is removed here only after both hooks return; if
                                    // either hook throws, the catch removes it through failure
                                    // instead.
                                    inflight.remove(call);

                                }
                            } else {
                                failure(call);
                            }
                        }
                    } catch (Exception e) {

                        failure(call);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                    failure(call);
                    // Only an unresolved-host message reaches ErrorLoading; any other network
                    // error just ends the load.
                    if (t != null && t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        ErrorLoading();
                    }
                }
            });
        }
    }

    /**
     * Cancels pending calls first, then resets the base class's loading count.
     */
    public void clear() {
        cancelLoading();
        resetLoadingCount();
    }
}
