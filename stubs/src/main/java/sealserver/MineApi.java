// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Mine area (MineService): the user's name, avatar, phone (texted code), password and reminder time;
 * my applications by status; my files with their archive state, detail and archive reminders; the
 * devices and seals of my group or in my care; the FAQ and the settings (hotline, user agreement).
 * Withdrawing an application (app/details/delete) and my approvals (app/speed/list) are MessageApi's
 * and CheckApi's; the newer app version (LoginApi's app/version) gets its file and MD5 here.
 */
final class MineApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MineApi() {
    }

    static void register(Router router, Db db) {
        // Any small bytes stand in for the newer APK; its address is relative to this server.
        byte[] apk = ("SealGuard " + db.version.versionName).getBytes(StandardCharsets.UTF_8);
        db.objects.put(db.version.downloadUrl, apk);
        db.version.md5 = md5(apk);
        db.objects.put("public-bucket/agreement/user-agreement.html",
                "<h1>用户协议</h1><p>使用本应用即表示您同意按公司用印管理规定使用印章。</p>".getBytes(StandardCharsets.UTF_8));

        router.post("zbbback/user/update", r -> {
            Db.User u = r.user();
            JsonObject b = r.json();
            if (b.has("userId") && b.get("userId").getAsInt() != u.userId) throw Reply.fail("只能修改本人信息");
            if (b.has("loginName")) {
                if (b.get("loginName").getAsString().trim().isEmpty()) throw Reply.fail("姓名不能为空");
                u.loginName = b.get("loginName").getAsString().trim();
            }
            if (b.has("avatar")) u.avatar = b.get("avatar").getAsString();
            return message("修改成功");
        });
        // Texts a 6-digit code to a new number (kept in db.phoneCodes).
        router.get("zbbback/user/verify/{phone}", r -> {
            r.user();
            String phone = r.var("phone");
            if (!phone.matches("1\\d{10}")) throw Reply.fail("手机号格式不正确");
            if (db.userByPhone(phone) != null) throw Reply.fail("该手机号已被绑定");
            db.phoneCodes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return message("验证码已发送");
        });
        router.get("zbbback/user/phone", r -> {
            Db.User u = r.user();
            String phone = r.query("phone");
            if (phone == null || !db.phoneCodes.containsKey(phone) || !db.phoneCodes.get(phone).equals(r.query("code"))) {
                throw Reply.fail("验证码错误");
            }
            db.phoneCodes.remove(phone);
            u.phonenumber = phone;
            return message("绑定成功");
        });
        // Passwords as MD5 hex, like login.
        router.post("zbbback/user/password", r -> {
            Db.User u = r.user();
            String old = r.form("oldPassword");
            String pass = r.form("newPassword");
            if (old == null || !u.password.equalsIgnoreCase(old)) throw Reply.fail("原密码错误");
            if (pass == null || pass.isEmpty()) throw Reply.fail("新密码不能为空");
            u.password = pass;
            return message("修改成功");
        });
        router.post("zbbback/user/notifyTime", r -> {
            Db.User u = r.user();
            int minutes = r.intParam("notifyTime", -1);
            if (minutes < 0) throw Reply.fail("提醒时间有误");
            u.notifyTime = minutes;
            return message("设置成功");
        });

        // status = approvalStatus: 0 waiting, 1 in review, 2 approved, 3 refused; newest first.
        router.post("app/details/myApplication", r -> {
            Db.User u = r.user();
            int status = r.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.applications.values()) {
                if (a.get("userId").getAsInt() == u.userId && a.get("approvalStatus").getAsInt() == status) rows.add(0, a);
            }
            return Reply.page(r, rows);
        });

        // Approved documents I applied for, approve, am copied on or may seal; newest first.
        router.get("app/status/list", r -> {
            Db.User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : db.applications.values()) {
                if (a.get("approvalStatus").getAsInt() != 2 || !involved(a, u)) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"docId", "docName", "reservationTime", "reservationTime2", "printTime", "createBy", "remindStatus"}) {
                    if (a.has(k)) row.add(k, a.get(k));
                }
                row.addProperty("userId", a.get("userId").getAsString());
                row.addProperty("achivingStatus", db.archives.containsKey(a.get("docId").getAsString()) ? 1 : 0);
                rows.add(0, row);
            }
            return Reply.page(r, rows);
        });
        router.get("app/status/{docId}", r -> {
            JsonObject a = file(db, r.user(), r.var("docId"));
            JsonObject d = a.deepCopy();
            d.add("zbbApprovalSpeedList", d.remove("speedDataVos"));
            d.add("docUserName", a.get("createBy"));
            if (!d.has("sealUseDataArr")) d.add("sealUseDataArr", new JsonArray());
            JsonObject archive = db.archives.get(r.var("docId"));
            if (archive != null) d.add("arhData", archive);
            return Reply.ok(d);
        });
        // Someone else on the document reminds its applicant to file it (an archive message).
        router.get("app/status/remind/{docId}", r -> {
            Db.User u = r.user();
            JsonObject a = file(db, u, r.var("docId"));
            if (db.archives.containsKey(r.var("docId"))) throw Reply.fail("文件已归档");
            if (a.get("userId").getAsInt() == u.userId) throw Reply.fail("不能提醒自己");
            a.addProperty("remindStatus", 1);
            db.addMessage(a.get("userId").getAsInt(), 3, "请及时归档", u.loginName + "提醒您归档《" + a.get("docName").getAsString() + "》",
                    0, r.var("docId"), Db.docParams(a));
            return Reply.ok();
        });

        // Devices and seals: "list" those of my group, "myList" those in my care.
        router.get("app/mdetails/list", r -> Reply.page(r, devices(db, r.user(), false)));
        router.get("app/mdetails/myList", r -> Reply.page(r, devices(db, r.user(), true)));
        router.get("app/mdetails/{mId}", r -> {
            Db.User u = r.user();
            for (Db.Device d : db.devices) if (String.valueOf(d.mId).equals(r.var("mId"))) return Reply.ok(machine(db, d, u));
            throw Reply.fail("设备不存在");
        });
        router.get("app/ddetails/list", r -> Reply.page(r, seals(db, r.user(), false)));
        router.get("app/ddetails/myList", r -> Reply.page(r, seals(db, r.user(), true)));
        router.get("app/ddetails/{sealId}", r -> {
            Db.User u = r.user();
            for (Db.Seal s : db.seals) if (String.valueOf(s.sealId).equals(r.var("sealId"))) return Reply.ok(seal(db, s, u));
            throw Reply.fail("印章不存在");
        });

        router.get("app/message/list", r -> {
            r.user();
            return Reply.ok(db.faqs);
        });
        // A setting that names a stored object ("bucket/key") is answered with the object's address.
        router.get("system/config/{id}", r -> {
            r.user();
            for (JsonObject c : db.configs) {
                if (!c.get("configId").getAsString().equals(r.var("id"))) continue;
                JsonObject o = c.deepCopy();
                String v = o.get("configValue").getAsString();
                if (db.objects.containsKey(v)) {
                    o.addProperty("configValue", r.baseUrl().replace("://", "://" + v.substring(0, v.indexOf('/')) + ".") + v.substring(v.indexOf('/')));
                }
                return Reply.ok(o);
            }
            throw Reply.fail("参数不存在");
        });
    }

    /** The applicant, an approver or copy of its flow, or one of its seal users. */
    private static boolean involved(JsonObject a, Db.User u) {
        for (String list : new String[]{"speedDataVos", "sealApplyUsers"}) {
            for (JsonElement e : a.getAsJsonArray(list)) if (e.getAsJsonObject().get("userId").getAsInt() == u.userId) return true;
        }
        return false;
    }

    private static JsonObject file(Db db, Db.User u, String docId) {
        JsonObject a = db.applications.get(docId);
        if (a == null || a.get("approvalStatus").getAsInt() != 2 || !involved(a, u)) throw Reply.fail("文件不存在");
        return a;
    }

    private static List<JsonObject> devices(Db db, Db.User u, boolean mine) {
        List<JsonObject> list = new ArrayList<>();
        for (Db.Device d : db.devices) {
            Db.Seal s = sealOf(db, d.sealId);
            if (mine ? d.managerId == u.userId : db.root(s.deptId) == db.root(u.deptId)) list.add(machine(db, d, u));
        }
        return list;
    }

    private static List<JsonObject> seals(Db db, Db.User u, boolean mine) {
        List<JsonObject> list = new ArrayList<>();
        for (Db.Seal s : db.seals) {
            if (mine ? s.leaderId == u.userId : db.root(s.deptId) == db.root(u.deptId)) list.add(seal(db, s, u));
        }
        return list;
    }

    /** A device as EqListEntry / EqEntry read it: in the seal's company, kept by the seal's leader, used by its manager. */
    private static JsonObject machine(Db db, Db.Device d, Db.User u) {
        Db.Seal s = sealOf(db, d.sealId);
        Db.User leader = db.user(s.leaderId);
        JsonObject m = new JsonObject();
        m.addProperty("mId", String.valueOf(d.mId));
        m.addProperty("mModel", d.mModel);
        m.addProperty("mStatus", d.mStatus);
        m.addProperty("mSaveTime", d.mSaveTime);
        m.addProperty("address", d.mac);
        m.addProperty("companyName", companyName(db, s.deptId));
        m.addProperty("deptName", leader.deptSub);
        m.addProperty("leaderName", leader.loginName);
        m.addProperty("userName", db.user(d.managerId).loginName);
        m.addProperty("mAuthorizationStatus", MessageApi.authorized(db, u, s) ? 1 : 0);
        return m;
    }

    /** A seal as SealListEntry / SealDetailEntry read it, with its bound device. */
    private static JsonObject seal(Db db, Db.Seal s, Db.User u) {
        Db.User leader = db.user(s.leaderId);
        JsonObject o = new JsonObject();
        o.addProperty("sealId", String.valueOf(s.sealId));
        o.addProperty("sealName", s.sealName);
        o.addProperty("sealType", s.sealType);
        o.addProperty("companyName", companyName(db, s.deptId));
        o.addProperty("leaderName", leader.loginName);
        o.addProperty("deptName", leader.deptSub);
        o.addProperty("address", s.address);
        o.addProperty("sealBind", 0);
        for (Db.Device d : db.devices) {
            if (d.sealId != s.sealId) continue;
            o.addProperty("sealBind", 1);
            o.add("machineData", machine(db, d, u));
        }
        return o;
    }

    private static Db.Seal sealOf(Db db, int sealId) {
        Db.Seal s = db.seal(sealId);
        if (s == null) throw Reply.fail("印章不存在");
        return s;
    }

    private static String companyName(Db db, int deptId) {
        for (Db.Company c : db.companies) if (c.deptId == deptId) return c.deptName;
        return null;
    }

    /** The raw {code, msg} body the StringObserver presenters parse by hand. */
    private static JsonObject message(String msg) {
        JsonObject o = Reply.ok();
        o.addProperty("msg", msg);
        return o;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
