package com.norbelia.jfh;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norbelia.jfh.adapro.Session;
import com.norbelia.jfh.api.SaveResonseApi;
import com.norbelia.jfh.fragment.AssessmentReviewFragment;
import com.norbelia.jfh.fragment.DreamIndexFragment;
import com.norbelia.jfh.fragment.FailedAssessmentFragment;
import com.norbelia.jfh.fragment.FeedbackFragment;
import com.norbelia.jfh.fragment.ForceAssessmentBottomSheet;
import com.norbelia.jfh.fragment.MemberProfile;
import com.norbelia.jfh.fragment.Playlistbottomsheet;
import com.norbelia.jfh.fragment.VideoFragment;
import com.norbelia.jfh.interfaces.AuthEvent;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.seekbar.ComboSeekBar;
import com.norbelia.jfh.services.BusProvider;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watching a talk, the self-assessment, its review, the feedback and the Dream Index. */
public class AssessmentJobsTest extends AppTestCase {

    // ------------------------------------------------------------------ helpers

    private static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) throw e;
            }
        }
    }

    private static Object store(String method, Object... args) throws Exception {
        Object store = field(server, "store");
        for (Method m : store.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(store, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> responses(String phone) throws Exception {
        return (Map<String, String>) field(((Map<String, Object>) field(field(server, "store"), "users")).get(phone), "responses");
    }

    private static void givePoints(String phone, long points) throws Exception {
        store("credit", phone, points, "Points given by the test");
    }

    private static long views(String sid) throws Exception {
        return ((JsonObject) store("sessionById", sid)).get("views").getAsLong();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Fragment shown(FinalActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.ha_flfragment);
    }

    private static <T> T sheet(FinalActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The talk page of sid, its thumbnail tapped: the video screen once the questions came. */
    private static FinalActivity openVideo(String sid) throws Exception {
        final FinalActivity a = Robolectric.buildActivity(FinalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinalActivity.class).putExtra("sessionid", sid)).setup().get();
        waitFor(() -> shown(a) instanceof MemberProfile && field(shown(a), "sesMemInt") != null && stored(sid));
        click(a, R.id.mp_ivthumb);
        idle(100);
        waitFor(() -> shown(a) instanceof VideoFragment && field(shown(a), "total_questions").equals(6));
        return a;
    }

    /** The talk page stores the talk in Realm in the background; the video screen reads it from there. */
    private static boolean stored(String sid) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.where(Session.class).equalTo("sessionid", sid).findFirst() != null;
        }
    }

    private static long position(FinalActivity a) throws Exception {
        Object player = field(field(shown(a), "playerHandler"), "player");
        return player == null ? -1 : (Long) player.getClass().getMethod("getCurrentPosition").invoke(player);
    }

    /** A downloaded talk: the encrypted copy under NorbeLia, which the player reads instead of the stream. */
    private static void downloaded(String sid) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "NorbeLia");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, sid + ".lp"))) {
            out.write(new byte[8192]);
        }
    }

    /** A tap; ButterKnife takes the next one only after the main looper ran. */
    private static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user moves the slider to value. */
    private static void slide(ComboSeekBar bar, int value) {
        bar.setProgress(value);
        bar.onProgressChanged(bar, value, true);
    }

    private static String buttonText(FinalActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // ------------------------------------------------------------------ jobs

    /** The downloaded talk plays, shows the slide of the position, counts one view, seeks from the playlist, and offers the assessment at the end. */
    @Test
    public void playTalk() throws Exception {
        loggedInUser();
        downloaded("s104");
        long before = views("s104");
        FinalActivity a = openVideo("s104");
        waitFor(() -> position(a) > 0);
        idle(6000);
        assertEquals("http://cdn.videoapp.example/pages/s104/1.JPG", field(a.findViewById(R.id.vf_ivslide).getTag(), "model"));
        waitFor(() -> views("s104") == before + 1);

        a.findViewById(R.id.vf_fldetails).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> sheet(a, Playlistbottomsheet.class) != null
                && ((RecyclerView) sheet(a, Playlistbottomsheet.class).getDialog().findViewById(R.id.plb_recyclerview)).getChildCount() > 6);
        RecyclerView rows = sheet(a, Playlistbottomsheet.class).getDialog().findViewById(R.id.plb_recyclerview);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.plr_tvname)).getText().toString().startsWith("Handling the pressure")) row.performClick();
        }
        waitFor(() -> sheet(a, Playlistbottomsheet.class) == null);
        assertEquals(35000, position(a), 1000);

        idle(10 * 60 * 1000);
        assertNotNull(sheet(a, ForceAssessmentBottomSheet.class));
        assertEquals(before + 1, views("s104"));
    }

    /** A user with 100 points starts the self-assessment of the talk. */
    @Test
    public void startSelfAssessment() throws Exception {
        givePoints(loggedInUser(), 100);
        FinalActivity a = openVideo("s101");
        waitFor(() -> buttonText(a, R.id.vf_btnassessment).contains("Current Balance: 100 Points"));
        click(a, R.id.vf_btnassessment);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegularAssessmentsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("s101", next.getStringExtra("sessionid"));
    }

    /** The quick assessment opens the review of all questions at once. */
    @Test
    public void quickAssessment() throws Exception {
        givePoints(loggedInUser(), 100);
        FinalActivity a = openVideo("s102");
        waitFor(() -> buttonText(a, R.id.vf_btnquickassessments).contains("Points 100"));
        click(a, R.id.vf_btnquickassessments);
        waitFor(() -> shown(a) instanceof AssessmentReviewFragment
                && ((RecyclerView) a.findViewById(R.id.arf_recyclerview)).getChildCount() > 0);
    }

    /**
     * Answer the six questions (8 to the first, 5 elsewhere; Previous keeps a given answer),
     * change the second to 10 in the review, rate the talk, and get the Dream Index
     * (20*8 + 20*10 + 4*15*5) / 10 = 66 stored on the server, with similar talks listed.
     */
    @Test
    public void assessmentReviewFeedbackDreamIndex() throws Exception {
        String phone = loggedInUser();
        givePoints(phone, 300);
        FinalActivity a = openVideo("s105");
        waitFor(() -> buttonText(a, R.id.vf_btnassessment).contains("Current Balance: 300"));
        click(a, R.id.vf_btnassessment);
        Intent start = shadowOf(a).getNextStartedActivity();

        RegularAssessmentsActivity ra = Robolectric.buildActivity(RegularAssessmentsActivity.class, start).setup().get();
        ComboSeekBar bar = ra.findViewById(R.id.raa_comboseekbar);
        slide(bar, 8);
        click(ra, R.id.raa_btnnext);
        click(ra, R.id.raa_btnprevious);
        assertEquals(8, bar.getProgress());
        for (int i = 0; i < 6; i++) click(ra, R.id.raa_btnnext);
        assertTrue(ra.isFinishing());
        waitFor(() -> responses(phone).size() == 6);
        assertEquals("8", responses(phone).get("s105-q-1"));
        assertEquals("5", responses(phone).get("s105-q-6"));

        shadowOf(a).receiveResult(start, shadowOf(ra).getResultCode(), shadowOf(ra).getResultIntent());
        waitFor(() -> shown(a) instanceof AssessmentReviewFragment
                && ((RecyclerView) a.findViewById(R.id.arf_recyclerview)).getChildCount() > 1);
        RecyclerView rows = a.findViewById(R.id.arf_recyclerview);
        ComboSeekBar second = rows.getChildAt(1).findViewById(R.id.ar_comboseekbar);
        slide(second, 10);
        waitFor(() -> "10".equals(responses(phone).get("s105-q-2")));

        click(a, R.id.arf_btndreamindex);
        waitFor(() -> shown(a) instanceof FeedbackFragment);
        a.getSupportFragmentManager().popBackStackImmediate();   // Back: the review keeps its questions
        waitFor(() -> shown(a) instanceof AssessmentReviewFragment
                && ((RecyclerView) a.findViewById(R.id.arf_recyclerview)).getChildCount() > 1);
        TextView first = ((RecyclerView) a.findViewById(R.id.arf_recyclerview)).getChildAt(0).findViewById(R.id.ar_tvquestion);
        assertTrue(first.getText().length() > 0);
        click(a, R.id.arf_btndreamindex);
        waitFor(() -> shown(a) instanceof FeedbackFragment);
        NumberPicker wheel = a.findViewById(R.id.ff_number_picker);   // rated out of ten
        assertEquals("0..10 at 7", wheel.getMinValue() + ".." + wheel.getMaxValue() + " at " + wheel.getValue());
        click(a, R.id.ff_btndi);
        // The seed has one talk a subdivision: the similar talks, the current one left out, are none.
        waitFor(() -> shown(a) instanceof DreamIndexFragment && field(shown(a), "searchResults") != null);
        idle(500);
        assertTrue(((List<?>) field(shown(a), "searchResults")).isEmpty());
        assertTrue(buttonText(a, R.id.dif_tvdi).endsWith(" 66"));
        JsonObject report = (JsonObject) ((Map<?, ?>) field(((Map<?, ?>) field(field(server, "store"), "users")).get(phone), "reports")).get("s105");
        assertEquals(66, report.get("di").getAsInt());
        assertEquals(60, report.get("sa").getAsInt());
        assertEquals(200, server.user(phone).get("balance_net").getAsInt());
    }

    // ------------------------------------------------------------------ rules

    /** The points gate: below 100 points both assessments send the user to the (unpaid) payment page. */
    @Test
    public void belowHundredPointsGoesToPayment() throws Exception {
        givePoints(loggedInUser(), 99);
        for (int button : new int[]{R.id.vf_btnassessment, R.id.vf_btnquickassessments}) {
            FinalActivity a = openVideo("s106");
            waitFor(() -> buttonText(a, R.id.vf_btnquickassessments).contains("Points 99"));
            click(a, button);
            assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    /** Two questions answered before: playback resumes at the third (0.25 = 25 s), 33% shown, the two stored. */
    @Test
    public void resumesAtFirstUnansweredQuestion() throws Exception {
        String phone = loggedInUser();
        for (String q : new String[]{"s107-q-1", "s107-q-2"}) {
            new SaveResonseApi(new String[]{q, "7", "1700000000"}, RuntimeEnvironment.getApplication()) {
                @Override public void showLoader() { }
                @Override public void dismissLoader() { }
                @Override public void promptError(String e) { }
                @Override public void noInternet() { }
                @Override public void onFailed(String e) { }
                @Override public void onSuccess(String r) { }
            };
        }
        waitFor(() -> responses(phone).size() == 2);
        FinalActivity a = openVideo("s107");
        waitFor(() -> position(a) >= 0);
        assertEquals(25000, position(a), 999);
        assertEquals("33% Complete", field(a.findViewById(R.id.vf_animatedProgressbar), "text"));
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(2, realm.where(Questions.class).equalTo("sessionid", "s107").findAll().size());
        }
    }

    private static DreamIndexFragment shownIndex;

    /** The Dream Index screen of s108 with the given answers (percentage, response) stored. */
    private static FinalActivity dreamIndex(int... answers) throws Exception {
        FinalActivity a = Robolectric.buildActivity(FinalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinalActivity.class).putExtra("sessionid", "s108")).setup().get();
        waitFor(() -> shown(a) instanceof MemberProfile && stored("s108"));
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                for (int i = 0; i < answers.length; i += 2) {
                    Questions q = new Questions();
                    q.setQuestionid("s108-q-" + (i / 2 + 1));
                    q.setSessionid("s108");
                    q.setPercentage(answers[i]);
                    q.setResponse("" + answers[i + 1]);
                    r.copyToRealmOrUpdate(q);
                }
            });
        }
        DreamIndexFragment f = new DreamIndexFragment();
        android.os.Bundle b = new android.os.Bundle();
        b.putString("sessionid", "s108");
        b.putString("selfassessment", "40");
        f.setArguments(b);
        a.getSupportFragmentManager().beginTransaction().replace(R.id.ha_flfragment, f).commit();
        waitFor(() -> !(shown(a) instanceof MemberProfile));
        shownIndex = f;
        return a;
    }

    /** The index rounds half up: (30*5 + 70*8 + 1*5) / 10 = 71.5 gives 72; refused by the server (no points), the failed screen shows. */
    @Test
    public void dreamIndexRoundsAndRefusalShowsFailedAssessment() throws Exception {
        loggedInUser();
        FinalActivity a = dreamIndex(30, 5, 70, 8, 1, 5);
        assertEquals("72", ((com.norbelia.jfh.pojo.DiPojo) field(shownIndex, "pojo")).getDi());
        waitFor(() -> shown(a) instanceof FailedAssessmentFragment);
    }

    /** Logged out on the Dream Index screen, the talk page comes back in the app's one container. */
    @Test
    public void logoutOnDreamIndexReturnsToTheTalk() throws Exception {
        loggedInUser();
        FinalActivity a = dreamIndex();
        waitFor(() -> shown(a) instanceof DreamIndexFragment);
        BusProvider.getBus().post(AuthEvent.onLogoutSuccess);
        waitFor(() -> shown(a) instanceof MemberProfile);
    }

    /** After the index, sharing draws the card on the talk's thumbnail (here one made locally: the CDN is not reached), saves it under NorbeLia/Pictures for the image share. */
    @Test
    public void shareDreamIndexCard() throws Exception {
        givePoints(loggedInUser(), 100);
        FinalActivity a = dreamIndex(100, 6);
        waitFor(() -> shown(a) instanceof DreamIndexFragment && field(shown(a), "searchResults") != null);
        a.findViewById(R.id.dif_btnsharedi).performClick();
        File card = new File(Environment.getExternalStorageDirectory(), "NorbeLia/Pictures/s108.jpg");
        waitFor(card::exists);
        // Robolectric has no MediaStore provider, so insertImage gives null and the share intent itself is not reached here.
        assertTrue(card.length() > 0);
    }
}
