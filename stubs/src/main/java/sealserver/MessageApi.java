// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Message area: the message groups with unread counts, a group's pages, marking a group read, system
 * notices (seed "notices", one message each per user), the seal devices by the text of their QR code,
 * feedback, and an application's detail and withdrawal.
 */
final class MessageApi {
    private static final int[] TYPES = {1, 3, 5, 6, 7, 8, 9};
    private static final String[] SEAL_TYPES = {"", "公章", "合同专用章", "财务专用章", "法人章", "发票专用章"};

    private MessageApi() {
    }

    static void register(Router router, Db db) {
        for (JsonObject n : db.notices) {
            for (Db.User u : db.users) db.addMessage(u.userId, 6, n.get("content").getAsString(), null, 0, null, n.deepCopy());
        }
        // Every group, also an empty one (the tab keeps the rows of every reply).
        router.get("app/overview/messageHome", r -> {
            int me = r.user().userId;
            List<JsonObject> groups = new ArrayList<>();
            for (int type : TYPES) {
                JsonObject g = new JsonObject();
                int count = 0;
                JsonObject last = null;
                for (JsonObject m : mine(db, me, type)) {
                    if (!m.get("read").getAsBoolean()) count++;
                    last = m;
                }
                g.addProperty("type", type);
                g.addProperty("count", count);
                if (last != null) {
                    g.add("messageTime", last.get("notifyTime"));
                    g.add("describe", last.get("notifyMessageStr").isJsonNull() ? last.get("notifyDescribe") : last.get("notifyMessageStr"));
                }
                groups.add(g);
            }
            return Reply.ok(groups);
        });
        // Newest first.
        router.get("app/overview/list", r -> {
            List<JsonObject> list = mine(db, r.user().userId, r.intParam("notifyType", 0));
            java.util.Collections.reverse(list);
            return Reply.page(r, list);
        });
        router.get("app/overview/readByType", r -> {
            for (JsonObject m : mine(db, r.user().userId, r.intParam("notifyType", 0))) m.addProperty("read", true);
            return Reply.ok();
        });

        // remark: "0" scanned, "1" its information opened. An unknown code is 501.
        router.post("app/mdetails/updateMachineRemark", r -> {
            r.user();
            Db.Device d = device(db, r.form("code"));
            if (d == null) throw new Reply.Fail(501, "未查询到设备信息");
            d.appRemark = r.form("remark");
            return Reply.ok();
        });
        router.post("app/mdetails/scanningCode", r -> {
            Db.User u = r.user();
            Db.Device d = device(db, r.form("code"));
            JsonObject eq = new JsonObject();
            eq.addProperty("exist", d == null ? 0 : 1);
            if (d != null) {
                Db.Seal s = db.seal(d.sealId);
                eq.addProperty("mpId", String.valueOf(d.mId));
                eq.addProperty("mName", d.mName);
                eq.addProperty("sealName", s.sealName);
                eq.addProperty("manager", d.managerId == u.userId ? 1 : 0);
                eq.addProperty("authorization", authorized(db, u, s) ? 1 : 0);
            }
            return Reply.ok(eq);
        });
        router.get("app/mdetails/code/{code}", r -> {
            Db.User u = r.user();
            Db.Device d = device(db, r.var("code"));
            if (d == null) throw Reply.fail("未查询到设备信息");
            Db.Seal s = db.seal(d.sealId);
            Db.User leader = db.user(s.leaderId);
            JsonObject b = new JsonObject();
            b.addProperty("mId", String.valueOf(d.mId));
            b.addProperty("mModel", d.mModel);
            b.addProperty("address", d.mac);
            b.addProperty("appRemark", d.appRemark);
            b.addProperty("sealName", s.sealName);
            b.addProperty("sealType", s.sealType);
            b.addProperty("sealTypeName", SEAL_TYPES[s.sealType]);
            b.addProperty("leaderName", leader.loginName);
            b.addProperty("deptName", leader.deptSub);
            for (Db.Company c : db.companies) if (c.deptId == s.deptId) b.addProperty("companyName", c.deptName);
            b.addProperty("mAuthorizationStatus", authorized(db, u, s) ? 1 : 0);
            return Reply.ok(b);
        });

        router.post("app/feedback", r -> {
            Db.User u = r.user();
            JsonObject f = r.json();
            for (String k : new String[]{"feedbackTitle", "feedbackContent"}) {
                if (!f.has(k) || f.get(k).getAsString().trim().isEmpty()) throw Reply.fail("请完善信息");
            }
            f.addProperty("userId", u.userId);
            f.addProperty("createTime", Db.now());
            db.feedbacks.add(f);
            JsonObject ok = Reply.ok();
            ok.addProperty("msg", "反馈成功");
            return ok;
        });

        router.get("app/details/my/{docId}", r -> {
            r.user();
            return Reply.ok(db.application(r.var("docId")));
        });
        // The applicant withdraws an application no one has handled yet; its messages go with it.
        router.post("app/details/delete", r -> {
            Db.User u = r.user();
            String docId = r.form("docId");
            JsonObject a = db.application(docId);
            if (a.get("userId").getAsInt() != u.userId || a.get("approvalStatus").getAsInt() != 0) throw Reply.fail("只能撤回自己待审批的申请");
            db.applications.remove(docId);
            db.messages.removeIf(m -> java.util.Arrays.asList(1, 7, 9).contains(m.get("notifyType").getAsInt())
                    && docId.equals(m.get("notifyObjId").getAsString()));
            JsonObject ok = Reply.ok();
            ok.addProperty("msg", "撤回成功");
            return ok;
        });
    }

    private static List<JsonObject> mine(Db db, int userId, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : db.messages) {
            if (m.get("userId").getAsInt() == userId && m.get("notifyType").getAsInt() == type) list.add(m);
        }
        return list;
    }

    private static Db.Device device(Db db, String code) {
        for (Db.Device d : db.devices) if (d.mModel.equals(code)) return d;
        return null;
    }

    /** Staff of the seal's company and of its parent company may use its device. */
    static boolean authorized(Db db, Db.User u, Db.Seal s) {
        for (Db.Company c : db.companies) {
            if (c.deptId == s.deptId) return u.deptId == c.deptId || (c.parentId != null && u.deptId == c.parentId);
        }
        return false;
    }
}
