/*
 * Shows a member profile for a session id by placing a MemberProfile fragment, with the id passed
 * as an argument, into ha_flfragment. The id comes from the launch extras in onPostCreate or from
 * a Branch link in onStart. Drawer choices, whether they arrive on the bus or through
 * callToDrawerContent, are not shown here; they start a new DrawerContentActivity carrying the
 * "drawer_content" extra. Toolbar events expand the app bar and show or hide the download and
 * delete items, and tapping those items posts download_video or delete_video back onto the bus.
 * AuthEvent values open the login sheets, clear user data, or finish on finishFinal, which
 * DrawerContentActivity.goToHomePage posts.
 */
package com.norbelia.jfh;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.fragment.DreamReportFragment;
import com.norbelia.jfh.fragment.ForgotPassword;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.MemberProfile;
import com.norbelia.jfh.fragment.RegisterBottomSheet;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.InternetEvent;
import com.norbelia.jfh.interfaces.InternetEventEnum;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.interfaces.PersonalInfoEvent;
import com.norbelia.jfh.interfaces.RegisterEvent;
import com.norbelia.jfh.interfaces.TitleEvent;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONObject;

public class FinalActivity extends BaseActivity {

    /**
     * Set in setUpToolbar; both session-id paths use its layout params to pin it.
     */
    Toolbar toolbar;


    /**
     * These stay null until onCreateOptionsMenu runs, so the visibility helpers check for null.
     */
    MenuItem action_settings, action_download, action_delete ;
    /**
     * Expanded on every toolbar event, so a collapsed bar comes back before the menu changes.
     */
    AppBarLayout appBarLayout;
    /**
     * Null while no dialog is held; cancelDialog dismisses the dialog and resets this to null.
     */
    ProgressDialog pd;
    private BroadcastReceiver broadcastReceiver;


    /**
     * Filled from the "sessionid" extra or from Branch link params; isfav defaults to 0 when the
     * extra is absent.
     */
    String sessionid;
    int isfav;

    @Subscribe
    public void getRegisterEvent(RegisterEvent registerEvent){

    }

    @Subscribe
    public void onPersonalInfo(PersonalInfoEvent personalInfoEvent){

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // The two checks are independent, and every item, including settings, returns true; the
        // bus subscribers do the download or delete work.
        if (id == R.id.action_download) BusProvider.getBus().post(ToolbarEventEnum.download_video);
        if (id == R.id.action_delete) BusProvider.getBus().post(ToolbarEventEnum.delete_video);

        return true;
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutEvent){

        // Only the logout value clears user data and shows the snackbar; other LogoutEvent values
        // are ignored.
        if(logoutEvent== LogoutEvent.logout){
            try {
                deleteUserData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            showLoggedOutSnackBar("Session is Expired");
        }

    }

    @Subscribe
    public void toolbarEvent(ToolbarEventEnum toolbarEvent){
        // Expanding with animation happens before the switch, so it runs for every value,
        // including ones that have no case.
        appBarLayout.setExpanded(true, true);
        switch (toolbarEvent){
            case title:

                remove_download_menu();
                remove_delete_menu();

                break;

            case title_with_download:

                if(action_download!=null){
                    action_download.setVisible(true);
                }
                remove_delete_menu();

                break;
            case title_with_delete:
                show_delete_menu();

                remove_download_menu();


                break;
            case none:
                getSupportActionBar().setTitle("");

                remove_download_menu();
                remove_delete_menu();

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Unlike DrawerContentActivity, the session starts on every onStart, whether or not the
        // intent has extras.
        Branch branch = Branch.getInstance(getApplicationContext());

        branch.initSession(new Branch.BranchReferralInitListener(){
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    // params are the deep linked params associated with the link that the user clicked before showing up.
                    try {
                        // A missing key throws JSONException, which the broad catch prints. A
                        // non-empty id opens MemberProfile with only the session id and no isfav
                        // argument.
                        sessionid = (String) referringParams.get("sessionid");

                        if(sessionid!=null && !sessionid.isEmpty()){
                            Bundle bundle = new Bundle();
                            bundle.putString("sessionid",sessionid);
                            MemberProfile memberProfile = new MemberProfile();
                            memberProfile.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, memberProfile).addToBackStack(null).commit();

                            // Scroll flags of 0 keep the toolbar fixed while the profile is shown.
                            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                                    toolbar.getLayoutParams();
                            params.setScrollFlags(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.i("MyApp", error.getMessage());
                }
            }
        }, getIntent().getData(), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.final_menu, menu);

        action_settings = menu.findItem(R.id.action_settings);
        action_download = menu.findItem(R.id.action_download);
        action_delete = menu.findItem(R.id.action_delete);
        // The settings action view is cast to ImageButton; tapping it toggles the end-side drawer.
        ImageButton imageButton = (ImageButton) MenuItemCompat.getActionView(action_settings);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int mode = Gravity.END;
                if (drawerlayout.isDrawerOpen(mode)) {
                    drawerlayout.closeDrawer(mode);
                } else {
                    drawerlayout.openDrawer(mode);
                }
            }
        });

        // Posted after the menu items are looked up, so subscribers can set their visibility
        // through toolbar events.
        BusProvider.getBus().post(ToolbarEventEnum.changeMenuRelatedOptions);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //extract our message from intent
                String msg_for_me = intent.getStringExtra("finish");

