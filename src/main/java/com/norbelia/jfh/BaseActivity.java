/*
 * Base class for activities built on the homeactivity layout, which has a toolbar, a navigation
 * drawer, tabs and a no-internet overlay. onCreate binds the shared views, registers with the
 * event bus and wires the drawer, then calls the subclass hook setupOncreate last. Drawer choices
 * go either to abstract navigation hooks or to gated flows that check the stored login flag and
 * the Realm RegisteredUser for the stored session, showing a login or personal-information bottom
 * sheet first when needed. Logout runs through the inner LogoutRequestResponse, whose loader
 * callbacks drive the shared progress dialog. Drawer menu visibility is rebuilt from the login
 * flag by populateAuthRelatedChanges.
 */
package com.norbelia.jfh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.LogoutRequest;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.PersonalInformationBottomSheet;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.ConnectivtyEnum;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set true in onPause and false in onResume, so it is true only while the activity is in the
     * background.
     */
    boolean isPaused =false;
    Toolbar toolbar;
    FrameLayout flfragment;
    AppBarLayout appBarLayout;
    TabLayout tabLayout;
    CoordinatorLayout coordinatorLayout;
    NavigationView navigationView;
    DrawerLayout drawerlayout;
    ActionBarDrawerToggle drawerToggle;
    /**
     * Shared by showDialog and cancelDialog; null means no logout dialog is held.
     */
    ProgressDialog pd;
    /**
     * Overlay that NetworkCallback shows on disconnect and hides on reconnect.
     */
    FrameLayout flinternet;

    /**
     * Called at the end of onCreate, after every shared view field and the drawer toggle are set.
     */
    public abstract void setupOncreate();
    /**
     * Called from NetworkCallback after the overlay is hidden.
     */
    public abstract void internetConnected();
    /**
     * Called from NetworkCallback after the overlay is shown.
     */
    public abstract void internetDisconnected();
    /**
     * Called by the drawer toggle each time the drawer finishes opening.
     */
    public abstract void openDrawer();

    @Override
    protected void onPause() {
        super.onPause();
        isPaused=true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences must be initialised before any login-status or session lookup in this class
        // runs.
        SharedPreferenceManager.init(getApplicationContext());
        // Both objects are registered here and unregistered in onDestroy; the two lists must stay
        // paired.
        BusProvider.getBus().register(this);
        BusProvider.getBus().register(connectivityListener);
        setContentView(R.layout.homeactivity);
        toolbar=(Toolbar)findViewById(R.id.ha_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLogo(R.mipmap.appicon);
        appBarLayout=(AppBarLayout)findViewById(R.id.ha_appbarlayout);
        drawerlayout=(DrawerLayout)findViewById(R.id.ha_drawerlayout);
        navigationView=(NavigationView) findViewById(R.id.ha_drawer);
        flfragment=(FrameLayout)findViewById(R.id.ha_flfragment);
        tabLayout=(TabLayout)findViewById(R.id.ha_tablayout);
        coordinatorLayout=(CoordinatorLayout)findViewById(R.id.ha_coordinatorlayout);
        flinternet=(FrameLayout)findViewById(R.id.ha_flinternet);
        // The toggle is built from drawerlayout and toolbar, so both must already be bound when
        // this runs.
        drawerToggle = setupDrawerToggle();
        drawerlayout.addDrawerListener(drawerToggle);
        setupDrawerContent();
        // Runs last so subclasses can rely on every field above being non-null.
        setupOncreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        BusProvider.getBus().unregister(connectivityListener);
    }

    /** Otto finds @Subscribe methods on the registered object's own class only, not on BaseActivity. */
    private final Object connectivityListener = new Object() {
        @Subscribe
        public void onConnectivity(ConnectivtyEnum connectivtyEnum) {
            NetworkCallback(connectivtyEnum);
        }
    };

    @Subscribe
    public void NetworkCallback(ConnectivtyEnum connectivtyEnum){
        switch (connectivtyEnum){
            case connected:
                flinternet.setVisibility(View.GONE);
                internetConnected();
                break;
            case disconnected:
                flinternet.setVisibility(View.VISIBLE);
                internetDisconnected();
                break;
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The two string resources give the open and close descriptions the toggle uses for the
     * toolbar's drawer button.
     */
    private ActionBarDrawerToggle setupDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerlayout, toolbar,R.string.drawer_open,  R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                openDrawer();

            }
        };
    }

    private void setupDrawerContent() {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        selectDrawerItem(menuItem);
                        // Returning true marks the item as handled, so the drawer keeps it as the
                        // selected entry.
                        return true;
                    }
                });
    }

    /**
     * Receives the destination for the drawer items that need no gating, and for the gated ones
     * once their checks pass.
     */
    public abstract void callToDrawerContent(DrawerContent drawerContent);
    abstract public void goToHomePage();
    abstract public void callLogin();

    /**
     * Gate for the balance report. If the login flag is false, or it is true but no RegisteredUser
     * matches the stored session, the login sheet opens. If a user is found with a null or empty
     * designation, the personal-information sheet opens. Only a user with a non-empty designation
     * goes straight to callToDrawerContent. Every sheet gets balancereport under the
     * drawer_content argument.
     */
    void callBalance() {
        if(SharedPreferenceManager.getLoginStatus()) {
            Realm realm= Realm.getDefaultInstance();
            RegisteredUser reader= realm.where(RegisteredUser.class).equalTo("session",SharedPreferenceManager.getSession()).findFirst();
            if(reader==null){
                Bundle arg=new Bundle();
                arg.putSerializable("drawer_content",DrawerContent.balancereport);
                BottomSheetDialogFragment balanceBottomSheet = new LoginBottomSheetFragment();
                balanceBottomSheet.setArguments(arg);
                balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
            }else{
                if(reader.getDesignation()==null || reader.getDesignation().isEmpty()){
                    Bundle args=new Bundle();
                    args.putSerializable("drawer_content",DrawerContent.balancereport);
                    BottomSheetDialogFragment balanceBottomSheet=new PersonalInformationBottomSheet();
                    balanceBottomSheet.setArguments(args);
                    balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
                }else {
                    callToDrawerContent(DrawerContent.balancereport);
                }
            }
            // Closed only after the managed RegisteredUser has been read, since Realm objects
            // cannot be used once their instance is closed.
            realm.close();
        }else{
            Bundle arg=new Bundle();
            arg.putSerializable("drawer_content",DrawerContent.balancereport);
            BottomSheetDialogFragment balanceBottomSheet = new LoginBottomSheetFragment();
            balanceBottomSheet.setArguments(arg);
            balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
        }
    }
    /**
     * Same three-way gate as callBalance, but every path carries dreamreport instead of
     * balancereport.
     */
    void gotDi() {
        if(SharedPreferenceManager.getLoginStatus()) {
            Realm realm= Realm.getDefaultInstance();
            RegisteredUser reader= realm.where(RegisteredUser.class).equalTo("session",SharedPreferenceManager.getSession()).findFirst();
            if(reader==null){
                Bundle arg=new Bundle();
                arg.putSerializable("drawer_content",DrawerContent.dreamreport);
                BottomSheetDialogFragment balanceBottomSheet = new LoginBottomSheetFragment();
                balanceBottomSheet.setArguments(arg);
                balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
            }else{
                if(reader.getDesignation()==null || reader.getDesignation().isEmpty()){
                    Bundle args=new Bundle();
                    args.putSerializable("drawer_content",DrawerContent.dreamreport);
                    BottomSheetDialogFragment balanceBottomSheet=new PersonalInformationBottomSheet();
                    balanceBottomSheet.setArguments(args);
                    balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
                }else {
                    callToDrawerContent(DrawerContent.dreamreport);
                }
            }
            realm.close();
        }else{

            Bundle arg=new Bundle();
            arg.putSerializable("drawer_content",DrawerContent.dreamreport);
            BottomSheetDialogFragment balanceBottomSheet = new LoginBottomSheetFragment();
            balanceBottomSheet.setArguments(arg);
            balanceBottomSheet.show(getSupportFragmentManager(),balanceBottomSheet.getTag());
        }
    }
    /**
     * Ids with no case reach the default branch and do nothing. The item is still checked and the
     * drawer still closed below.
     */
    public void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                goToHomePage();
                break;
            case R.id.nav_loginregister:
                callLogin();
                break;
            case R.id.nav_profile:
                callToDrawerContent(DrawerContent.profile);
                break;
            case R.id.nav_dreamreport:
                gotDi();
                break;
            case R.id.nav_favorites:
                callToDrawerContent(DrawerContent.favorites);
                break;
            case R.id.nav_seekhelp:
                callToDrawerContent(DrawerContent.seekhelp);
                break;
            case R.id.nav_balance:
                callBalance();
                break;
            case R.id.nav_logout:
                // The request object is not stored. Its callbacks reach this activity through the
                // inner class's outer reference.
                new LogoutRequestResponse(BaseActivity.this);
                break;
            default:
        }

        // Highlight the selected item
        menuItem.setChecked(true);
        // Close the navigation drawer
        drawerlayout.closeDrawers();
    }


    /**
     * The login branch updates the menu on the calling thread. The logout branch posts its work to
     * the UI thread, so it can be reached from any thread.
     */
    protected void authChangesDrawerEvent(AuthEvent authEvent){
        switch (authEvent){
            case onLoginSuccess:
                Realm realm=Realm.getDefaultInstance();
                RegisteredUser user=realm.where(RegisteredUser.class).equalTo("session",SharedPreferenceManager.getSession()).findFirst();
                navigationView.getMenu().findItem(R.id.nav_loginregister).setVisible(false);
                navigationView.getMenu().findItem(R.id.nav_profile).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_dreamreport).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_favorites).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_balance).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_logout).setVisible(true);
                navigationView.getMenu().findItem(R.id.nav_seekhelp).setVisible(true);
                // For example, a matched user whose name is "Ann" gets the title "Logout Ann".
                // With no Realm record for the session, the fixed fallback title is used.
                if(user!=null)
                    navigationView.getMenu().findItem(R.id.nav_logout).setTitle("Logout "+user.getName());
                else
                    navigationView.getMenu().findItem(R.id.nav_logout).setTitle("Logout Sunmeadow User");
                // Closed after the name has been copied into the title, so the managed user is no
                // longer read.
                realm.close();
                break;
            case onLogoutSuccess:
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      navigationView.getMenu().findItem(R.id.nav_loginregister).setVisible(true);
                                      navigationView.getMenu().findItem(R.id.nav_profile).setVisible(false);
                                        navigationView.getMenu().findItem(R.id.nav_logout).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_dreamreport).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_favorites).setVisible(false);
                        navigationView.getMenu().findItem(R.id.nav_balance).setVisible(false);
                        try {
                            // Sends a broadcast with action MAIN and the extra finish=finished for
                            // any registered receiver, then opens LoginActivity. An exception is
                            // printed rather than thrown, so the menu changes above stay in place.
                            Intent intent = new Intent("android.intent.action.MAIN").putExtra("finish", "finished");
                            sendBroadcast(intent);
                            Intent intent1 = new Intent(BaseActivity.this, LoginActivity.class);
                            startActivity(intent1);
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
                break;
        }
    }

    public abstract void onLogoutSuccess();

    @Override
    public void onBackPressed() {
        // While the navigation drawer is open, back only closes it. Otherwise the default back
        // handling runs.
        if(!drawerlayout.isDrawerOpen(navigationView)) {
            super.onBackPressed();
        }else {
            drawerlayout.closeDrawers();
        }
    }

    /**
     * Opens the END-side drawer if it is closed and closes it if it is open.
     */
    protected void manageStateofDrawer(){
        if(drawerlayout.isDrawerOpen(Gravity.END)){
            drawerlayout.closeDrawer(Gravity.END);
        }else{
            drawerlayout.openDrawer(Gravity.END);
        }
    }

    abstract public void loginNow();
    /**
     * If pd is already set, it is dismissed but not cleared, so later calls only dismiss and show
     * nothing new until cancelDialog sets pd back to null. The dialog created here is
     * indeterminate and cannot be cancelled by the user.
     */
    void showDialog(){
        if(pd!=null)
            pd.dismiss();
        else
            pd =ProgressDialog.show(this,"Wait","Logging Out...",true,false);
    }

    /**
     * Clearing pd lets the next showDialog create a fresh dialog.
     */
    void cancelDialog(){
        if(pd!=null){
            pd.dismiss();
            pd =null;
        }
    }

    /**
     * Exceptions from the Utils deletion propagate to the caller, and the drawer refresh is then
     * skipped.
     */
    void  deleteUserData() throws Exception{
        Utils utils=new Utils();
        utils.deleteUserDetails(getApplicationContext());
        populateAuthRelatedChanges();
    }

    /**
     * The branch is chosen by the stored login flag, not by the latest auth event, so calling it
     * again reapplies the current state.
     */
    void populateAuthRelatedChanges(){
        if(SharedPreferenceManager.getLoginStatus())
            authChangesDrawerEvent(AuthEvent.onLoginSuccess);
        else
            authChangesDrawerEvent(AuthEvent.onLogoutSuccess);
    }

    /**
     * Maps the LogoutRequest callbacks onto this activity's dialog, toast and navigation helpers.
     */
    class LogoutRequestResponse extends LogoutRequest{
        public LogoutRequestResponse(Context context) {
            super(context);
        }

        @Override
        public void showLoader() {
            BaseActivity.this.showDialog();
        }

        @Override
        public void dismissLoader() {
            BaseActivity.this.cancelDialog();
        }

        /**
         * A failure while sending the broadcast or starting LoginActivity is only printed, and
         * onLogoutSuccess still runs afterwards.
         */
        @Override
        public void onSuccess(String message) {
            try {
                Intent intent = new Intent("android.intent.action.MAIN").putExtra("finish", "finished");
                sendBroadcast(intent);
                Intent intent1 = new Intent(BaseActivity.this, LoginActivity.class);
                startActivity(intent1);

            }catch (Exception e){e.printStackTrace();}
            BaseActivity.this.onLogoutSuccess();
        }

        @Override
        public void onFailed(String message) {
            // The failure message is shown as-is in a long toast using the application context.
            Toast.makeText(getApplicationContext(),message,Toast.LENGTH_LONG).show();

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void noInternet() {
            Toast.makeText(getApplicationContext(),"Interet not working, Please reconnect again!",Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The snackbar is anchored to the fragment container. Its OK action has an empty listener and
     * only dismisses it. The message text is recoloured white through the snackbar_text view, and
     * any exception is printed instead of thrown.
     */
    protected void showLoggedOutSnackBar(String message){
        try{
            Snackbar snackbar = Snackbar
                    .make(flfragment,message,Snackbar.LENGTH_SHORT)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });

            snackbar.setActionTextColor(getResources().getColor(R.color.roboto_orangetext));
            View sbview=snackbar.getView();
            TextView tvSnack=(TextView)sbview.findViewById(R.id.snackbar_text);
            tvSnack.setTextColor(Color.WHITE);
            snackbar.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds a non-cancellable dialog with a fixed title. The message is followed by a sign-off
     * block joined with the platform line separator. The only way out is the positive button,
     * which dismisses the dialog and then calls loginNow.
     */
    protected void showErrorAlert(String message){
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setCancelable(false);
            dialog.setMessage(message + System.getProperty("line.separator")
                    + System.getProperty("line.separator") + "Best Wishes," + System.getProperty("line.separator")
                    + System.getProperty("line.separator") + "Team Sunmeadow" + System.getProperty("line.separator")
                    + "+00 55501 00000/4/2" + System.getProperty("line.separator") + "team@sunmeadow.example");
            dialog.setTitle("Member Created");
            dialog.setPositiveButton("Login Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loginNow();
                }
            });
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
