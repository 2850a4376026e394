/*
 * Fetches the latest sessions page by page through Retrofit and keeps at most one request in
 * inflight at a time. A successful reply with a non-zero success flag is re-serialised with Gson
 * and passed to onDataLoaded. HTTP errors, an empty body, a zero success flag and network failures
 * all go through failure, which drops the call and ends the load in BaseDataManager.
 */
package com.norbelia.jfh.adapro;

import android.content.Context;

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

public class LatestDataManager extends BaseDataManager<String>{

    private List<Call> inflight = new ArrayList<>();
    Context context;

    public LatestDataManager(Context context){
        super(context);
        this.context = context;
    }

    /**
     * Passes country and page, in that order, as the page and days arguments of
     * fetchLatestWithPagination; nothing is sent while a call is pending.
     */
    public void getPopularVideos(String method, String country, String page) {
        if (inflight.size() <= 0) {
            fetchLatestWithPagination(country,page);
        }
    }


    @Override
    public void cancelLoading() {
        if(inflight.size() > 0) {
            for (Call call : inflight) {
                call.cancel();
            }
            inflight.clear();
        }
    }

    public boolean stillLoading(){
        return inflight.size() > 0 ? true : false;
    }

    /**
     * Removing the call before loadFinished means stillLoading is already false when loadFinished
     * runs.
     */
    private void failure(Call call) {
        inflight.remove(call);
        loadFinished();
    }

    @Override
    public void ErrorLoading() {

    }

    @Override
    public void onDataLoaded(String result) {

    }

    @Override
    public void loadLanguage(List<LanguagePojo> languageList) {

    }

    /**
     * page and days go straight into the API call; this does nothing while another call is
     * pending.
     */
    public void fetchLatestWithPagination(String page,String days){
        if(inflight.size() == 0) {
            Call<SesMemIntCollection> call = ServiceGenerator.createService(Apis.class, context).getLatestSessionWithPagination(page,days);
            inflight.add(call);
            call.enqueue(new Callback<SesMemIntCollection>() {
                @Override
                public void onResponse(Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {
                    if (!response.isSuccessful()) {
                        failure(call);
                        return;
                    }

                    SesMemIntCollection baseResult = response.body();

                    if (baseResult == null) {
                        failure(call);
                        return;
                    }

                    Gson gson_session = new Gson();
                    // The JSON is built before the success check but is used only when success is
                    // non-zero.
                    String json_session = gson_session.toJson(baseResult);
                    if(baseResult.getSuccess() == 0){
                        failure(call);
                    }else {
                        onDataLoaded(json_session);
                        inflight.remove(call);
                    }
                }

                @Override
                public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                    // The call is released before the message is checked, so a host lookup failure
                    // still frees the manager for a retry.
                    failure(call);
                    if (t != null) {
                        if (t.getMessage() != null) {
                            if (t.getMessage().contains("Unable to resolve host"))
                                ErrorLoading();
                        }
                    }
                }
            });
        }
    }

    /**
     * Cancels any pending call and resets BaseDataManager's loading count, so a fresh fetch can
     * start.
     */
    public void clear(){
        cancelLoading();
        resetLoadingCount();
    }
}
