/*
 * Stand-in for the app's REST server: the in-memory data and the work behind every path of
 * interfaces/Apis.java. Written for this project; seeded from stubs/server/seed.json.
 * JSON names follow the app's pojos (adapro.Session/Member, pojo.RegisteredUser, DI, Slides,
 * Questions, QuestionByTimePojo, JournalPojo, ...). success 1 = done, 0 = refused (message,
 * err_code 101..105 as Utils/Constants), 100 = the cookie names no known session.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class Store {

    static final int PAGE_SIZE = 10;
    static final String COOKIE_NAME = "jfhsid";

    static class Req {
        String method, path, token, rangeHeader, fileName;
        Map<String, String> form = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] fileBytes;

        String f(String k) {
            String v = form.get(k);
            if (v == null && json.has(k) && !json.get(k).isJsonNull()) v = json.get(k).getAsString();
            return v == null ? "" : v.trim();
        }
    }

    static class Resp {
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        static Resp json(int status, JsonObject o) {
            Resp r = new Resp();
            r.status = status;
            r.body = o.toString().getBytes(StandardCharsets.UTF_8);
            return r;
        }
    }

    static class User {
        String phone, cc, email, passcode, name, designation = "", organisation = "", city = "", intro = "",
                profilepic = "", referral = "", actCode;
        boolean active;
        final List<String> tokens = new ArrayList<>();
        final List<JsonObject> journal = new ArrayList<>();
        final Map<String, String> responses = new LinkedHashMap<>();   // questionid -> 0..10
        final Set<String> favs = new LinkedHashSet<>();                // sessionids
        final Map<String, JsonObject> reports = new LinkedHashMap<>(); // sessionid -> DI
        final List<String> invited = new ArrayList<>();

        long balance() {
            long b = 0;
            for (JsonObject j : journal) b += j.get("amount").getAsLong();
            return b;
        }
    }

    final PrintStream log;
    String baseUrl = "";
    private final JsonObject seed;
    private final List<JsonObject> sessions = new ArrayList<>();
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();        // phone -> user
    private final Map<String, String> logins = new HashMap<>();           // token -> phone
    private final Map<String, String> messages = new HashMap<>();         // phone -> last message
    private final Map<String, List<Integer>> feedbackRatings = new HashMap<>();
    private final Map<String, Double> seedRatings = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();         // /feedback posts
    private final List<JsonObject> skillFeedback = new ArrayList<>();     // /addfeedback_forskills
    private final List<String> anonymousTokens = new ArrayList<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    Store(JsonObject seed, PrintStream log) {
        this.seed = seed;
        this.log = log;
        for (JsonElement m : seed.getAsJsonArray("members")) {
            JsonObject o = m.getAsJsonObject();
            members.put(o.get("memberid").getAsString(), o);
        }
        int nq = seed.getAsJsonArray("question_template").size();
        for (JsonElement e : seed.getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            String id = s.get("sessionid").getAsString();
            JsonObject speaker = members.get(s.get("memberid").getAsString());
            def(s, "signature", "");
            def(s, "category", s.get("division").getAsString());
            def(s, "videofile", id + ".mp4");
            def(s, "thumbfile", "thumb.jpg");
            def(s, "filmed", s.get("posted").getAsString());
            def(s, "price", "100");
            def(s, "member_bio", speaker.get("intro").getAsString());
            def(s, "no_assessments", "0");
            def(s, "interviewerid", "");
            s.addProperty("no_questions", "" + nq);
            if (!s.has("live")) s.addProperty("live", 0);
            if (!s.has("recorded")) s.addProperty("recorded", 1);
            s.addProperty("isfav", 0);
            sessions.add(s);
        }
    }

    private static void def(JsonObject o, String k, String v) {
        if (!o.has(k)) o.addProperty(k, v);
    }

    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = fail(message);
        o.addProperty("err_code", code);
        return o;
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Resp handle(Req q) {
        String p = q.path;
        if (p.startsWith("/pages/")) return file(q);
        if (p.startsWith("/images/")) return image(p.substring(8));
        if (p.equals("/activate")) return activate(q);
        log.println("[stub] " + q.method + " " + p + " " + masked(q.form) + (q.json.size() > 0 ? " " + masked(q.json) : ""));
        JsonObject o = route(q);
        if (o == null) return Resp.json(404, fail("Unknown path " + p));
        Resp r = Resp.json(200, o);
        if (o.has("_cookie")) {
            r.headers.put("Set-Cookie", o.remove("_cookie").getAsString());
            r.body = o.toString().getBytes(StandardCharsets.UTF_8);
        }
        return r;
    }

    private static String masked(Object fields) {
        return fields.toString().replaceAll("(?i)(\"?(?:password|passcode|curr_passcode|new_passcode)\"?[=:]\"?)[^,}\"]*", "$1****");
    }

    private JsonObject route(Req q) {
        switch (q.path) {
            // --- open paths
            case "/n/api/signup": return signup(q.f("username"), q.f("countrycode"), q.f("email"), q.f("passcode"),
                    q.f("name"), q.f("org"), q.f("des"), q.f("notificationtoken"), q.f("referral"));
            case "/user_reg": return signup(q.f("username"), "+91", q.f("email"), q.f("password"), q.f("name"),
                    "", "", "", "");
            case "/login_enccjjj":
            case "/login": return login(q.f("username"), q.f("password"), q.f("token"));
            case "/sendactlinkref": return resendLink(q);
            case "/forgot_password": return forgotPassword(q.f("mobile_number"));
            case "/save_tokens":
            case "/save_token": return saveToken(q);
            case "/getapp_version": return appVersion(q.f("version"));
            case "/getdemo": return demo();
            case "/getsubcategory": return subcategories(q.f("category"), "subcat");
            case "/getsession_subs": return subcategories(q.f("category"), "subdivision");
            case "/getsession_cats": return sessionCats();
            case "/getsession_subscount": return subsCount(q);
            case "/n/api/popularsessionNew":
            case "/getpopular_sessions": return listing(q, q.f("category"), q.f("subcategory"), q.f("lang"), false);
            case "/n/api/latestsessionNew":
            case "/getlatest_sessions": return listing(q, q.f("category"), q.f("subcategory"), q.f("lang"), true);
            case "/getdata": return listing(q, "", "", "", false);
            case "/search": return search(q);
            case "/getqueryone": return query(q);
            case "/getsession_details": return sessionDetails(q);
            case "/getmember_details": return memberDetails(q.f("memberid"));
            case "/getmember_sessions": return memberSessions(q);
            case "/gettags": return tags(q.f("sessionid"));
            case "/isSessionValid": return sessionById(q.f("sessionid")) != null ? ok("Valid session") : fail("No such session");
            case "/getquestions": return questionsFlat(q, false);
            case "/getquestions_bytime": return questionsFlat(q, true);
            case "/getslides": return slidesOf(q.f("sessionid"));
            case "/getquestions_bycategorytwo": return questionsByCategory(q, null);
            case "/addVideoView": return addView(q);
            case "/n/api/alloc_manager": return manager();
            case "/n/api/getlifepagenetwork": return network(q.f("id"));
            case "/lifepageskills": return lifepageSkills(q.f("json"));
            case "/isauth_expired":
                if (q.token == null) return fail("Not logged in");
                break;
            default:
                break;
        }
        User u = q.token == null ? null : users.get(logins.get(q.token));
        if (u == null) {
            if (!isAuthPath(q.path)) return null;
            JsonObject o = fail("Session expired, please log in again");
            o.addProperty("success", 100);
            return o;
        }
        JsonObject o = routeAuth(q, u);
        String cookie = COOKIE_NAME + "=" + q.token + "; Path=/; HttpOnly";
        for (String k : new String[]{"data", "profile"}) {
            if (o != null && o.has(k) && o.get(k).isJsonObject() && o.getAsJsonObject(k).has("phone"))
                o.getAsJsonObject(k).addProperty("session", cookie);
        }
        return o;
    }

    private JsonObject routeAuth(Req q, User u) {
        switch (q.path) {
            case "/isauth_expired": return ok("Session active");
            case "/logout": logins.remove(q.token); return ok("Logged out");
            case "/getUserDetails":
            case "/profile": return withUser(ok("User details"), u);
            case "/updatepersonalinfo": return personalInfo(q, u);
            case "/update_profile": return updateProfile(q, u);
            case "/n/api/uploadImage": return uploadImage(q, u);
            case "/n/api/deleteAccount": return deleteAccount(u);
            case "/getquestions_bycategoryauthtwo": return questionsByCategory(q, u);
            case "/addques_response": return addResponse(q, u);
            case "/getsess_responses": return sessionResponses(q.f("sessionid"), u);
            case "/feedback": return feedback(q, u);
            case "/dis": return dreamIndex(q, u);
            case "/getmember_reports": return reports(u);
            case "/getdream_report": return dreamReport(q.f("sessionid"), u);
            case "/n/api/manageFavourites": return toggleFav(q.f("sessionid"), u);
            case "/n/api/getFavouriteSessions": return favourites(q, u);
            case "/getmember_journal": return journal(u);
            case "/n/api/pointsPurchaseInitiate": return purchase(q, u);
            case "/n/api/appinvitation_email": return invite(q.f("email_contact"), u);
            case "/addfeedback_forskills": return addSkillFeedback(q.f("json"), u);
            case "/getmyfeedback": return myFeedback(u);
            case "/updategesture": return gesture(q.f("json"), u);
            case "/getsentmessages": return sentMessages(u);
            default: return null;
        }
    }

    private static boolean isAuthPath(String p) {
        return p.equals("/isauth_expired") || p.equals("/logout") || p.equals("/getUserDetails") || p.equals("/profile")
                || p.equals("/updatepersonalinfo") || p.equals("/update_profile") || p.equals("/n/api/uploadImage")
                || p.equals("/n/api/deleteAccount") || p.equals("/getquestions_bycategoryauthtwo")
                || p.equals("/addques_response") || p.equals("/getsess_responses") || p.equals("/feedback")
                || p.equals("/dis") || p.equals("/getmember_reports") || p.equals("/getdream_report")
                || p.equals("/n/api/manageFavourites") || p.equals("/n/api/getFavouriteSessions")
                || p.equals("/getmember_journal") || p.equals("/n/api/pointsPurchaseInitiate")
                || p.equals("/n/api/appinvitation_email") || p.equals("/addfeedback_forskills")
                || p.equals("/getmyfeedback") || p.equals("/updategesture") || p.equals("/getsentmessages");
    }

    // ------------------------------------------------------------------ account

    private JsonObject userJson(User u, String session) {
        JsonObject o = new JsonObject();
        o.addProperty("session", session);
        o.addProperty("phone", u.phone);
        o.addProperty("email", u.email);
        o.addProperty("designation", u.designation);
        o.addProperty("organisation", u.organisation);
        o.addProperty("city", u.city);
        o.addProperty("name", u.name);
        long b = u.balance();
        o.addProperty("allowed_assessments", (int) (b / assessmentPoints()));
        o.addProperty("intro", u.intro);
        o.addProperty("balance_net", (int) b);
        o.addProperty("profilepic", u.profilepic);
        o.addProperty("ams_balance", 0);
        return o;
    }

    private JsonObject withUser(JsonObject o, User u) {
        o.add("data", userJson(u, null));
        o.addProperty("email", u.email);
        o.addProperty("name", u.name);
        o.add("manager", seed.get("manager"));
        return o;
    }

    private long assessmentPoints() {
        return seed.get("assessment_points").getAsLong();
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    private JsonObject signup(String phone, String cc, String email, String pass, String name, String org, String des,
                              String token, String referral) {
        phone = digits(phone);
        if (phone.length() < 7) return fail("Please enter a valid mobile number");
        if (!email.contains("@")) return fail("Please enter a valid email address");
        if (pass.length() != 4) return fail("The Pass Code must have 4 characters");
        if (users.containsKey(phone)) return fail(101, "This mobile number is already registered");
        if (byEmail(email) != null) return fail(102, "This email address is already registered");
        User u = new User();
        u.phone = phone;
        u.cc = cc.isEmpty() ? "+91" : cc;
        u.email = email.toLowerCase(Locale.ROOT);
        u.passcode = pass;
        u.name = name;
        u.organisation = org;
        u.designation = des;
        u.referral = digits(referral);
        if (!token.isEmpty()) u.tokens.add(token);
        users.put(phone, u);
        sendActivation(u);
        return withUser(ok("We sent you activation link on your registered email address, please activate your account."), u);
    }

    private void sendActivation(User u) {
        if (u.actCode == null) u.actCode = newToken();
        String link = baseUrl + "/activate?phone=" + u.phone + "&code=" + u.actCode;
        say(u, "To " + u.email + ": activate your account: " + link);
    }

    private void say(User u, String text) {
        messages.put(u.phone, text);
        log.println("[stub] " + text);
    }

    String activationLink(String phone) {
        synchronized (this) {
            User u = users.get(digits(phone));
            return u == null || u.actCode == null ? null : baseUrl + "/activate?phone=" + u.phone + "&code=" + u.actCode;
        }
    }

    synchronized String lastMessage(String phone) {
        return messages.get(digits(phone));
    }

    synchronized JsonObject userView(String phone) {
        User u = users.get(digits(phone));
        return u == null ? null : userJson(u, null);
    }

    private Resp activate(Req q) {
        User u = users.get(digits(q.f("phone")));
        Resp r;
        if (u == null || u.actCode == null || !u.actCode.equals(q.f("code"))) {
            r = text(404, "Invalid activation link.");
        } else if (u.active) {
            r = text(200, "Your account is already active.");
        } else {
            u.active = true;
            // Invited members get the welcome points that the invitation promises (ReferFriendFragment).
            if (!u.referral.isEmpty() && !u.referral.equals(u.phone))
                addJournal(u, seed.get("welcome_points").getAsLong(), "Welcome", "Welcome points (invited by " + u.referral + ")", "");
            log.println("[stub] activated " + u.phone);
            r = text(200, "Your account is active. You can log in now.");
        }
        return r;
    }

    private static Resp text(int status, String s) {
        Resp r = new Resp();
        r.status = status;
        r.contentType = "text/plain; charset=utf-8";
        r.body = s.getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    private JsonObject login(String phone, String pass, String token) {
        User u = users.get(digits(phone));
        if (u == null) return fail(104, "This mobile number is not registered");
        if (!u.passcode.equals(pass)) return fail(105, "Wrong Pass Code");
        if (!u.active) {
            JsonObject o = withUser(fail(103, "Your account is not activated yet. Please use the link sent to " + u.email), u);
            o.remove("data");
            return o;
        }
        if (!token.isEmpty() && !u.tokens.contains(token)) u.tokens.add(token);
        String t = newToken();
        logins.put(t, u.phone);
        String cookie = COOKIE_NAME + "=" + t + "; Path=/; HttpOnly";
        JsonObject o = withUser(ok("Login successful"), u);
        o.add("data", userJson(u, cookie));
        o.addProperty("_cookie", cookie);
        return o;
    }

    private JsonObject resendLink(Req q) {
        User u = users.get(digits(q.f("mobile")));
        if (u == null) return fail(104, "This mobile number is not registered");
        if (!q.f("password").isEmpty() && !u.passcode.equals(q.f("password"))) return fail(105, "Wrong Pass Code");
        if (u.active) return withUser(fail("Your account is already active, please log in"), u);
        String email = q.f("email").toLowerCase(Locale.ROOT);
        if (email.contains("@") && !email.equals(u.email)) {
            if (byEmail(email) != null) return fail(102, "This email address is already registered");
            u.email = email;
        }
        if (!q.f("referral").isEmpty() && u.referral.isEmpty()) u.referral = digits(q.f("referral"));
        sendActivation(u);
        return withUser(ok("We sent the activation link again to " + u.email), u);
    }

    private JsonObject forgotPassword(String phone) {
        User u = users.get(digits(phone));
        if (u == null) return fail(104, "This mobile number is not registered");
        u.passcode = String.format("%04d", random.nextInt(10000));
        say(u, "To " + u.email + ": your new Pass Code is " + u.passcode);
        return ok("A new Pass Code has been sent to " + u.email);
    }

    private JsonObject saveToken(Req q) {
        String t = q.f("token");
        User u = q.token == null ? null : users.get(logins.get(q.token));
        if (t.isEmpty()) return ok("No token");
        if (u != null) {
            if (!u.tokens.contains(t)) u.tokens.add(t);
        } else if (!anonymousTokens.contains(t)) {
            anonymousTokens.add(t);
        }
        return ok("Token saved");
    }

    private JsonObject personalInfo(Req q, User u) {
        if (!q.f("name").isEmpty()) u.name = q.f("name");
        if (q.form.containsKey("city")) u.city = q.f("city");
        if (q.form.containsKey("designation")) u.designation = q.f("designation");
        if (q.form.containsKey("organisation")) u.organisation = q.f("organisation");
        return withUser(ok("Personal information updated"), u);
    }

    private JsonObject updateProfile(Req q, User u) {
        if (!u.passcode.equals(q.f("curr_passcode"))) return fail(105, "Current Pass Code is wrong");
        String email = q.f("email").toLowerCase(Locale.ROOT);
        if (!email.isEmpty() && !email.equals(u.email)) {
            if (!email.contains("@")) return fail("Please enter a valid email address");
            if (byEmail(email) != null) return fail(102, "This email address is already registered");
            u.email = email;
        }
        if (q.form.containsKey("bio")) u.intro = q.f("bio");
        if (q.form.containsKey("city")) u.city = q.f("city");
        if (q.form.containsKey("designation")) u.designation = q.f("designation");
        if (q.form.containsKey("organisation")) u.organisation = q.f("organisation");
        String np = q.f("new_passcode");
        if (!np.isEmpty() && !np.equals("null")) {
            if (np.length() != 4) return fail("The Pass Code must have 4 characters");
            u.passcode = np;
        }
        return withUser(ok("Profile updated"), u);
    }

    private JsonObject uploadImage(Req q, User u) {
        if (q.fileBytes == null || q.fileBytes.length == 0) return fail("No image received");
        String name = u.phone + "_" + (nextId++) + ".jpg";
        images.put(name, q.fileBytes);
        u.profilepic = name;
        JsonObject o = ok("Profile picture updated");
        o.addProperty("data", name);
        return o;
    }

    private Resp image(String name) {
        byte[] b = images.get(name);
        if (b == null) return text(404, "Not found");
        Resp r = new Resp();
        r.contentType = "image/jpeg";
        r.body = b;
        return r;
    }

    private JsonObject deleteAccount(User u) {
        if (u.balance() != 0) return fail("Your account can be deleted only when your balance is zero");
        users.remove(u.phone);
        logins.values().removeAll(Collections.singleton(u.phone));
        return ok("Your account has been deleted");
    }

    // ------------------------------------------------------------------ points

    private void addJournal(User u, long amount, String category, String description, String session) {
        JsonObject j = new JsonObject();
        j.addProperty("_id", nextId++);
        j.addProperty("amount", amount);
        j.addProperty("timestamp", System.currentTimeMillis() / 1000);
        j.addProperty("customer", u.phone);
        j.addProperty("description", description);
        j.addProperty("session", session);
        j.addProperty("account_holder", u.name);
        j.addProperty("transaction_category", category);
        u.journal.add(j);
    }

    synchronized void credit(String phone, long amount, String description) {
        User u = users.get(digits(phone));
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        addJournal(u, amount, "Purchase", description == null ? "Points purchased" : description, "");
    }

    private JsonObject journal(User u) {
        Map<String, JsonObject> cats = new LinkedHashMap<>();
        List<JsonObject> entries = new ArrayList<>(u.journal);
        Collections.reverse(entries);
        for (JsonObject j : entries) {
            String c = j.get("transaction_category").getAsString();
            JsonObject cat = cats.get(c);
            if (cat == null) {
                cat = new JsonObject();
                cat.addProperty("category", c);
                cat.addProperty("amount", 0L);
                cat.add("array_to_json", new JsonArray());
                cats.put(c, cat);
            }
            cat.addProperty("amount", cat.get("amount").getAsLong() + j.get("amount").getAsLong());
            cat.getAsJsonArray("array_to_json").add(j);
        }
        JsonObject o = ok("Journal");
        JsonArray a = new JsonArray();
        for (JsonObject c : cats.values()) a.add(c);
        o.add("data", a);
        return o;
    }

    private JsonObject purchase(Req q, User u) {
        // No payment is made here: the purchase stays "initiated" and adds no points.
        String id = "PP" + (nextId++);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("phone", u.phone);
        p.addProperty("request", q.f("json"));
        p.addProperty("status", "initiated");
        purchases.add(p);
        JsonObject o = ok("Payment initiated, not paid");
        o.addProperty("data", id);
        return o;
    }

    // ------------------------------------------------------------------ sessions

    private JsonObject sessionById(String id) {
        for (JsonObject s : sessions) if (s.get("sessionid").getAsString().equals(id)) return s;
        return null;
    }

    private JsonObject sessionFor(JsonObject s, User u) {
        JsonObject c = s.deepCopy();
        c.addProperty("isfav", u != null && u.favs.contains(s.get("sessionid").getAsString()) ? 1 : 0);
        return c;
    }

    private JsonObject memberJson(String id) {
        JsonObject m = members.get(id);
        return m == null ? null : m.deepCopy();
    }

    private JsonObject sesMemInt(JsonObject s, User u) {
        JsonObject o = new JsonObject();
        o.add("session", sessionFor(s, u));
        o.add("member", memberJson(s.get("memberid").getAsString()));
        JsonObject i = memberJson(s.get("interviewerid").getAsString());
        o.add("interviewer", i == null ? JsonNull.INSTANCE : i);
        return o;
    }

    /** pojo.SesMem: session fields plus its speaker as "member". */
    private JsonObject sesMem(JsonObject s, User u) {
        JsonObject o = sessionFor(s, u);
        o.add("member", memberJson(s.get("memberid").getAsString()));
        return o;
    }

    private User userOf(Req q) {
        return q.token == null ? null : users.get(logins.get(q.token));
    }

    private static boolean any(String v) {
        return v == null || v.trim().isEmpty() || v.trim().equalsIgnoreCase("All") || v.trim().equalsIgnoreCase("Language");
    }

    private List<JsonObject> filter(String div, String sub, String lang) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : sessions) {
            if (!any(div) && !s.get("division").getAsString().equalsIgnoreCase(div.trim())) continue;
            if (!any(sub) && !s.get("subdivision").getAsString().equalsIgnoreCase(sub.trim())) continue;
            if (!any(lang) && !s.get("lang").getAsString().equalsIgnoreCase(lang.trim())) continue;
            out.add(s);
        }
        return out;
    }

    private static double num(JsonObject s, String k) {
        try {
            return Double.parseDouble(s.get(k).getAsString());
        } catch (Exception e) {
            return 0;
        }
    }

    private static final Comparator<JsonObject> POPULAR = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            int c = Double.compare(num(b, "rating"), num(a, "rating"));
            return c != 0 ? c : Double.compare(num(b, "views"), num(a, "views"));
        }
    };

    private static final Comparator<JsonObject> LATEST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            return Double.compare(num(b, "posted"), num(a, "posted"));
        }
    };

    /** SesMemIntCollection: data (one page or all), count (all matches), lang (languages present). */
    private JsonObject collection(List<JsonObject> all, List<JsonObject> langBase, int page, User u) {
        JsonObject o = ok("Sessions");
        JsonArray data = new JsonArray();
        int from = page < 0 ? 0 : page * PAGE_SIZE;
        int to = page < 0 ? all.size() : Math.min(all.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) data.add(sesMemInt(all.get(i), u));
        o.add("data", data);
        o.addProperty("count", all.size());
        JsonArray langs = new JsonArray();
        for (JsonElement l : seed.getAsJsonArray("languages")) {
            for (JsonObject s : langBase) {
                if (s.get("lang").getAsString().equalsIgnoreCase(l.getAsString())) {
                    JsonObject lo = new JsonObject();
                    lo.addProperty("language", l.getAsString());
                    langs.add(lo);
                    break;
                }
            }
        }
        o.add("lang", langs);
        return o;
    }

    private static int page(Req q) {
        try {
            return Math.max(0, Integer.parseInt(q.f("page")));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject listing(Req q, String div, String sub, String lang, boolean latest) {
        List<JsonObject> all = filter(div, sub, lang);
        Collections.sort(all, latest ? LATEST : POPULAR);
        return collection(all, filter(div, sub, ""), page(q), userOf(q));
    }

    private JsonObject favourites(Req q, User u) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : filter(q.f("category"), q.f("subcategory"), q.f("lang")))
            if (u.favs.contains(s.get("sessionid").getAsString())) all.add(s);
        Collections.sort(all, LATEST);
        return collection(all, all, page(q), u);
    }

    private JsonObject search(Req q) {
        List<JsonObject> all = filter(q.f("division"), q.f("subdivision"), "");
        Collections.sort(all, POPULAR);
        return collection(all, all, -1, userOf(q));
    }

    private JsonObject query(Req q) {
        String[] words = q.f("query").toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<JsonObject> all = new ArrayList<>();
        if (!q.f("query").isEmpty()) {
            for (JsonObject s : sessions) {
                JsonObject m = members.get(s.get("memberid").getAsString());
                String hay = (s.get("topic").getAsString() + " " + s.get("tags").getAsString() + " "
                        + m.get("name").getAsString()).toLowerCase(Locale.ROOT);
                boolean hit = true;
                for (String w : words) hit &= hay.contains(w);
                if (hit) all.add(s);
            }
        }
        Collections.sort(all, POPULAR);
        return collection(all, all, -1, userOf(q));
    }

    private JsonObject sessionDetails(Req q) {
        JsonObject s = sessionById(q.f("sessionid"));
        if (s == null) return fail("Data not found!");
        JsonObject o = ok("Session details");
        o.add("data", sesMemInt(s, userOf(q)));
        return o;
    }

    private JsonObject memberDetails(String id) {
        JsonObject m = memberJson(id);
        if (m == null) return fail("No such member");
        JsonObject o = ok("Member details");
        o.add("data", m);
        return o;
    }

    private JsonObject memberSessions(Req q) {
        JsonArray a = new JsonArray();
        User u = userOf(q);
        for (JsonObject s : sessions)
            if (s.get("memberid").getAsString().equals(q.f("memberid"))) a.add(sessionFor(s, u));
        JsonObject o = ok("Member sessions");
        o.add("data", a);
        return o;
    }

    private JsonObject tags(String id) {
        JsonObject s = sessionById(id);
        if (s == null) return fail("No such session");
        JsonObject o = ok("Tags");
        JsonObject d = new JsonObject();
        d.add("tags", s.get("tags"));
        o.add("data", d);
        return o;
    }

    private JsonObject subcategories(String div, String key) {
        Set<String> subs = new LinkedHashSet<>();
        JsonObject divs = seed.getAsJsonObject("divisions");
        for (Map.Entry<String, JsonElement> d : divs.entrySet()) {
            if (!any(div) && !d.getKey().equalsIgnoreCase(div.trim())) continue;
            for (JsonElement e : d.getValue().getAsJsonArray()) subs.add(e.getAsString());
        }
        JsonArray a = new JsonArray();
        for (String s : subs) {
            JsonObject o = new JsonObject();
            o.addProperty(key, s);
            a.add(o);
        }
        JsonObject o = ok("Subcategories");
        o.add("data", a);
        return o;
    }

    private JsonObject sessionCats() {
        JsonObject d = new JsonObject();
        JsonArray cats = new JsonArray();
        for (String k : seed.getAsJsonObject("divisions").keySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("division", k);
            cats.add(c);
        }
        d.add("cat", cats);
        d.addProperty("total", sessions.size());
        d.add("subcat", subcategories("", "subdivision").get("data"));
        JsonObject o = ok("Categories");
        o.add("data", d);
        return o;
    }

    private JsonObject subsCount(Req q) {
        JsonObject o = ok("Count");
        o.addProperty("data", "" + filter(q.f("category"), q.f("subcategory"), "").size());
        return o;
    }

    private JsonObject addView(Req q) {
        JsonObject s = sessionById(q.f("sessionid"));
        if (s == null) return fail("No such session");
        s.addProperty("views", "" + ((long) num(s, "views") + 1));
        User u = userOf(q);
        JsonObject d = new JsonObject();
        JsonObject di = u == null ? null : u.reports.get(q.f("sessionid"));
        d.add("di", di == null ? JsonNull.INSTANCE : di);
        d.add("session", sesMem(s, u));
        JsonObject o = ok("View added");
        o.add("data", d);
        return o;
    }

    private JsonObject demo() {
        JsonArray a = new JsonArray();
        // The app reads data as the list of demo categories (videocat); the job builds each file's URL.
        for (JsonElement e : seed.getAsJsonArray("demo")) a.add(e.getAsJsonObject().get("videocat"));
        JsonObject o = ok("Demo videos");
        o.add("data", a);
        return o;
    }

    private JsonObject manager() {
        JsonObject o = ok("Manager");
        o.add("manager", seed.get("manager"));
        return o;
    }

    private JsonObject appVersion(String v) {
        String cur = seed.get("current_version").getAsString();
        if (compareVersions(v, cur) < 0)
            return fail("A new version " + cur + " of the app is available. Please update the app.");
        return ok("The app is up to date");
    }

    /** Dotted numeric compare; an unreadable version counts as current. */
    static int compareVersions(String a, String b) {
        try {
            String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length ? Integer.parseInt(x[i]) : 0, r = i < y.length ? Integer.parseInt(y[i]) : 0;
                if (p != r) return p < r ? -1 : 1;
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    /** Serves a few bytes for any /pages/... file (videos, slides, thumbnails); honours "Range: bytes=N-". */
    private Resp file(Req q) {
        byte[] all = new byte[4096];
        byte[] name = q.path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < all.length; i++) all[i] = (byte) (name[i % name.length] ^ i);
        int from = 0;
        Resp r = new Resp();
        if (q.rangeHeader != null && q.rangeHeader.startsWith("bytes=")) {
            try {
                from = Math.min(all.length, Integer.parseInt(q.rangeHeader.substring(6).split("-")[0].trim()));
                r.status = 206;
                r.headers.put("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
            } catch (NumberFormatException ignored) {
                from = 0;
            }
        }
        r.body = java.util.Arrays.copyOfRange(all, from, all.length);
        String p = q.path.toLowerCase(Locale.ROOT);
        r.contentType = p.endsWith(".mp4") || p.endsWith(".lp") ? "video/mp4" : p.endsWith(".jpg") ? "image/jpeg"
                : p.endsWith(".mpd") ? "application/dash+xml" : "application/octet-stream";
        return r;
    }

    // ------------------------------------------------------------------ questions & assessment

    /** The session's questions, made from the seed's template: ids "<sessionid>-q-<n>". */
    private List<JsonObject> questions(JsonObject s) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray bands = seed.getAsJsonArray("answer_bands");
        String sid = s.get("sessionid").getAsString();
        int n = 1;
        for (JsonElement e : seed.getAsJsonArray("question_template")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject band = bands.get(t.get("band").getAsInt()).getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("sessionid", sid);
            q.addProperty("questionid", sid + "-q-" + n);
            q.addProperty("question", t.get("question").getAsString().replace("{topic}", s.get("topic").getAsString()));
            q.addProperty("que_category", t.get("category").getAsString());
            q.addProperty("prompt_low", band.get("low").getAsString());
            q.addProperty("prompt_high", band.get("high").getAsString());
            q.addProperty("slide", "" + n);
            q.add("video_pos", t.get("pos"));
            q.addProperty("percentage", t.get("percentage").getAsInt());
            q.addProperty("live", 1);
            out.add(q);
            n++;
        }
        return out;
    }

    private JsonObject slidesOf(String sid) {
        JsonObject s = sessionById(sid);
        if (s == null) return fail("No such session");
        JsonObject o = ok("Slides");
        o.add("data", slides(s));
        return o;
    }

    private JsonArray slides(JsonObject s) {
        JsonArray a = new JsonArray();
        for (JsonObject q : questions(s)) {
            JsonObject sl = new JsonObject();
            sl.addProperty("sessionid", q.get("sessionid").getAsString());
            sl.addProperty("questionid", q.get("questionid").getAsString());
            sl.addProperty("slide", q.get("slide").getAsString());
            sl.add("slide_pos", q.get("video_pos"));
            a.add(sl);
        }
        return a;
    }

    private JsonObject byTime(JsonObject q, User u) {
        JsonObject t = new JsonObject();
        String id = q.get("questionid").getAsString();
        String r = u == null ? null : u.responses.get(id);
        JsonObject qq = q.deepCopy();
        if (r != null) qq.addProperty("res", r);
        t.addProperty("slide", q.get("slide").getAsString());
        t.addProperty("que_id", id);
        if (r != null) t.addProperty("response", r);
        t.add("question", qq);
        return t;
    }

    private JsonObject questionsFlat(Req q, boolean byTime) {
        JsonObject s = sessionById(q.f("sessionid"));
        if (s == null) return fail("No such session");
        JsonArray a = new JsonArray();
        for (JsonObject x : questions(s)) a.add(byTime ? byTime(x, userOf(q)) : x);
        JsonObject o = ok("Questions");
        o.add("data", a);
        return o;
    }

    /** QueCatCollection: data [{category, array_to_json:[QuestionByTimePojo]}], slides, and with a login profile/report. */
    private JsonObject questionsByCategory(Req q, User u) {
        JsonObject s = sessionById(q.f("sessionid"));
        if (s == null) return fail("No such session");
        Map<String, JsonArray> cats = new LinkedHashMap<>();
        for (JsonObject x : questions(s)) {
            String c = x.get("que_category").getAsString();
            if (!cats.containsKey(c)) cats.put(c, new JsonArray());
            cats.get(c).add(byTime(x, u));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> c : cats.entrySet()) {
            JsonObject co = new JsonObject();
            co.addProperty("category", c.getKey());
            co.add("array_to_json", c.getValue());
            data.add(co);
        }
        JsonObject o = ok("Questions by category");
        o.add("data", data);
        o.add("slides", slides(s));
        if (u != null) {
            o.add("profile", userJson(u, null));
            JsonObject di = u.reports.get(s.get("sessionid").getAsString());
            if (di != null) o.add("report", di);
        }
        return o;
    }

    private JsonObject questionById(String qid) {
        int dash = qid.indexOf('-');
        JsonObject s = dash < 0 ? null : sessionById(qid.substring(0, dash));
        if (s == null) return null;
        for (JsonObject q : questions(s)) if (q.get("questionid").getAsString().equals(qid)) return q;
        return null;
    }

    private static int score(String v) {
        try {
            int r = (int) Math.round(Double.parseDouble(v));
            return r < 0 || r > 10 ? -1 : r;
        } catch (Exception e) {
            return -1;
        }
    }

    private JsonObject addResponse(Req q, User u) {
        if (questionById(q.f("questionid")) == null) return fail("No such question");
        int r = score(q.f("response"));
        if (r < 0) return fail("The response must be between 0 and 10");
        u.responses.put(q.f("questionid"), "" + r);
        return ok("Response saved");
    }

    private JsonObject sessionResponses(String sid, User u) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : u.responses.entrySet()) {
            if (!e.getKey().startsWith(sid + "-")) continue;
            JsonObject r = new JsonObject();
            r.addProperty("questionid", e.getKey());
            r.addProperty("response", e.getValue());
            a.add(r);
        }
        JsonObject o = ok("Responses");
        o.add("data", a);
        return o;
    }

    private JsonObject feedback(Req q, User u) {
        JsonObject s = sessionById(q.f("sessionid"));
        if (s == null) return fail("No such session");
        int r = score(q.f("rating"));
        if (r < 0) return fail("The rating must be between 0 and 10");
        JsonObject f = new JsonObject();
        f.addProperty("phone", u.phone);
        f.addProperty("sessionid", q.f("sessionid"));
        f.addProperty("rating", r);
        f.addProperty("feedback", q.f("feedback"));
        f.addProperty("timestamp", q.f("timestamp"));
        feedbacks.add(f);
        String sid = q.f("sessionid");
        if (!feedbackRatings.containsKey(sid)) {
            feedbackRatings.put(sid, new ArrayList<Integer>());
            seedRatings.put(sid, num(s, "rating"));
        }
        List<Integer> rs = feedbackRatings.get(sid);
        rs.add(r);
        // The seed rating counts as ten votes; each feedback adds one.
        double sum = seedRatings.get(sid) * 10;
        for (int x : rs) sum += x;
        s.addProperty("rating", String.format(Locale.ROOT, "%.1f", sum / (10 + rs.size())));
        return ok("Thank you for your feedback");
    }

    private JsonObject dreamIndex(Req q, User u) {
        String sid = q.f("sessionid");
        JsonObject s = sessionById(sid);
        if (s == null) return fail("No such session");
        double di = q.f("di").isEmpty() ? -1 : parse(q.f("di"));
        if (di < 0 || di > 100) return fail("The Dream Index must be between 0 and 100");
        boolean first = !u.reports.containsKey(sid);
        if (first && u.balance() < assessmentPoints())
            return fail("Your balance is too low for an assessment (" + assessmentPoints() + " points)");
        try {
            JsonElement a = new JsonParser().parse(q.f("json"));
            if (a != null && a.isJsonArray()) {
                for (JsonElement e : a.getAsJsonArray()) {
                    JsonObject r = e.getAsJsonObject();
                    String qid = r.get("questionid").getAsString();
                    int v = score(r.get("response").getAsString());
                    if (questionById(qid) != null && v >= 0) u.responses.put(qid, "" + v);
                }
            }
        } catch (Exception ignored) {
            // answers came one by one through /addques_response already
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", first ? nextId++ : u.reports.get(sid).get("id").getAsLong());
        d.addProperty("sa", (int) Math.max(0, Math.round(parse(q.f("sa")))));
        d.addProperty("di", (int) Math.round(di));
        d.addProperty("memberid", u.phone);
        d.addProperty("timestamp", System.currentTimeMillis() / 1000);
        u.reports.put(sid, d);
        if (first) {
            addJournal(u, -assessmentPoints(), "Assessments", "Self assessment: " + s.get("topic").getAsString(), sid);
            s.addProperty("no_assessments", "" + ((long) num(s, "no_assessments") + 1));
        }
        JsonObject o = ok("Dream Index saved");
        o.addProperty("data", "" + d.get("di").getAsInt());
        return o;
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (Exception e) {
            return -1;
        }
    }

    private JsonObject reportJson(String sid, User u) {
        JsonObject r = new JsonObject();
        r.add("di", u.reports.get(sid));
        r.add("session", sesMem(sessionById(sid), u));
        return r;
    }

    private JsonObject reports(User u) {
        List<String> ids = new ArrayList<>(u.reports.keySet());
        Collections.reverse(ids);
        JsonArray a = new JsonArray();
        for (String sid : ids) a.add(reportJson(sid, u));
        JsonObject o = ok("Dream reports");
        o.add("data", a);
        return o;
    }

    private JsonObject dreamReport(String sid, User u) {
        if (!u.reports.containsKey(sid)) return fail("No Dream Index for this session yet");
        JsonObject o = ok("Dream report");
        o.add("data", reportJson(sid, u));
        return o;
    }

    private JsonObject toggleFav(String sid, User u) {
        if (sessionById(sid) == null) return fail("No such session");
        JsonObject o;
        if (u.favs.remove(sid)) {
            o = ok("Removed from favourites");
            o.addProperty("data", "0");
        } else {
            u.favs.add(sid);
            o = ok("Added to favourites");
            o.addProperty("data", "1");
        }
        return o;
    }

    // ------------------------------------------------------------------ network & skill feedback

    private JsonObject invite(String emails, User u) {
        int n = 0;
        for (String e : emails.split("[,;\\s]+")) {
            e = e.trim().toLowerCase(Locale.ROOT);
            if (!e.contains("@") || u.invited.contains(e)) continue;
            u.invited.add(e);
            n++;
            log.println("[stub] To " + e + ": " + u.name + " invites you to NorbeLia: " + baseUrl + "/?invitedby=" + u.phone);
        }
        if (n > 0) messages.put(u.phone, n + " invitations sent");
        return ok(n + " invitations sent");
    }

    private JsonObject network(String joined) {
        JsonArray a = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String p : joined.split("[,;]+")) {
            String d = digits(p);
            if (d.length() > 10) d = d.substring(d.length() - 10);
            if (d.length() < 7 || !seen.add(d)) continue;
            User c = users.get(d);
            JsonObject o = new JsonObject();
            o.addProperty("id", d);
            boolean has = c != null && c.active;
            o.addProperty("name", has ? c.name : "");
            o.addProperty("email", has ? c.email : "");
            o.addProperty("cc", has ? c.cc : "");
            o.addProperty("pic", has ? c.profilepic : "");
            o.addProperty("photo", "");
            o.addProperty("des", has ? c.designation : "");
            o.addProperty("org", has ? c.organisation : "");
            o.addProperty("count", has ? c.reports.size() : 0);
            o.addProperty("haslifepage", has ? 1 : 0);
            a.add(o);
        }
        JsonObject o = ok("Network");
        o.add("data", a);
        return o;
    }

    private static JsonObject obj(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception ex) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The assessed sessions of a contact, with the skills (questions) others can rate. */
    private JsonObject lifepageSkills(String json) {
        User c = users.get(digits(str(obj(json), "id")));
        JsonArray list = new JsonArray();
        if (c != null) {
            for (String sid : c.reports.keySet()) {
                JsonObject s = sessionById(sid);
                JsonObject n = new JsonObject();
                n.addProperty("topic", s.get("topic").getAsString());
                n.addProperty("designation", s.get("designation").getAsString());
                n.addProperty("place", s.get("place").getAsString());
                n.addProperty("sessionid", sid);
                n.addProperty("thumbfile", s.get("thumbfile").getAsString());
                JsonArray skills = new JsonArray();
                for (JsonObject q : questions(s)) {
                    JsonObject k = new JsonObject();
                    k.addProperty("questionid", q.get("questionid").getAsString());
                    k.addProperty("skill", q.get("question").getAsString());
                    skills.add(k);
                }
                n.add("array_to_json", skills);
                list.add(n);
            }
        }
        JsonObject d = new JsonObject();
        d.add("array_to_json", list);
        JsonObject o = ok("Skills");
        o.add("data", d);
        return o;
    }

    private JsonObject addSkillFeedback(String json, User u) {
        JsonObject in = obj(json);
        String to = digits(str(in, "id"));
        if (!users.containsKey(to)) return fail(104, "This member is not registered");
        int r = score(str(in, "rating"));
        if (r < 0) return fail("The rating must be between 0 and 10");
        JsonObject f = new JsonObject();
        f.addProperty("id", (int) nextId++);
        f.addProperty("from", u.phone);
        f.addProperty("to", to);
        f.addProperty("query", str(in, "query"));
        f.addProperty("skill", str(in, "skill"));
        f.addProperty("feedback", str(in, "feedback"));
        f.addProperty("rating", r);
        f.addProperty("des", in.has("des") ? str(in, "des") : u.designation);
        f.addProperty("org", in.has("org") ? str(in, "org") : u.organisation);
        f.addProperty("feedback_timestamp", System.currentTimeMillis() / 1000);
        f.addProperty("gesture", 0);
        skillFeedback.add(f);
        return ok("Feedback sent");
    }

    private JsonObject myFeedback(User u) {
        JsonArray a = new JsonArray();
        for (JsonObject f : skillFeedback) {
            if (!f.get("to").getAsString().equals(u.phone) || f.get("gesture").getAsInt() != 0) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "query", "skill", "feedback", "rating", "des", "org"}) o.add(k, f.get(k));
            a.add(o);
        }
        JsonObject o = ok(a.size() == 0 ? "No new Feedbacks" : "Feedbacks");
        o.add("data", a);
        return o;
    }

    private JsonObject gesture(String json, User u) {
        JsonObject in = obj(json);
        JsonObject f = null;
        for (JsonObject x : skillFeedback)
            if (x.get("id").getAsString().equals(str(in, "ro")) && x.get("to").getAsString().equals(u.phone)) f = x;
        if (f == null) return fail("No such feedback");
        int g = (int) parse(str(in, "ges"));
        if (g < 1 || g > 3) return fail("Unknown gesture");
        long cost = g == 1 ? 5 : g == 2 ? 2 : 0;   // the points MySkillFeedbackChildFragment announces
        if (cost > 0 && u.balance() < cost) return fail("Your balance is too low for this gesture");
        if (cost > 0) addJournal(u, -cost, "Gestures", "Gesture on " + f.get("skill").getAsString(), "");
        f.addProperty("gesture", g);
        return ok("Gesture sent");
    }

    private JsonObject sentMessages(User u) {
        JsonArray a = new JsonArray();
        int count = 0;
        for (JsonObject f : skillFeedback) if (f.get("from").getAsString().equals(u.phone)) count++;
        for (JsonObject f : skillFeedback) {
            if (!f.get("from").getAsString().equals(u.phone)) continue;
            User to = users.get(f.get("to").getAsString());
            JsonObject d = new JsonObject();
            d.addProperty("name", to == null ? "" : to.name);
            d.addProperty("designation", to == null ? "" : to.designation);
            d.addProperty("organisation", to == null ? "" : to.organisation);
            d.addProperty("profilepic", to == null ? "" : to.profilepic);
            JsonObject o = new JsonObject();
            o.addProperty("count", count);
            o.add("userdetails", d);
            for (String k : new String[]{"gesture", "des", "feedback", "org", "feedback_timestamp", "skill", "rating"}) o.add(k, f.get(k));
            a.add(o);
        }
        JsonObject o = ok("Sent messages");
        o.add("sentmessages", a);
        return o;
    }
}
