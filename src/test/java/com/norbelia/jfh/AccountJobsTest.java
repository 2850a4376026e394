package com.norbelia.jfh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.fragment.AccountNotActivatedBottomSheetFragment;
import com.norbelia.jfh.fragment.ForgotPassword;
import com.norbelia.jfh.fragment.LoginBottomSheetFragment;
import com.norbelia.jfh.fragment.PersonalInformationBottomSheet;
import com.norbelia.jfh.fragment.RegisterBottomSheet;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.interfaces.DrawerContent;
import com.norbelia.jfh.pojo.RegisteredUser;
import com.norbelia.jfh.services.BusProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, tutorial, log in, register, activate, forgot passcode, log out, expiry, personal info. */
public class AccountJobsTest extends AppTestCase {

    // ---- helpers

    private static Object store(String field) throws Exception {
        Field s = server.getClass().getDeclaredField("store");
        s.setAccessible(true);
        Object store = s.get(server);
        Field f = store.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(store);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** The last screen the app asked to start (the queue is the app's, shared by all activities). */
    private static Intent lastStarted(Activity a) {
        Intent last = null;
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private static String screen(Intent i) {
        return i == null ? null : i.getComponent().getShortClassName().replaceFirst("^.*\\.", "");
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String error(View root, int id) {
        CharSequence e = ((TextInputLayout) root.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T sheet(FragmentActivity a, Class<T> c) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing())
                return (T) f;
        return null;
    }

    private static View view(DialogFragment f) {
        return f.getDialog().getWindow().getDecorView();
    }

    private static String toastAfter(java.util.concurrent.Callable<Boolean> c) throws Exception {
        waitFor(c);
        return ShadowToast.getTextOfLatestToast();
    }

    private static RegisteredUser storedUser() {
        Realm r = Realm.getDefaultInstance();
        RegisteredUser u = r.where(RegisteredUser.class).equalTo("session", SharedPreferenceManager.getSession()).findFirst();
        r.close();
        return u;
    }

    private static String routeFromSplash() {
        SplashActivity s = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return screen(lastStarted(s));
    }

    private static LoginActivity logIn(String phone, String passcode) {
        LoginActivity a = start(LoginActivity.class);
        View v = a.getWindow().getDecorView();
        type(v, R.id.nla_tietmobilenumber, phone);
        type(v, R.id.nla_pin_entry, passcode);
        click(v, R.id.nla_btnlogin);
        return a;
    }

    // ---- launch & onboarding

    @Test
    public void pushTokenIsStoredAndSentByTheSplash() throws Exception {
        String token = "tok" + System.nanoTime();
        Intent i = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token);
        Robolectric.buildService(NotificationService.class, i).create().startCommand(0, 1);
        waitFor(() -> token.equals(SharedPreferenceManager.read("token", "")));
        start(SplashActivity.class);
        List<?> sent = (List<?>) store("anonymousTokens");
        waitFor(() -> sent.contains(token));
    }

    @Test
    public void outdatedAppShowsTheUpdateAlertOnHome() throws Exception {
        JsonObject seed = (JsonObject) store("seed");
        String current = seed.get("current_version").getAsString();
        seed.addProperty("current_version", "2");
        try {
            loggedInUser();
            SplashActivity s = start(SplashActivity.class);
            Thread.sleep(3000);   // the splash's 3 s, in real time as the job sees it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            HomeActivity home = start(HomeActivity.class, lastStarted(s));
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "Alert".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("market://details?id=com.norbelia.jfh", lastStarted(home).getDataString());
            assertTrue(home.isFinishing());
        } finally {
            seed.addProperty("current_version", current);
        }
    }

    @Test
    public void newInstallOfAnOutdatedAppIsStoppedOnTheTutorial() throws Exception {
        JsonObject seed = (JsonObject) store("seed");
        String current = seed.get("current_version").getAsString();
        try {
            for (String version : new String[]{current, "2"}) {
                seed.addProperty("current_version", version);
                SplashActivity s = start(SplashActivity.class);
                Thread.sleep(3000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
                TutorialActivity t = start(TutorialActivity.class, lastStarted(s));
                Thread.sleep(3000);   // past the job's 5 s
                shadowOf(Looper.getMainLooper()).idle();
                if (version.equals(current)) {
                    assertNull("no alert while the app is current", ShadowAlertDialog.getLatestAlertDialog());
                    continue;
                }
                waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("Upate App Please", shadowOf(d).getTitle().toString());
                d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("market://details?id=com.norbelia.jfh", lastStarted(t).getDataString());
                assertTrue(t.isFinishing());
            }
        } finally {
            seed.addProperty("current_version", current);
        }
    }

    @Test
    public void tutorialPagesLeadToRegisterAndLogin() throws Exception {
        TutorialActivity t = start(TutorialActivity.class);
        assertEquals(4, t.viewpager.getAdapter().getCount());
        t.viewpager.setCurrentItem(3, false);
        swipe(t.viewpager, 100);
        assertFalse(t.isFinishing());
        assertNull(lastStarted(t));
        t.viewpager.setCurrentItem(3, false);
        swipe(t.viewpager, -100);
        assertEquals("RegisterActivity", screen(lastStarted(t)));
        click(start(TutorialActivity.class).getWindow().getDecorView(), R.id.ta_btnlogin);
        assertEquals("LoginActivity", screen(lastStarted(t)));
    }

    /** A drag by dx pixels (negative: toward the next page), settled as the pager's drawing would. */
    static void swipe(ViewPager pager, float dx) {
        pager.beginFakeDrag();
        pager.fakeDragBy(dx);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tutorialDropsAStoredUserWhoseSessionExpired() throws Exception {
        loggedInUser();
        SharedPreferenceManager.write("cookie", "jfhsid=stale");
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> realm.where(RegisteredUser.class).findFirst().setSession("jfhsid=stale"));
        r.close();
        start(TutorialActivity.class);
        waitFor(() -> SharedPreferenceManager.getSession().isEmpty());
        Realm q = Realm.getDefaultInstance();
        assertEquals(0, q.where(RegisteredUser.class).findAll().size());
        q.close();
    }

    @Test
    public void inviteLinkReferralGoesOutWithSignUp() throws Exception {
        String inviter = loggedInUser();
        String link = "https://app.appsite.example/?invitedby=" + inviter;
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("https://jfh.page.link/?link=" + Uri.encode(link)));
        start(TutorialActivity.class, open.setClass(RuntimeEnvironment.getApplication(), TutorialActivity.class));
        assertEquals("refer is " + inviter, toastAfter(() -> ShadowToast.getTextOfLatestToast() != null));

        String phone = newPhone();
        RegisterActivity a = start(RegisterActivity.class);
        View v = a.getWindow().getDecorView();
        type(v, R.id.ra_etfullname, "Ravi Kumar");
        type(v, R.id.ra_etemail, inviter + "@mail.example");   // taken: this first attempt is refused
        type(v, R.id.ra_etdesignation, "Student");
        type(v, R.id.ra_etorganisation, "City College");
        type(v, R.id.ra_etmobilenumber, phone);
        type(v, R.id.ra_pin_entry, "4321");
        click(v, R.id.ra_btnregister);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        type(v, R.id.ra_etemail, phone + "@Mail.example");
        click(v, R.id.ra_btnregister);
        waitFor(() -> server.user(phone) != null && a.isFinishing());
        Intent act = lastStarted(a);
        assertEquals("ActivationActivity", screen(act));
        assertEquals(phone + "@mail.example", act.getStringExtra("email"));
        assertEquals("", SharedPreferenceManager.read("referid", "x"));
        new OkHttpClient().newCall(new Request.Builder().url(server.activationLink(phone)).build()).execute().close();
        assertEquals(300, server.user(phone).get("balance_net").getAsInt());   // the invitation's welcome points
    }

    @Test
    public void validationRules() {
        com.norbelia.jfh.Utils.Validations v = new com.norbelia.jfh.Utils.Validations();
        assertEquals("Enter your phone number!", v.phone(""));
        assertEquals("please enter valid mobile number", v.phone("123456"));
        assertEquals("Invalid phone number!", v.phone("98765x43"));
        assertEquals("valid", v.phone("1234567"));
        assertEquals("Enter your email address!", v.email(""));
        assertEquals("Invalid email address!", v.email("asha@mail"));
        assertEquals("valid", v.email("Asha.Rao@mail.example"));
        assertEquals("Compulsory Field", v.name(""));
        assertTrue(v.name("A").startsWith("Name length is not correct"));
        assertEquals("valid", v.name("Al"));
        assertEquals("Enter your password!", v.password(""));
        assertEquals("Invalid password length!", v.password("12345"));
        assertEquals("valid", v.password("1234"));
    }

    // ---- account

    @Test
    public void loginOpensHomeAndStoresTheUser() throws Exception {
        String phone = newPhone();
        signUpActivated(phone, "2468", "Meera Iyer");
        LoginActivity a = logIn(phone, "2468");
        waitFor(a::isFinishing);
        assertEquals("HomeActivity", screen(lastStarted(a)));
        assertTrue(SharedPreferenceManager.getSession().startsWith("jfhsid="));
        assertEquals("Meera Iyer", storedUser().getName());
        HomeActivity home = start(HomeActivity.class);
        assertEquals("Logout Meera Iyer", home.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void loginErrorsGiveTheCodesAnswers() throws Exception {
        String phone = newPhone();
        signUpActivated(phone, "1357", "Kiran");
        LoginActivity a = logIn("912345678", "1357");
        assertEquals("Invalid Number", error(a.getWindow().getDecorView(), R.id.nla_tilmobilenumber));

        a = logIn("9999999999", "1357");
        LoginActivity a104 = a;
        waitFor(() -> error(a104.getWindow().getDecorView(), R.id.nla_tilmobilenumber) != null);
        assertEquals("This mobile number is not registered", error(a.getWindow().getDecorView(), R.id.nla_tilmobilenumber));

        ShadowToast.reset();
        logIn(phone, "0000");
        assertEquals("Wrong Pass Code", toastAfter(() -> ShadowToast.getTextOfLatestToast() != null));

        String fresh = newPhone();
        RegisterActivity r = start(RegisterActivity.class);   // signed up, link not opened yet
        View v = r.getWindow().getDecorView();
        type(v, R.id.ra_etfullname, "Nila");
        type(v, R.id.ra_etemail, fresh + "@mail.example");
        type(v, R.id.ra_etdesignation, "Student");
        type(v, R.id.ra_etorganisation, "School");
        type(v, R.id.ra_etmobilenumber, fresh);
        type(v, R.id.ra_pin_entry, "1111");
        click(v, R.id.ra_btnregister);
        waitFor(r::isFinishing);
        lastStarted(r);
        LoginActivity a103 = logIn(fresh, "1111");
        waitFor(a103::isFinishing);
        Intent act = lastStarted(a103);
        assertEquals("ActivationActivity", screen(act));
        assertEquals(fresh + "@mail.example", act.getStringExtra("email"));
        assertEquals("Asha Rao", act.getStringExtra("manager_name"));

        // The activation screen sends the link again; once it is opened, login works.
        ActivationActivity aa = start(ActivationActivity.class, act);
        ShadowToast.reset();
        click(aa.getWindow().getDecorView(), R.id.aa_btnresend);
        assertEquals("We sent the activation link again to " + fresh + "@mail.example",
                toastAfter(() -> ShadowToast.getTextOfLatestToast() != null));
        new OkHttpClient().newCall(new Request.Builder().url(server.activationLink(fresh)).build()).execute().close();
        LoginActivity ok = logIn(fresh, "1111");
        waitFor(ok::isFinishing);
        assertEquals("HomeActivity", screen(lastStarted(ok)));
    }

    @Test
    public void loginSheetErrorsThenFinishesThePendingDrawerAction() throws Exception {
        String phone = newPhone();
        signUpActivated(phone, "8642", "Dev");
        HomeActivity home = start(HomeActivity.class);
        lastStarted(home);
        home.selectDrawerItem(new RoboMenuItem(R.id.nav_balance));
        LoginBottomSheetFragment s = sheet(home, LoginBottomSheetFragment.class);
        View v = view(s);
        type(v, R.id.lbs_tietmobilenumber, phone);
        type(v, R.id.lbs_tietpasscode, "12");
        click(v, R.id.lbs_btnlogin);
        assertEquals("Invalid password length!", error(v, R.id.lbs_tilpasscode));
        type(v, R.id.lbs_tietpasscode, "0000");
        click(v, R.id.lbs_btnlogin);
        waitFor(() -> "Wrong Pass Code".equals(error(v, R.id.lbs_tilpasscode)));
        type(v, R.id.lbs_tietmobilenumber, "9999999999");
        click(v, R.id.lbs_btnlogin);
        waitFor(() -> "This mobile number is not registered".equals(error(v, R.id.lbs_tilmobilenumber)));

        type(v, R.id.lbs_tietmobilenumber, phone);
        type(v, R.id.lbs_tietpasscode, "8642");
        click(v, R.id.lbs_btnlogin);
        waitFor(() -> !SharedPreferenceManager.getSession().isEmpty() && sheet(home, LoginBottomSheetFragment.class) == null);
        Intent next = lastStarted(home);
        assertEquals("DrawerContentActivity", screen(next));
        assertEquals(DrawerContent.balancereport, next.getSerializableExtra("drawer_content"));
        assertEquals("Logout Dev", home.navigationView.getMenu().findItem(R.id.nav_logout).getTitle().toString());
    }

    @Test
    public void registerSheetCreatesTheMemberOrShowsTheServersMessage() throws Exception {
        String taken = loggedInUser();
        SharedPreferenceManager.remove("cookie");
        HomeActivity home = start(HomeActivity.class);
        BusProvider.getBus().post(AuthEvent.register);
        RegisterBottomSheet s = sheet(home, RegisterBottomSheet.class);
        View v = view(s);
        String phone = newPhone();
        type(v, R.id.rbs_tietfullname, "Zoya Khan");
        type(v, R.id.rbs_tietemail, taken + "@mail.example");
        type(v, R.id.rbs_tietdesignation, "Nurse");
        type(v, R.id.rbs_tietorganisation, "Care Home");
        type(v, R.id.rbs_tietmobilenumber, taken);
        type(v, R.id.rbs_tietpasscode, "5555");
        click(v, R.id.rbs_btnregister);
        waitFor(() -> error(v, R.id.rbs_tilmobilenumber) != null);
        assertEquals("This mobile number is already registered", error(v, R.id.rbs_tilmobilenumber));
        type(v, R.id.rbs_tietmobilenumber, phone);
        click(v, R.id.rbs_btnregister);
        waitFor(() -> error(v, R.id.rbs_tilemail) != null);
        assertEquals("This email address is already registered", error(v, R.id.rbs_tilemail));

        type(v, R.id.rbs_tietemail, phone + "@mail.example");
        click(v, R.id.rbs_btnregister);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Member Created", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("We sent you activation link on your registered email address"));
        assertFalse(server.user(phone).get("name").isJsonNull());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(sheet(home, LoginBottomSheetFragment.class));
    }

    @Test
    public void registerScreenShowsTheServersMessage() throws Exception {
        String taken = loggedInUser();
        RegisterActivity a = start(RegisterActivity.class);
        View v = a.getWindow().getDecorView();
        type(v, R.id.ra_etfullname, "Ravi");
        type(v, R.id.ra_etemail, "other" + taken + "@mail.example");
        type(v, R.id.ra_etdesignation, "Student");
        type(v, R.id.ra_etorganisation, "College");
        type(v, R.id.ra_etmobilenumber, taken);
        type(v, R.id.ra_pin_entry, "4321");
        click(v, R.id.ra_btnregister);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("This mobile number is already registered",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void notActivatedSheetResendsTheLink() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // a sign-up whose link was never opened
        String fresh = newPhone();
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/n/api/signup")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{\"email\":\"" + fresh
                        + "@mail.example\",\"passcode\":\"3333\",\"username\":\"" + fresh + "\",\"name\":\"Om\"}")).build()).execute().close();
        String first = server.activationLink(fresh);
        BusProvider.getBus().post(AuthEvent.login);
        View v = view(sheet(home, LoginBottomSheetFragment.class));
        type(v, R.id.lbs_tietmobilenumber, fresh);
        type(v, R.id.lbs_tietpasscode, "3333");
        click(v, R.id.lbs_btnlogin);
        waitFor(() -> sheet(home, AccountNotActivatedBottomSheetFragment.class) != null);
        ShadowToast.reset();
        click(view(sheet(home, AccountNotActivatedBottomSheetFragment.class)), R.id.anab_btnresend);
        assertEquals("We sent the activation link again to " + fresh + "@mail.example",
                toastAfter(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(first, server.activationLink(fresh));
        assertTrue(server.lastMessage(fresh).contains(first));
    }

    @Test
    public void forgotPasscodeSendsANewOne() throws Exception {
        String phone = newPhone();
        signUpActivated(phone, "1212", "Lata");
        LoginActivity a = start(LoginActivity.class);
        click(a.getWindow().getDecorView(), R.id.nla_btnforgot);
        ForgotPassword f = sheet(a, ForgotPassword.class);
        View v = view(f);
        type(v, R.id.fbs_tietmobilenumber, "12");
        click(v, R.id.fbs_btnsubmit);
        assertEquals("please enter valid mobile number", error(v, R.id.fbs_tilmobilenumber));
        type(v, R.id.fbs_tietmobilenumber, phone);
        click(v, R.id.fbs_btnsubmit);
        assertEquals("A new Pass Code has been sent to " + phone + "@mail.example",
                toastAfter(() -> ShadowToast.getTextOfLatestToast().startsWith("A new")));
        assertNull(sheet(a, ForgotPassword.class));
        String passcode = server.lastMessage(phone).replaceAll(".*is ", "");
        LoginActivity again = logIn(phone, passcode);
        waitFor(again::isFinishing);
        assertEquals("HomeActivity", screen(lastStarted(again)));
    }

    @Test
    public void whatsAppHelpOpensAChatWithTheManager() throws Exception {
        ComponentName wa = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wa);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wa, filter);
        LoginActivity a = start(LoginActivity.class);
        click(a.getWindow().getDecorView(), R.id.nla_iv_shareimg);
        Intent i = lastStarted(a);
        assertEquals("com.whatsapp", i.getPackage());
        assertEquals("919000000000", i.getData().getQueryParameter("phone"));
        RegisterActivity r = start(RegisterActivity.class);
        click(r.getWindow().getDecorView(), R.id.nla_iv_shareimgreg);
        assertEquals("919000000000", lastStarted(r).getData().getQueryParameter("phone"));
    }

    @Test
    public void logoutFromTheDrawerClearsTheUserAndShowsLogin() throws Exception {
        loggedInUser();
        String cookie = SharedPreferenceManager.getSession();
        HomeActivity home = start(HomeActivity.class);
        lastStarted(home);
        home.selectDrawerItem(new RoboMenuItem(R.id.nav_logout));
        waitFor(() -> SharedPreferenceManager.getSession().isEmpty());
        assertEquals("LoginActivity", screen(lastStarted(home)));
        assertNull(storedUser());
        assertFalse(home.navigationView.getMenu().findItem(R.id.nav_logout).isVisible());
        assertEquals("TutorialActivity", routeFromSplash());
        // the server ended the session too
        okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/isauth_expired")
                .header("Set-Cookie", cookie).build()).execute();
        assertTrue(r.body().string().contains("\"success\":100"));
    }

    @Test
    public void anExpiredSessionLogsTheUserOutFromAnyScreen() throws Exception {
        loggedInUser();
        String cookie = SharedPreferenceManager.getSession();
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/logout")
                .delete().header("Set-Cookie", cookie).build()).execute().close();   // e.g. ended elsewhere
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DrawerContentActivity.class)
                .putExtra("drawer_content", DrawerContent.profile);
        DrawerContentActivity d = start(DrawerContentActivity.class, i);
        waitFor(() -> SharedPreferenceManager.getSession().isEmpty());
        waitFor(() -> "LoginActivity".equals(screen(lastStarted(d))));
        assertNull(storedUser());
    }

