/*
 * Fetches one page of popular sessions through Retrofit and hands the response body to
 * onDataLoaded as a JSON string. A list of in-flight calls acts as a one-request gate: a fetch
 * starts only when the list is empty, and stillLoading, cancelLoading and clear read it or empty
 * it. The three callback hooks are empty here, so results reach a caller only through a subclass
 * that overrides them.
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

public class PopularDataManager extends BaseDataManager<String> {

    /**
     * A call is added before it is enqueued and removed in every callback path, so an empty list
     * means no request is pending.
     */
    private List<Call> inflight = new ArrayList<>();
    Context context;
    public PopularDataManager(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    public void ErrorLoading() {}
    @Override
    public void onDataLoaded(String list) {}
    @Override
    public void loadLanguage(List<LanguagePojo> language) {}

    public boolean stillLoading(){
        return inflight.size() > 0;
    }

    @Override
    public void cancelLoading() {
        // cancel any calls still in flight
        if(inflight.size() > 0) {
            for (Call call: inflight) {
                call.cancel();
            }
            inflight.clear();
        }
    }

    /**
     * Shared failure exit that drops the call from the gate and then signals the base class
     * through loadFinished.
     */
    private void failure(Call call){
        inflight.remove(call);
        loadFinished();
    }

    public void fetchPopularWithPagination(String vals,String limit) {
        // A fetch made while another is pending is ignored, with no callback at all.
        if(inflight.size() == 0) {
            Apis apis = ServiceGenerator.createService(Apis.class,context);
            Call<SesMemIntCollection> call = apis.getPopularSessionWithPagination(vals,limit);
            inflight.add(call);

            call.enqueue(new Callback<SesMemIntCollection>() {
                @Override
                public void onResponse(final Call<SesMemIntCollection> call, Response<SesMemIntCollection> response) {
                    if (!response.isSuccessful()) {
                        failure(call);
                    }else {
                        SesMemIntCollection pdata = response.body();

                        if (pdata!=null){

                            // The parsed body is serialized back to JSON so listeners receive a
                            // String.
                            Gson gson=new Gson();
                            String json=gson.toJson(pdata);

                            // A well-formed body whose success value is 0 is treated as a failure.
                            if (pdata.getSuccess()==0){
                                failure(call);
                            }else {

                                //publish data to view
                                onDataLoaded(json);

                                inflight.remove(call);
                            }
                        }else {
                            failure(call);
                        }
                    }
                }

                @Override
                public void onFailure(Call<SesMemIntCollection> call, Throwable t) {
                    failure(call);
                    // Only failures whose message mentions an unresolved host reach ErrorLoading;
                    // any other error just ends the load.
                    if (t != null && t.getMessage() != null && t.getMessage().contains("Unable to resolve host")) {
                        ErrorLoading();
                    }
                }
            });

        }
    }

    /**
     * Cancels pending calls before resetting the base class's loading count.
     */
    public void clear() {
        cancelLoading();
        resetLoadingCount();
    }


}
