package com.norbelia.jfh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.fragment.BalanceFragment;
import com.norbelia.jfh.fragment.EmptyFeedbackFragment;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.PersonalInformationBottomSheet;
import com.norbelia.jfh.fragment.ProfileDetailsFragment;
import com.norbelia.jfh.fragment.UniversalErrorFragment;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.VideoDownload;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.birbit.android.jobqueue.JobManager;
import com.google.android.material.textfield.TextInputLayout;
import com.norbelia.jfh.adapro.Member;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.db.contacts.NorbeliaContactDao;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's destinations, each opened for a logged-in user against the stub server. */
public class DrawerJobsTest extends AppTestCase {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Taps a drawer item on Home and returns the intent it starts (null when it opens a sheet instead). */
    private static Intent fromHome(int navId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.selectDrawerItem(new RoboMenuItem(navId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        lastHome = home;
        return shadowOf(home).getNextStartedActivity();
    }

    private static HomeActivity lastHome;

    private static DrawerContentActivity open(Intent intent) {
        return Robolectric.buildActivity(DrawerContentActivity.class, intent).setup().get();
    }

    private static DrawerContentActivity open(DrawerContent content) {
        return open(new Intent(app(), DrawerContentActivity.class).putExtra("drawer_content", content));
    }

    private static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.ha_flfragment);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A form POST to the stub server with a session cookie, as another client of the server would send it. */
    private static JsonObject post(String cookie, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder rq = new Request.Builder().url(server.url() + path).post(form.build());
        if (cookie != null) rq.header("Cookie", cookie);
        try (Response r = new OkHttpClient().newCall(rq.build()).execute()) {
            JsonObject o = new JsonParser().parse(r.body().string()).getAsJsonObject();
            if (r.header("Set-Cookie") != null) o.addProperty("cookie", r.header("Set-Cookie"));
            return o;
        }
    }

    /** Grants points by code (the server never grants unpaid points). */
    private static void credit(String phone, long amount) throws Exception {
        Field f = server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        Object store = f.get(server);
        Method m = store.getClass().getDeclaredMethod("credit", String.class, long.class, String.class);
        m.setAccessible(true);
        m.invoke(store, phone, amount, null);
    }

    // ------------------------------------------------------------------ profile

    @Test
    public void profileFromHomeDrawerShowsTheServerUser() throws Exception {
        loggedInUser();
        Intent intent = fromHome(R.id.nav_profile);
        assertEquals(DrawerContent.profile, intent.getSerializableExtra("drawer_content"));
        DrawerContentActivity a = open(intent);
        assertTrue(shown(a) instanceof ProfileDetailsFragment);
        waitFor(() -> text(a, R.id.pdf_tvname).contains("Asha Rao"));
        assertTrue(text(a, R.id.pdf_tvemail).contains("@mail.example"));
    }

    @Test
    public void deleteAccountAtZeroBalanceLeadsToLogin() throws Exception {
        String phone = loggedInUser();
        DrawerContentActivity a = open(DrawerContent.profile);
        View delete = a.findViewById(R.id.delete_btnprofile);
        waitFor(() -> text(a, R.id.pdf_tvname).contains("Asha") && delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).getNextStartedActivity() != null || server.user(phone) == null);
        assertNull(server.user(phone));
        assertEquals("Your account has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountWithPointsCannotBeDeleted() throws Exception {
        String phone = loggedInUser();
        credit(phone, 50);
        DrawerContentActivity a = open(DrawerContent.profile);
        waitFor(() -> text(a, R.id.pdf_tvname).contains("Asha"));
        assertEquals(View.GONE, a.findViewById(R.id.delete_btnprofile).getVisibility());
        assertEquals(0, post(SharedPreferenceManager.getSession(), "/n/api/deleteAccount", "test", "").get("success").getAsInt());
        assertNotNull(server.user(phone));
    }

    // ------------------------------------------------------------------ balance

    @Test
    public void balanceFromHomeDrawerGroupsTheJournalByCategory() throws Exception {
        String phone = loggedInUser();
        credit(phone, 500);
        credit(phone, 200);
        DrawerContentActivity a = open(fromHome(R.id.nav_balance));
        assertTrue(shown(a) instanceof BalanceFragment);
        LinearLayout cats = a.findViewById(R.id.bf_llcat);
        waitFor(() -> cats.getChildCount() > 0);
        assertEquals(1, cats.getChildCount());
        assertEquals("Purchase", ((TextView) cats.getChildAt(0).findViewById(R.id.bfcr_tvcat)).getText().toString());
        assertEquals("[2] ", ((TextView) cats.getChildAt(0).findViewById(R.id.bfcr_tvcount)).getText().toString());
        assertTrue(text(a, R.id.bf_tvbalance), text(a, R.id.bf_tvbalance).startsWith("Points 700"));
    }

    @Test
    public void emptyJournalShowsTheErrorScreen() throws Exception {
        loggedInUser();
        DrawerContentActivity a = open(DrawerContent.balancereport);
        waitFor(() -> shown(a) instanceof UniversalErrorFragment && a.findViewById(R.id.ef_tverror) != null);
        assertTrue(text(a, R.id.ef_tverror).startsWith("Sorry, data not available"));
    }

    @Test
    public void buyPointsStartsAPurchaseThatStaysUnpaid() throws Exception {
        String phone = loggedInUser();
        credit(phone, 500);
        DrawerContentActivity a = open(DrawerContent.balancereport);
        waitFor(() -> text(a, R.id.bf_tvbalance).startsWith("Points"));
        a.findViewById(R.id.purchasePointsbtn).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, pay).setup().get();
        android.webkit.WebView web = w.findViewById(R.id.webviewpayment);
        waitFor(() -> shadowOf(web).getWebViewClient() != null);
        assertEquals(500, server.user(phone).get("balance_net").getAsLong());
    }