                if("finished".equalsIgnoreCase(msg_for_me)){
                    finish();
                }


            }
        };
        //registering our receiver
        this.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void menu_Login(){
        BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    public void menu_dreamReport(){
        // Unlike the drawer path, this shows the dream report inside this activity's own
        // container.
        DreamReportFragment dreamReportFragment = new DreamReportFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment,dreamReportFragment).addToBackStack(null).commit();
    }

    @Override
    void showDialog(){
        // When no dialog is held, this creates an indeterminate dialog titled "Wait" that the user
        // cannot cancel.
        if(pd!=null)
            pd.dismiss();
        else
            pd = ProgressDialog.show(FinalActivity.this, "Wait", "..", true, false);
    }

    @Override
    void cancelDialog(){
        if(pd!=null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void internetConnected() {
        InternetEvent internetEvent = new InternetEvent();
        internetEvent.setConnected(true);
        // Tagged FinalActivityInternet so subscribers can tell this activity's connection events
        // apart from DrawerContentActivity's.
        internetEvent.setEnums(InternetEventEnum.FinalActivityInternet);
        BusProvider.getBus().post(internetEvent);
    }

    @Override
    public void internetDisconnected() {
        InternetEvent internetEvent = new InternetEvent();
        internetEvent.setConnected(false);
        internetEvent.setEnums(InternetEventEnum.FinalActivityInternet);
        BusProvider.getBus().post(internetEvent);
    }

    @Override
    public void loginNow() {
        authEvent(AuthEvent.login);
    }

    @Subscribe
    public void showError(ErrorPojo errorPojo){
        switch (errorPojo.getErrorEnum()){
            case showAlert:
                if(!isPaused)
                    showErrorAlert(errorPojo.getError_message());
                break;
        }
    }

    @Subscribe
    public void authEvent(AuthEvent authEvent){

        // The whole switch is wrapped, so an exception while showing a sheet is printed instead of
        // leaving the subscriber.
        try {



        switch (authEvent){
            case login:
                BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                break;
            case register:
                BottomSheetDialogFragment bottomSheetDialogFragment1 = new RegisterBottomSheet();
                bottomSheetDialogFragment1.show(getSupportFragmentManager(), bottomSheetDialogFragment1.getTag());
                break;
            case onLogoutSuccess:
                try {
                    deleteUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case onLoginSuccess:
                populateAuthRelatedChanges();
                break;
            case finishFinal:
                // Reached when DrawerContentActivity.goToHomePage posts finishFinal.
                finish();
                break;
            case forgotpassword:
                BottomSheetDialogFragment bottomSheetDialogFragment11 = new ForgotPassword();
                bottomSheetDialogFragment11.show(getSupportFragmentManager(), bottomSheetDialogFragment11.getTag());
                break;
        }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    public void remove_download_menu(){
        if(action_download!=null){
            action_download.setVisible(false);
        }
    }

    public void show_delete_menu(){
        if(action_delete!=null){
            action_delete.setVisible(true);
        }
    }

    public void remove_delete_menu(){
        if(action_delete!=null){
            action_delete.setVisible(false);
        }
    }

    @Subscribe
    public void setTitle(TitleEvent titleEvent){
        getSupportActionBar().setTitle(titleEvent.getTitle());
    }

    @Override
    public void onBackPressed() {

        // A one-shot flag: when it is set, back closes the activity and the flag is cleared.
        Boolean finish = SharedPreferenceManager.read("final_finish", false);
        if(finish){
            SharedPreferenceManager.disableFinalActivityFinish();
            finish();
            return;
        }
        // The profile added in onPostCreate is back-stack entry 1, so back from it finishes; a
        // second screen on top is popped first.
        if(getSupportFragmentManager().getBackStackEntryCount()>1)
            super.onBackPressed();
        else{
            {
                finish();
            }
        }
    }

    @Override
    public void openDrawer() {
        BusProvider.getBus().post(ToolbarEventEnum.drawer_open);
    }

    @Override
    public void callLogin() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    @Override
    public void goToHomePage() {
        // Only finishes; unlike DrawerContentActivity it posts no finishFinal.
        finish();
    }

    @Subscribe
    public void drawerContent(DrawerContent drawerContent){
        // Drawer choices posted on the bus take the same path as direct calls and open
        // DrawerContentActivity.
        callToDrawerContent(drawerContent);
    }


    void setUpToolbar(){
        toolbar = (Toolbar) findViewById(R.id.ha_toolbar);
        appBarLayout = findViewById(R.id.ha_appbarlayout);

        tabLayout.setVisibility(View.GONE);
        getSupportActionBar().setTitle("");

        populateAuthRelatedChanges();
    }

    @Override
    public void setupOncreate() {
        setUpToolbar();
    }

    @Override
    public void onLogoutSuccess(){
        BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
    }

    @Override
    public void callToDrawerContent(DrawerContent drawerContent) {

        // Each call starts a new DrawerContentActivity. A null value is still sent under
        // "drawer_content"; that activity then tries the "content" extra and does nothing if both
        // are null.
        Intent intent = new Intent(FinalActivity.this, DrawerContentActivity.class);
        intent.putExtra("drawer_content", drawerContent);

        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        try {
            // If there are no extras, getExtras() returns null and the call throws; the exception
            // is printed and sessionid keeps its earlier value.
            sessionid = getIntent().getExtras().getString("sessionid");
            isfav = getIntent().getExtras().getInt("isfav",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toolbar must already be set by setUpToolbar for the pinning below to work; any
        // exception here is printed, and the transaction may already be committed by then.
        if(sessionid!=null && !sessionid.isEmpty()){
            try {
                Bundle bundle = new Bundle();
                bundle.putString("sessionid",sessionid);
                bundle.putInt("isfav",isfav);
                MemberProfile memberProfile = new MemberProfile();
                memberProfile.setArguments(bundle);
                // Opens with the standard fragment-open animation and becomes the first back-stack
                // entry, which onBackPressed counts on.
                getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, memberProfile).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commit();

                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                        toolbar.getLayoutParams();
                params.setScrollFlags(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
