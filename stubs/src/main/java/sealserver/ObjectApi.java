// Replacement of the app's server for runs and tests.
package sealserver;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Aliyun OSS and the file-preview service. The OSS SDK is given this server as its
 * endpoint (app/getFileToken); with an IP host it addresses objects path-style, /bucket/key.
 * Objects are kept in db.objects under "bucket/key". The app stores an object's address
 * virtual-host style (scheme://bucket.host/key), which the hosts file beside this class resolves
 * to this machine; {@link #pathStyle} serves it, {@link #keyOf} maps either form to "bucket/key".
 */
final class ObjectApi {
    /** The buckets app/getFileToken names. */
    private static final String[] BUCKETS = {"private-bucket", "public-bucket"};

    private ObjectApi() {
    }

    static void register(Router router, Db db) {
        for (String bucket : BUCKETS) {
            router.put(bucket + "/{key*}", r -> {
                db.objects.put(bucket + "/" + r.var("key"), r.body());
                return new byte[0];
            });
            router.get(bucket + "/{key*}", r -> {
                byte[] data = db.objects.get(bucket + "/" + r.var("key"));
                if (data == null) throw new Reply.Fail(404, "NoSuchKey");
                return data;
            });
        }
        // File preview (SealConstant.PREVIEW_URL): a page showing the object named by ?url=.
        router.get("onlinePreview2Oss", r -> {
            String key = keyOf(r.query("url"));
            String body = key != null && db.objects.containsKey(key)
                    ? "<img src=\"/" + key + "\" alt=\"" + key.substring(key.lastIndexOf('/') + 1) + "\">"
                    : "<p>文件不存在</p>";
            r.header("Content-Type", "text/html;charset=UTF-8");
            return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>文件预览</title></head><body>" + body + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        });
    }

    /** A virtual-host request (Host "bucket.127.0.0.1:port") addresses /key: its path-style /bucket/key. */
    static String[] pathStyle(String host, String[] path) {
        for (String bucket : BUCKETS) {
            if (host != null && host.startsWith(bucket + ".")) {
                String[] full = new String[path.length + 1];
                full[0] = bucket;
                System.arraycopy(path, 0, full, 1, path.length);
                return full;
            }
        }
        return path;
    }

    /** "bucket/key" of an object address, virtual-host or path-style; null for anything else. */
    static String keyOf(String url) {
        if (url == null || !url.contains("://")) return null;
        String rest = url.substring(url.indexOf("://") + 3).split("\\?")[0];
        int slash = rest.indexOf('/');
        if (slash < 0) return null;
        String host = rest.substring(0, slash);
        for (String bucket : BUCKETS) {
            if (host.startsWith(bucket + ".")) return bucket + rest.substring(slash);
            if (rest.startsWith(host + "/" + bucket + "/")) return rest.substring(slash + 1);
        }
        return null;
    }
}
