// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The server's in-memory store: seed data from seed.json plus what the app sends. */
public final class Db {
    public static final class User {
        public int userId, deptId, ischeck, authenticationFace, notifyTime;
        public String loginName, phonenumber, password, deptSub, companyName, avatar, position;
    }

    /** Two levels: a parent company (parentId null) and its child companies. */
    public static final class Company {
        public int deptId;
        public Integer parentId;
        public String deptName;
        public long storageAll, storageUse;
    }

    public static final class Seal {
        public int sealId, sealType, deptId, leaderId;
        public String sealName, address; // address: the place of keeping (保管地点)
    }

    /** Approval flow of a company: approvers in order, then copy-to users. */
    public static final class Flow {
        public int setId, deptId;
        public String setName;
        public List<Integer> approvers, copyTo;
    }

    /** A seal device; mModel is the text of its QR code (the app compares scanned QR text with it). */
    public static final class Device {
        public int mId, sealId, managerId, mStatus;
        public String mModel, mName, mac, mSaveTime;
        /** Last remark the app sent for it: "0" scanned, "1" its information opened. */
        public String appRemark;
    }

    public static final class Version {
        public int versionCode;
        public String versionName, downloadUrl, md5, content;
    }

    public List<User> users;
    public List<Company> companies;
    public List<Seal> seals;
    public List<Flow> flows;
    public List<Device> devices;
    public Version version;
    /** System notices: {title, content}; each becomes a message (type 6) for every user. */
    public List<JsonObject> notices;
    /** Help (mine area): the FAQ {title, content}, and system settings {configId, configName, configValue}. */
    public List<JsonObject> faqs, configs;

    public final Map<String, JsonObject> applications = new LinkedHashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    /** Filed documents by docId (SealApi, POST app/status); MineApi serves each as its file's arhData. */
    public final Map<String, JsonObject> archives = new LinkedHashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** Uploaded files by object key. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
    /** The last code texted to a phone (zbbback/user/verify/{phone}), as the phone would show it. */
    public final Map<String, String> phoneCodes = new HashMap<>();
    /** Face cloud stand-in (AipApi): registered face pictures by "group_id/user_id". */
    public final Map<String, byte[]> faces = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();

    static Db seed() throws java.io.IOException {
        try (Reader in = new InputStreamReader(Db.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return Reply.GSON.fromJson(in, Db.class);
        }
    }

    public User user(int userId) {
        for (User u : users) if (u.userId == userId) return u;
        return null;
    }

    /** The stored application, or the reply "申请不存在". */
    public JsonObject application(String docId) {
        JsonObject a = docId == null ? null : applications.get(docId);
        if (a == null) throw Reply.fail("申请不存在");
        return a;
    }

    public Seal seal(int sealId) {
        for (Seal s : seals) if (s.sealId == sealId) return s;
        return null;
    }

    /** The top company above this one (itself at the top or when unknown). */
    public int root(int deptId) {
        for (Company c : companies) if (c.deptId == deptId && c.parentId != null) return root(c.parentId);
        return deptId;
    }

    public User userByPhone(String phone) {
        for (User u : users) if (u.phonenumber.equals(phone)) return u;
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    /** Now as the app shows times, "yyyy-MM-dd HH:mm:ss". */
    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date());
    }

    /**
     * Leaves a message for a user, grouped by notifyType as the message tab lists them: 1 application,
     * 3 archive, 5 seal use, 6 system, 7 approval reminder, 8 device status, 9 copy. objId is the
     * docId (or fileId) the message opens; params carries what the row shows (never null).
     */
    public synchronized JsonObject addMessage(int userId, int notifyType, String headline, String describe, int objStatus, String objId, JsonObject params) {
        JsonObject m = new JsonObject();
        m.addProperty("id", messages.size() + 1);
        m.addProperty("userId", userId);
        m.addProperty("notifyType", notifyType);
        m.addProperty("notifyTime", now());
        m.addProperty("notifyMessageStr", headline);
        m.addProperty("notifyDescribe", describe);
        m.addProperty("notifyObjStatus", objStatus);
        m.addProperty("notifyObjId", objId);
        m.add("params", params == null ? new JsonObject() : params);
        m.addProperty("read", false);
        messages.add(m);
        return m;
    }

    private int lastId;

    /**
     * For the apply area (POST app/details): stores an application from the
     * ApplyEntry body as the app's entries read it (ApplyDetailEntry / CheckDetailEntry names: docId, createBy,
     * userId, approvalStatus 0 waiting / 1 in review / 2 approved / 3 refused, sealApplyUsers, enclosureDataVos
     * with enId and enState, speedDataVos = steps of the chosen flow: applicant orders 0, approvers 1.., copies -1,
     * isApproval 1 on the step now due) and reminds the first approver (type 7). CheckApi moves it on.
     */
    public synchronized JsonObject newApplication(User u, JsonObject body) {
        return saveApplication(u, body, String.valueOf(++lastId));
    }