    // ------------------------------------------------------------------ gates

    @Test
    public void loggedOutUserGetsTheLoginSheetForTheBalance() {
        assertNull(fromHome(R.id.nav_balance));
        assertTrue(lastHome.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoginBottomSheetFragment));
    }

    @Test
    public void userWithoutDesignationGetsThePersonalInfoSheetForTheDreamReport() throws Exception {
        loggedInUser();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.where(RegisteredUser.class).findFirst().setDesignation(""));
        realm.close();
        assertNull(fromHome(R.id.nav_dreamreport));
        assertTrue(lastHome.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PersonalInformationBottomSheet));
    }

    // ------------------------------------------------------------------ edit profile, passcode, avatar

    @Test
    public void editProfileSavesCityAndNewPasscodeBehindTheCurrentPasscode() throws Exception {
        String phone = loggedInUser();
        DrawerContentActivity a = open(DrawerContent.profile);
        waitFor(() -> text(a, R.id.pdf_tvname).contains("Asha"));
        a.findViewById(R.id.pdf_fab).performClick();
        waitFor(() -> a.findViewById(R.id.pef_tilcity) != null);
        ((TextInputLayout) a.findViewById(R.id.pef_tilcity)).getEditText().setText("Nagpur");
        a.findViewById(R.id.pef_tvpasscode).performClick();
        waitFor(() -> sheetView(a, R.id.cpbs_tilnewpasscode) != null);
        ((TextInputLayout) sheetView(a, R.id.cpbs_tilnewpasscode)).getEditText().setText("4321");
        ((TextInputLayout) sheetView(a, R.id.cpbs_tilconfirmpasscode)).getEditText().setText("4321");
        sheetView(a, R.id.cpbs_btnsubmit).performClick();
        waitFor(() -> sheetView(a, R.id.cpbs_btnsubmit) == null);
        a.findViewById(R.id.pef_fab).performClick();
        waitFor(() -> sheetView(a, R.id.ral_tilcurrentpasscode) != null);
        ((TextInputLayout) sheetView(a, R.id.ral_tilcurrentpasscode)).getEditText().setText("1234");
        sheetView(a, R.id.ral_btnsubmit).performClick();
        waitFor(() -> "Nagpur".equals(server.user(phone).get("city").getAsString()));
        assertEquals(1, post(null, "/login", "username", phone, "password", "4321", "token", "").get("success").getAsInt());
    }

    /** A view of the bottom sheet shown over the activity (sheets live in their own dialog window). */
    private static View sheetView(FragmentActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                View v = ((DialogFragment) f).getDialog().findViewById(id);
                if (v != null) return v;
            }
        return null;
    }

    @Test
    public void avatarFromTheGalleryIsCroppedAndUploaded() throws Exception {
        String phone = loggedInUser();
        DrawerContentActivity a = open(DrawerContent.profile);
        waitFor(() -> text(a, R.id.pdf_tvname).contains("Asha"));
        a.findViewById(R.id.pdf_fab).performClick();
        waitFor(() -> a.findViewById(R.id.pef_ivavatar) != null);
        a.findViewById(R.id.pef_ivavatar).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(app().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}); }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        waitFor(() -> !server.user(phone).get("profilepic").getAsString().isEmpty());
    }

    // ------------------------------------------------------------------ dream report

    @Test
    public void dreamReportFromHomeDrawerListsTheDreamIndexesAndSharesTheImage() throws Exception {
        String phone = loggedInUser();
        credit(phone, 500);
        assertEquals(1, post(SharedPreferenceManager.getSession(), "/dis", "sessionid", "s101", "di", "70", "sa", "60").get("success").getAsInt());
        DrawerContentActivity a = open(fromHome(R.id.nav_dreamreport));
        RecyclerView rv = a.findViewById(R.id.drf_recyclerview);
        waitFor(() -> rv.getAdapter() != null);
        View row = row(rv, 0);
        assertEquals("Life as a Graphic Designer", ((TextView) row.findViewById(R.id.drr_tvtopic)).getText().toString());
        assertEquals("70", ((TextView) row.findViewById(R.id.drr_tvdi)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.drf_btnshare).getVisibility());
        a.findViewById(R.id.drf_btnshare).performClick();
        // The image is drawn and saved; handing it to MediaStore.insertImage fails under Robolectric
        // (its ImageDecoder has no native decoder), so the share itself is not reached here.
        File image = new File(Environment.getExternalStorageDirectory(), "NorbeLia/Pictures/Dream Report.jpg");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(image.length() > 0);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    // ------------------------------------------------------------------ favourites, seek help

    @Test
    public void favouritesFromHomeDrawerListTheFavouriteTalksAndOpenOne() throws Exception {
        loggedInUser();
        post(SharedPreferenceManager.getSession(), "/n/api/manageFavourites", "sessionid", "s101");
        post(SharedPreferenceManager.getSession(), "/n/api/manageFavourites", "sessionid", "s102");
        DrawerContentActivity a = open(fromHome(R.id.nav_favorites));
        RecyclerView rv = a.findViewById(R.id.favf_recyclerview);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(3, rv.getAdapter().getItemCount());   // two talks and the loader row
        row(rv, 0).performClick();
        Intent talk = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), talk.getComponent().getClassName());
        assertTrue(talk.getStringExtra("sessionid").matches("s10[12]"));
    }

    @Test
    public void seekHelpFromHomeDrawerLoadsTheAdvicePage() throws Exception {
        loggedInUser();
        DrawerContentActivity a = open(fromHome(R.id.nav_seekhelp));
        assertEquals("https://www.careerly.example/app_advice.php", shadowOf((WebView) a.findViewById(R.id.norbelia_webview)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ refer, local videos

    @Test
    public void referAFriendListsContactsWithoutTheAppAndMailsInvites() throws Exception {
        String phone = loggedInUser();
        NorbeliaContactDao dao = AppDatabase.getDatabase(app()).getNorbeliaContactDao();
        Executors.newSingleThreadExecutor().submit(() -> dao.insertAll(contact("9800000001", "Ravi", 0),
                contact("9800000002", "Uma", 1), contact(phone, "Me", 0))).get();
        RoboCursor people = new RoboCursor();
        people.setColumnNames(Collections.singletonList(ContactsContract.Contacts._ID));
        people.setResults(new Object[][]{{"1"}});
        RoboCursor mails = new RoboCursor();
        mails.setColumnNames(Collections.singletonList(ContactsContract.CommonDataKinds.Email.DATA));
        mails.setResults(new Object[][]{{"ravi@mail.example"}, {"ravi.k@mail.example"}});
        shadowOf(app().getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, people);
        shadowOf(app().getContentResolver()).setCursor(ContactsContract.CommonDataKinds.Email.CONTENT_URI, mails);
        DrawerContentActivity a = open(DrawerContent.refer);
        RecyclerView rv = a.findViewById(R.id.rfl_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Ravi", ((TextView) row(rv, 0).findViewById(R.id.lpnr_tvname)).getText().toString());
        Field link = shown(a).getClass().getDeclaredField("deeplink");
        link.setAccessible(true);
        assertTrue(String.valueOf(link.get(shown(a))).contains("invitedby%3D" + phone) || String.valueOf(link.get(shown(a))).contains("invitedby=" + phone));
        a.findViewById(R.id.rfl_btninvite).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2 invitations sent".equals(server.lastMessage(phone)));
    }

    private static NorbeliaContactEntity contact(String id, String name, int hasApp) {
        NorbeliaContactEntity c = new NorbeliaContactEntity();
        c.setId(id);
        c.setName(name);
        c.setCc("91");
        c.setHaslifepage(hasApp);
        return c;
    }

    @Test
    public void localVideosListsDownloadedTalksPlaysAndDeletesThem() throws Exception {
        loggedInUser();
        File dir = new File(Environment.getExternalStorageDirectory(), "NorbeLia");
        dir.mkdirs();
        File video = new File(dir, "s101.lp");
        try (FileOutputStream out = new FileOutputStream(video)) { out.write(new byte[2048]); }
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            Session s = new Session();
            s.setSessionid("s101");
            s.setVideofile("s101.mp4");
            s.setMemberid("m1");
            s.setTopic("Life as a Graphic Designer");
            s.setFrom_ts("1230768000");
            s.setTo_ts("1546300800");
            Member m = new Member();
            m.setMemberid("m1");
            m.setName("Meera Joshi");
            r.copyToRealmOrUpdate(s);
            r.copyToRealmOrUpdate(m);
        });
        realm.close();
        DrawerContentActivity a = open(DrawerContent.localvideos);
        RecyclerView rv = a.findViewById(R.id.lvf_recyclerview);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("s101", ((com.norbelia.jfh.fragment.MemberProfile) shown(a)).getArguments().getString("sessionid"));
        // the stored talk has no language: its page still gets its tabs
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.mp_viewpager)).getAdapter().getCount());
        a.getSupportFragmentManager().popBackStackImmediate();
        rv = a.findViewById(R.id.lvf_recyclerview);
        row(rv, 0).findViewById(R.id.lvr_ibdelete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!video.exists());
        assertTrue(shown(a) instanceof UniversalErrorFragment);
        assertEquals("There are no downloaded videos!", text(a, R.id.ef_tverror));
    }

    // ------------------------------------------------------------------ my feedback

    @Test
    public void myFeedbackShowsReceivedFeedbackAndSendsAGesture() throws Exception {
        String phone = loggedInUser();
        String other = newPhone();
        signUpActivated(other, "1234", "Ben Roy");
        String otherCookie = post(null, "/login", "username", other, "password", "1234", "token", "").get("cookie").getAsString();
        post(otherCookie, "/addfeedback_forskills", "json", "{\"id\":\"" + phone + "\",\"rating\":\"8\",\"skill\":\"Drawing\",\"query\":\"q\",\"feedback\":\"Lovely lines\"}");
        // A Branch link {type: feedback}; the activity reads links only when launched with extras.
        DrawerContentActivity a = open(new Intent(app(), DrawerContentActivity.class)
                .setData(Uri.parse("https://links.storyhub.example/fb?type=feedback")).putExtra("type", "feedback"));
        waitFor(() -> a.findViewById(R.id.msfcf_tvSkill) != null);
        assertTrue(text(a, R.id.msfcf_tvfeedback).contains("Lovely lines"));
        a.findViewById(R.id.msfcf_rlthree).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(a).getChildFragmentManager().findFragmentById(R.id.msff_fl) instanceof EmptyFeedbackFragment);
        assertEquals(0, post(SharedPreferenceManager.getSession(), "/getmyfeedback").getAsJsonArray("data").size());
    }

    // ------------------------------------------------------------------ demo

    @Test
    public void demoListsTheCategoriesAndQueuesAndCancelsADownload() throws Exception {
        loggedInUser();
        DrawerContentActivity a = open(DrawerContent.demo);
        LinearLayout cats = a.findViewById(R.id.dmf_llcat);
        waitFor(() -> cats.getChildCount() == 2);
        cats.getChildAt(0).performClick();
        Intent queue;
        do queue = shadowOf(a).getNextStartedService(); while (!queue.getComponent().getClassName().equals(VideoDownload.class.getName()));
        assertEquals("add_download_in_queue_demo", queue.getAction());
        assertEquals("intro", queue.getStringExtra("videocat"));
        // The job waits for a network; without one it stays queued and never calls its video host.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        JobManager jobs = App.getInstance().getJobManager();
        Robolectric.buildService(VideoDownload.class, queue).create().startCommand(0, 1);
        waitFor(() -> countOffMain(jobs) == 1);
        Robolectric.buildService(VideoDownload.class, new Intent(app(), VideoDownload.class).setAction("cancel_download_demo")).create().startCommand(0, 2);
        waitFor(() -> countOffMain(jobs) == 0);
    }

    private static int countOffMain(JobManager jobs) throws Exception {
        return Executors.newSingleThreadExecutor().submit(jobs::count).get();
    }
}
