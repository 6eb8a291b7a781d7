// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Apply area (ApplyService): the user's company tree, a company's approval flows, the seals and seal
 * users to choose from, a company's storage, and submitting, re-submitting and reloading an
 * application (stored by Db.saveApplication).
 */
final class ApplyApi {
    private ApplyApi() {
    }

    static void register(Router router, Db db) {
        // The user's group: its top company with the child companies.
        router.get("app/dept/list", r -> {
            Db.Company top = company(db, db.root(r.user().deptId));
            JsonObject tree = dept(top);
            for (Db.Company c : db.companies) {
                if (Integer.valueOf(top.deptId).equals(c.parentId)) tree.getAsJsonArray("children").add(dept(c));
            }
            JsonArray list = new JsonArray();
            list.add(tree);
            return Reply.ok(list);
        });
        router.get("app/set/list", r -> {
            r.user();
            JsonArray list = new JsonArray();
            for (Db.Flow f : db.flows) {
                if (String.valueOf(f.deptId).equals(r.query("companyId"))) list.add(item("setId", f.setId, "setName", f.setName));
            }
            return Reply.ok(list);
        });
        // Seals of the user's company and of its child companies.
        router.get("app/ddetails/all", r -> {
            Db.User u = r.user();
            JsonArray list = new JsonArray();
            for (Db.Seal s : db.seals) {
                if (s.deptId == u.deptId || Integer.valueOf(u.deptId).equals(company(db, s.deptId).parentId)) {
                    list.add(item("sealId", s.sealId, "sealName", s.sealName));
                }
            }
            return Reply.ok(list);
        });
        // Seal users: the people of the user's group.
        router.get("app/user/special", r -> {
            int group = db.root(r.user().deptId);
            JsonArray list = new JsonArray();
            for (Db.User u : db.users) {
                if (db.root(u.deptId) == group) {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", u.userId);
                    o.addProperty("loginName", u.loginName);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        router.get("app/storage/{companyId}", r -> {
            r.user();
            Db.Company c = company(db, Integer.parseInt(r.var("companyId")));
            JsonObject o = new JsonObject();
            o.addProperty("storageAll", c.storageAll);
            o.addProperty("storageUse", storageUse(db, c.deptId));
            return Reply.ok(o);
        });
        router.post("app/details", r -> {
            JsonObject body = r.json();
            db.newApplication(r.user(), checked(db, body));
            return message("提交成功");
        });
        // Re-submits a refused application of the user under its docId.
        router.post("app/details/again", r -> {
            Db.User u = r.user();
            JsonObject body = r.json();
            JsonObject old = mine(db, u, body.has("docId") ? body.get("docId").getAsString() : null);
            if (old.get("approvalStatus").getAsInt() != 3) throw Reply.fail("只有被拒绝的申请可以再次申请");
            db.saveApplication(u, checked(db, body), old.get("docId").getAsString());
            return message("提交成功");
        });
        router.get("app/details/info/{docId}", r -> Reply.ok(mine(db, r.user(), r.var("docId"))));
    }

    /** What the form must hold beyond Db's own checks: the flow of the chosen company, known seals each used. */
    private static JsonObject checked(Db db, JsonObject body) {
        String companyId = body.has("companyId") ? body.get("companyId").getAsString() : "";
        String setId = body.has("setId") ? body.get("setId").getAsString() : "";
        boolean flow = false;
        for (Db.Flow f : db.flows) flow |= String.valueOf(f.setId).equals(setId) && String.valueOf(f.deptId).equals(companyId);
        if (!flow) throw Reply.fail("请选择所属公司的审批流程");
        JsonArray seals = body.has("documentsSealSchedules") ? body.getAsJsonArray("documentsSealSchedules") : new JsonArray();
        if (seals.size() == 0) throw Reply.fail("请选择印章");
        for (JsonElement e : seals) {
            JsonObject s = e.getAsJsonObject();
            boolean known = false;
            for (Db.Seal seal : db.seals) known |= s.has("sealId") && String.valueOf(seal.sealId).equals(s.get("sealId").getAsString());
            if (!known || !s.has("useTimes") || s.get("useTimes").getAsInt() <= 0) throw Reply.fail("请完善印章信息");
        }
        return body;
    }

    private static JsonObject mine(Db db, Db.User u, String docId) {
        JsonObject a = docId == null ? null : db.applications.get(docId);
        if (a == null || a.get("userId").getAsInt() != u.userId) throw Reply.fail("申请不存在");
        return a;
    }

    /** Bytes of the company's stored attachments: the stored object's size, else the size the app gave. */
    static long storageUse(Db db, int companyId) {
        long use = company(db, companyId).storageUse;
        for (JsonObject a : db.applications.values()) {
            if (!String.valueOf(companyId).equals(a.get("companyId").getAsString())) continue;
            for (JsonElement e : a.getAsJsonArray("enclosureDataVos")) {
                JsonObject f = e.getAsJsonObject();
                String key = ObjectApi.keyOf(f.has("enUrl") ? f.get("enUrl").getAsString() : null);
                byte[] data = key == null ? null : db.objects.get(key);
                use += data != null ? data.length : f.has("fileSize") ? f.get("fileSize").getAsLong() : 0;
            }
        }
        return use;
    }

    private static Db.Company company(Db db, int deptId) {
        for (Db.Company c : db.companies) if (c.deptId == deptId) return c;
        throw Reply.fail("公司不存在");
    }

    private static JsonObject dept(Db.Company c) {
        JsonObject o = item("deptId", c.deptId, "deptName", c.deptName);
        o.add("children", new JsonArray());
        return o;
    }

    private static JsonObject item(String idName, int id, String nameName, String name) {
        JsonObject o = new JsonObject();
        o.addProperty(idName, String.valueOf(id));
        o.addProperty(nameName, name);
        return o;
    }

    /** The raw {code, msg} body applyApi / applyAgainApi parse by hand. */
    private static JsonObject message(String msg) {
        JsonObject o = Reply.ok();
        o.addProperty("msg", msg);
        return o;
    }
}
