// Replacement of the app's server for runs and tests.
package sealserver;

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
        public String sealName;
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
        public String mModel, mName, mac;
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

    public final Map<String, JsonObject> applications = new LinkedHashMap<>();
    public final List<JsonObject> messages = new ArrayList<>();
    public final Map<String, JsonObject> archives = new LinkedHashMap<>();
    /** Uploaded files by object key. */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();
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

    public User userByPhone(String phone) {
        for (User u : users) if (u.phonenumber.equals(phone)) return u;
        return null;
    }

    public User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    /** Makes every issued token unknown, so the app's next call gets JSON code 401. */
    public synchronized void expireAllTokens() {
        tokens.clear();
    }
}
