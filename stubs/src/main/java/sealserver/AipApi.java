// Stands in for the face and text-recognition cloud APIs (login.face.APIService, seal.rec.RecognizeService),
// which the app calls under BASE_URL + "/aip/".
package sealserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Face: an access token for any client; "user add" keeps the picture of group_id/user_id in db.faces;
 * "search" scores the picture against the one kept for user_id: 100 for the same bytes, else 100 minus
 * the mean grey difference (0-255) of the two pictures scaled to 16x16, 0 when either is no picture.
 * Text recognition: the lines of a picture are the texts of the barcodes printed on it (zxing), one
 * words_result entry each.
 */
final class AipApi {
    private AipApi() {
    }

    static void register(Router router, Db db) {
        Set<String> tokens = new HashSet<>();
        router.post("aip/oauth/2.0/token", r -> {
            JsonObject o = new JsonObject();
            if (!"client_credentials".equals(r.form("grant_type")) || r.form("client_id") == null || r.form("client_secret") == null) {
                o.addProperty("error", "invalid_client");
                o.addProperty("error_description", "unknown client id");
                return o;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            o.addProperty("access_token", token);
            o.addProperty("expires_in", 2592000);
            return o;
        });
        router.post("aip/rest/2.0/face/v3/faceset/user/add", r -> {
            if (!tokens.contains(r.query("access_token"))) return error(110, "Access token invalid or no longer valid");
            JsonObject body = r.json();
            // The kept picture is replaced on each add, while the cloud service adds a further
            // face to an existing user.
            db.faces.put(body.get("group_id").getAsString() + "/" + body.get("user_id").getAsString(), image(body));
            JsonObject result = new JsonObject();
            result.addProperty("face_token", UUID.randomUUID().toString().replace("-", ""));
            return ok(result);
        });
        router.post("aip/rest/2.0/face/v3/search", r -> {
            if (!tokens.contains(r.query("access_token"))) return error(110, "Access token invalid or no longer valid");
            JsonObject body = r.json();
            // group_id_list is used whole as one group id, unlike the cloud API, where it is a
            // comma-separated list of groups.
            String group = body.get("group_id_list").getAsString();
            String userId = body.get("user_id").getAsString();
            byte[] known = db.faces.get(group + "/" + userId);
            if (known == null) return error(222207, "match user is not found");
            JsonObject user = new JsonObject();
            user.addProperty("group_id", group);
            user.addProperty("user_id", userId);
            user.addProperty("user_info", "");
            user.addProperty("score", score(known, image(body)));
            JsonArray users = new JsonArray();
            users.add(user);
            JsonObject result = new JsonObject();
            result.add("user_list", users);
            return ok(result);
        });
        for (String kind : new String[]{"accurate_basic", "general_basic"}) {
            // No access_token is checked on the text-recognition routes, unlike the cloud API,
            // which refuses calls without a valid one.
            router.post("aip/rest/2.0/ocr/v1/" + kind, r -> {
                BufferedImage picture = picture(Base64.getDecoder().decode(r.form("image")));
                if (picture == null) return error(216201, "image format error");
                int w = picture.getWidth();
                int h = picture.getHeight();
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, picture.getRGB(0, 0, w, h, null, 0, w))));
                JsonArray words = new JsonArray();
                try {
                    for (Result code : new GenericMultipleBarcodeReader(new MultiFormatReader())
                            .decodeMultiple(bitmap, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE))) {
                        JsonObject line = new JsonObject();
                        line.addProperty("words", code.getText());
                        words.add(line);
                    }
                } catch (NotFoundException e) {
                    // no text on the picture
                }
                JsonObject o = new JsonObject();
                o.addProperty("log_id", System.nanoTime());
                o.addProperty("words_result_num", words.size());
                o.add("words_result", words);
                return o;
            });
        }
    }

    /**
     * The image is always read as Base64 and image_type is ignored, while the cloud API also
     * accepts a URL or a face token.
     */
    private static byte[] image(JsonObject body) {
        return Base64.getDecoder().decode(body.get("image").getAsString());
    }

    private static int score(byte[] a, byte[] b) {
        if (Arrays.equals(a, b)) return 100;
        int[] p = grey(picture(a));
        int[] q = grey(picture(b));
        if (p == null || q == null) return 0;
        long diff = 0;
        for (int i = 0; i < p.length; i++) diff += Math.abs(p[i] - q[i]);
        return (int) Math.max(0, 100 - diff / p.length);
    }

    private static int[] grey(BufferedImage picture) {
        if (picture == null) return null;
        BufferedImage small = new BufferedImage(16, 16, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = small.createGraphics();
        g.drawImage(picture, 0, 0, 16, 16, null);
        g.dispose();
        return small.getRaster().getPixels(0, 0, 16, 16, (int[]) null);
    }

    private static BufferedImage picture(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject o = error(0, "SUCCESS");
        o.add("result", result);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o;
    }
}
