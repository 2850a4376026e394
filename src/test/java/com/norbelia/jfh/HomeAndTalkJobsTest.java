package com.norbelia.jfh;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.fragment.SwapFragment;
import com.norbelia.jfh.interfaces.ToolbarEventEnum;
import com.norbelia.jfh.pojo.SesMemInt;
import com.norbelia.jfh.pojo.VideoDownloadTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.realm.Realm;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browsing talks on Home, search, sharing, deep links and the talk page with its tabs. */
public class HomeAndTalkJobsTest extends AppTestCase {

    /** Every request the stub server logs during a test ("[stub] POST /path {...}"). */
    private final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    private Object store;
    private PrintStream serverLog;

    @Before
    public void recordRequests() throws Exception {
        store = field(server, "store");
        serverLog = (PrintStream) field(store, "log");
        setField(store, "log", new PrintStream(new java.io.ByteArrayOutputStream()) {
            @Override public void println(String s) { hits.add(s); }
        });
    }

    @After
    public void restoreLog() throws Exception {
        setField(store, "log", serverLog);
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) { }
        }
        throw new NoSuchFieldException(name);
    }

    static void setField(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    private int count(String part) {
        synchronized (hits) {
            int n = 0;
            for (String h : hits) if (h.contains(part)) n++;
            return n;
        }
    }

    private Activity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private SwapFragment page(Activity a, int i) {
        ViewPager pager = a.findViewById(R.id.hf_viewpager);
        return (SwapFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
    }

    @SuppressWarnings("unchecked")
    private static List<SesMemInt> rows(SwapFragment f) throws Exception {
        RecyclerView.Adapter<?> a = f.getRecyclerView().getAdapter();
        return a == null ? null : (List<SesMemInt>) field(a, "items");
    }

    private static String ids(List<SesMemInt> rows) {
        StringBuilder b = new StringBuilder();
        for (SesMemInt r : rows) b.append(r.getSession().getSessionid()).append(' ');
        return b.toString().trim();
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static View row(RecyclerView rv, int pos) throws Exception {
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    // ---------------------------------------------------------------- browse

    @Test
    public void homeListsPopularTalksPagesOnScrollAndSwitchesToLatest() throws Exception {
        loggedInUser();
        Activity a = home();
        SwapFragment all = page(a, 0);
        waitFor(() -> rows(all) != null && rows(all).size() == 10);
        // Popular: the server's order by rating, ten to a page; the label counts all matches.
        assertEquals("s111 s104 s103 s112 s109 s106 s101 s105 s110 s102", ids(rows(all)));
        assertEquals("12 Career Talks", ((TextView) all.getView().findViewById(R.id.sf_tvvideocount)).getText().toString().trim());
        assertTrue(count("/n/api/popularsessionNew") >= 1);
        waitFor(() -> Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", "s102").findFirst() != null);

        // Scrolling to the end asks for page 1, which appends the last two talks.
        all.getRecyclerView().scrollToPosition(10);
        all.getRecyclerView().scrollBy(0, 5000);
        waitFor(() -> rows(all).size() == 12);
        assertTrue(count("\"page\":\"1\"") >= 1);

        // Latest in the toolbar spinner: newest posted first.
        Toolbar toolbar = a.findViewById(R.id.ha_toolbar);
        ((Spinner) toolbar.findViewWithTag(ToolbarEventEnum.HomeFragSort)).setSelection(1);
        waitFor(() -> count("/n/api/latestsessionNew") >= 1 && rows(all) != null && rows(all).size() == 10);
        assertEquals("s112", rows(all).get(0).getSession().getSessionid());
    }

    @Test
    public void divisionTabFillsSubdivisionsAndLanguagesAndFilters() throws Exception {
        loggedInUser();
        Activity a = home();
        ((TabLayout) a.findViewById(R.id.ha_tablayout)).getTabAt(1).select();
        SwapFragment arts = page(a, 1);
        waitFor(() -> rows(arts) != null && rows(arts).size() == 3);
        assertEquals("s103 s101 s102", ids(rows(arts)));
        Spinner sub = arts.getView().findViewById(R.id.sf_spsubdivision);
        assertEquals(4, sub.getAdapter().getCount()); // All, Design, Literature, Music
        Spinner lang = arts.getView().findViewById(R.id.sf_splanguage);
        assertEquals(3, lang.getAdapter().getCount()); // Language, English, Hindi
        // Robolectric's AbsSpinner.setSelection calls the listener at once and again at layout (a
        // device notifies once, at layout), so the choice is handed to the listener as a device would,
        // and the language spinner's listener is taken off before the app resets it.
        lang.setOnItemSelectedListener(null);
        sub.getOnItemSelectedListener().onItemSelected(sub, null, 3, 3); // Music
        waitFor(() -> rows(arts) != null && rows(arts).size() == 1);
        assertEquals("s103", ids(rows(arts)));
        assertTrue(count("\"subcategory\":\"Music\"") >= 1);
    }

    @Test
    public void networkErrorShowsRetrySnackbar() throws Exception {
        loggedInUser();
        // The listing call fails on the wire; the other calls reach the server.
        setField(App.getInstance(), "retrofit", new Retrofit.Builder().baseUrl(server.url())
                .addConverterFactory(GsonConverterFactory.create())
                .client(new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
                    if (chain.request().url().encodedPath().contains("sessionNew")) throw new java.io.IOException("reset");
                    return chain.proceed(chain.request());
                }).build()).build());
        Activity a = home();
        waitFor(() -> shows(a.getWindow().getDecorView(), "Network Error"));
        assertTrue(shows(a.getWindow().getDecorView(), "RETRY") || shows(a.getWindow().getDecorView(), "Retry"));
    }

    // ---------------------------------------------------------------- open and share

    @Test
    public void rowSharesAndOpensTheStoredTalk() throws Exception {
        loggedInUser();
        Activity a = home();
        SwapFragment all = page(a, 0);
        waitFor(() -> rows(all) != null);
        View first = row(all.getRecyclerView(), 0);
        first.findViewById(R.id.safr_ibshare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/s111", send.getStringExtra(Intent.EXTRA_TEXT));

        first.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("s111", open.getStringExtra("sessionid"));
        waitFor(() -> Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", "s111").findFirst() != null);

        FinalActivity talk = Robolectric.buildActivity(FinalActivity.class, open).setup().get();
        waitFor(() -> "Serving as an IAS Officer".equals(String.valueOf(talk.getSupportActionBar().getTitle())));
        assertEquals(0, count("/getsession_details"));
        assertEquals(4, ((ViewPager) talk.findViewById(R.id.mp_viewpager)).getAdapter().getCount());
        assertEquals("Neha Gupta as IAS Officer", ((TextView) talk.findViewById(R.id.mp_tvname)).getText().toString());
        talk.findViewById(R.id.mp_ibshare).performClick();
        Intent send2 = shadowOf(talk).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://share.example/s111", send2.getStringExtra(Intent.EXTRA_TEXT));
    }

    private FinalActivity talk(String id) {
        return Robolectric.buildActivity(FinalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinalActivity.class).putExtra("sessionid", id)).setup().get();
    }

    @Test
    public void talkNotStoredIsFetchedAndUnknownOneIsNotFound() throws Exception {
        loggedInUser();
        FinalActivity t = talk("s105");
        waitFor(() -> "Building Bridges: Civil Engineering".equals(String.valueOf(t.getSupportActionBar().getTitle())));
        assertEquals(1, count("/getsession_details"));
        waitFor(() -> Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", "s105").findFirst() != null);

        talk("s999");
        waitFor(() -> "Data not found!".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- tabs

    private Fragment tab(FinalActivity t, int i) throws Exception {
        ViewPager vp = t.findViewById(R.id.mp_viewpager);
        waitFor(() -> vp.getAdapter() != null);
        vp.setCurrentItem(i, false);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(i);
        waitFor(() -> f.getView() != null);
        return f;
    }

    @Test
    public void aboutTabShowsDescriptionAndTogglesFavourite() throws Exception {
        String phone = loggedInUser();
        FinalActivity t = talk("s104");
        View about = tab(t, 0).getView();
        waitFor(() -> "From MBBS to heart specialist.".contentEquals(((TextView) about.findViewById(R.id.abf_tvdescription)).getText()));
        TextView fav = about.findViewById(R.id.abf_btnfav);
        assertEquals("Add to Favourites", fav.getText().toString());
        fav.performClick();
        waitFor(() -> "Remove from Favourites".contentEquals(fav.getText()));
        assertEquals(1, count("/n/api/manageFavourites"));
        assertTrue(((java.util.Set<?>) field(((java.util.Map<?, ?>) field(store, "users")).get(phone), "favs")).contains("s104"));
    }

    @Test
    public void speakerTagsAndSimilarTabs() throws Exception {
        loggedInUser();
        FinalActivity t = talk("s104");
        // Speaker: the member was stored with the talk, so only the member's talks are fetched.
        RecyclerView speaker = tab(t, 1).getView().findViewById(R.id.sf_recyclerview);
        waitFor(() -> speaker.getAdapter() != null);
        assertEquals(2, speaker.getAdapter().getItemCount()); // header + s104
        assertEquals(1, count("/getmember_sessions"));
        assertEquals(0, count("/getmember_details"));

        // Similar: the talks of the same subdivision minus this one; the seed has no other Medicine talk.
        Fragment similar = tab(t, 3);
        waitFor(() -> field(similar, "searchResults") != null && ((List<?>) field(similar, "searchResults")).isEmpty());
        assertEquals(1, count("/search {division=Science, subdivision=Medicine}"));
        assertNull(((RecyclerView) similar.getView().findViewById(R.id.simif_recyclerview)).getAdapter());

        // Tags: a tag opens the search, which lists the talks carrying it; a result opens its talk.
        RecyclerView tags = tab(t, 2).getView().findViewById(R.id.tf_recyclerview);
        View doctor = row(tags, 0);
        assertEquals("doctor", ((TextView) doctor.findViewById(R.id.tr_tvtags)).getText().toString());
        doctor.findViewById(R.id.tr_tvtags).performClick();
        Intent search = shadowOf(t).getNextStartedActivity();
        assertEquals("doctor", search.getStringExtra("tags"));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView results = s.findViewById(R.id.as_recyclerview);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        row(results, 0).performClick();
        assertEquals("s104", shadowOf(s).getNextStartedActivity().getStringExtra("sessionid"));
    }

    // ---------------------------------------------------------------- search

    @Test
    public void toolbarSearchListsMatchesByRatingAndOpensOne() throws Exception {
        loggedInUser();
        HomeActivity h = (HomeActivity) home();
        h.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        Intent i = shadowOf(h).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), i.getComponent().getClassName());
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        ((SearchView) s.findViewById(R.id.search_view)).setQuery("engineer", false);
        RecyclerView results = s.findViewById(R.id.as_recyclerview);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == 1);
        ((SearchView) s.findViewById(R.id.search_view)).setQuery("in", true);
        waitFor(() -> results.getAdapter().getItemCount() > 3);
        List<?> data = (List<?>) field(s, "data");
        for (int k = 1; k < data.size(); k++)
            assertTrue(Float.parseFloat(((SesMemInt) data.get(k - 1)).getSession().getRating())
                    >= Float.parseFloat(((SesMemInt) data.get(k)).getSession().getRating()));
        String first = ((SesMemInt) data.get(0)).getSession().getSessionid();
        row(results, 0).performClick();
        assertEquals(first, shadowOf(s).getNextStartedActivity().getStringExtra("sessionid"));
        assertNotNull(Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", first).findFirst());
    }

    // ---------------------------------------------------------------- Home side effects, deep link

    @Test
    public void tokenAndTopicAreSentOnceAndStorageFolderIsMade() throws Exception {
        loggedInUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity h = (HomeActivity) home();
        waitFor(() -> SharedPreferenceManager.read("send_token_gcm", false));
        assertTrue(SharedPreferenceManager.read("topic_registered", false));
        assertEquals(1, count("/save_token"));
        // The storage permission is asked for on the first launch; once granted the folder is made.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(h).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "NorbeLia").isDirectory());
        assertEquals(1, count("/save_token"));
    }

    /** The talk FinalActivity was last asked to open, if any, once the main looper is idle. */
    private static String openedTalk(Activity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String id = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && FinalActivity.class.getName().equals(i.getComponent().getClassName()))
                id = i.getStringExtra("sessionid");
        return id;
    }

    @Test
    public void sharedLinkOpensItsTalkOnce() throws Exception {
        loggedInUser();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/s107"));
        assertEquals(HomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, link).setup();
        assertEquals("s107", openedTalk(c.get()));
        c.pause().stop().restart().start().resume();   // back from the talk
        assertNull(openedTalk(c.get()));
        String[][] links = {{"https://links.storyhub.example/s105", "s105"},
                {"https://norbelia.app.link/talk?sessionid=s110", "s110"}, {"https://share.example/", null}};
        for (String[] l : links)
            assertEquals(l[0], l[1], openedTalk(Robolectric.buildActivity(HomeActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(l[0]))).setup().get()));
    }

    // ---------------------------------------------------------------- download / delete

    @Test
    public void talkIsDownloadedForOfflineAndDeleted() throws Exception {
        loggedInUser();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FinalActivity t = talk("s104");
        waitFor(() -> "What a Cardiologist Does".equals(String.valueOf(t.getSupportActionBar().getTitle())));
        t.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) t.getSystemService(Context.DOWNLOAD_SERVICE);
        VideoDownloadTable row = Realm.getDefaultInstance().where(VideoDownloadTable.class).equalTo("sessionid", "s104").findFirst();
        ShadowDownloadManager.ShadowRequest req = shadowOf(shadowOf(dm).getRequest(row.getReferenceid()));
        assertEquals(Uri.parse("http://cdn.media.example/pages/s104/s104.lp"), req.getUri());
        assertTrue(req.getDestination().getPath().endsWith("/NorbeLia/s104.lp"));

        // The file the download would write; delete asks first, then removes it.
        File file = new File(Environment.getExternalStorageDirectory(), "NorbeLia/s104.lp");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        t.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !file.exists());
    }
}
