// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Seal area (SealService): the documents the user may seal now (approved applications naming the user
 * among their seal users, until their run ends), a seal run (start, pause, continue, skip a seal, end),
 * each impression with its place, device and result, its photos, the text comparison, and filing the
 * sealed document with photos. Kept in the application: printStatus (1 sealing, 9 paused, 2 done,
 * 3 failed), printTime (first start), documentsSealSchedules[].realTimes = uses left (skipped seals get
 * jumpSeal 1), sealUseDataArr = the impressions (UseProcessEntry fields; photos in sealProcessImage),
 * achivingStatus 1 once filed; db.archives holds the filing by docId (arhData fields).
 * A document without a booked window may be sealed for a day from its application.
 */
final class SealApi {
    private SealApi() {
    }

    static void register(Router router, Db db) {
        router.get("app/details/print", r -> {
            Db.User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : db.applications.values()) {
                if (!sealer(a, u) || ended(a)) continue;
                JsonObject e = new JsonObject();
                for (String k : new String[]{"docId", "docName", "reservationTime", "reservationTime2", "wordStatus", "simplifyProcess"}) {
                    e.add(k, window(a).get(k));
                }
                list.add(e);
            }
            return Reply.ok(list);
        });
        router.get("app/details/{docId}", r -> {
            r.user();
            return Reply.ok(window(db.application(r.var("docId"))));
        });
        // Both start (twice per start in the app) and continue (un-pauses) list the seals left.
        for (String path : new String[]{"app/print/startPrint/{docId}", "app/print/continuePrint/{docId}"}) {
            router.get(path, r -> {
                JsonObject a = run(db, r.var("docId"), r.user());
                long now = System.currentTimeMillis();
                if (now < time(a, "reservationTime") || now > time(a, "reservationTime2")) throw Reply.fail("不在用印时间内");
                if (!a.has("printTime")) a.addProperty("printTime", Db.now());
                a.addProperty("printStatus", 1);
                a.addProperty("printStart", now);
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : a.getAsJsonArray("documentsSealSchedules")) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.has("jumpSeal") || s.get("realTimes").getAsInt() <= 0) continue;
                    Db.Device d = device(db, s.get("sealId").getAsInt());
                    JsonObject b = new JsonObject();
                    b.add("docId", a.get("docId"));
                    b.addProperty("sealId", s.get("sealId").getAsString());
                    b.add("sealName", s.get("sealName"));
                    b.addProperty("mModel", d == null ? null : d.mModel);
                    b.addProperty("mid", d == null ? "" : String.valueOf(d.mId));
                    b.add("useTimes", s.get("useTimes"));
                    b.add("realTimes", s.get("realTimes"));
                    list.add(b);
                }
                return Reply.ok(list);
            });
        }
        router.post("app/print/pausePrint", r -> {
            Db.User u = r.user();
            JsonObject a = started(db, r.form("docId"), u);
            a.addProperty("printStatus", 9);
            note(db, a, u, r.form("addressName"), 9, null);
            return Reply.ok();
        });
        router.post("app/print/endPrint", r -> {
            JsonObject a = started(db, r.form("docId"), r.user());
            a.addProperty("printStatus", 2);
            return Reply.ok();
        });
        router.get("app/print/jumpSeal/{docId}/{sealId}", r -> {
            JsonObject a = started(db, r.var("docId"), r.user());
            schedule(a, r.var("sealId")).addProperty("jumpSeal", 1);
            if (left(a) == 0) a.addProperty("printStatus", 2);
            return Reply.ok();
        });
        // One impression: printStatus 2 stamped (counts the seal down), 3 failed (ends the run).
        router.post("app/print", r -> {
            Db.User u = r.user();
            JsonObject a = started(db, r.form("docId"), u);
            JsonObject s = schedule(a, r.form("sId"));
            Db.Device d = device(db, s.get("sealId").getAsInt());
            if (d == null || !String.valueOf(d.mId).equals(r.form("mId"))) throw Reply.fail("设备与印章不符");
            int status = r.intParam("printStatus", 0);
            int left = s.get("realTimes").getAsInt();
            if (status == 2) {
                if (s.has("jumpSeal") || left <= 0) throw Reply.fail("该印章已无剩余用印次数");
                s.addProperty("realTimes", --left);
            } else if (status != 3) {
                throw Reply.fail("用印结果有误");
            }
            String reason = status != 3 ? "" : r.intParam("printFailReason", 3) == 2 ? "电量低" : "电机被卡";
            JsonObject use = new JsonObject();
            use.addProperty("printTime", Db.now());
            for (String k : new String[]{"addressName", "addressX", "addressY"}) use.addProperty(k, r.form(k));
            use.addProperty("userId", u.userId);
            use.addProperty("userName", u.loginName);
            use.add("sealId", s.get("sealId"));
            use.add("sealName", s.get("sealName"));
            use.addProperty("mId", d.mId);
            use.addProperty("mName", d.mName);
            use.addProperty("printStatus", status);
            use.addProperty("printFailReason", reason);
            use.addProperty("printTimes", String.valueOf(s.get("useTimes").getAsInt() - left));
            use.addProperty("costTime", System.currentTimeMillis() - a.get("printStart").getAsLong());
            String comparison = r.form("fileComparison");
            use.addProperty("fileComparison", comparison == null || comparison.equals("null") ? "" : comparison);
            use.add("sealProcessImage", new JsonArray());
            if (!a.has("sealUseDataArr")) a.add("sealUseDataArr", new JsonArray());
            a.getAsJsonArray("sealUseDataArr").add(use);
            a.addProperty("printStatus", status == 3 ? 3 : left(a) == 0 ? 2 : 1);
            note(db, a, u, r.form("addressName"), status, reason);
            return Reply.ok();
        });
        // The photos of the last impression (no token: the app's upload client adds none).
        router.post("app/print/uploadSealFile", r -> {
            Map<String, Req.Part> parts = r.parts();
            JsonObject a = db.application(parts.containsKey("docId") ? parts.get("docId").text() : null);
            JsonArray uses = a.has("sealUseDataArr") ? a.getAsJsonArray("sealUseDataArr") : new JsonArray();
            JsonObject use = null;
            for (JsonElement e : uses) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("printStatus").getAsInt() == 2 && o.getAsJsonArray("sealProcessImage").size() == 0) use = o;
            }
            if (use == null) throw Reply.fail("没有待上传照片的用印记录");
            for (String[] f : new String[][]{{"catchFile", "SealFiles_CatchFiles"}, {"faceFile", "SealFiles_FaceFiles"}}) {
                Req.Part p = parts.get(f[0]);
                if (p == null || p.filename == null) throw Reply.fail("缺少照片");
                String key = "private-bucket/seal/" + a.get("docId").getAsString() + "/" + uses.size() + "-" + f[0] + ".jpg";
                db.objects.put(key, p.data);
                JsonObject image = new JsonObject();
                image.addProperty("type", f[1]);
                image.addProperty("url", r.baseUrl() + "/" + key);
                use.getAsJsonArray("sealProcessImage").add(image);
            }
            return Reply.ok();
        });
        // The recognised lines must contain the document's name.
        router.post("app/word", r -> {
            r.user();
            JsonObject a = db.application(r.form("docId"));
            StringBuilder text = new StringBuilder();
            for (JsonElement w : JsonParser.parseString(r.form("words")).getAsJsonArray()) {
                text.append(w.getAsJsonObject().get("words").getAsString()).append('\n');
            }
            if (!text.toString().contains(a.get("docName").getAsString())) throw Reply.fail("文件内容与申请不一致，请核对文件！");
            return Reply.ok("1.0000");
        });
        // Filing after the run: one photo for each impression made (none needed when none was made).
        router.post("app/status", r -> {
            Db.User u = r.user();
            JsonObject body = r.json();
            JsonObject a = db.application(body.has("docId") ? body.get("docId").getAsString() : null);
            if (a.get("userId").getAsInt() != u.userId && !sealer(a, u)) throw Reply.fail("无权归档该文件");
            if (a.has("achivingStatus")) throw Reply.fail("该文件已归档");
            if (!ended(a)) throw Reply.fail("用印未结束，不能归档");
            JsonArray photos = body.has("zbbEnclosureDataVo") ? body.getAsJsonArray("zbbEnclosureDataVo") : new JsonArray();
            int made = 0;
            for (JsonElement e : a.getAsJsonArray("documentsSealSchedules")) {
                made += e.getAsJsonObject().get("useTimes").getAsInt() - e.getAsJsonObject().get("realTimes").getAsInt();
            }
            if (made > 0 && photos.size() != made) throw Reply.fail("请上传" + made + "张用印文件照片");
            for (JsonElement e : photos) {
                String key = ObjectApi.keyOf(e.getAsJsonObject().get("enUrl").getAsString());
                if (key == null || !db.objects.containsKey(key)) throw Reply.fail("图片未上传");
            }
            JsonObject arh = new JsonObject();
            arh.add("docId", a.get("docId"));
            arh.addProperty("lastChangeTime", Db.now());
            arh.addProperty("achivingStatus", 1);
            arh.add("arhEnclosureDataVos", photos);
            db.archives.put(a.get("docId").getAsString(), arh);
            a.addProperty("achivingStatus", 1);
            db.addMessage(a.get("userId").getAsInt(), 3, "您的用印文件已归档", u.loginName + "归档了文件", 2, a.get("docId").getAsString(), Db.docParams(a));
            return Reply.ok();
        });
        AipApi.register(router, db);
    }

    /** The application of a run the user may seal now. */
    private static JsonObject run(Db db, String docId, Db.User u) {
        JsonObject a = window(db.application(docId));
        if (!sealer(a, u)) throw Reply.fail("您不是该文件的用印人");
        if (ended(a)) throw Reply.fail("该文件用印已结束");
        return a;
    }

    /** As run, once started. */
    private static JsonObject started(Db db, String docId, Db.User u) {
        JsonObject a = run(db, docId, u);
        if (!a.has("printStart")) throw Reply.fail("请先开始盖章");
        return a;
    }

    private static boolean sealer(JsonObject a, Db.User u) {
        if (a.get("approvalStatus").getAsInt() != 2) return false;
        for (JsonElement e : a.getAsJsonArray("sealApplyUsers")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(String.valueOf(u.userId))) return true;
        }
        return false;
    }

    private static boolean ended(JsonObject a) {
        int status = a.has("printStatus") ? a.get("printStatus").getAsInt() : 0;
        return status == 2 || status == 3 || a.has("achivingStatus");
    }

    /** Gives a document without a booked window the day after its application. */
    private static JsonObject window(JsonObject a) {
        if (!a.has("reservationTime") || a.get("reservationTime").getAsString().isEmpty()) {
            a.add("reservationTime", a.get("applicationTime"));
        }
        if (!a.has("reservationTime2") || a.get("reservationTime2").getAsString().isEmpty()) {
            a.addProperty("reservationTime2", format(time(a, "reservationTime") + 24 * 3600 * 1000L));
        }
        return a;
    }

    private static long time(JsonObject a, String key) {
        try {
            return format().parse(a.get(key).getAsString()).getTime();
        } catch (java.text.ParseException e) {
            throw Reply.fail("用印时间有误");
        }
    }

    private static String format(long time) {
        return format().format(new Date(time));
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    private static JsonObject schedule(JsonObject a, String sealId) {
        for (JsonElement e : a.getAsJsonArray("documentsSealSchedules")) {
            if (e.getAsJsonObject().get("sealId").getAsString().equals(sealId)) return e.getAsJsonObject();
        }
        throw Reply.fail("该文件未申请此印章");
    }

    /** Uses left over the seals not skipped. */
    private static int left(JsonObject a) {
        int left = 0;
        for (JsonElement e : a.getAsJsonArray("documentsSealSchedules")) {
            if (!e.getAsJsonObject().has("jumpSeal")) left += e.getAsJsonObject().get("realTimes").getAsInt();
        }
        return left;
    }

    private static Db.Device device(Db db, int sealId) {
        for (Db.Device d : db.devices) if (d.sealId == sealId) return d;
        return null;
    }

    /** A seal-use message (type 5) for the applicant: 2 stamped, 3 failed, 9 paused. */
    private static void note(Db db, JsonObject a, Db.User u, String address, int status, String reason) {
        JsonObject p = Db.docParams(a);
        p.addProperty("loginName", u.loginName);
        p.addProperty("addressName", address);
        p.addProperty("printTime", Db.now());
        p.addProperty("printFailReason", reason);
        String headline = status == 2 ? "文件已盖章" : status == 3 ? "盖章失败" : "盖章已暂停";
        db.addMessage(a.get("userId").getAsInt(), 5, headline, a.get("docName").getAsString(), status, a.get("docId").getAsString(), p);
    }
}
