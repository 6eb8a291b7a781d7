// Replacement of the app's server for runs and tests.
package sealserver;

import com.google.gson.JsonObject;

import java.util.Map;

/** Sign-in area: login, user info, app version, preview URL, face registration, file token. */
final class LoginApi {
    private LoginApi() {
    }

    static void register(Router router, Db db) {
        // username = phone, password = MD5 hex of the plain password.
        router.post("login", r -> {
            Db.User u = db.userByPhone(r.form("username"));
            if (u == null || !u.password.equalsIgnoreCase(r.form("password"))) throw Reply.fail("用户不存在/密码错误");
            JsonObject reply = Reply.ok();
            reply.addProperty("token", db.newToken(u));
            return reply;
        });
        router.get("zbbback/user/info", r -> {
            JsonObject user = Reply.GSON.toJsonTree(r.user()).getAsJsonObject();
            user.remove("password");
            return Reply.ok(user);
        });
        router.get("app/version", r -> Reply.ok(db.version));
        router.get("app/preview/{id}", r -> Reply.ok(r.baseUrl() + "/preview/" + r.var("id")));
        // Face registration (no token): stores the picture and marks the user's face as registered.
        router.post("app/authentication", r -> {
            Map<String, Req.Part> parts = r.parts();
            Req.Part userId = parts.get("userId");
            Req.Part face = parts.get("faceFile");
            Db.User u = userId == null ? null : db.user((int) Double.parseDouble(userId.text()));
            if (u == null || face == null) throw Reply.fail("认证失败");
            db.objects.put("face/" + u.userId + ".jpg", face.data);
            u.authenticationFace = 1;
            return Reply.ok();
        });
        // Object store credentials: the OSS SDK is pointed at this server.
        router.get("app/getFileToken", r -> {
            r.user();
            JsonObject t = new JsonObject();
            t.addProperty("accessKeyId", "stub-key-id");
            t.addProperty("accessKeySecret", "stub-key-secret");
            t.addProperty("endpoint", r.baseUrl());
            t.addProperty("bucketName_pre", "private-bucket");
            t.addProperty("bucketName_pub", "public-bucket");
            return Reply.ok(t);
        });
    }
}
