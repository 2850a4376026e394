/*
 * Turns a session id from the fragment arguments into a SesMemInt, first from the local Realm and
 * otherwise from GetSessionDetailsRequest, then fills the header views, the thumbnail and a
 * four-page pager from it. onViewCreated sets the order: getSessionDetails runs first, because the
 * download check and populateChanges both read sesMemInt. Toolbar events come in through
 * download_video(ToolbarEventEnum). It can enqueue a DownloadManager download and record the
 * reference id in Realm, re-announce whether download or delete applies, or ask before deleting.
 * The download, the presence check and the delete all find the file by the same name,
 * "<sessionid>.lp", under the NorbeLia folder.
 */
package com.norbelia.jfh.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norbelia.jfh.R;
import com.norbelia.jfh.Utils.Constants;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.PagerAdapter;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.GetSession;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.SingleSesMemInt;
import com.norbelia.jfh.pojo.VideoDownloadTable;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.views.RobotoCondensed;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

/**
 * Shows one session: header text, thumbnail, four tabs (About, Speaker, Tags, Similar), sharing,
 * and download or delete of the session's ".lp" file in the "NorbeLia" folder of external storage.
 * It reacts to toolbar events on the Otto bus only while its view exists.
 */
public class MemberProfile extends Fragment implements Constants {

    @BindView(R.id.mp_tablayout)
    TabLayout tabLayout;
    @BindView(R.id.mp_viewpager)
    ViewPager viewPager;
    @BindView(R.id.mp_tvname)
    TextView tvname;
    @BindView(R.id.mp_tvplace)
    TextView tvplace;
    @BindView(R.id.mp_tvtime)
    TextView tvtime;
    @BindView(R.id.mp_ivthumb)
    ImageView ivthumb;
    @BindView(R.id.mp_ibshare)
    ImageButton ibshare;
    @BindView(R.id.mp_tvlanguage)
    TextView tvlanguage;

    /**
     * Read from the "sessionid" argument in onAttach. It is the key for the Realm lookup, the
     * remote request, the share link and the download URL.
     */
    String sessionid;
    /**
     * Holds the session with its member and interviewer. getSessionDetails sets it from Realm, or
     * GetSessionDetailsRequest.onSuccess sets it from JSON, and onDestroyView clears it.
     * populateChanges checks it for null; the other readers sit inside try blocks.
     */
    SesMemInt sesMemInt;

    /**
     * Opened in getSessionDetails, whose objects sesMemInt may hold, and closed in onDestroyView.
     */
    private Realm sessionRealm;

    /**
     * Reassigned on every DownloadData call, which is its only reader.
     */
    DownloadManager downloadManager;

    /**
     * Favourite flag from the "isfav" argument, 0 when absent, passed on unchanged to
     * AboutFragment.
     */
    int isfav;


