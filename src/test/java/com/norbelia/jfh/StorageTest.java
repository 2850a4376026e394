package com.norbelia.jfh;

import android.os.Looper;

import com.google.gson.Gson;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.Utils.Utils;
import com.norbelia.jfh.db.AppDatabase;
import com.norbelia.jfh.db.SwitchSkill.SwitchSkillEntity;
import com.norbelia.jfh.db.contacts.NorbeliaContactDao;
import com.norbelia.jfh.db.contacts.NorbeliaContactEntity;
import com.norbelia.jfh.pojo.Questions;
import com.norbelia.jfh.pojo.RegisteredUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stores the jobs rest on: the Realm user found by session, Room's contacts and skill switches. */
public class StorageTest extends AppTestCase {

    @Test
    public void helpScreenFindsTheUserBySessionUntilDetailsAreDeleted() throws Exception {
        loggedInUser();
        Realm realm = Realm.getDefaultInstance();
        Questions q = new Questions();
        q.setQuestionid("s101-q-1");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(q));
        SeekHelpActivityNew help = Robolectric.buildActivity(SeekHelpActivityNew.class).setup().get();
        help.oncareer_help();
        waitFor(() -> "9000000000".equals(SharedPreferenceManager.read("manager_phone", "")));

        new Utils().deleteUserDetails(help);
        assertEquals(0, realm.where(RegisteredUser.class).findAll().size());
        assertEquals(0, realm.where(Questions.class).findAll().size());
        assertEquals("", SharedPreferenceManager.getSession());
        realm.close();

        SharedPreferenceManager.remove("manager_phone");
        help.oncareer_help();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SharedPreferenceManager.read("manager_phone", ""));
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static NorbeliaContactEntity contact(String id, String name, int haslifepage, int count) {
        return new Gson().fromJson("{id:'" + id + "',name:'" + name + "',haslifepage:" + haslifepage + ",count:" + count + "}",
                NorbeliaContactEntity.class);
    }

    private static String names(List<NorbeliaContactEntity> rows) {
        List<String> out = new ArrayList<>();
        for (NorbeliaContactEntity c : rows) out.add(c.getName());
        return out.toString();
    }

    @Test
    public void contactsReplaceByIdAndSplitByPageAndCount() throws Exception {
        final NorbeliaContactDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).getNorbeliaContactDao();
        offMain(() -> {
            dao.insertAll(contact("1", "Zoya", 1, 2), contact("2", "Anil", 1, 0), contact("3", "Bela", 0, 0),
                    contact("me", "Self", 1, 4), contact("4", "Chetan", 1, 5));
            dao.insertAll(contact("2", "Anil", 1, 3));
            return null;
        });
        final List<List<NorbeliaContactEntity>> seen = new ArrayList<>(java.util.Arrays.asList(null, null, null, null));
        dao.getHaslifepagelistwithcount("me").observeForever(rows -> seen.set(0, rows));
        dao.getHaslifepagelistWithoutcount("me").observeForever(rows -> seen.set(1, rows));
        dao.getNothaslifepage("me").observeForever(rows -> seen.set(2, rows));
        dao.getAll().observeForever(rows -> seen.set(3, rows));
        waitFor(() -> !seen.contains(null));
        assertEquals("[Anil, Chetan, Zoya]", names(seen.get(0)));
        assertEquals("[]", names(seen.get(1)));
        assertEquals("[Bela]", names(seen.get(2)));
        assertEquals(5, seen.get(3).size());
    }

    @Test
    public void switchSkillListsOnlyTheSessionsOffRows() throws Exception {
        final AppDatabase db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        final Gson gson = new Gson();
        List<SwitchSkillEntity> off = offMain(() -> {
            db.getSwitchSkillDao().insertAll(gson.fromJson("{id:'a',status:'off',sessionid:'s101'}", SwitchSkillEntity.class),
                    gson.fromJson("{id:'b',status:'on',sessionid:'s101'}", SwitchSkillEntity.class),
                    gson.fromJson("{id:'c',status:'off',sessionid:'s102'}", SwitchSkillEntity.class));
            db.getSwitchSkillDao().insert(gson.fromJson("{id:'b',status:'off',sessionid:'s101'}", SwitchSkillEntity.class));
            return db.getSwitchSkillDao().getFromSession("s101");
        });
        assertEquals(2, off.size());
        for (SwitchSkillEntity s : off) assertTrue("off".equals(s.getStatus()) && "s101".equals(s.getSessionid()));
    }
}
