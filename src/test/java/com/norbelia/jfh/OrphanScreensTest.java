package com.norbelia.jfh;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.GetQuestionsWithEverything;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.fragment.AssessmentWarning;
import com.norbelia.jfh.fragment.DirectoryFragment;
import com.norbelia.jfh.fragment.MessageFragment;
import com.norbelia.jfh.fragment.NorbeliaNetworkFragment;
import com.norbelia.jfh.fragment.NorbeliaSkillFragment;
import com.norbelia.jfh.fragment.ParallelAssessmentBottomsheet;
import com.norbelia.jfh.fragment.SendFeedbackBottomsheet;
import com.norbelia.jfh.fragment.SkillhistoryBottomsheet;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.pojo.QueCatCollection;
import com.norbelia.jfh.services.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens nothing in the app opens yet, each hosted the way the app hosts its kind. */
public class OrphanScreensTest extends AppTestCase {

    // ---------------------------------------------------------------- fixtures

    /** ButterKnife's click debouncer is static; a click whose re-enable was dropped with a test's looper would mute the next test. */
    @Before
    public void clicksEnabled() throws Exception {
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A tap, then the main looper runs (ButterKnife re-enables clicks there). */
    private static void tap(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's address book, as ContactsContract's phone list. */
    public static class Contacts extends ContentProvider {
        static String[] numbers = {};
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            for (String n : numbers) c.addRow(new Object[]{n});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void addressBook(String... numbers) {
        Contacts.numbers = numbers;
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    private static void whatsappInstalled() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName c = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        pm.addActivityIfNotPresent(c);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("https");
        f.addDataAuthority("api.whatsapp.com", null);
        pm.addIntentFilterForActivity(c, f);
    }

    private static String call(String path, String cookie, String form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form));
        if (cookie != null) b.header("Cookie", cookie);
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return cookie == null ? r.header("Set-Cookie") : r.body().string();
        }
    }