    /**
     * Builds the shared text from a fixed prefix plus sessionid and offers it through the system
     * chooser. It needs only the argument, not the loaded session details.
     */
    @OnClick(R.id.mp_ibshare)
    void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "https://share.example/" + sessionid;
        String shareSub = "Sharing URL";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        getActivity().startActivity(Intent.createChooser(sharingIntent, "Share URL"));
    }

    /**
     * Replaces this fragment with VideoFragment in the same container and keeps this one on the
     * back stack. If sesMemInt is still null, reading the session id throws, the catch prints it,
     * and nothing opens.
     */
    @OnClick(R.id.mp_ivthumb)
    void startVideoFragment() {
        try {
            Fragment fragment = new VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sessionid", sesMemInt.getSession().getSessionid());
            // time and name_n_work carry whatever the header views show at the moment of the
            // click.
            bundle.putString("time", tvtime.getText().toString());
            bundle.putString("name_n_work", tvname.getText().toString());

            fragment.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, fragment).addToBackStack(null).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No-argument public constructor the framework uses to recreate the fragment. All input comes
     * through the arguments bundle.
     */
    public MemberProfile() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sesMemInt = null;
        if (sessionRealm != null) {
            sessionRealm.close();
            sessionRealm = null;
        }
        BusProvider.getBus().unregister(this);
    }

    /**
     * On a Realm hit, SesMemInt is built from the session plus the member rows whose memberid
     * equals the session's memberid and interviewerid; either may be null if no row matches. On a
     * miss, sesMemInt stays null here and is filled only if GetSessionDetailsRequest.onSuccess
     * runs.
     */
    void getSessionDetails() {
        // A fresh instance is opened on each call and kept in the field, because managed Realm
        // objects can only be read while their instance is open.
        sessionRealm = Realm.getDefaultInstance();
        Realm realm = sessionRealm;
        Session session = realm.where(Session.class).equalTo("sessionid", sessionid).findFirst();
        if (session != null) {
            sesMemInt = new SesMemInt();
            Member member = realm.where(Member.class).equalTo("memberid", session.getMemberid()).findFirst();
            Member interviewer = realm.where(Member.class).equalTo("memberid", session.getInterviewerid()).findFirst();
            sesMemInt.setMember(member);
            sesMemInt.setInterviewer(interviewer);
            sesMemInt.setSession(session);
        } else {
            new GetSessionDetailsRequest(sessionid, getActivity().getApplicationContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, sessionid stays null and isfav stays 0.
        if (getArguments() != null) {
            sessionid = getArguments().getString("sessionid");
            isfav = getArguments().getInt("isfav", 0);
            System.out.println("onAttach isfav " + isfav);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.memberprofile, container, false);
        // Registered once per view, matching the single unregister in onDestroyView.
        BusProvider.getBus().register(this);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the two blocks below, which both read sesMemInt.
        getSessionDetails();
        try {
            // Posts title_with_download when the file is missing or unreadable and
            // title_with_delete when it can be read. If the folder exists but sesMemInt is null,
            // the exception is caught and nothing is posted.
            if (download_video())
                BusProvider.getBus().post(ToolbarEventEnum.title_with_download);
            else
                BusProvider.getBus().post(ToolbarEventEnum.title_with_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            populateChanges();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing unless sesMemInt and its member are both present. It runs from onViewCreated
     * and again from the network callback, and each run rebuilds the pager and the tab labels.
     */
    void populateChanges() throws Exception {
        if (sesMemInt != null) {
            if (sesMemInt.getMember() != null) {
                // Lower-cased only so the label can be re-capitalised for display; a null language
                // stays null.
                String language = sesMemInt.getSession().getLanguage() != null ? sesMemInt.getSession().getLanguage().toLowerCase() : null;
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName("Member Profile")
                        .putContentType("Screen")
                        .putContentId(sesMemInt.getSession().getTopic()));
                // The final else belongs to the outer if. A null or empty language and "english"
                // in any letter case both hide the label; any other value, such as "hindi", is
                // shown as getCapitalString returns it.
                if (language != null && !language.isEmpty())
                    if (language.equalsIgnoreCase("english")) {
                        tvlanguage.setVisibility(View.GONE);
                    } else {
                        tvlanguage.setVisibility(View.VISIBLE);
                        tvlanguage.setText(new Utils().getCapitalString(language));
                    }
                else {
                    tvlanguage.setVisibility(View.GONE);
                }
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                appCompatActivity.getSupportActionBar().setTitle(sesMemInt.getSession().getTopic());
                // The thumbnail URL is the media base path, then the session id, then thumbfile.
                // onException only prints the error and returns false, so Glide's own failure
                // handling still runs.
                Glide.with(getActivity().getApplicationContext()).load("http://cdn.media.example/pages/" + sesMemInt.getSession().getSessionid() + "/"
                        + sesMemInt.getSession().getThumbfile()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null) e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false after setting the drawable lets Glide deliver the same
                        // resource to the target as well.
                        if (ivthumb != null && resource != null)
                            ivthumb.setImageDrawable(resource);
                        return false;
                    }
                }).into(ivthumb);
                tvplace.setText("in " + sesMemInt.getSession().getPlace());
                // Produces "<name> as <designation>". The time line becomes "[<from year> - <to
                // year>]", with both years taken from the session timestamps through
                // Utils.getYear.
                tvname.setText(sesMemInt.getMember() != null ? sesMemInt.getMember().getName() + " as " + sesMemInt.getSession().getDesignation() : "");
                tvtime.setText("["+new Utils().getYear(sesMemInt.getSession().getFrom_ts()) + " - " + new Utils().getYear(sesMemInt.getSession().getTo_ts())+"]");
                // The adapter is set before setupWithViewPager so that one tab is created per
                // page. getTabAt(0..3) below relies on the four pages added in setUpPager.
                setUpPager();
                tabLayout.setupWithViewPager(viewPager);
                // Gives each of the four tabs an inflated RobotoCondensed label. Tab 0 starts bold
                // black to match the page shown first; the others start in normal weight and the
                // lighter colour.
                for (int i = 0; i < 4; i++) {
                    RobotoCondensed robot_tv = (RobotoCondensed) LayoutInflater.from(getContext()).inflate(R.layout.tabtext, tabLayout, false);
                    if (i == 0) {
                        robot_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
                        robot_tv.setTypeface(null, Typeface.BOLD);
                        robot_tv.setText("About");
                    } else if (i == 1) {
                        robot_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_25light));
                        robot_tv.setTypeface(null, Typeface.NORMAL);
                        robot_tv.setText("Speaker");
                    } else if (i == 2) {
                        robot_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_25light));
                        robot_tv.setTypeface(null, Typeface.NORMAL);
                        robot_tv.setText("Tags");
                    } else if (i == 3) {
                        robot_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_25light));
                        robot_tv.setTypeface(null, Typeface.NORMAL);
                        robot_tv.setText("Similar");
                    }
                    tabLayout.getTabAt(i).setCustomView(robot_tv);
                }
                // Calling super in the ViewPagerOnTabSelectedListener subclass still moves the
                // pager. The overrides then restyle the custom labels: bold black when selected,
                // normal light when left.
                tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        RobotoCondensed robot_tv = (RobotoCondensed) tab.getCustomView();
                        robot_tv.setTextColor(getResources().getColor(R.color.black));
                        robot_tv.setTypeface(null, Typeface.BOLD);

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        super.onTabUnselected(tab);
                        RobotoCondensed robot_tv = (RobotoCondensed) tab.getCustomView();
                        robot_tv.setTextColor(getResources().getColor(R.color.black_25light));
                        robot_tv.setTypeface(null, Typeface.NORMAL);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        super.onTabReselected(tab);
                    }
                });
            }
        }
    }

    /**
     * Builds the pages in tab order About, Speaker, Tags, Similar, giving each new fragment only
     * the session values it needs. The child fragment manager makes the pages belong to this
     * fragment.
     */
    void setUpPager() {
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());

        AboutFragment aboutFragment = new AboutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionid", sesMemInt.getSession().getSessionid());
        bundle.putInt("isfav", isfav);
        aboutFragment.setArguments(bundle);
        pagerAdapter.addFrag(aboutFragment);

        SpeakerFragment speakerFragment = new SpeakerFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("memberid", sesMemInt.getSession().getMemberid());
        speakerFragment.setArguments(bundle1);
        pagerAdapter.addFrag(speakerFragment);

        TagFragment tagFragment = new TagFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("tags", sesMemInt.getSession().getTags());
        tagFragment.setArguments(bundle2);
        pagerAdapter.addFrag(tagFragment);

        SimilarFragment similarFragment = new SimilarFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("division", sesMemInt.getSession().getDivision());
        bundle3.putString("sessionid", sesMemInt.getSession().getSessionid());
        bundle3.putString("subdivision", sesMemInt.getSession().getSubdivision());
        similarFragment.setArguments(bundle3);
        pagerAdapter.addFrag(similarFragment);

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Handles toolbar events from the bus. Any other value, including the title_with_ events this
     * class posts, matches no case and does nothing.
     */
    @Subscribe
    public void download_video(ToolbarEventEnum toolbarEventEnum) {
        switch (toolbarEventEnum) {
            case download_video:
                try {
                    // Name is the session id plus ".lp", the same name DownloadData saves
                    // under, for example "s1" gives "s1.lp".
                    String vid = sesMemInt.getSession().getSessionid() + ".lp";
                    if (!ifVideoExists(vid)) {
                        // Enqueueing happens before the Realm transaction, so a failed enqueue
                        // leaves Realm untouched. The reference id is stored under the video
                        // file's base name.
                        long dref = DownloadData();
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.beginTransaction();
                            VideoDownloadTable videoDownloadTable = new VideoDownloadTable();
                            // For example, a videofile of "s1.mp4" gives the key "s1".
                            // copyToRealmOrUpdate overwrites a row with the same primary key
                            // instead of adding another.
                            videoDownloadTable.setSession(sesMemInt.getSession().getVideofile().split("\\.")[0]);
                            videoDownloadTable.setReferenceid(dref);
                            realm.copyToRealmOrUpdate(videoDownloadTable);
                            realm.commitTransaction();
                        } finally {
                            // Runs on every exit. If the commit was not reached, the open
                            // transaction is cancelled first, so the instance is never closed
                            // mid-transaction.
                            if (realm.isInTransaction())
                                realm.cancelTransaction();
                            realm.close();
                        }
                    } else
                        Toast.makeText(getContext(), "File already exists or it is in the download queue", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Answers a menu refresh with the same check that onViewCreated makes.
            case changeMenuRelatedOptions:
                try {
                    if (download_video())
                        BusProvider.getBus().post(ToolbarEventEnum.title_with_download);
                    else
                        BusProvider.getBus().post(ToolbarEventEnum.title_with_delete);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case delete_video:
                // The file is removed only after the user confirms in the dialog.
                showDeleteDialog();
                break;
        }
    }

    /**
     * Downloads ".../pages/<sessionid>/<sessionid>.lp" over Wi-Fi or mobile into the public
     * "/NorbeLia" folder as "<sessionid>.lp". The presence check and delete look for that same
     * name. The title needs the member to be non-null.
     */
    private long DownloadData() {
        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://cdn.media.example/pages/" + sessionid + "/" + sessionid + ".lp"));
        request.setTitle(sesMemInt.getSession().getTopic() + " by " + sesMemInt.getMember().getName());
        // "/NorbeLia" is no standard public directory, which setDestinationInExternalPublicDir refuses
        // (IllegalStateException) since Android 10; the same file is named by its Uri instead.
        request.setDestinationUri(Uri.withAppendedPath(getDownloadDirectory(), sessionid + ".lp"));
        request.setVisibleInDownloadsUi(true);
        request.setShowRunningNotification(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // The returned DownloadManager id is what the caller stores in VideoDownloadTable.
        return downloadManager.enqueue(request);
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Deleting Video");
        builder.setMessage("Are you sure?");

        // OK deletes "<sessionid>.lp"; Cancel only dismisses the dialog.
        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete_video(sesMemInt.getSession().getSessionid() + ".lp");
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Creates the folder if it is absent and returns its file Uri. DownloadData appends the file
     * name, so id "s1" gives ".../NorbeLia/s1.lp".
     */
    public Uri getDownloadDirectory() {
        File dir = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return Uri.fromFile(dir);
    }

    /**
     * A missing folder gives false at once. Otherwise the result is true only when the named file
     * both exists and can be read.
     */
    public boolean ifVideoExists(String str) {
        File dir = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        if (!dir.exists()) {
            return false;
        }
        File video_file = new File(dir.getAbsolutePath(), str);
        return video_file.exists() && video_file.canRead();
    }

    /**
     * Returns at once if the folder is absent. Otherwise the delete runs on a background thread,
     * and the toolbar is switched back to download afterwards, whether or not the file is gone.
     */
    public void delete_video(String str) {
        File dir = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        if (!dir.exists()) {
            return;
        }
        File video_file = new File(dir.getAbsolutePath(), str);

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Only a readable file is tried. If the plain delete leaves it in place, the
                // canonical path is tried next, and last Context.deleteFile with the bare file
                // name.
                if (video_file.canRead()) {
                    video_file.delete();
                    if (video_file.exists()) {
                        try {
                            video_file.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (video_file.exists()) {
                            getActivity().getApplicationContext().deleteFile(video_file.getName());
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, so the bus post is made from there.
                setTitleWithDownload();
            }
        }.execute();
    }

    public void setTitleWithDownload() {
        BusProvider.getBus().post(ToolbarEventEnum.title_with_download);
    }

    /**
     * True means offer download: the folder is missing or "<sessionid>.lp" is not readable. The
     * folder check comes first, so with no folder it returns true without reading sesMemInt.
     */
    private boolean download_video() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "/NorbeLia");
        if (!dir.exists()) {
            return true;
        } else {
            File video_file = new File(dir.getAbsolutePath(), sesMemInt.getSession().getSessionid() + ".lp");
            if (!video_file.canRead())
                return true;
            else
                return false;
        }
    }


    /**
     * Remote fallback used by getSessionDetails. Its loader and promptError hooks are empty;
     * visible effects come from onSuccess, onFailed and noInternet.
     */
    class GetSessionDetailsRequest extends GetSession {

        public GetSessionDetailsRequest(String sessionid, Context context) {
            super(sessionid, context);
        }

        @Override
        public void showLoader() {

        }

        @Override
        public void dismissLoader() {

        }

        @Override
        public void onSuccess(String response) {
            // The response is parsed as SingleSesMemInt and its data replaces sesMemInt.
            // populateChanges then fills the views, or does nothing if the data or its member is
            // null.
            SingleSesMemInt singleSesMemInt = new Gson().fromJson(response, SingleSesMemInt.class);
            sesMemInt = singleSesMemInt.getData();

            try {
                populateChanges();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void promptError(String error) {

        }

        @Override
        public void onFailed(String error) {
            try {
                // The try guards against getActivity being null once the fragment is detached,
                // which would make the toast call throw.
                Toast.makeText(getActivity().getApplicationContext(), "Data not found!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void noInternet() {
            try {
                Toast.makeText(getActivity().getApplicationContext(), "Internet not working!", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
