package com.norbelia.jfh.services;

import android.content.pm.PackageInfo;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.norbelia.jfh.Utils.ServiceGenerator;
import com.norbelia.jfh.interfaces.Apis;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.pojo.NormResponse;

import retrofit2.Response;

/**
 * Sends the installed versionCode to the server; when the server rejects it (success == 0) an
 * update_app ErrorPojo with the server's message is posted on the bus.
 */
public class AppUpdaterJob extends Job {

    public AppUpdaterJob() {
        super(new Params(1)
                .requireNetwork()
                // Queued by the splash: the answer must come after Home or the tutorial (the bus subscribers) is up.
                .delayInMs(5000)
                .addTags("app_updater_job"));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
            Response<NormResponse> response = ServiceGenerator.createService(Apis.class, getApplicationContext())
                    .getVersion(String.valueOf(packageInfo.versionCode))
                    .execute();
            if (!response.isSuccessful() || response.body() == null)
                return;
            if (response.body().getSuccess() == 0) {
                ErrorPojo errorPojo = new ErrorPojo();
                errorPojo.setErrorEnum(ErrorEnum.update_app);
                errorPojo.setError_message(response.body().getMessage());
                BusProvider.getBus().post(errorPojo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
