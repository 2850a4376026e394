/*
 * Runs search queries through the Retrofit Apis service and keeps every call it starts in
 * inflight, so they can all be cancelled together. searchFor resets state when the query changes
 * and then issues a request; loadMore repeats the current query. A response counts as a result
 * only when it is successful, has a body, has a non-zero success flag and has data. The body is
 * then logged to Answers, turned back into JSON and passed to onDataLoaded. Every other outcome
 * goes to failure, which calls loadFinished and removes the call from inflight.
 */
package com.norbelia.jfh.adapro;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.pojo.LanguagePojo;
import com.norbelia.jfh.pojo.SesMemIntCollection;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SeachDataManager extends BaseDataManager<String> {
    private String query = "";
    Context context;
    private List<Call> inflight = new ArrayList<>();

    public SeachDataManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onDataLoaded(String data) {

    }

    public void searchFor(String query) {

        // A null query is ignored without a request.
        if (this.query == null || query == null) {
            return;
        }

        // A new query cancels pending calls and resets the loading count before it is stored.
        // Repeating the same query keeps that state and simply issues another request, which is
        // what loadMore relies on.
        if (!this.query.equals(query)) {
            clear();
            this.query = query;
        }

        getSearchRequest(query);

    }

    public void loadMore() {
        searchFor(this.query);
    }

    public void clear() {
        cancelLoading();
        this.query = "";
        resetLoadingCount();
    }

    @Override
    public void cancelLoading() {
        // Every tracked call is cancelled, and the list is then emptied.
        if(inflight.size() > 0){
            for(Call call : inflight){
                call.cancel();
            }
            inflight.clear();
        }
    }

    @Override
    public void loadLanguage(List<LanguagePojo> list) {

    }

    @Override
    public void ErrorLoading() {

    }

    public String getQuery() {
        return this.query;
    }

    /**
     * query is final so that the callback can attach it to the analytics event.
     */
    public void getSearchRequest(final String query) {
        Call<SesMemIntCollection> call = ServiceGenerator
                .createService(Apis.class, context).getQuery(query);
        inflight.add(call);
        call.enqueue(new Callback<SesMemIntCollection>() {
            @Override
            public void onResponse(Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {

                if (response.isSuccessful()) {
                    SesMemIntCollection body = response.body();
                    if (body == null) {
                        failure(call);
                    } else {
                        String arr = new Gson().toJson(body);

                        // A success flag of 0 is treated like a failed request, even when the HTTP
                        // status was successful.
                        if (body.getSuccess() == 0) {
                            failure(call);
                        } else {
                            if (body.getData() != null) {
                                Answers.getInstance().logCustom(new CustomEvent("SearchData")
                                        .putCustomAttribute("data", query));
                                onDataLoaded(arr);
                            } else
                                failure(call);
                        }
                    }
                }else {
                    failure(call);
                }


            }

            @Override
            public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                if (t != null) {
                    String error = t.getMessage();
                }
                failure(call);
            }
        });
    }

    /**
     * loadFinished runs before the call is removed from inflight.
     */
    private void failure(Call call) {
        loadFinished();
        inflight.remove(call);
    }
}