    @Test
    public void personalInfoSheetGatesBalanceAndUpdatesTheUser() throws Exception {
        String phone = loggedInUser();
        Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> realm.where(RegisteredUser.class).findFirst().setDesignation(""));
        r.close();
        HomeActivity home = start(HomeActivity.class);
        lastStarted(home);
        home.selectDrawerItem(new RoboMenuItem(R.id.nav_balance));
        PersonalInformationBottomSheet s = sheet(home, PersonalInformationBottomSheet.class);
        View v = view(s);
        click(v, R.id.pi_btnsubmit);
        assertEquals("Please fill in the Designation details", error(v, R.id.pi_tildesignation));
        ((TextInputLayout) v.findViewById(R.id.pi_tildesignation)).getEditText().setText("data analyst");
        ((TextInputLayout) v.findViewById(R.id.pi_tilorganisation)).getEditText().setText("acme labs");
        ((TextInputLayout) v.findViewById(R.id.pi_tilcity)).getEditText().setText("pune");
        click(v, R.id.pi_btnsubmit);
        waitFor(() -> "DrawerContentActivity".equals(screen(lastStarted(home))));
        JsonObject u = server.user(phone);
        assertEquals("Data Analyst", u.get("designation").getAsString());
        assertEquals("Pune", u.get("city").getAsString());
        waitFor(() -> "Data Analyst".equals(storedUser().getDesignation()));
    }
}
