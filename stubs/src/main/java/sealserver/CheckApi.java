// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Check area: an application goes through its flow's approvers in order (Db.newApplication makes the
 * steps). Lists: approvalResult 0 due to me, 5 handled by me, 2 / 3 passed / refused by me, 4 copied to
 * me, absent all that reached me; searchValue matches the document name or the applicant.
 */
final class CheckApi {
    private CheckApi() {
    }

    static void register(Router router, Db db) {
        router.get("app/speed/list", r -> {
            int me = r.user().userId;
            String filter = r.query("approvalResult");
            String words = r.query("searchValue");
            List<JsonObject> apps = new ArrayList<>(db.applications.values());
            Collections.reverse(apps);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : apps) {
                JsonObject row = row(a, me, filter == null ? "" : filter);
                boolean found = words == null || a.get("docName").getAsString().contains(words) || a.get("createBy").getAsString().contains(words);
                if (row != null && found) rows.add(row);
            }
            return Reply.page(r, rows);
        });
        router.get("app/speed", r -> {
            r.user();
            JsonObject d = db.application(r.query("docId")).deepCopy();
            d.add("enclosure", d.remove("enclosureDataVos"));
            d.add("zbbApprovalSpeedDataVos", d.remove("speedDataVos"));
            d.addProperty("speedId", r.query("speedId"));
            return Reply.ok(d);
        });
        router.get("app/speed/approval", r -> {
            Db.User me = r.user();
            JsonObject a = db.application(r.param("dasId"));
            JsonObject step = null;
            for (JsonElement e : a.getAsJsonArray("speedDataVos")) {
                if (e.getAsJsonObject().get("speedId").getAsString().equals(r.param("speedId"))) step = e.getAsJsonObject();
            }
            if (step == null || step.get("userId").getAsInt() != me.userId || step.get("isApproval").getAsInt() != 1) {
                throw Reply.fail("该申请当前不由您审批");
            }
            int result = r.intParam("approvalResult", 0);
            String reason = r.param("refuseReason");
            if (result != 2 && result != 3) throw Reply.fail("审批结果有误");
            if (result == 3 && (reason == null || reason.trim().isEmpty())) throw Reply.fail("请输入拒绝原因");
            step.addProperty("isApproval", 0);
            step.addProperty("approvalResult", result);
            step.addProperty("approvalTime", Db.now());
            for (String k : new String[]{"wordStatus", "simplifyProcess"}) if (r.param(k) != null) a.addProperty(k, r.intParam(k, 0));
            String docId = a.get("docId").getAsString();
            int applicant = a.get("userId").getAsInt();
            if (result == 3) {
                step.addProperty("refuseReason", reason);
                a.addProperty("approvalStatus", 3);
                db.addMessage(applicant, 1, "您的用印申请已被拒绝", reason, 3, docId, Db.docParams(a));
                return Reply.ok();
            }
            JsonObject next = null;
            for (JsonElement e : a.getAsJsonArray("speedDataVos")) {
                if (e.getAsJsonObject().get("orders").getAsInt() == step.get("orders").getAsInt() + 1) next = e.getAsJsonObject();
            }
            if (next != null) {
                next.addProperty("isApproval", 1);
                a.addProperty("approvalStatus", 1);
                db.addMessage(next.get("userId").getAsInt(), 7, "您有一条用印申请待审批", a.get("createBy").getAsString() + "的用印申请", 0, docId, Db.docParams(a));
                return Reply.ok();
            }
            a.addProperty("approvalStatus", 2);
            db.addMessage(applicant, 1, "您的用印申请已通过", "审批通过", 2, docId, Db.docParams(a));
            for (JsonElement e : a.getAsJsonArray("speedDataVos")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("orders").getAsInt() != -1) continue;
                s.addProperty("approvalTime", Db.now());
                db.addMessage(s.get("userId").getAsInt(), 9, "抄送给您一条用印申请", a.get("createBy").getAsString() + "的用印申请", 2, docId, Db.docParams(a));
            }
            return Reply.ok();
        });
        // Watermark choice of each attachment: {docId, enId "a&b", state "1&0"}.
        router.post("app/docstate", r -> {
            r.user();
            JsonObject body = r.json();
            JsonObject a = db.application(body.get("docId").getAsString());
            String[] ids = body.get("enId").getAsString().split("&");
            String[] states = body.get("state").getAsString().split("&");
            if (ids.length != states.length) throw Reply.fail("参数有误");
            JsonArray files = a.getAsJsonArray("enclosureDataVos");
            for (int i = 0; i < ids.length; i++) {
                JsonObject file = null;
                for (JsonElement e : files) if (e.getAsJsonObject().get("enId").getAsString().equals(ids[i])) file = e.getAsJsonObject();
                if (file == null) throw Reply.fail("附件不存在");
                file.addProperty("enState", Integer.parseInt(states[i]));
            }
            return Reply.ok();
        });
    }

    /** The row of an application in a user's list under the filter, or null when it is not in that list. */
    private static JsonObject row(JsonObject a, int me, String filter) {
        JsonArray approvers = new JsonArray();
        JsonObject mine = null;
        int status = 0;
        for (JsonElement e : a.getAsJsonArray("speedDataVos")) {
            JsonObject s = e.getAsJsonObject();
            int orders = s.get("orders").getAsInt();
            if (orders > 0) approvers.add(s);
            if (s.get("userId").getAsInt() != me) continue;
            int result = s.get("approvalResult").getAsInt();
            if (filter.equals("4") ? orders == -1 && a.get("approvalStatus").getAsInt() == 2
                    : orders > 0 && (s.get("isApproval").getAsInt() == 1 || result > 0)) {
                mine = s;
                status = filter.equals("4") ? 2 : result;
            }
        }
        if (mine == null || !(filter.isEmpty() || filter.equals("4") || (filter.equals("5") ? status > 0 : status == Integer.parseInt(filter)))) {
            return null;
        }
        JsonObject row = new JsonObject();
        for (String k : new String[]{"docId", "docName", "createBy", "applicationTime", "applicationReason"}) row.add(k, a.get(k));
        row.addProperty("speedId", mine.get("speedId").getAsString());
        row.addProperty("approvalStatus", status);
        row.add("zbbApprovalSpeeds", approvers);
        return row;
    }
}
