// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Method + path pattern ("app/details/{docId}") to handler. Paths ignore extra and trailing slashes;
 * when several patterns match, the one with the fewest {vars} wins.
 */
public final class Router {
    /** Returns a JSON reply (JsonElement or any object Gson can write) or raw bytes (byte[]). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.parts = Req.segments(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Db db;

    Router(Db db) {
        this.db = db;
    }

    public void get(String path, Handler h) {
        routes.add(new Route("GET", path, h));
    }

    public void post(String path, Handler h) {
        routes.add(new Route("POST", path, h));
    }

    public void put(String path, Handler h) {
        routes.add(new Route("PUT", path, h));
    }

    void handle(HttpExchange ex) throws IOException {
        // Raw target: getRawPath() would read "//app/x" as authority "app" + path "/x".
        String[] path = ObjectApi.pathStyle(ex.getRequestHeaders().getFirst("Host"), Req.segments(ex.getRequestURI().toString().split("\\?")[0]));
        Route best = null;
        Map<String, String> vars = null;
        int bestCount = Integer.MAX_VALUE;
        for (Route route : routes) {
            Map<String, String> v = match(route, ex.getRequestMethod(), path);
            if (v != null && v.size() < bestCount) {
                best = route;
                vars = v;
                bestCount = v.size();
            }
        }
        int status = 200;
        Object result;
        try {
            if (best == null) {
                status = 404;
                System.err.println("sealserver: no route " + ex.getRequestMethod() + " " + ex.getRequestURI());
                throw new Reply.Fail(404, "no route: " + ex.getRequestMethod() + " " + ex.getRequestURI());
            }
            result = best.handler.handle(new Req(ex, vars, db));
        } catch (Reply.Fail f) {
            result = failure(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            result = failure(500, String.valueOf(e));
        }
        byte[] body;
        if (result instanceof byte[]) {
            body = (byte[]) result;
            if (ex.getResponseHeaders().getFirst("Content-Type") == null) ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = (result instanceof JsonElement ? result.toString() : Reply.GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A last part "{name*}" takes the rest of the path (one or more segments, joined by "/"). */
    private static Map<String, String> match(Route route, String method, String[] path) {
        int n = route.parts.length;
        boolean rest = n > 0 && route.parts[n - 1].endsWith("*}");
        if (!route.method.equals(method) || (rest ? path.length < n : n != path.length)) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < n; i++) {
            String p = route.parts[i];
            if (rest && i == n - 1) vars.put(p.substring(1, p.length() - 2), String.join("/", Arrays.copyOfRange(path, i, path.length)));
            else if (p.startsWith("{") && p.endsWith("}")) vars.put(p.substring(1, p.length() - 1), path[i]);
            else if (!p.equals(path[i])) return null;
        }
        return vars;
    }

    private static Object failure(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
