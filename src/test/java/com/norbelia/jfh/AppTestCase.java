package com.norbelia.jfh;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.api.LoginRequest;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.interfaces.LoginEvent;
import com.norbelia.jfh.services.BusProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub server on a free loopback port for the test JVM, the app
 * pointed at it by the jfh.api_url setting, and the process-wide state (bus, preferences, Realm,
 * Room) cleared between tests as a new install would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static int users;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) server = StubServer.start(0);
        System.setProperty("jfh.api_url", server.url());
    }

    @Before
    public void freshProcessState() throws Exception {
        for (String name : new String[]{"handlersByType", "producersByType"}) {
            Field f = com.squareup.otto.Bus.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(BusProvider.getBus())).clear();
        }
        setStatic(SharedPreferenceManager.class, "sharedPreferences", null);
        SharedPreferenceManager.init(RuntimeEnvironment.getApplication());
        setStatic(AppDatabase.class, "INSTANCE", null);
        // the view-model factory keeps the first test's Application for good
        setStatic(androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Every image the app asks Glide for is answered locally with a small PNG, never fetched from its host. */
    @Before
    public void localImages() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Glide.get(RuntimeEnvironment.getApplication()).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory f) {
                return (url, w, h) -> new DataFetcher<InputStream>() {
                    @Override public InputStream loadData(Priority p) { return new ByteArrayInputStream(png.toByteArray()); }
                    @Override public void cleanup() { }
                    @Override public String getId() { return url.toStringUrl(); }
                    @Override public void cancel() { }
                };
            }
            @Override public void teardown() { }
        });
    }

    @After
    public void wipeStore() {
        // the queue's threads outlive the test's Application: stop them before the next test
        if (App.getInstance() != null) App.getInstance().getJobManager().stop();
        Realm.deleteRealm(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (the app's callbacks come back on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new phone number for each user a test signs up. */
    protected static String newPhone() {
        return String.valueOf(9100000000L + (++users) + System.nanoTime() % 1000 * 1000);
    }

    /** Signs a user up on the server and opens the activation link, as the user would by mail. */
    protected static void signUpActivated(String phone, String passcode, String name) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String json = "{\"email\":\"" + phone + "@mail.example\",\"passcode\":\"" + passcode + "\",\"username\":\""
                + phone + "\",\"name\":\"" + name + "\",\"countrycode\":\"91\",\"org\":\"Acme\",\"des\":\"Engineer\"}";
        http.newCall(new Request.Builder().url(server.url() + "/n/api/signup")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
        http.newCall(new Request.Builder().url(server.activationLink(phone)).build()).execute().close();
    }

    /** A signed-up user logged in through the app's own LoginRequest, stored as login stores one. */
    protected static String loggedInUser() throws Exception {
        final String phone = newPhone();
        signUpActivated(phone, "1234", "Asha Rao");
        LoginEvent event = new LoginEvent();
        event.username = phone;
        event.passcode = "1234";
        event.countrycode = "91";
        final String[] result = new String[1];
        new LoginRequest(event, RuntimeEnvironment.getApplication()) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { }
            @Override public void promptError(String error) { result[0] = "error " + error; }
            @Override public void noInternet() { result[0] = "no internet"; }
            @Override public void onFailed(String error) { result[0] = "failed " + error; }
            @Override public void onSuccess(String resp) { result[0] = "ok"; }
        };
        waitFor(() -> result[0] != null);
        assertTrue(result[0], "ok".equals(result[0]));
        return phone;
    }
}
