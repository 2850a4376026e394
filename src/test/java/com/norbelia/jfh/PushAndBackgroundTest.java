package com.norbelia.jfh;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.iid.InstanceID;
import com.google.gson.JsonObject;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.fragment.CheckSession;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.interfaces.ErrorEnum;
import com.norbelia.jfh.interfaces.ErrorPojo;
import com.norbelia.jfh.services.BusProvider;
import com.norbelia.jfh.services.GcmJobService;
import com.norbelia.jfh.services.Migration;
import com.norbelia.jfh.services.NewVideoPush;
import com.norbelia.jfh.services.NorbeliaContactService;
import com.norbelia.jfh.services.RegisterTokenJob;
import com.norbelia.jfh.services.RegistrationIntentService;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (NotificationService) and the background jobs, services and receivers. */
public class PushAndBackgroundTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        BusProvider.getBus().register(this);
        // The talks' thumbnails live on the CDN: its files are served by the stub server.
        Glide.get(app).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory f) {
                return (url, w, h) -> new HttpUrlFetcher(new GlideUrl(server.url() + Uri.parse(url.toStringUrl()).getPath()));
            }

            @Override
            public void teardown() {
            }
        });
    }

    @Subscribe public void auth(AuthEvent e) { events.add(e); }

    @Subscribe public void error(ErrorPojo e) { events.add(e); }

    // ---- push notifications ----

    private NotificationService push(String... keysAndValues) throws Exception {
        Intent intent = new Intent(app, NotificationService.class);
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        NotificationService service = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        return service;
    }

    private Notification shown(int id) throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getNotification(id) != null);
        Notification n = shadowOf(nm).getNotification(id);
        nm.cancelAll();
        return n;
    }

    /** The screen a tap opens: the last intent of the notification's content intent. */
    private static Intent tap(Notification n) {
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    private static void assertOpens(Notification n, Class<?> screen, String extra, Object value) {
        assertEquals(screen.getName(), tap(n).getComponent().getClassName());
        assertEquals(value, tap(n).getExtras().get(extra));
    }

    @Test
    public void eachPushCodePostsItsNotificationWhoseTapOpensItsScreen() throws Exception {
        Object[][] codes = {{"1", 1, DrawerContent.balancereport}, {"5", 1, DrawerContent.balancereport},
                {"4", 4, DrawerContent.myfeedback}, {"3", 3, DrawerContent.balancereport}};
        for (Object[] c : codes) {
            push("fcm_code", (String) c[0], "message", "Code " + c[0], "gcm.notification.title", "Do your assessment",
                    "gcm.notification.body", "It takes five minutes");
            Notification n = shown((Integer) c[1]);
            assertEquals("3".equals(c[0]) ? "Do your assessment" : "Code " + c[0],
                    String.valueOf(n.extras.get("3".equals(c[0]) ? Notification.EXTRA_TITLE : Notification.EXTRA_TEXT)));
            assertOpens(n, DrawerContentActivity.class, "drawer_content", c[2]);
        }
    }

    @Test
    public void newVideoPushFetchesTheTalkStoresItAndOpensIt() throws Exception {
        push("fcm_code", "2", "message", "s101");
        Notification n = shown(2);
        assertEquals("Life as a Graphic Designer", String.valueOf(n.extras.get(Notification.EXTRA_TEXT)));
        assertEquals("New NorbeLia Video", n.getChannelId());
        assertOpens(n, FinalActivity.class, "sessionid", "s101");
        assertEquals("Pune", Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", "s101").findFirst().getPlace());
    }

    @Test
    public void newNotificationPushShowsTheVideoFromItsData() throws Exception {
        push("fcm_code", "501", "title", "Becoming a Novelist", "place", "Delhi", "mName", "Ira", "des", "Novelist",
                "fromTS", "1104537600", "toTS", "1514764800", "sessionid", "s102", "img", server.url() + "/pages/x.png");
        Notification n = shown(2);
        assertEquals("Becoming a Novelist", String.valueOf(n.extras.get(Notification.EXTRA_TEXT)));
        assertOpens(n, FinalActivity.class, "sessionid", "s102");
    }

    @Test
    public void unknownOrIncompletePushShowsNothing() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push("fcm_code", "9", "message", "x");
        push("message", "no code");
        push("fcm_code", "3", "message", "no notification block");
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void skillFeedbackTapOpensMyFeedback() throws Exception {
        loggedInUser();
        push("fcm_code", "4", "message", "New feedback on your skills");
        DrawerContentActivity screen = Robolectric.buildActivity(DrawerContentActivity.class, tap(shown(4))).setup().get();
        waitFor(() -> true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.ha_flfragment)
                instanceof com.norbelia.jfh.fragment.MySkillFeedbackFragment);
    }

    // ---- background jobs ----

    @SuppressWarnings("unchecked")
    private static Collection<String> savedTokens() throws Exception {
        Object store = field(server, "store");
        List<String> all = new ArrayList<>((List<String>) field(store, "anonymousTokens"));
        for (Object u : ((Map<?, ?>) field(store, "users")).values()) all.addAll((List<String>) field(u, "tokens"));
        return all;
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void splashRegistersTheTokenAndAsksForAnUpdate() throws Exception {
        JsonObject seed = (JsonObject) field(field(server, "store"), "seed");
        seed.addProperty("current_version", "2.0");
        try {
            SharedPreferenceManager.write("token", "tok-splash");
            Robolectric.buildActivity(SplashActivity.class).setup();
            waitFor(() -> savedTokens().contains("tok-splash") && !events.isEmpty());
            ErrorPojo update = (ErrorPojo) events.get(0);
            assertEquals(ErrorEnum.update_app, update.getErrorEnum());
            assertTrue(update.getError_message(), update.getError_message().contains("2.0"));
        } finally {
            seed.addProperty("current_version", "1.0");
        }
    }

    private void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void queuedTokenWaitsOfflineAndTheSchedulerBridgeRunsIt() throws Exception {
        online(false);
        App.getInstance().getJobManager().addJobInBackground(new RegisterTokenJob("tok-offline"));
        Intent wake = null;
        for (int i = 0; i < 100 && wake == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            wake = shadowOf(app).getNextStartedService();
            if (wake != null && !GcmTaskService.SERVICE_ACTION_EXECUTE_TASK.equals(wake.getAction())) wake = null;
            Thread.sleep(10);
        }
        assertNotNull("no scheduler wake-up", wake);
        assertEquals(GcmJobService.class.getName(), wake.getComponent().getClassName());
        assertFalse(savedTokens().contains("tok-offline"));
        online(true);
        Robolectric.buildService(GcmJobService.class, wake).create().startCommand(0, 1);
        waitFor(() -> savedTokens().contains("tok-offline"));
    }

    @Test
    public void registrationSendsTheTokenSubscribesAndBroadcasts() throws Exception {
        final boolean[] done = new boolean[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context c, Intent i) { done[0] = true; }
        }, new IntentFilter("registration_token_complete"));
        Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 1);
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM", null);
        waitFor(() -> done[0] && savedTokens().contains(token));
        assertTrue(SharedPreferenceManager.read("send_token_gcm", false));
        Object pubSub = com.google.android.gms.gcm.GcmPubSub.getInstance(app);
        assertTrue(((Collection<?>) field(pubSub, "subscriptions")).contains(token + " /topics/norbelia_token_for_notification"));
    }

    /** The device's contacts: one row per phone number. */
    public static class Contacts extends ContentProvider {
        static final List<String> numbers = new ArrayList<>();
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

    @Test
    public void newContactSyncsTheNorbeliaNetworkIntoRoom() throws Exception {
        String member = newPhone();
        signUpActivated(member, "1234", "Ravi Kumar");
        Contacts.numbers.clear();
        Contacts.numbers.add("+91 98765 43210");
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        ServiceController<NorbeliaContactService> watcher = Robolectric.buildService(NorbeliaContactService.class).create();
        Contacts.numbers.add("+91 " + member);
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        AppDatabase db = AppDatabase.getDatabase(app);
        waitFor(() -> rows(db, "select count(*) from tbl_lifepagecontact where id <> ?", "").equals("2"));
        assertEquals("Ravi Kumar 1", rows(db, "select name || ' ' || haslifepage from tbl_lifepagecontact where id = ?", member));
        assertEquals("0", rows(db, "select haslifepage from tbl_lifepagecontact where id = ?", "9876543210"));
        watcher.destroy();
    }

    private static String rows(AppDatabase db, String sql, String arg) {
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query(sql, new Object[]{arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void connectivityChangesToggleTheOfflineBanner() throws Exception {
        loggedInUser();
        DrawerContentActivity screen = Robolectric.buildActivity(DrawerContentActivity.class).setup().get();
        online(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> screen.findViewById(R.id.ha_flinternet).getVisibility() == View.VISIBLE);
        online(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> screen.findViewById(R.id.ha_flinternet).getVisibility() == View.GONE);
    }

    @Test
    public void newVideoPushJobStoresTheTalkAndOpensItsProfile() throws Exception {
        App.getInstance().getJobManager().addJobInBackground(newVideoPush("s103"));
        Notification n = shown(2);
        assertEquals("A Career in Classical Music", String.valueOf(n.extras.get(Notification.EXTRA_TEXT)));
        assertOpens(n, HomeActivity.class, "sessionid", "s103");
        assertEquals("member_profile", tap(n).getStringExtra("where"));
        assertNotNull(Realm.getDefaultInstance().where(Session.class).equalTo("sessionid", "s103").findFirst());
    }

    private static NewVideoPush newVideoPush(String sessionid) {
        return new NewVideoPush(sessionid, RuntimeEnvironment.getApplication()) { };
    }

    @Test
    public void checkSessionJobAnnouncesTheLogout() throws Exception {
        App.getInstance().getJobManager().addJobInBackground(new CheckSession());
        waitFor(() -> events.contains(AuthEvent.onLogoutSuccess));
    }

    @Test
    public void migrationUpgradesAVersionZeroStore() {
        final RealmSchema[] schema = new RealmSchema[1];
        Realm.deleteRealm(null);
        open(0, null);
        open(14, (realm, from, to) -> {
            // The classes as a version-0 store holds them, before the steps that change them.
            for (String c : new String[]{"Session", "RegisteredUser", "Questions", "Member", "NorbeliaContacts"}) {
                realm.getSchema().create(c).addField("id", String.class, FieldAttribute.PRIMARY_KEY);
            }
            realm.getSchema().get("Questions").addField("response", String.class);
            new Migration().migrate(realm, from, to);
            schema[0] = realm.getSchema();
        });
        String[][] added = {{"Session", "division", "subdivision", "language", "lang"}, {"JournalPojo", "amount"},
                {"RegisteredUser", "intro", "profilepic"}, {"VideoDownloadTable", "referenceid"},
                {"Questions", "slide", "res"}, {"Member", "active"}, {"NorbeliaContacts", "pic", "cc", "haslifepage", "email"}};
        for (String[] c : added) {
            for (String f : Arrays.copyOfRange(c, 1, c.length)) assertTrue(c[0] + "." + f, has(schema[0].get(c[0]), f));
        }
        assertFalse(has(schema[0].get("Questions"), "response"));
    }

    private static boolean has(RealmObjectSchema schema, String field) {
        try {
            schema.removeField(field);
            return true;
        } catch (IllegalStateException absent) {
            return false;
        }
    }

    private static void open(long version, io.realm.RealmMigration migration) {
        RealmConfiguration.Builder b = new RealmConfiguration.Builder().schemaVersion(version);
        Realm.setDefaultConfiguration((migration != null ? b.migration(migration) : b).build());
        Realm.getDefaultInstance().close();
    }
}
