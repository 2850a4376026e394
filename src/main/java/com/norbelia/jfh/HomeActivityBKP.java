/*
 * Runs the home screen. It places HomeFragment in the content frame and adds a Popular/Latest sort
 * spinner to the toolbar. Spinner picks, auth requests, drawer picks and error notices are turned
 * into Otto bus events or bottom-sheet dialogs: methods marked @Subscribe receive events, and
 * outgoing events go through BusProvider.getBus().post. On start, Branch deep-link parameters can
 * forward the user to FinalActivity, and the push token is uploaded once, with a shared-preference
 * flag recording success. mkFolder requests storage and contacts permissions, and a grant reported
 * under request code 1 or 999 queues a contact job on the shared JobManager.
 */
package com.norbelia.jfh;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.SendTokenToServerApi;
import com.norbelia.jfh.fragment.ForgotPassword;
import com.norbelia.jfh.fragment.HomeFragment;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.PersonalInformationBottomSheet;
import com.norbelia.jfh.fragment.RegisterBottomSheet;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.InternetEvent;
import com.norbelia.jfh.interfaces.InternetEventEnum;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.interfaces.SwapFragSort;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.pojo.QueryTable;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.services.GetNorbeliaContactJob;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityBKP extends BaseActivity implements Constants {

    /**
     * Set in setupOncreate. toolbarEvent, removeAllSpinnerFromToolbar and the search transition
     * all read it, so that call must come first.
     */
    Toolbar toolbar;

    private List<String> sortingitems;
    private ArrayAdapter<CharSequence> mArrayAdapter;

    /**
     * Filled by HomeActivityBKP_ViewBinding from the ha_spinner view. toolbarEvent builds its own
     * separate spinner in a local variable and never touches this field.
     */
    @BindView(R.id.ha_spinner)
    Spinner spinner;
    final String TAG = getClass().getName();

    /**
     * Request code handled by onRequestPermissionsResult beside code 1, which is the code mkFolder
     * uses.
     */
    final int PERMISSION_REQUEST_CONTACT = 999;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Held by showDialog and released by cancelDialog; null means no dialog is held.
     */
    ProgressDialog pd;
    /**
     * onStop sets stop to true and start to false.
     */
    boolean stop = false;
    boolean start = false;
    boolean isDialogShowing = false;

    /**
     * Taken from the App singleton in onCreate, so getContact must not run before onCreate.
     */
    JobManager jobManager;

    private String[] columns = {"_id", "text"};


    @Subscribe
    public void onLogout(LogoutEvent logoutEvent) {
        if (logoutEvent == LogoutEvent.logout) {
            try {
                deleteUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showLoggedOutSnackBar("Session is Expired");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a Branch session from the launching intent's data URI each time the activity
        // starts. The callback decides whether to jump straight to FinalActivity.
        Branch.getInstance().initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked
                    // before showing up
                    try {
                        // get throws JSONException when the link carries no sessionid. The catch
                        // below swallows it, so an ordinary launch stays on this screen.
                        String sessionID = (String) referringParams.get("sessionid");
                        // Only a non-null, non-empty id opens FinalActivity, which receives it in
                        // the extras under the same sessionid key.
                        if (sessionID != null && !sessionID.isEmpty()) {
                            Bundle b = new Bundle();
                            b.putString("sessionid", sessionID);
                            Intent intent = new Intent(HomeActivityBKP.this, FinalActivity.class);
                            b.putString("sessionid", sessionID);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Session errors are only logged; the home screen continues as normal.
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before any other step here so that later job submissions have a manager.
        jobManager = App.getInstance().getJobManager();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Requires toolbar to be found already. Each run adds one more spinner to the toolbar.
        toolbarEvent();
        HomeFragment fragment = new HomeFragment();
        // Because the fragment is added to the back stack, it is the one entry that onBackPressed
        // leaves in place.
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, fragment).addToBackStack(null).commit();
        // The upload runs only while send_token_gcm is false. Once SendToken records success,
        // later creations skip it.
        if (!SharedPreferenceManager.read("send_token_gcm", false)) {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null && !token.isEmpty()) {
                // Constructed only for its effect; the instance is not stored. Its callbacks write
                // true on success and false on failure, so a failed upload is retried on the next
                // creation.
                new SendToken(token, this);
            }
        }
    }

    /**
     * Menu item click events are sent here
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returning false leaves the Home/Up click unhandled by this method.
                return false;
            case R.id.action_settings:
                manageStateofDrawer();
                return true;
            case R.id.action_search:
                // The search icon in the toolbar is the shared element, named by
                // transition_search_back, so SearchActivity opens with a scene transition from it.
                // Request code 0 is used for its result.
                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        toolbar.findViewById(R.id.action_search), getString(R.string.transition_search_back)).toBundle();
                startActivityForResult(new Intent(this, SearchActivity.class), 0, options);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void getContact() {
        Log.d(TAG, "contact found");
        try {
            // Queued in the background rather than run inline. Any exception while adding the job
            // is printed and dropped.
            jobManager.addJobInBackground(new GetNorbeliaContactJob());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the activity as stopped; the flags are read nowhere else in this class.
        stop = true;
        start = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem setting = menu.findItem(R.id.action_settings);
        // A menu item with its own action view does not deliver clicks to onOptionsItemSelected,
        // so this listener forwards them to reach manageStateofDrawer.
        setting.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(setting);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is registered on every resume and unregistered in onPause, which keeps
        // the two calls paired. It finishes this activity when an ACTION_MAIN broadcast carries
        // finish=finished, compared without regard to case.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getStringExtra("finish");
                if ("finished".equalsIgnoreCase(data)) {
                    finish();
                }
            }
        };
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must match the registration made in onResume, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // The home fragment is always the bottom entry. Popping only while more than one entry
        // exists keeps the frame from going blank; with one entry left, the activity closes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void internetConnected() {
        // Tags the event with HomeActivityInternet so that subscribers can tell which screen
        // reported the change.
        InternetEvent i = new InternetEvent();
        i.setConnected(true);
        i.setEnums(InternetEventEnum.HomeActivityInternet);
        BusProvider.getBus().post(i);
    }

    @Override
    public void internetDisconnected() {
        InternetEvent i = new InternetEvent();
        i.setConnected(false);
        i.setEnums(InternetEventEnum.HomeActivityInternet);
        BusProvider.getBus().post(i);
    }


    @Override
    public void goToHomePage() {

    }

    @Override
    public void loginNow() {
        // Goes through the same handler as a bus login event, so the login sheet is shown.
        authEvent(AuthEvent.login);
    }

    @Override
    public void callLogin() {
        BottomSheetDialogFragment fragment = new LoginBottomSheetFragment();
        fragment.show(getSupportFragmentManager(), fragment.getTag());
    }

    @Override
    public void openDrawer() {

    }


    @Override
    public void setupOncreate() {
        toolbar = findViewById(R.id.ha_toolbar);
        // Blanks the title so that only the toolbar's own views are visible.
        getSupportActionBar().setTitle("");
        populateAuthRelatedChanges();
        // Runs the permission and folder step during setup; its return code is ignored here.
        mkFolder("NorbeLia");
    }

    @Override
    public void onLogoutSuccess() {

        try {
            // authEvent in this class answers this event by deleting user data, provided this
            // activity is subscribed to the bus.
            BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callToDrawerContent(DrawerContent drawerContent) {
        Intent intent = new Intent(this, DrawerContentActivity.class);
        intent.putExtra("drawer_content", drawerContent);
        startActivity(intent);
    }

    /**
     * Builds one "topic in category" line per row, keeping input order. For example, topic Yoga
     * with category Health gives "Yoga in Health", and an empty list gives an empty list.
     */
    List<String> convert(List<QueryTable> queryTables) {
        List<String> topics = new ArrayList<>();
        for (QueryTable queryTable : queryTables) {
            topics.add(queryTable.getTopic() + " in " + queryTable.getCategory());
        }
        return topics;
    }

    @Override
    void showDialog() {
        // Only a call made while pd is null shows a new dialog. A call made while one is held
        // dismisses it but keeps the reference, so showDialog cannot show again until cancelDialog
        // clears pd.
        if (pd != null)
            pd.dismiss();
        else
            pd = ProgressDialog.show(this, "Wait", "..", true, false);


    }

    @Override
    void cancelDialog() {
        // Clearing pd after dismissing it is what lets the next showDialog create a new dialog.
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    /*
    * We establish our otto communication & Handle events*/
    public void showsnackBar(String message) {
        showLoggedOutSnackBar(message);
    }


    @Subscribe
    public void authEvent(AuthEvent authEvent) {
        try {
            // The sheets are shown on the support fragment manager. onLoginSuccess always sends
            // the token, without checking the send_token_gcm flag that onPostCreate uses.
            switch (authEvent) {
                case login:
                    BottomSheetDialogFragment fragment = new LoginBottomSheetFragment();
                    fragment.show(getSupportFragmentManager(), fragment.getTag());
                    break;

                case register:
                    BottomSheetDialogFragment bottom = new RegisterBottomSheet();
                    bottom.show(getSupportFragmentManager(), bottom.getTag());
                    break;
                case personalinfo:
                    PersonalInformationBottomSheet info = new PersonalInformationBottomSheet();
                    info.show(getSupportFragmentManager(), info.getTag());
                    break;
                // deleteUserData and onLogoutSuccess lead to the same cleanup.
                case deleteUserData:
                    deleteUserData();
                    break;
                case forgotpassword:
                    BottomSheetDialogFragment bottomSheetDialogFragment = new ForgotPassword();
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                    break;

                case onLogoutSuccess:
                    deleteUserData();
                    break;
                case onLoginSuccess:
                    // Refreshes the auth-dependent UI before attempting the token upload, so a
                    // token failure cannot block it.
                    populateAuthRelatedChanges();
                    try {
                        String token = FirebaseInstanceId.getInstance().getToken();
                        if (token != null && !token.isEmpty()) {
                            new SendToken(token, this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            // A failure while handling any case is printed and dropped, so the bus dispatch does
            // not crash.
            e.printStackTrace();
        }
    }

    @Subscribe
    public void drawerContent(DrawerContent drawerContent) {
        callToDrawerContent(drawerContent);
    }

    @Subscribe
    public void showAlert(final ErrorPojo errorPojo) {
        try {
            // Only update_app and showAlert do anything; every other error kind is ignored.
            switch (errorPojo.getErrorEnum()) {
                case update_app:
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The dialog cannot be cancelled, and both buttons finish the activity, so the
                    // user either leaves or goes to this package's store page.
                    builder.setCancelable(false);
                    builder.setMessage(errorPojo.getError_message());
                    builder.setTitle("Alert");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.norbelia.jfh"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                    builder.show();
                    break;

                case showAlert:
                    // Skipped while the inherited isPaused flag is set, so no alert appears over a
                    // paused screen.
                    if (!isPaused) {
                        showErrorAlert(errorPojo.getError_message());
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
    * We handle methods related to Toolbar Events & Setup :*/


    public void toolbarEvent() {
        // Expands the app bar so that the newly added spinner is visible.
        appBarLayout.setExpanded(true, true);
        sortingitems = new ArrayList<String>();
        sortingitems.add("Popular");
        sortingitems.add("Latest");

        // Inflated from spinnertoolbar and kept local. removeAllSpinnerFromToolbar finds it later
        // by the tag set below.
        final Spinner spinner = (Spinner) getLayoutInflater().inflate(R.layout.spinnertoolbar, null);

        mArrayAdapter = new ArrayAdapter(this, R.layout.sortingitemslayout, sortingitems);
        mArrayAdapter.setDropDownViewResource(R.layout.sortingitemslayout);
        spinner.setAdapter(mArrayAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Bolds the selected view when it is a TextView; other view types are left as they
                // are.
                if (view instanceof TextView)
                    ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);

                // Position 0 (Popular) posts SwapFragSort.popular, 1 (Latest) posts news and 2
                // posts hindi; any other position posts nothing. Subscribers change the sort order
                // in response.
                switch (i) {
                    case 0:
                        BusProvider.getBus().post(SwapFragSort.popular);
                        break;
                    case 1:
                        BusProvider.getBus().post(SwapFragSort.news);
                        break;
                    case 2:
                        BusProvider.getBus().post(SwapFragSort.hindi);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // This tag is the only way removeAllSpinnerFromToolbar can find the spinner again.
        spinner.setTag(ToolbarEventEnum.HomeFragSort);

        toolbar.addView(spinner);
        getSupportActionBar().setTitle("");
    }

    void removeAllSpinnerFromToolbar() {
        // findViewWithTag returns only the first match, so each call removes one spinner even if
        // toolbarEvent ran more than once. A missing spinner is ignored.
        Spinner spinner = toolbar.findViewWithTag(ToolbarEventEnum.HomeFragSort);
        if (spinner != null)
            toolbar.removeView(spinner);
    }


    /**
     * The loader, no-internet and error callbacks do nothing. Only the outcome is recorded in
     * send_token_gcm, and that flag controls whether onPostCreate uploads again.
     */
    private class SendToken extends SendTokenToServerApi {

        public SendToken(String deviceToken, Context context) {
            super(deviceToken, context);
        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void showLoader() {

        }


        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void onSuccess(String data) {
            SharedPreferenceManager.write("send_token_gcm", true);
        }

        @Override
        public void onFailed(String data) {
            SharedPreferenceManager.write("send_token_gcm", false);
        }
    }

    /**
     * Returns 0 when storage is unavailable or the folder cannot be made, 1 when it was created,
     * and 2 when it already existed. The folder sits directly under the external storage root.
     */
    public int mkFolder(String folderName) {
        String state = Environment.getExternalStorageState();
        int result = 0; // 0: false, 1: true, 2: false, folder exists


        // Any state other than mounted, such as removed or shared, returns 0 before any permission
        // is requested.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            String logString = "Error: external storage is unavailable";
            Log.d("myAppName", logString);
            return result;
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            String logString = "Error: external storage is read only.";
            Log.d("myAppName", logString);
            return result;
        }

        // post condition, state = Environment.MEDIA_MOUNTED

        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasReadContactsPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_CONTACTS);

            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both
            // permissions are granted. For example, granted plus denied gives -1, which triggers
            // the request.
            if (hasWriteContactsPermission + hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
                Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
                // When no rationale is due for either permission, both are requested at once.
                // Otherwise an indefinite snackbar waits for the user to tap ENABLE before
                // requesting. Both paths use request code 1.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_CONTACTS}, 1);
                } else {

                    Snackbar.make(findViewById(android.R.id.content),
                            "Please Grant Permissions to Access Media & NorbeliaContactEntity",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(HomeActivityBKP.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                    Manifest.permission.READ_CONTACTS}, 1);
                                }
                            }).show();
                }
            }
        }

        // Runs whatever the permission state, because requestPermissions does not wait for the
        // user's answer.
        File file = new File(Environment.getExternalStorageDirectory(), folderName);
        if (file.exists()) {
            Log.d("myAppName", "folder exist:" + file.toString());
            // An existing folder returns 2 without any attempt to create it again.
            result = 2;
        } else {
            try {
                // mkdir creates only the last path part. A false result leaves result at 0, and a
                // thrown exception is printed and also returns 0.
                if (file.mkdir()) {
                    Log.d("myAppName", "folder created:" + file.toString());
                    result = 1;
                } else {
                    Log.d("myAppName", "creat folder fails:" + file.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // For mkFolder's code 1, grantResults[0] is WRITE_EXTERNAL_STORAGE and grantResults[1]
        // READ_CONTACTS, in the order listed; both must be granted. For code 999 grantResults[0]
        // decides. An empty array means the request was cancelled.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                    getContact();


                } else {
                    Log.d(TAG, "permission denied");
                }
                break;
            }
            case 999:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    getContact();


                } else {
                    Log.d(TAG, "permission denied");
                }
                break;

            default:
                // Unknown request codes are only logged.
                Log.d(TAG, "requestcode" + requestCode);
                break;
        }
    }


}
