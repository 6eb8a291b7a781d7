// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The JSON envelopes the app reads: {code,msg,data} or {code,msg,rows,total}. */
public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Reply() {
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "操作成功");
        return o;
    }

    public static JsonObject ok(Object data) {
        JsonObject o = ok();
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject rows(List<?> rows) {
        JsonObject o = ok();
        o.add("rows", GSON.toJsonTree(rows));
        o.addProperty("total", rows.size());
        return o;
    }

    /** One page (pageNum from 1, pageSize) as rows; a page past the end is []. total counts all. */
    public static JsonObject page(Req r, List<?> all) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        int from = (Math.max(1, r.intParam("pageNum", 1)) - 1) * size;
        List<?> page = from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        JsonObject o = rows(page);
        o.addProperty("total", all.size());
        return o;
    }

    /** Thrown by handlers: becomes {"code":code,"msg":msg} with HTTP 200. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(500, msg);
    }
}
