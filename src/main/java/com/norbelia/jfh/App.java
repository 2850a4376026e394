package com.norbelia.jfh;

import android.app.Application;
import android.content.Intent;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.FailureAuthInterceptor;
import com.norbelia.jfh.services.GcmJobService;
import com.norbelia.jfh.services.Migration;
import com.norbelia.jfh.services.NorbeliaContactService;
import com.norbelia.jfh.services.RegistrationIntentService;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The application: sets up the preferences, the Realm store, the job queue and the one Retrofit
 * client that every loader uses. The server's address is the system property jfh.api_url when it
 * is set, else Constants.API_URL.
 */
public class App extends Application implements Constants {

    private static App instance;
    private JobManager jobManager;
    private Retrofit retrofit;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferenceManager.init(this);
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(14)
                .migration(new Migration())
                .build());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("jfh.api_url", API_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new FailureAuthInterceptor(this)).build())
                .build();
        jobManager = new JobManager(new Configuration.Builder(this)
                .scheduler(GcmJobSchedulerService.createSchedulerFor(this, GcmJobService.class), true)
                .build());
        startService(new Intent(this, RegistrationIntentService.class));
        startService(new Intent(this, NorbeliaContactService.class));
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
