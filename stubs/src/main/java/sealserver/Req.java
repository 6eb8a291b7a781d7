// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** One request: path vars, query, form, JSON and multipart bodies, and the signed-in user. */
public final class Req {
    /** A multipart part: file name (null for plain fields) and content. */
    public static final class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final HttpExchange ex;
    private final Map<String, String> vars;
    private final Db db;
    private final byte[] body;
    private final Map<String, String> query;
    private Map<String, String> form;

    Req(HttpExchange ex, Map<String, String> vars, Db db) throws IOException {
        this.ex = ex;
        this.vars = vars;
        this.db = db;
        this.body = readAll(ex.getRequestBody());
        this.query = decodePairs(ex.getRequestURI().getRawQuery());
    }

    public String var(String name) {
        return vars.get(name);
    }

    public String query(String name) {
        return query.get(name);
    }

    /** A field of an application/x-www-form-urlencoded body. */
    public String form(String name) {
        if (form == null) form = decodePairs(new String(body, StandardCharsets.UTF_8));
        return form.get(name);
    }

    /** Query parameter, else form field. */
    public String param(String name) {
        String v = query(name);
        return v != null ? v : form(name);
    }

    public int intParam(String name, int def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    public byte[] body() {
        return body;
    }

    public JsonObject json() {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The Authorization header, as issued (no "Bearer"). */
    public String token() {
        return ex.getRequestHeaders().getFirst("Authorization");
    }

    /** The user of the token, or JSON code 401 for a missing or unknown token. */
    public Db.User user() {
        Db.User u = db.userByToken(token());
        if (u == null) throw new Reply.Fail(401, "登录已过期");
        return u;
    }

    /** Sets a header of the reply (a Content-Type set here is kept). */
    public void header(String name, String value) {
        ex.getResponseHeaders().set(name, value);
    }

    /** "http://host:port" as the client addressed this server. */
    public String baseUrl() {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    /** Parts of a multipart/form-data body by name. */
    public Map<String, Part> parts() {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find()) throw Reply.fail("not multipart");
        byte[] delim = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] b = new byte[body.length + 2];
        b[0] = '\r';
        b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        Map<String, Part> parts = new LinkedHashMap<>();
        int at = indexOf(b, delim, 0);
        while (at >= 0 && at + delim.length + 1 < b.length && b[at + delim.length] != '-') {
            int head = at + delim.length + 2;
            int data = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head) + 4;
            int next = indexOf(b, delim, data);
            String headers = new String(b, head, data - head, StandardCharsets.UTF_8);
            parts.put(attr(headers, "name"), new Part(attr(headers, "filename"), Arrays.copyOfRange(b, data, next)));
            at = next;
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] find, int from) {
        outer:
        for (int i = from; i <= b.length - find.length; i++) {
            for (int j = 0; j < find.length; j++) if (b[i + j] != find[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Decoded path segments; empty segments (extra or trailing slashes) are dropped. */
    static String[] segments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) out.add(decode(s.replace("+", "%2B")));
        return out.toArray(new String[0]);
    }

    private static Map<String, String> decodePairs(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
