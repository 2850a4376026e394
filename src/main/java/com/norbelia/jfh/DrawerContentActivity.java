/*
 * Shows one screen chosen by a DrawerContent value from the launching intent, swapping the
 * matching fragment into the ha_flfragment container and adding it to the back stack. onCreate
 * reads the value from the "drawer_content" extra, or the "content" extra if that is absent, and
 * callToDrawerContent maps it to a fragment. The download and delete menu items are shown or
 * hidden by DrawerToolbarEnum events on the Otto bus, and AuthEvent values open the login,
 * register and forgot-password sheets or clear user data. While the activity is resumed, a MAIN
 * broadcast carrying finish="finished" closes it, and onStart lets a Branch link whose type is
 * "feedback" open the feedback screen.
 */
package com.norbelia.jfh;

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

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.fragment.BalanceFragment;
import com.norbelia.jfh.fragment.DemoFragment;
import com.norbelia.jfh.fragment.DreamReportFragment;
import com.norbelia.jfh.fragment.FavouriteFragment;
import com.norbelia.jfh.fragment.ForgotPassword;
import com.norbelia.jfh.fragment.LocalVideosFragment;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.MySkillFeedbackFragment;
import com.norbelia.jfh.fragment.ProfileDetailsFragment;
import com.norbelia.jfh.fragment.ReferFriendFragment;
import com.norbelia.jfh.fragment.RegisterBottomSheet;
import com.norbelia.jfh.fragment.SeekHelpFragment;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.DrawerToolbarEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.interfaces.InternetEvent;
import com.norbelia.jfh.interfaces.InternetEventEnum;
import com.norbelia.jfh.interfaces.LogoutEvent;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawerContentActivity extends BaseActivity {
    /**
     * Set in setupOncreate; the Branch callback reads its layout params to change how it scrolls.
     */
    Toolbar toolbar;

    /**
     * Holds the last DrawerContent passed to callToDrawerContent; a null argument leaves the
     * previous value in place.
     */
    DrawerContent content;

    /**
     * These stay null until onCreateOptionsMenu runs, so every helper that changes their
     * visibility checks for null first and ignores toolbar events that arrive before the menu is
     * inflated.
     */
    MenuItem action_settings, action_download, action_delete;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver only listens while the activity
        // is in the foreground.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any broadcast with this action reaches the receiver, but only an extra "finish" equal to
        // "finished" (case is ignored) closes the activity; a missing extra gives null, and
        // equalsIgnoreCase(null) is false.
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

    /**
     * Kept as a field so onPause unregisters the same instance that onResume registered; each
     * onResume creates a new one.
     */
    private BroadcastReceiver broadcastReceiver;


    @Override
    protected void onStart() {
        super.onStart();
        // The Branch session only starts when the intent has extras, and the intent's data Uri is
        // passed along as the link to resolve.
        if(getIntent().getExtras()!=null){
            Branch branch = Branch.getInstance(getApplicationContext());

            branch.initSession(new Branch.BranchReferralInitListener(){
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        // params are the deep linked params associated with the link that the user clicked before showing up.
                        try {
                            String type = null;
                            // If the link params have no "type" key, get throws JSONException,
                            // which is caught below, so the screen does not change.
                            type = (String) referringParams.get("type");

                            if(type!=null && !type.isEmpty()){


                                // Only "feedback" opens a screen; any other non-empty type only
                                // reaches the scroll-flag change below.
                                switch (type){
                                    case "feedback":
                                        MySkillFeedbackFragment mySkillFeedbackFragment = new MySkillFeedbackFragment();
                                        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, mySkillFeedbackFragment).addToBackStack(null).commit();
                                        break;
                                    default:

                                        break;
                                }



                                // Scroll flags of 0 pin the toolbar so it no longer scrolls away
                                // with the content. This runs for every non-empty type, including
                                // ones that opened no fragment.
                                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)
                                        toolbar.getLayoutParams();
                                params.setScrollFlags(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.i("MyApp", error.getMessage());
                    }
                }
            }, getIntent().getData(), this);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.final_menu, menu);

        action_settings = menu.findItem(R.id.action_settings);
        action_download = menu.findItem(R.id.action_download);
        action_delete = menu.findItem(R.id.action_delete);
        // The settings item is expected to carry an ImageButton as its action view; tapping it
        // opens the end-side drawer, or closes it if it is already open.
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

        // Posted after the three menu items are looked up, so subscribers that answer with a
        // DrawerToolbarEnum find the items present.
        BusProvider.getBus().post(DrawerToolbarEnum.changeToolbarOptions);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        return true;
    }

    @Override
    public void onBackPressed() {

        // A one-shot flag: when it is set, back closes the activity and the flag is cleared so the
        // next visit behaves normally. Otherwise a fragment is popped only when more than one
        // entry is on the back stack. For example, a first screen (1 entry) followed by another (2
        // entries) means the first back press pops to the first screen and the second finishes,
        // which avoids an empty container.
        Boolean finish = SharedPreferenceManager.read("drawer_finish", false);
        if(finish){
            SharedPreferenceManager.disableDrawerActivityFinish();
            finish();
            return;
        }else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1)
                super.onBackPressed();
            else
                finish();
        }

    }

    @Override
    public void openDrawer() {
        BusProvider.getBus().post(DrawerToolbarEnum.drawer_open);
    }

    @Override
    public void callLogin() {
        BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    @Override
    public void goToHomePage() {
        // FinalActivity finishes when it receives finishFinal, so this closes both activities;
        // this activity's own finishFinal case does nothing and it finishes here instead.
        BusProvider.getBus().post(AuthEvent.finishFinal);
        finish();
    }

    /**
     * Receives bus events and is also called directly by loginNow. Each sheet is a new instance,
     * and getTag() on a fragment that has not been added yet returns null, so it is shown without
     * a tag.
     */
    @Subscribe
    public void authEvent(AuthEvent authEvent){
        switch (authEvent){
            case onLogoutSuccess:
                try {
                    // Any exception while clearing user data is printed and swallowed so the event
                    // handler returns normally.
                    deleteUserData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case onLoginSuccess:
                populateAuthRelatedChanges();
                break;
            case finishFinal:

                break;
            case login:
                BottomSheetDialogFragment bottomSheetDialogFragment = new LoginBottomSheetFragment();
                bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
                break;
            case register:
                BottomSheetDialogFragment bottomSheetDialogFragment1 = new RegisterBottomSheet();
                bottomSheetDialogFragment1.show(getSupportFragmentManager(), bottomSheetDialogFragment1.getTag());
                break;
            case forgotpassword:
                BottomSheetDialogFragment bottomSheetDialogFragment11 = new ForgotPassword();
                bottomSheetDialogFragment11.show(getSupportFragmentManager(), bottomSheetDialogFragment11.getTag());
                break;
        }
    }

    @Subscribe
    public void onLogout(LogoutEvent logoutEvent){
        try {
            deleteUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoggedOutSnackBar("Session is Expired");
    }

    @Override
    public void setupOncreate(){
        // Hides the tab row, looks up the toolbar, blanks the title, then applies the UI that
        // depends on login state.
        tabLayout.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.ha_toolbar);
        getSupportActionBar().setTitle("");

        populateAuthRelatedChanges();

    }

    @Override
    public void onLogoutSuccess(){
        // Goes through the bus, so the onLogoutSuccess case in authEvent, here and in any other
        // registered subscriber, deletes user data.
        BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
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
    public void toolbarEvent(DrawerToolbarEnum toolbarEvent){
        // title hides both items, title_with_download shows only download, title_with_delete shows
        // only delete, and none hides both and clears the title; other values such as
        // changeToolbarOptions or drawer_open change nothing.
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



    @Subscribe
    public void showError(ErrorPojo errorPojo){
        // Only showAlert is handled, and the alert is skipped while the activity is paused.
        switch (errorPojo.getErrorEnum()){
            case showAlert:
                if(!isPaused)
                    showErrorAlert(errorPojo.getError_message());
                break;
        }
    }

    @Override
    public void internetConnected() {
        // Tagged drawercontentactivity so subscribers can tell which activity reported the
        // connection change.
        InternetEvent internetEvent = new InternetEvent();
        internetEvent.setConnected(true);
        internetEvent.setEnums(InternetEventEnum.drawercontentactivity);
        BusProvider.getBus().post(internetEvent);
    }

    @Override
    public void internetDisconnected() {
        InternetEvent internetEvent = new InternetEvent();
        internetEvent.setConnected(false);
        internetEvent.setEnums(InternetEventEnum.drawercontentactivity);
        BusProvider.getBus().post(internetEvent);
    }

    @Override
    public void loginNow() {
        authEvent(AuthEvent.login);
    }

    @Override
    public void callToDrawerContent(DrawerContent drawerContent) {
        // Each case replaces the container's fragment and adds the transaction to the back stack;
        // profile also sets the title "My Profile". Values without a case do nothing.
        if (drawerContent == null)
            return;
        else
            content = drawerContent;

        switch (content){
            case refer:
                ReferFriendFragment referFriendFragment = new ReferFriendFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, referFriendFragment).addToBackStack(null).commit();
                break;

            case profile:
                getSupportActionBar().setTitle("My Profile");
                ProfileDetailsFragment profileDetailsFragment = new ProfileDetailsFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, profileDetailsFragment).addToBackStack(null).commit();
                break;

            case dreamreport:
                callDreamReport();
                break;

            case favorites:
                callFavorites();
                break;

            case seekhelp:
                callSeekHelp();
                break;

            case balancereport:

                BalanceFragment balanceFragment = new BalanceFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, balanceFragment).addToBackStack(null).commit();
                break;

            case localvideos:
                callLocalVideos();
                break;

            case demo:
                gotoDemo();
                break;

            case myfeedback:
                getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, new MySkillFeedbackFragment()).addToBackStack(null).commit();
                break;

            default:
                break;
        }

    }


    /**
     * This and the helpers below create a new fragment on every call, so opening the same screen
     * twice adds two back-stack entries.
     */
    void callSeekHelp(){
        SeekHelpFragment seekHelpFragment = new SeekHelpFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, seekHelpFragment).addToBackStack(null).commit();
    }


    void callFavorites(){
        FavouriteFragment favoritesFragment = new FavouriteFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, favoritesFragment).addToBackStack(null).commit();
    }


    void callDreamReport(){
        DreamReportFragment dreamReportFragment = new DreamReportFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, dreamReportFragment).addToBackStack(null).commit();
    }


    void callLocalVideos(){
        LocalVideosFragment localVideosFragment = new LocalVideosFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, localVideosFragment).addToBackStack(null).commit();
    }


    public void gotoDemo(){
        DemoFragment demoFragment = new DemoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, demoFragment).addToBackStack(null).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras nothing is placed in the container.
        if(getIntent().getExtras()!=null){
            try {
                // A failed read or cast is printed, and content stays null, so the "content" extra
                // is tried next.
                content = (DrawerContent) getIntent().getExtras().getSerializable("drawer_content");
            } catch (Exception e) {
                e.printStackTrace();
            }

            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

            if(content!=null){
                callToDrawerContent(content);
            }else {
                // This fallback key is used when "drawer_content" is missing or null;
                // FinalActivity.callToDrawerContent writes "drawer_content". If both are null,
                // callToDrawerContent returns at once.
                content = (DrawerContent) getIntent().getExtras().get("content");

                callToDrawerContent(content);
            }

        }


    }
}
