/*
 * Shows a splash layout and queues background jobs that register the stored push token and check
 * for app updates. After a fixed delay, it opens the home screen if a Realm user matches the saved
 * session, or the tutorial otherwise. The splash finishes itself after starting the next screen,
 * so back does not return to it.
 */
package com.norbelia.jfh;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.birbit.android.jobqueue.JobManager;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.AppUpdaterJob;
import com.norbelia.jfh.services.RegisterTokenJob;

import io.realm.Realm;

public class SplashActivity extends AppCompatActivity {
	/**
	 * Delay in milliseconds before routing.
	 */
	private static int SPLASH_TIME_OUT = 3000;
        JobManager jobManager;
	private final Handler handler = new Handler();
	private Runnable routeRunnable;


	protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.splashactivity);
        ButterKnife.bind(this);


        String refreshedToken = SharedPreferenceManager.read("token","");
        jobManager = App.getInstance().getJobManager();
        // Both jobs are handed to the app-wide job manager and are not waited on before routing.
        jobManager.addJobInBackground(new RegisterTokenJob(refreshedToken));
	    jobManager.addJobInBackground(new AppUpdaterJob());
        routeRunnable = new Runnable() 
        {
			@Override
			public void run() {
			         // This method will be executed once the timer is over
				Realm realm = Realm.getDefaultInstance();

				String session = SharedPreferenceManager.getSession();
				// The same session lookup as the help screen: a null result means no logged-in
				// user is stored.
				RegisteredUser user = realm.where(RegisteredUser.class).equalTo("session",session).findFirst();
				if(user==null){
					Intent i = new Intent(SplashActivity.this, TutorialActivity.class);
					startActivity(i);
				}else{
					Intent i = new Intent(SplashActivity.this, HomeActivity.class);
					startActivity(i);
				}
				// The Realm instance opened for the lookup is closed before the activity finishes.
				realm.close();
			    finish();
			}
		};
        handler.postDelayed(routeRunnable, SPLASH_TIME_OUT);
	}

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(routeRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(routeRunnable, SPLASH_TIME_OUT);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }


}
