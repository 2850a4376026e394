/*
 * Requests the user's favourite sessions through Retrofit and lets only one request run at a time
 * by tracking it in inflight. A successful reply with a non-zero success flag gets a placeholder
 * "Language" entry at the front of its language list and goes to loadLanguage. It is then passed
 * to onDataLoaded, re-serialised as JSON. Every other outcome goes through failure, which ends the
 * load in BaseDataManager.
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

public class FavouriteDataManager extends BaseDataManager<String> {

    /**
     * Holds at most one call, since a fetch starts only while the list is empty; stillLoading is
     * true while it holds one.
     */
    private List<Call> inflight = new ArrayList<>();
    Context context;

    public FavouriteDataManager(Context context){
        super(context);
        this.context = context;
    }

    public boolean stillLoading(){
        return inflight.size() > 0 ? true : false;
    }

    /**
     * Clearing the list after cancelling lets the next fetch start straight away.
     */
    @Override
    public void cancelLoading() {
        if(inflight.size() > 0) {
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

    @Override
    public void ErrorLoading() {

    }

    @Override
    public void onDataLoaded(String result) {

    }

    @Override
    public void loadLanguage(List<LanguagePojo> languageList) {

    }

    public void fetchPopularWithPagination(HomeJsonPojo homeJsonPojo){
        // A fetch requested while another call is pending is dropped, not queued.
        if(inflight.size() == 0) {
            Call<SesMemIntCollection> call = ServiceGenerator.createService(Apis.class, context).getFavouriteSessions(homeJsonPojo);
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
                            // A null language list throws here, and the catch below reports it
                            // through failure.
                            baseResult.getLang().add(0, languagePojo);

                            loadLanguage(baseResult.getLang());
                            onDataLoaded(json_session);
                            // Removing the call makes stillLoading false and allows the next page
                            // to be fetched.
                            inflight.remove(call);
                        }


                    } catch (Exception e) {
                        failure(call);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                    // The call is released first; ErrorLoading then runs only when the message
                    // reports a host lookup failure, and other failures end silently.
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
     * Cancels any pending call, then resets the loading count kept by BaseDataManager.
     */
    public void clear(){
        cancelLoading();
        resetLoadingCount();
    }
}
