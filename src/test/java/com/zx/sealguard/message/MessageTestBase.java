package com.zx.sealguard.message;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zx.sealguard.R;
import com.zx.sealguard.SealTestBase;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.MyQRActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the message area: a moving clock, the scanner's picture, the scan and connect steps. */
abstract class MessageTestBase extends SealTestBase {

    /** The back camera (the scanner's picture) sees a QR code with this text. */
    protected static void cameraSees(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = File.createTempFile("seal-qr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        System.setProperty("stub.camera.back", file.getPath());
    }

    /** Taps scan on the message tab with the camera allowed, lets the scanner read its picture and hands back what it read. */
    protected void scan(MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(main, R.id.message_scanning);
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = nextStarted()) != null);
        assertEquals(MyQRActivity.class.getName(), started[0].getComponent().getClassName());
        Activity qr = Robolectric.buildActivity(MyQRActivity.class, started[0]).setup().get();
        settle(qr::isFinishing);
        shadowOf(main).receiveResult(started[0], shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
    }

    /** Signs in, scans the seal device in range and waits until the message tab says it is connected. */
    protected MainActivity connect(String phone) throws Exception {
        MainActivity main = openMain(phone);
        cameraSees("SGAABBCC000001");
        scan(main);
        settle(() -> "设备已连接".equals(text(main, R.id.message_bluetooth)));
        return main;
    }

    /** The row at this position of a list, scrolled into view. */
    protected View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a group of the message tab and opens the screen it starts. */
    protected Activity openGroup(MainActivity main, int position, Class<? extends Activity> screen) {
        RecyclerView list = main.findViewById(R.id.message_list);
        row(list, position).findViewById(R.id.message_item_item).performClick();
        settle(() -> true);
        return openNext(screen);
    }

    /** 张三's application along the usual flow (李四, then 赵六; copy to 王五), with one picture. */
    protected String apply(String docName) {
        JsonObject body = JsonParser.parseString("{\"setId\":\"1\",\"docType\":\"2\",\"docNum\":\"1\",\"docTakeAway\":\"0\","
                + "\"printKind\":\"0\",\"applicationReason\":\"签订合同\",\"printCode\":\"P-001\",\"userIds\":[\"1\"],"
                + "\"documentsSealSchedules\":[{\"sealId\":\"1\",\"sealName\":\"公章\",\"useTimes\":2}]}").getAsJsonObject();
        body.addProperty("docName", docName);
        JsonObject file = new JsonObject();
        file.addProperty("enName", "page1.jpg");
        file.addProperty("enUrl", server.baseUrl() + "/public-bucket/page1.jpg");
        JsonArray files = new JsonArray();
        files.add(file);
        body.add("enclosureDataVos", files);
        synchronized (server.db()) {
            return server.db().newApplication(server.db().userByPhone("13800000001"), body).get("docId").getAsString();
        }
    }

    /** An approver's decision on the application (2 pass, 3 refuse), sent to the server as the check tab sends it. */
    protected void decide(String phone, String docId, int result, String reason) throws Exception {
        String token;
        String speedId = null;
        synchronized (server.db()) {
            Db.User u = server.db().userByPhone(phone);
            token = server.db().newToken(u);
            for (JsonElement e : server.db().applications.get(docId).getAsJsonArray("speedDataVos")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == u.userId) speedId = e.getAsJsonObject().get("speedId").getAsString();
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/app/speed/approval?dasId=" + docId + "&speedId=" + speedId
                + "&approvalResult=" + result + "&refuseReason=" + URLEncoder.encode(reason, "UTF-8")).openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            assertEquals(200, JsonParser.parseReader(in).getAsJsonObject().get("code").getAsInt());
        }
    }

}
