package com.norbelia.jfh;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norbelia.jfh.Utils.SharedPreferenceManager;
import com.norbelia.jfh.adapro.PopularDataManagerCS;
import com.norbelia.jfh.api.GetQuestionsWithEverything;
import com.norbelia.jfh.api.LoginRequest;
import com.norbelia.jfh.api.RegisterRequest;
import com.norbelia.jfh.api.SaveResonseApi;
import com.norbelia.jfh.api.SearchApi;
import com.norbelia.jfh.interfaces.LoginEvent;
import com.norbelia.jfh.interfaces.RegisterEvent;
import com.norbelia.jfh.pojo.HomeJsonPojo;
import com.norbelia.jfh.pojo.RegisterCollection;
import com.norbelia.jfh.pojo.RegisteredUser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The api/ loaders against the stub server: login, sign-up, the popular list, a search, a saved response. */
public class ApiLoadersTest extends AppTestCase {

    /** "ok", or the refusal's err_code as "err N" (onFailed gets the RegisterCollection JSON). */
    private static String login(String phone, String passcode) throws Exception {
        LoginEvent e = new LoginEvent();
        e.username = phone;
        e.passcode = passcode;
        e.countrycode = "91";
        final String[] r = new String[1];
        new LoginRequest(e, RuntimeEnvironment.getApplication()) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { }
            @Override public void promptError(String error) { r[0] = "error " + error; }
            @Override public void noInternet() { r[0] = "no internet"; }
            @Override public void onFailed(String json) { r[0] = "err " + new Gson().fromJson(json, RegisterCollection.class).getErr_code(); }
            @Override public void onSuccess(String resp) { r[0] = "ok"; }
        };
        waitFor(() -> r[0] != null);
        return r[0];
    }

    private static String signUp(String phone, String email) throws Exception {
        RegisterEvent e = new RegisterEvent();
        e.username = phone;
        e.email = email;
        e.passcode = "4321";
        e.name = "Ravi Kumar";
        e.countrycode = "+91";
        final String[] r = new String[1];
        new RegisterRequest(e, RuntimeEnvironment.getApplication()) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { }
            @Override public void promptError(String error) { r[0] = "error " + error; }
            @Override public void noInternet() { r[0] = "no internet"; }
            @Override public void onFailed(String json) { r[0] = "err " + new Gson().fromJson(json, RegisterCollection.class).getErr_code(); }
            @Override public void onSuccess(String resp) { r[0] = "ok"; }
        };
        waitFor(() -> r[0] != null);
        return r[0];
    }

    @Test
    public void signUpThenLoginAnswersEachCase() throws Exception {
        String phone = newPhone();
        assertEquals("ok", signUp(phone, phone + "@mail.example"));
        assertEquals("err 103", login(phone, "4321"));
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.activationLink(phone)).build()).execute().close();
        assertEquals("err 105", login(phone, "9999"));
        assertEquals("err 104", login(newPhone(), "4321"));
        assertEquals("", SharedPreferenceManager.getSession());

        assertEquals("ok", login(phone, "4321"));
        String cookie = SharedPreferenceManager.getSession();
        assertTrue(cookie, cookie.startsWith("jfhsid="));
        Realm realm = Realm.getDefaultInstance();
        RegisteredUser user = realm.where(RegisteredUser.class).equalTo("session", cookie).findFirst();
        assertNotNull(user);
        assertEquals("Ravi Kumar", user.getName());
        realm.close();
    }

    @Test
    public void signUpRefusesATakenPhoneOrEmail() throws Exception {
        String phone = newPhone();
        signUpActivated(phone, "1234", "Asha Rao");
        assertEquals("err 101", signUp(phone, "other" + phone + "@mail.example"));
        assertEquals("err 102", signUp(newPhone(), phone + "@mail.example"));
    }

    /** One page of the popular list as the app's manager publishes it. */
    private static JsonObject popular(String cat, String sub, String lang, int page) throws Exception {
        HomeJsonPojo pojo = new HomeJsonPojo();
        pojo.setCategory(cat);
        pojo.setSubcategory(sub);
        pojo.setLang(lang);
        pojo.setPage("" + page);
        final String[] r = new String[1];
        new PopularDataManagerCS(RuntimeEnvironment.getApplication()) {
            @Override public void onDataLoaded(String json) { r[0] = json; }
        }.fetchPopularWithPagination(pojo);
        waitFor(() -> r[0] != null);
        return JsonParser.parseString(r[0]).getAsJsonObject();
    }

    private static double rating(JsonElement item) {
        return Double.parseDouble(item.getAsJsonObject().getAsJsonObject("session").get("rating").getAsString());
    }

    @Test
    public void popularListIsPagedSortedAndFiltered() throws Exception {
        JsonObject first = popular("", "All", "", 0);
        JsonArray p0 = first.getAsJsonArray("data");
        JsonArray p1 = popular("", "All", "", 1).getAsJsonArray("data");
        assertEquals(10, p0.size());
        assertEquals(first.get("count").getAsInt() - 10, p1.size());
        assertTrue(p1.size() > 0);
        for (int i = 1; i < p0.size(); i++) assertTrue(rating(p0.get(i - 1)) >= rating(p0.get(i)));
        assertTrue(rating(p0.get(9)) >= rating(p1.get(0)));

        String[][] filters = {{"Science", "All", "", "division", "Science"},
                {"Arts", "Music", "", "subdivision", "Music"}, {"", "All", "hindi", "lang", "Hindi"}};
        for (String[] f : filters) {
            JsonArray data = popular(f[0], f[1], f[2], 0).getAsJsonArray("data");
            assertTrue(f[4], data.size() > 0 && data.size() < 10);
            for (JsonElement s : data)
                assertEquals(f[4], s.getAsJsonObject().getAsJsonObject("session").get(f[3]).getAsString());
        }
    }

    @Test
    public void searchDismissesItsLoaderWithTheResults() throws Exception {
        final String[] r = new String[2];
        new SearchApi("Music", "Arts", RuntimeEnvironment.getApplication()) {
            @Override public void showLoader() { r[0] = "shown"; }
            @Override public void dismissLoader() { r[0] = "dismissed"; }
            @Override public void promptError(String error) { r[1] = "error " + error; }
            @Override public void noInternet() { r[1] = "no internet"; }
            @Override public void onFailed(String error) { r[1] = "failed " + error; }
            @Override public void onSuccess(String resp) { r[1] = resp; }
        };
        waitFor(() -> r[1] != null);
        assertEquals("dismissed", r[0]);
        for (JsonElement s : JsonParser.parseString(r[1]).getAsJsonObject().getAsJsonArray("data"))
            assertEquals("Music", s.getAsJsonObject().getAsJsonObject("session").get("subdivision").getAsString());
    }

    @Test
    public void savedResponseIsReadBackWithItsQuestion() throws Exception {
        loggedInUser();
        final String[] saved = new String[1];
        new SaveResonseApi(new String[]{"s104-q-2", "7", "1700000000"}, RuntimeEnvironment.getApplication()) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { if (saved[0] == null) saved[0] = "done"; }
            @Override public void promptError(String error) { saved[0] = "error " + error; }
            @Override public void noInternet() { saved[0] = "no internet"; }
            @Override public void onFailed(String error) { saved[0] = "failed " + error; }
            @Override public void onSuccess(String resp) { saved[0] = "ok"; }
        };
        waitFor(() -> saved[0] != null);
        assertEquals("ok", saved[0]);

        final String[] read = new String[1];
        new GetQuestionsWithEverything(RuntimeEnvironment.getApplication(), "s104", true) {
            @Override public void showLoader() { }
            @Override public void dismissLoader() { }
            @Override public void promptError(String error) { read[0] = "error " + error; }
            @Override public void noInternet() { read[0] = "no internet"; }
            @Override public void onFailed(String error) { read[0] = "failed " + error; }
            @Override public void onSuccess(String resp) { read[0] = resp; }
        };
        waitFor(() -> read[0] != null);
        String response = null;
        for (JsonElement cat : JsonParser.parseString(read[0]).getAsJsonObject().getAsJsonArray("data"))
            for (JsonElement q : cat.getAsJsonObject().getAsJsonArray("array_to_json"))
                if ("s104-q-2".equals(q.getAsJsonObject().get("que_id").getAsString()))
                    response = q.getAsJsonObject().get("response").getAsString();
        assertEquals(read[0], "7", response);
    }
}