    /** As newApplication, under a given docId: POST app/details/again replaces the refused application with it. */
    public synchronized JsonObject saveApplication(User u, JsonObject body, String docId) {
        JsonObject a = body.deepCopy();
        Flow flow = null;
        for (Flow f : flows) if (String.valueOf(f.setId).equals(a.get("setId").getAsString())) flow = f;
        if (flow == null) throw Reply.fail("审批流程不存在");
        a.addProperty("docId", docId);
        for (String k : new String[]{"docType", "docNum", "docTakeAway", "printKind"}) {
            if (a.has(k)) a.addProperty(k, a.get(k).getAsInt());
        }
        for (Company c : companies) if (c.deptId == flow.deptId) a.addProperty("companyName", c.deptName);
        a.addProperty("companyId", String.valueOf(flow.deptId));
        a.addProperty("setName", flow.setName);
        a.addProperty("createBy", u.loginName);
        a.addProperty("userId", u.userId);
        a.addProperty("applicationTime", now());
        a.addProperty("approvalStatus", 0);
        a.addProperty("wordStatus", 0);
        a.addProperty("simplifyProcess", 0);
        JsonArray users = new JsonArray();
        if (a.has("userIds")) for (JsonElement id : a.remove("userIds").getAsJsonArray()) {
            JsonObject su = new JsonObject();
            su.addProperty("userId", id.getAsString());
            su.addProperty("userName", user(id.getAsInt()).loginName);
            users.add(su);
        }
        a.add("sealApplyUsers", users);
        if (!a.has("documentsSealSchedules")) a.add("documentsSealSchedules", new JsonArray());
        // realTimes: the uses left, which the seal run counts down (SealApi)
        for (JsonElement s : a.getAsJsonArray("documentsSealSchedules")) s.getAsJsonObject().add("realTimes", s.getAsJsonObject().get("useTimes"));
        if (!a.has("enclosureDataVos")) a.add("enclosureDataVos", new JsonArray());
        JsonArray files = a.getAsJsonArray("enclosureDataVos");
        for (int i = 0; i < files.size(); i++) {
            files.get(i).getAsJsonObject().addProperty("enId", docId + "-e" + i);
            files.get(i).getAsJsonObject().addProperty("enState", 0);
        }
        JsonArray steps = new JsonArray();
        steps.add(step(docId, steps.size(), 0, u));
        for (int i = 0; i < flow.approvers.size(); i++) steps.add(step(docId, steps.size(), i + 1, user(flow.approvers.get(i))));
        for (int c : flow.copyTo) steps.add(step(docId, steps.size(), -1, user(c)));
        JsonObject first = steps.get(0).getAsJsonObject();
        first.addProperty("approvalResult", 2);
        first.addProperty("approvalTime", a.get("applicationTime").getAsString());
        steps.get(1).getAsJsonObject().addProperty("isApproval", 1);
        a.add("speedDataVos", steps);
        applications.put(docId, a);
        addMessage(flow.approvers.get(0), 7, "您有一条用印申请待审批", u.loginName + "的用印申请", 0, docId, docParams(a));
        return a;
    }

    private static JsonObject step(String docId, int index, int orders, User u) {
        JsonObject s = new JsonObject();
        s.addProperty("speedId", docId + "-" + index);
        s.addProperty("dasId", docId);
        s.addProperty("orders", orders);
        s.addProperty("userId", u.userId);
        s.addProperty("loginName", u.loginName);
        s.addProperty("avatar", u.avatar);
        s.addProperty("isApproval", 0);
        s.addProperty("approvalResult", 0);
        return s;
    }

    /** The params of a message about an application (type 1 rows show them). */
    public static JsonObject docParams(JsonObject a) {
        JsonObject p = new JsonObject();
        StringBuilder seals = new StringBuilder();
        for (JsonElement s : a.getAsJsonArray("documentsSealSchedules")) {
            seals.append(seals.length() > 0 ? "、" : "").append(s.getAsJsonObject().get("sealName").getAsString());
        }
        p.addProperty("docName", a.get("docName").getAsString());
        p.addProperty("sealNames", seals.toString());
        for (String k : new String[]{"reservationTime", "reservationTime2"}) if (a.has(k)) p.add(k, a.get(k));
        return p;
    }

    /** Makes every issued token unknown, so the app's next call gets JSON code 401. */
    public synchronized void expireAllTokens() {
        tokens.clear();
    }
}
