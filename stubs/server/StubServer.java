/*
 * Stand-in for the app's REST server (interfaces/Apis.java): written for this project. Plain JDK
 * com.sun.net.httpserver + Gson; the data lives in memory (Store), seeded from stubs/server/seed.json.
 * Start: java -cp target/classes:<gson jar> server.StubServer [PORT]   (seed path: -Dstub.seed=FILE)
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer http;
    private final Store store;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), readSeed(), System.out);
        System.out.println("stub server listening on " + s.url());
    }

    /** In-process start on 127.0.0.1 (port 0 = a free port), seeded from the seed file. */
    public static StubServer start(int port) throws IOException {
        return start(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), readSeed(), System.out);
    }

    static StubServer start(InetSocketAddress addr, JsonObject seed, PrintStream log) throws IOException {
        HttpServer http = HttpServer.create(addr, 0);
        final Store store = new Store(seed, log);
        final StubServer s = new StubServer(http, store);
        store.baseUrl = s.url();
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                s.serve(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return s;
    }

    static JsonObject readSeed() throws IOException {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        byte[] b = Files.readAllBytes(new File(path).toPath());
        return new JsonParser().parse(new String(b, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public String url() {
        InetSocketAddress a = http.getAddress();
        String host = a.getAddress().isAnyLocalAddress() ? "127.0.0.1" : a.getAddress().getHostAddress();
        return "http://" + host + ":" + a.getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- for tests only: what a user would do outside the app ----

    /** The activation link last written to the log for this phone, or null. */
    public String activationLink(String phone) {
        return store.activationLink(phone);
    }

    /** The last message (mail/SMS text) the server logged for this phone, or null. */
    public String lastMessage(String phone) {
        return store.lastMessage(phone);
    }

    /** A copy of the stored user as the app sees it (balance_net etc.), or null. */
    public JsonObject user(String phone) {
        return store.userView(phone);
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Store.Resp resp;
        try {
            Store.Req req = read(ex);
            resp = store.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Store.Resp.json(500, Store.fail("Server error: " + e));
        }
        for (Map.Entry<String, String> h : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        OutputStream os = ex.getResponseBody();
        os.write(resp.body);
        os.close();
    }

    private static Store.Req read(HttpExchange ex) throws IOException {
        Store.Req r = new Store.Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        r.rangeHeader = ex.getRequestHeaders().getFirst("Range");
        parseForm(ex.getRequestURI().getRawQuery(), r.form);
        // The app sends its stored cookie in a request header named "Set-Cookie"
        // (api/FailureAuthInterceptor); a plain "Cookie" header is accepted too.
        String c = ex.getRequestHeaders().getFirst("Set-Cookie");
        if (c == null) c = ex.getRequestHeaders().getFirst("Cookie");
        r.token = tokenOf(c);
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (ct.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            r.json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } else if (ct.startsWith("multipart/form-data")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
        }
        return r;
    }

    /** "jfhsid=TOKEN; Path=/; HttpOnly" → TOKEN; a bare value is taken as the token. */
    static String tokenOf(String cookie) {
        if (cookie == null || cookie.trim().isEmpty()) return null;
        String first = cookie.split(";")[0].trim();
        int eq = first.indexOf('=');
        return eq >= 0 ? first.substring(eq + 1).trim() : first;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Takes the first file part (its form name, file name and bytes); text parts go to form. */
    private static void parseMultipart(byte[] body, String contentType, Store.Req r) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = contentType.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) break;
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = text.substring(start, headEnd);
            String name = attr(head, "name");
            String file = attr(head, "filename");
            String data = text.substring(headEnd + 4, next);
            if (file != null) {
                if (r.fileBytes == null) {
                    r.fileName = file;
                    r.fileBytes = data.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else if (name != null) {
                r.form.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        Map<String, String> m = new HashMap<>();
        for (String part : head.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) m.put(part.substring(0, eq).trim().toLowerCase(), part.substring(eq + 1).split("\r\n")[0].trim().replace("\"", ""));
        }
        return m.get(key);
    }
}
