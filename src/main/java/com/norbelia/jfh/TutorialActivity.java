/*
 * First-run tutorial that shows four fragments in a view pager, with buttons that move to
 * registration or login and finish this screen. On create it starts an auth-expiration check,
 * whose failure clears the stored user details. It also reads any Firebase dynamic link from the
 * launch intent and saves an "invitedby" referrer id in shared preferences. Dragging from the last
 * page also opens registration. An Otto-subscribed handler shows an update dialog for update_app
 * errors, and a granted contact permission queues a background contact job on jobManager.
 */
package com.norbelia.jfh;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.api.CheckAuthExpirationApi;
import com.norbelia.jfh.api.ProfileDetailApi;
import com.norbelia.jfh.fragment.TutorialFourFragment;
import com.norbelia.jfh.fragment.TutorialOneFragment;
import com.norbelia.jfh.fragment.TutorialThreeFragment;
import com.norbelia.jfh.fragment.TutorialTwoFragment;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.services.GetNorbeliaContactJob;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class TutorialActivity extends AppCompatActivity implements Constants {
    private static final String TAG = TutorialActivity.class.getSimpleName();

    @BindView(R.id.ta_viewpager) ViewPager viewpager;
    @BindView(R.id.ta_btnlogin) AppCompatButton btnlogin;
    @BindView(R.id.ta_btnregister) AppCompatButton btnregister;
    /**
     * Index of the last selected page, written by onPageSelected and read when a drag starts.
     */
    int pagePosition = 0;

    /**
     * Finishing the tutorial means back from registration or login does not return here.
     */
    @OnClick(R.id.ta_btnregister)
    public void OnRegister(){
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    @OnClick(R.id.ta_btnlogin)
    public void onShare(){
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    JobManager jobManager;


    /**
     * Receives ErrorPojo events from an Otto bus and acts only on update_app. The dialog cannot be
     * dismissed by tapping outside, and both buttons finish the activity, so the user cannot
     * continue past it. The positive button opens this app's store listing through the market
     * scheme.
     */
    @Subscribe
    public void showAlert(ErrorPojo errorPojo){
        try {
            if (errorPojo.getErrorEnum() == ErrorEnum.update_app) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setMessage(errorPojo.getError_message());
                builder.setTitle("Upate App Please");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.norbelia.jfh"));
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void onNewIntent(Intent intent){
        // Replaces the stored intent so that later getIntent calls return the newest one.
        this.setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobManager = App.getInstance().getJobManager();
        // The object is not kept; its outcome is handled only through the CheckExpiration
        // callbacks.
        CheckExpiration checkExpiration = new CheckExpiration(this);
        // Set before the layout is inflated, so vector drawables referenced from resources can
        // load on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.tutorialactivity);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {

                        Uri deepLink = null;
                        // The link stays null when no dynamic link came with the intent, and the
                        // referrer check below then fails.
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }

                        // If the pending Dynamic Link is an invitation, record the
                        // referrer's UID.
                        if (deepLink != null
                                && deepLink.getBooleanQueryParameter("invitedby", false)) {
                            // The check passes when invitedby is present and is not "false" or
                            // "0". For example, invitedby=u42 sets deep_link_called and stores
                            // "u42" as referid.
                            SharedPreferenceManager.write("deep_link_called",true);
                            String referrerUid = deepLink.getQueryParameter("invitedby");
                            SharedPreferenceManager.write("referid",referrerUid);
                            Toast.makeText(TutorialActivity.this,"refer is "+referrerUid,
                                    Toast.LENGTH_LONG).show();

                        }

                    }
                });

    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // OR-ing in the underline flag keeps the button's existing paint flags.
        btnlogin.setPaintFlags(btnlogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Pager setup happens here, after the views were bound in onCreate.
        setUpPager();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void setUpPager(){
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFrag(new TutorialOneFragment(),"");
        viewPagerAdapter.addFrag(new TutorialTwoFragment(),"");
        viewPagerAdapter.addFrag(new TutorialThreeFragment(),"");
        viewPagerAdapter.addFrag(new TutorialFourFragment(),"");
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position < 3) movedBack = true;
            }

            boolean fromLast;
            boolean movedBack;

            @Override
            public void onPageSelected(int position) {
                pagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The fourth page is index 3. Since it has no next page to select, a drag that
                // starts and ends on it without moving backward is treated as moving on, and
                // registration opens.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    fromLast = pagePosition == 3;
                    movedBack = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE && fromLast && !movedBack
                        && pagePosition == 3) {
                    startActivity(new Intent(TutorialActivity.this, RegisterActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    final int PERMISSION_REQUEST_CONTACT = 999;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case PERMISSION_REQUEST_CONTACT:
                // An empty grant array is treated the same as a denial, so the contact job runs
                // only on an explicit grant.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getContact();
                } else {
                    Log.d(TAG, "permission denied");
                }
                break;
        }
    }
    public void getContact(){
        Log.d(TAG, "contact found");
        jobManager.addJobInBackground(new GetNorbeliaContactJob());
    }

    /**
     * Fragments and titles are kept in parallel lists with matching indexes, so entries must be
     * added only through addFrag. getItem and getPageTitle throw for positions past the number
     * added.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter{
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Profile response handler. It parses a RegisterCollection, stamps the user with the current
     * session, and upserts it into Realm inside a transaction. The loader, failure and error hooks
     * do nothing.
     */
    class GetUserDetails extends ProfileDetailApi {

        public GetUserDetails(Context context) {
            super(context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String json) {
            try {
                Gson gson = new Gson();
                final RegisterCollection collection = gson.fromJson(json, RegisterCollection.class);
                final RegisteredUser user = collection.getData();
                if (user != null) {
                    Realm realm = Realm.getDefaultInstance();
                    // The session is set before copying, so the stored row matches later queries
                    // that filter on the session.
                    user.setSession(SharedPreferenceManager.getSession());
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // copyToRealmOrUpdate replaces an existing row with the same primary
                            // key rather than adding a duplicate.
                            realm.copyToRealmOrUpdate(user);
                        }
                    });
                    realm.close();
                }

            } catch (Exception e) {
                // Parse or storage errors are only printed; the callback returns normally.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message) {

        }

        @Override
        public void noInternet() {

        }

        @Override
        public void promptError(String message) {

        }
    }



    /**
     * Auth-expiration check. Success only logs, while failure removes the stored user details
     * through Utils.deleteUserDetails. The loader, error and no-internet hooks do nothing.
     */
    private class CheckExpiration extends CheckAuthExpirationApi {

        public CheckExpiration(Context context) {
            super(context);
        }

        @Override
        public void onSuccess(String json) {
            System.out.println("logout success called");
        }

        @Override
        public void onFailed(String message) {
            System.out.println("logout failed called");
            Utils utils = new Utils();
            // Runs on every failed check, including one that happens while the tutorial is still
            // showing.
            utils.deleteUserDetails(TutorialActivity.this);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void promptError(String message) {

        }

        @Override
        public void noInternet() {

        }
    }

}
