/*
 * Fetches the latest sessions through Retrofit, sending a HomeJsonPojo as the request, with
 * inflight limiting it to one request at a time. On a successful reply with a non-zero success
 * flag, it puts a placeholder "Language" entry at the front of the reply's language list and hands
 * that list to loadLanguage. It then passes the whole reply, re-serialised by Gson, to
 * onDataLoaded. HTTP errors, an empty body, a zero success flag, exceptions while handling the
 * reply and network failures all go through failure, which drops the call and calls loadFinished.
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

public class LatestDataManagerCS extends BaseDataManager<String> {

    /**
     * Holds at most one call: fetchLatestWithPagination starts one only when the list is empty,
     * and success, failure and cancelLoading remove it.
     */
    private List<Call> inflight = new ArrayList<>();
    Context context;

    public LatestDataManagerCS(Context context){
        super(context);
        this.context = context;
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

    private void failure(Call call) {
        inflight.remove(call);
        loadFinished();
    }

    @Override
    public void ErrorLoading() {

    }

    public void getLatestVideos(String method, String country, String page) {

    }

    @Override
    public void onDataLoaded(String result) {

    }

    @Override
    public void loadLanguage(List<LanguagePojo> languageList) {

    }

    /**
     * The whole HomeJsonPojo is sent as the request; while a call is pending this returns without
     * sending anything.
     */
    public void fetchLatestWithPagination(HomeJsonPojo homeJsonPojo){
        if(inflight.size() == 0) {
            Call<SesMemIntCollection> call = ServiceGenerator.createService(Apis.class, context).getLatestSessionCS(homeJsonPojo);
            inflight.add(call);
            call.enqueue(new Callback<SesMemIntCollection>() {
                @Override
                public void onResponse(Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {
                    try {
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
                        String json_session = gson_session.toJson(baseResult);
                        if(baseResult.getSuccess() == 0){
                            failure(call);
                        }else {

                            LanguagePojo languagePojo = new LanguagePojo();
                            languagePojo.setLanguage("Language");
                            // Index 0 puts the placeholder ahead of the server's languages, so two
                            // returned languages become three entries with "Language" first; a
                            // null list throws and is caught below.
                            baseResult.getLang().add(0, languagePojo);

                            loadLanguage(baseResult.getLang());
                            onDataLoaded(json_session);
                            inflight.remove(call);
                        }


                    } catch (Exception e) {
                        failure(call);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                    // The call is released first either way; only a message containing the host
                    // lookup text triggers ErrorLoading.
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
     * Cancels any pending call, then resets the loading count held by BaseDataManager.
     */
    public void clear(){
        cancelLoading();
        resetLoadingCount();
    }

}