    /** A member {phone, cookie}; an assessed one (invited, so with welcome points) has one skill page. */
    private static String[] member(String name, boolean assessed) throws Exception {
        String phone = newPhone();
        OkHttpClient http = new OkHttpClient();
        String json = "{\"email\":\"" + phone + "@mail.example\",\"passcode\":\"1234\",\"username\":\"" + phone
                + "\",\"name\":\"" + name + "\",\"countrycode\":\"+91\",\"org\":\"Acme\",\"des\":\"Engineer\",\"referral\":\"9000000000\"}";
        http.newCall(new Request.Builder().url(server.url() + "/n/api/signup")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
        http.newCall(new Request.Builder().url(server.activationLink(phone)).build()).execute().close();
        String cookie = call("/login", null, "username=" + phone + "&password=1234").split(";")[0];
        if (assessed) call("/dis", cookie, "sessionid=s101&di=70&sa=60");
        return new String[]{phone, cookie};
    }

    private static DrawerContentActivity host() {
        return Robolectric.buildActivity(DrawerContentActivity.class).setup().get();
    }

    private static <T extends Fragment> T open(FragmentActivity a, T f, Bundle args) {
        f.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, f).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    private static <T extends BottomSheetDialogFragment> T sheet(FragmentActivity a, T f, Bundle args) {
        f.setArguments(args);
        f.show(a.getSupportFragmentManager(), f.getTag());
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    /** The texts on screen under root, after a layout pass. */
    private static String shown(View root) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static View content(FragmentActivity a) {
        return a.findViewById(R.id.ha_flfragment);
    }

    private static <T> T find(FragmentActivity a, Class<T> c) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    // ---------------------------------------------------------------- screens

    @Test
    public void networkRefreshListsContactsThenNudgesOrOpensSkills() throws Exception {
        loggedInUser();
        String[] ravi = member("Ravi Kumar", true);
        String[] mina = member("Mina Iyer", false);
        addressBook("+91 " + ravi[0], mina[0], "555-0100");
        whatsappInstalled();
        DrawerContentActivity a = host();
        open(a, new NorbeliaNetworkFragment(), null);
        tap(a.findViewById(R.id.lpn_ibrefresh));
        RecyclerView rv = a.findViewById(R.id.lpn_rv);
        waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        String text = shown(rv);
        assertTrue(text, text.matches("Ravi Kumar\\|.*\\|\\[1 Skills]\\|.*Mina Iyer\\|.*\\[0 Skills]\\|"));
        assertEquals(text, 2, rv.getAdapter().getItemCount());

        tap(rv.findViewHolderForAdapterPosition(1).itemView);
        Intent nudge = shadowOf(a).getNextStartedActivity();
        assertTrue(nudge.getDataString(), nudge.getDataString().startsWith("https://api.whatsapp.com/send?phone=91" + mina[0] + "&text=Do"));

        tap(rv.findViewHolderForAdapterPosition(0).itemView);
        shadowOf(Looper.getMainLooper()).idle();
        NorbeliaSkillFragment skills = find(a, NorbeliaSkillFragment.class);
        assertEquals(ravi[0], skills.getArguments().getString("phone"));
        assertEquals(1, skills.getArguments().getInt("count"));
    }

    @Test
    public void skillPageSendsFeedbackFromItsSheetAndPlaysTheClip() throws Exception {
        loggedInUser();
        String[] ravi = member("Ravi Kumar", true);
        DrawerContentActivity a = host();
        Bundle args = new Bundle();
        args.putString("name", "Ravi Kumar");
        args.putString("des", "Engineer");
        args.putString("org", " in Acme");
        args.putString("phone", ravi[0]);
        args.putInt("count", 1);
        open(a, new NorbeliaSkillFragment(), args);
        RecyclerView rv = a.findViewById(R.id.lpsf_rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        String text = shown(content(a));
        assertTrue(text, text.contains("Life as a Graphic Designer|by Graphic Designer|in Pune|Spending long hours"));

        tap(((ViewGroup) rv.findViewById(R.id.lpsr_ll)).getChildAt(0).findViewById(R.id.lpsfp_tvparent));
        shadowOf(Looper.getMainLooper()).idle();
        SendFeedbackBottomsheet s = find(a, SendFeedbackBottomsheet.class);
        assertEquals("Send to Ravi Kumar", s.btnsend.getText().toString());
        tap(s.btnplay);
        Intent clip = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals("s101-q-1", clip.getStringExtra("questionid"));

        s.etfeedback.setText("Clear and patient");
        tap(s.btnsend);
        waitFor(() -> "Feedback Sent".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void skillHistorySheetSumsUpTheVotes() {
        DrawerContentActivity a = host();
        Bundle args = new Bundle();
        args.putString("name", "Ravi Kumar");
        args.putString("json", "{\"skillid\":\"s101-q-2\",\"selfrating\":7.8,\"voterating\":7.5,\"votescount\":2,"
                + "\"counts\":[{\"rating\":7,\"count\":1},{\"rating\":8,\"count\":1}],"
                + "\"sent\":[{\"feedtimestamp\":1600000000,\"des\":\"Engineer\",\"org\":\"Acme\",\"feedback\":\"Calm\",\"rating\":10}]}");
        SkillhistoryBottomsheet s = sheet(a, new SkillhistoryBottomsheet(), args);
        assertEquals("[Voting] Count: 2 and Average: 7.5", s.tvrating.getText().toString());
        assertEquals("Self Assessment: 7", s.tvselfassessment.getText().toString());
        assertEquals("[1]", s.tveight.getText().toString());
        String text = shown(s.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("Engineer at Acme rated you 10\nand suggested:\nCalm"));
        tap(s.btnplay);
        assertEquals("s101-q-2", shadowOf(a).getNextStartedActivity().getStringExtra("questionid"));
    }

    @Test
    public void messagesShowReceivedAndSentFeedback() throws Exception {
        String me = loggedInUser();
        String[] ravi = member("Ravi Kumar", true);
        call("/addfeedback_forskills", ravi[1], "json=" + Uri.encode("{\"id\":\"" + me + "\",\"rating\":9,\"feedback\":\"Great listener\",\"query\":\"s101-q-1\",\"skill\":\"Listening\"}"));
        call("/addfeedback_forskills", SharedPreferenceManager.read("cookie", ""), "json=" + Uri.encode("{\"id\":\"" + ravi[0] + "\",\"rating\":10,\"feedback\":\"Speak up\",\"query\":\"s101-q-1\",\"skill\":\"Talking\"}"));
        DrawerContentActivity a = host();
        open(a, new MessageFragment(), null);
        waitFor(() -> shown(content(a)).contains("Great listener"));
        waitFor(() -> shown(content(a)).contains("Ravi Kumar"));
        String text = shown(content(a));
        assertTrue(text, text.contains("Recieved|Sent|") && text.contains("rated you 10\nand suggested:\nSpeak up"));
    }

    @Test
    public void directoryFillsDivisionsCountsAndSessions() throws Exception {
        DrawerContentActivity a = host();
        open(a, new DirectoryFragment(), null);
        TextView count = a.findViewById(R.id.df_tvvideo);
        RecyclerView rv = a.findViewById(R.id.df_recyclerview);
        waitFor(() -> shown(rv).contains("Serving as an IAS Officer"));
        assertEquals("12", count.getText().toString());

        android.widget.Spinner div = a.findViewById(R.id.df_spdivision);
        div.setSelection(2);
        waitFor(() -> "3".equals(count.getText().toString()) && shown(rv).contains("What a Cardiologist Does"));
        assertTrue(!shown(rv).contains("Serving as an IAS Officer"));
    }

    @Test
    public void parallelAssessmentSavesTheAnswerToTheChosenQuestion() throws Exception {
        loggedInUser();
        DrawerContentActivity a = host();
        final String[] data = new String[1];
        new GetQuestionsWithEverything(a, "s101", true) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { }
            @Override public void promptError(String e) { }
            @Override public void noInternet() { }
            @Override public void onFailed(String e) { data[0] = "failed " + e; }
            @Override public void onSuccess(String json) { data[0] = json; }
        };
        waitFor(() -> data[0] != null);
        SharedPreferenceManager.write("questions_by_cat", new Gson().toJson(new Gson().fromJson(data[0], QueCatCollection.class).getData()));
        Bundle args = new Bundle();
        args.putString("category", "Aptitude");
        args.putString("questionid", "s101-q-4");
        ParallelAssessmentBottomsheet s = sheet(a, new ParallelAssessmentBottomsheet(), args);
        String text = shown(s.getDialog().getWindow().getDecorView());
        assertTrue(text, text.contains("Handling the pressure") && text.contains("Back To Video"));
        tap(s.getDialog().findViewById(R.id.pa_btnnext));
        String cookie = SharedPreferenceManager.read("cookie", "");
        waitFor(() -> call("/getsess_responses", cookie, "sessionid=s101").contains("\"questionid\":\"s101-q-4\",\"response\":\"5\""));
    }

    @Test
    public void assessmentWarningNamesTheUserAndPostsStartAssessment() throws Exception {
        loggedInUser();
        DrawerContentActivity a = host();
        final List<AuthEvent> heard = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe public void on(AuthEvent e) { heard.add(e); }
        };
        BusProvider.getBus().register(listener);
        AssessmentWarning s = sheet(a, new AssessmentWarning(), null);
        TextView start = s.getDialog().findViewById(R.id.aw_btnassessment);
        assertEquals("Got it, Let's Start\nLogged in as Asha Rao", start.getText().toString());
        tap(start);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.contains(AuthEvent.startAssessment));
        assertTrue(!s.isAdded());
    }

    @Test
    public void seekHelpWhatsAppsTheAllocatedManager() throws Exception {
        loggedInUser();
        whatsappInstalled();
        SeekHelpActivity a = Robolectric.buildActivity(SeekHelpActivity.class).setup().get();
        tap(a.findViewById(R.id.sha_whatsapp));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString()
                .startsWith("https://api.whatsapp.com/send?phone=919000000000&text=Hi+Asha+Rao%21+I+am+Asha+Rao"));
        assertEquals("9000000000", SharedPreferenceManager.read("manager_phone", ""));
    }

    @Test
    public void seekHelpNewWhatsAppsTheManagerAndOpensGuidancePages() throws Exception {
        loggedInUser();
        whatsappInstalled();
        SeekHelpActivityNew a = Robolectric.buildActivity(SeekHelpActivityNew.class).setup().get();
        tap(a.findViewById(R.id.imageView1));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("https://api.whatsapp.com/send?phone=919000000000"));
        tap(a.findViewById(R.id.imageView3));
        assertEquals("https://careerguide.example/meet.php", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void seekHelpWebViewLoadsTheGivenPage() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SeekHelpWebViewActivity.class)
                .putExtra("url", "https://careerguide.example/plan.php");
        SeekHelpWebViewActivity a = Robolectric.buildActivity(SeekHelpWebViewActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.norbelia_webview);
        assertEquals("https://careerguide.example/plan.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void homeBackupQueuesTheContactJobWhenContactsAreGranted() throws Exception {
        loggedInUser();
        String[] ravi = member("Ravi Kumar", true);
        addressBook(ravi[0]);
        HomeActivityBKP a = Robolectric.buildActivity(HomeActivityBKP.class).setup().get();
        a.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_CONTACTS"}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Ravi Kumar", storedContactName(a, ravi[0]));
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.ha_flfragment));
    }

    @Test
    public void tutorialQueuesTheContactJobWhenContactsAreGranted() throws Exception {
        loggedInUser();
        String[] ravi = member("Ravi Kumar", true);
        addressBook(ravi[0]);
        TutorialActivity a = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        a.onRequestPermissionsResult(999, new String[]{"android.permission.READ_CONTACTS"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Ravi Kumar", storedContactName(a, ravi[0]));
    }

    /** The name the contact job stored in Room for this number, once it is there. */
    private static String storedContactName(Context context, String id) throws Exception {
        AppDatabase db = AppDatabase.getDatabase(context);
        final String[] name = new String[1];
        waitFor(() -> {
            Thread t = new Thread(() -> {
                try (Cursor c = db.query("select name from tbl_lifepagecontact where id = ?", new Object[]{id})) {
                    if (c.moveToFirst()) name[0] = c.getString(0);
                }
            });
            t.start();
            t.join();
            return name[0] != null;
        });
        return name[0];
    }
}
