/*
 * Hosts the home screen: it puts a HomeFragment in the content container, adds a Popular/Latest
 * sort spinner to the toolbar, and sends the push token to the server until a stored flag records
 * success. Otto bus subscriptions send auth events to login, register, forgot-password or
 * personal-info bottom sheets, error events to alerts, and drawer events to DrawerContentActivity.
 * The spinner and the connectivity callbacks post events back onto the same bus. Each start, a
 * Branch session whose link carries a sessionid opens FinalActivity. A receiver registered in
 * onResume and removed in onPause closes the activity when a matching broadcast arrives.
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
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
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements Constants {

    final String TAG = getClass().getName();
    /**
     * Lifecycle flags; onStop sets stop to true and start to false.
     */
    boolean stop = false;
    boolean start = false;
    @BindView(R.id.ha_spinner)
    Spinner spinner;
    boolean isDialogShowing = false;
    /**
     * Labels for the toolbar sort spinner, built in toolbarEvent; position 0 maps to
     * SwapFragSort.popular and position 1 to SwapFragSort.news.
     */
    private List<String> sortingitems;
    private ArrayAdapter<CharSequence> mArrayAdapter;
    Toolbar toolbar;
    private String[] columns = {"_id", "text"};
    /**
     * Progress dialog owned by showDialog and cancelDialog; cancelDialog resets it to null so the
     * next showDialog builds a new one.
     */
    ProgressDialog pd;
    /**
     * A new receiver is created in every onResume and unregistered in onPause; the two calls must
     * stay paired, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private BroadcastReceiver broadcastReceiver;

    JobManager jobManager;

    /**
     * Reacts only to LogoutEvent.logout; a failure in deleteUserData is caught and printed so the
     * expired-session snackbar still appears.
     */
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


        Branch branch = Branch.getInstance();
        // Initialises the Branch session with the launching intent's data; when the referral
        // params hold a non-empty sessionid, FinalActivity is started with it as an extra, and
        // errors are only logged.
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    try {
                        // JSONObject.get throws JSONException when the key is absent, so a link
                        // without sessionid ends in the catch and nothing is opened.
                        String session_id = (String) referringParams.get("sessionid");
                        if (session_id != null && !session_id.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("sessionid", session_id);
                            Intent finalIntent = new Intent(HomeActivity.this, FinalActivity.class);
                            bundle.putString("sessionid", session_id);
                            finalIntent.putExtras(bundle);
                            startActivity(finalIntent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, this.getIntent().getData(), this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobManager = App.getInstance().getJobManager();

        // The topic_registered flag is written only in the success listener, so a failed
        // subscription is tried again on the next onCreate.
        if (!SharedPreferenceManager.read("topic_registered", false)) {
            Log.d("HomeActivity", "FirebaseMessaging work");
            FirebaseMessaging.getInstance().subscribeToTopic("NorbeLiaAndroid")
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Log.d("HomeActivity", "FirebaseMessaging subscribeToTopic Success");
                            SharedPreferenceManager.write("topic_registered", true);
                        }
                    });
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // toolbarEvent adds its spinner to the toolbar field assigned in setupOncreate, so that
        // field must already be set here.
        toolbarEvent();
        HomeFragment earlier = new HomeFragment();
        // The home fragment is pushed onto the back stack, so a back stack count of 1 means only
        // home is shown, which is what onBackPressed tests against.
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, earlier).addToBackStack(null).commit();
        // The token is resent on every launch until SendToken.onSuccess writes send_token_gcm as
        // true; onFailed writes false, which keeps the retry going.
        if (SharedPreferenceManager.read("send_token_gcm", false) == false) {
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null && !token.isEmpty()) {
                new SendToken(token, this);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:

                // The shared-element transition uses the toolbar's search item view together with
                // the transition name, which SearchActivity must also use for the animation to
                // match.
                Bundle options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                        toolbar.findViewById(R.id.action_search), getString(R.string.transition_search_back)).toBundle();

                Intent intent = new Intent(this, SearchActivity.class);

                // Starts SearchActivity with request code 0; the braced block that follows only
                // returns true.
                startActivityForResult(intent, 0, options); {
                    return true;
                }
            case R.id.action_settings:
                manageStateofDrawer();
                return true;
            // Returning false leaves the home/up press unconsumed.
            case android.R.id.home:
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        stop = true;
        start = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem setting = menu.findItem(R.id.action_settings);
        // The settings item has its own action view, and clicks on an action view do not reach
        // onOptionsItemSelected by themselves, so this listener forwards them.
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
        // The receiver listens for ACTION_MAIN broadcasts and finishes only when the "finish"
        // extra equals "finished", ignoring case; a missing extra yields null and does not match.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                String action = arg1.getStringExtra("finish");
                if ("finished".equalsIgnoreCase(action)) {
                    finish();
                }
            }
        };
        registerReceiver(broadcastReceiver, filter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onBackPressed() {
        // With more than one entry a normal pop happens; otherwise the activity finishes instead
        // of popping the home fragment and leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void goToHomePage() {
        // Does nothing in this activity.
        return;
    }

    @Override
    public void openDrawer() {
        // Does nothing in this activity.
        return;
    }

    @Override
    public void internetConnected() {
        // Posts a connected InternetEvent tagged HomeActivityInternet so bus subscribers can tell
        // which screen reported the change.
        InternetEvent event = new InternetEvent();
        event.setConnected(true);
        event.setEnums(InternetEventEnum.HomeActivityInternet);
        BusProvider.getBus().post(event);
    }

    @Override
    public void internetDisconnected() {
        InternetEvent event = new InternetEvent();
        event.setConnected(false);
        event.setEnums(InternetEventEnum.HomeActivityInternet);
        BusProvider.getBus().post(event);
    }


    @Override
    public void loginNow() {
        // Goes through the same path as a bus login event, so it shows the login bottom sheet.
        authEvent(AuthEvent.login);
    }

    @Override
    public void callLogin() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    @Override
    public void setupOncreate() {
        // The toolbar assigned here is later used by toolbarEvent, removeAllSpinnerFromToolbar and
        // the search transition; mkFolder may also prompt for the storage permission at this
        // point.
        toolbar = (Toolbar) findViewById(R.id.ha_toolbar);
        getSupportActionBar().setTitle("");
        populateAuthRelatedChanges();
        mkFolder("NorbeLia");
    }

    @Override
    public void onLogoutSuccess() {
        try {
            // Posted on the bus rather than handled directly; authEvent in this class receives it
            // while registered and clears the user data.
            BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void callToDrawerContent(DrawerContent drawerContent) {

        Intent intent = new Intent(HomeActivity.this, DrawerContentActivity.class);
        // Intent.putExtra has no plain Object overload, so DrawerContent must be Serializable or
        // Parcelable for this call to compile.
        intent.putExtra("drawer_content", drawerContent);
        startActivity(intent);

    }


    /**
     * Builds one label per row in input order as topic + " in " + category; for example, topic
     * "Java" with category "Books" gives "Java in Books". An empty list gives an empty list.
     */
    List<String> convert(List<QueryTable> queryTables) {
        List<String> strings = new ArrayList<>();
        for (QueryTable queryTable : queryTables) {
            strings.add(queryTable.getTopic() + " in " + queryTable.getCategory());
        }
        return strings;
    }

    @Override
    void showDialog() {
        // When a dialog is already referenced, the call dismisses it but keeps the reference; only
        // when pd is null does it show a new non-cancelable, indeterminate dialog.
        if (pd != null) {
            pd.dismiss();
        } else {
            pd = ProgressDialog.show(this, "Wait", "..", true, false);
        }
    }

    @Override
    void cancelDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    public void showsnackBar(String message) {
        showLoggedOutSnackBar(message);
    }

    @Subscribe
    public void authEvent(AuthEvent authEvent) {
        // The whole switch is guarded so that an exception, such as showing a bottom sheet after
        // the state is saved, is printed instead of crashing the bus dispatch.
        try {
            switch (authEvent) {
                case login:
                    BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
                    bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                    break;
                case register:
                    BottomSheetDialogFragment bottomSheetDialogFragment2 = new RegisterBottomSheet();
                    bottomSheetDialogFragment2.show(getSupportFragmentManager(), bottomSheetDialogFragment2.getTag());
                    break;
                case forgotpassword:
                    BottomSheetDialogFragment bottomSheetDialogFragment3 = new ForgotPassword();
                    bottomSheetDialogFragment3.show(getSupportFragmentManager(), bottomSheetDialogFragment3.getTag());
                    break;
                case personalinfo:
                    PersonalInformationBottomSheet personalInformationBottomSheet = new PersonalInformationBottomSheet();
                    personalInformationBottomSheet.show(getSupportFragmentManager(), personalInformationBottomSheet.getTag());
                    break;
                // After login the auth UI is refreshed and the token is sent again whatever the
                // send_token_gcm flag holds.
                case onLoginSuccess:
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
                // onLogoutSuccess and deleteUserData both end in deleteUserData.
                case onLogoutSuccess:
                    deleteUserData();
                    break;
                case deleteUserData:
                    deleteUserData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void drawerContent(DrawerContent drawerContent) {
        callToDrawerContent(drawerContent);
    }

    @Subscribe
    public void showAlert(ErrorPojo pojo) {
        try {
            switch (pojo.getErrorEnum()) {
                case showAlert:
                    // While the activity is paused the alert is not shown, and the message is
                    // lost.
                    if (!isPaused) {
                        showErrorAlert(pojo.getError_message());
                    }
                    break;
                case update_app:
                    // The update alert cannot be dismissed by back or an outside touch; both
                    // buttons finish the activity, and OK first opens the store page for the app
                    // through a market URI.
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setCancelable(false);
                    alert.setMessage(pojo.getError_message());
                    alert.setTitle("Alert");
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.norbelia.jfh"));
                            startActivity(intent);
                            finish();
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    alert.show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void toolbarEvent() {
        // Expands the app bar, inflates a new spinner each call and fills it from sortingitems
        // with the same layout for the closed and drop-down views.
        appBarLayout.setExpanded(true, true);
        sortingitems = new ArrayList<>();
        sortingitems.add("Popular");
        sortingitems.add("Latest");
        Spinner mspinner = (Spinner) getLayoutInflater().inflate(R.layout.spinnertoolbar, null);
        mArrayAdapter = new ArrayAdapter(this, R.layout.sortingitemslayout, sortingitems);
        mArrayAdapter.setDropDownViewResource(R.layout.sortingitemslayout);
        mspinner.setAdapter(mArrayAdapter);
        mspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Makes the selected label bold each time an item is selected.
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
                }
                // A Spinner reports its initial selection once it is laid out, so position 0 posts
                // SwapFragSort.popular when the screen first appears.
                switch (position) {
                    case 0:
                        BusProvider.getBus().post(SwapFragSort.popular);
                        break;
                    case 1:
                        BusProvider.getBus().post(SwapFragSort.news);
                        break;
                    case 2:
                        BusProvider.getBus().post(SwapFragSort.hindi);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The HomeFragSort tag is how removeAllSpinnerFromToolbar later finds this spinner.
        mspinner.setTag(ToolbarEventEnum.HomeFragSort);
        toolbar.addView(mspinner);
        getSupportActionBar().setTitle("");
    }

    void removeAllSpinnerFromToolbar() {
        // findViewWithTag returns the first matching view, so one call removes at most one tagged
        // spinner.
        Spinner forHomePage = (Spinner) toolbar.findViewWithTag(ToolbarEventEnum.HomeFragSort);
        if (forHomePage != null)
            toolbar.removeView(forHomePage);
    }


    public int mkFolder(String s) {
        String state = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Log.d("myAppName", "Error: external storage is unavailable");
            return 0;
        }
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            Log.d("myAppName", "Error: external storage is read only.");
            return 0;
        }
        // On Marshmallow and later the write permission is checked at runtime; the request is
        // asynchronous, so the method goes on to the folder step at once, and without the
        // permission mkdir returns false and 0 is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Log.d("myAppName", "permission:WRITE_EXTERNAL_STORAGE: NOT granted!");
                // After an earlier denial, a persistent snackbar offers ENABLE to ask again;
                // otherwise the request is made directly, both with request code 1, which
                // onRequestPermissionsResult handles.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to Access Media",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                }
                            }).show();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
        }
        // 2: folder already existed, 1: folder created, 0: failure
        File f = new File(Environment.getExternalStorageDirectory(), s);
        // An existing path counts as success, returning 2, without checking that it is a
        // directory.
        if (f.exists()) {
            Log.d("myAppName", "folder exist:" + f.toString());
            return 2;
        } else try {
            if (f.mkdir()) {
                Log.d("myAppName", "folder created:" + f.toString());
                return 1;
            } else {
                Log.d("myAppName", "creat folder fails:" + f.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // For request code 1 an empty or denied result is only logged; other codes are
                // logged with their value.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {
                    Log.d(TAG, "permission denied");

                }
                return;
            }
            default:
                Log.d(TAG, "requestcode" + requestCode);
                break;
        }
    }

    /**
     * Callbacks for the token upload: only onSuccess and onFailed act, by writing the
     * send_token_gcm flag that onPostCreate reads; the loader, no-internet and error hooks do
     * nothing.
     */
    private class SendToken extends SendTokenToServerApi {
        SendToken(String token, Context context) {
            super(token, context);
        }

        @Override
        public void showLoader() {
            return;
        }

        @Override
        public void onFailed(String error_message) {
            // Writing false keeps the flag unset, so the next onPostCreate tries the upload again.
            SharedPreferenceManager.write("send_token_gcm", false);
            return;
        }

        @Override
        public void noInternet() {
            return;
        }

        @Override
        public void onSuccess(String response) {
            SharedPreferenceManager.write("send_token_gcm", true);
            return;
        }

        @Override
        public void promptError(String errorMsg) {
            return;
        }

        @Override
        public void dismissLoader() {
            return;
        }
    }
}
