/*
 * Drives the feedback screen end to end against the in-process server that every test here reads
 * through server.db(). A helper taps the grid's add tile, answers the gallery intent with a
 * freshly written PNG, and waits for the picture to appear. The tests then submit and check either
 * what the store holds (the feedback record and the uploaded bytes) or which rejection toast
 * appears. A third test follows the path from the main screen through help to the feedback form.
 */
package com.zx.sealguard.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.base.MainActivity;
import com.zx.sealguard.message.page.ProposeActivity;
import com.zx.sealguard.mine.page.HelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import sealserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProposeTest extends MessageTestBase {

    /**
     * A full submission: the feedback record must carry each typed field, point at an uploaded
     * object whose bytes match the picked file, and leave the form empty again.
     */
    @Test
    public void sendFeedbackWithPictures() throws Exception {
        openMain("13800000001");
        ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class).setup().get();
        type(propose, R.id.propose_name, "张三");
        type(propose, R.id.propose_phone, "13800000001");
        type(propose, R.id.propose_problem, "无法连接设备");
        type(propose, R.id.propose_detail, "扫码后一直显示正在连接");
        File picture = pick(propose);
        // Two grid items: the picked picture plus the add tile that always stays last.
        assertEquals(2, grid(propose).getAdapter().getCount());

        click(propose, R.id.propose_submit);
        settleToast("反馈成功！感谢您的参与");
        JsonObject feedback;
        // The store is read while holding its monitor, the same lock every test takes before
        // touching it.
        synchronized (server.db()) {
            assertEquals(1, server.db().feedbacks.size());
            feedback = server.db().feedbacks.get(0);
        }
        assertEquals("无法连接设备", feedback.get("feedbackTitle").getAsString());
        assertEquals("扫码后一直显示正在连接", feedback.get("feedbackContent").getAsString());
        assertEquals("张三", feedback.get("feedbackUser").getAsString());
        assertEquals("13800000001", feedback.get("phone").getAsString());
        JsonObject file = feedback.getAsJsonArray("enclosureVos").get(0).getAsJsonObject();
        String name = file.get("enName").getAsString();
        // The stored URL must end in the enclosure's own name, which is also how the upload is
        // looked up in the object map below.
        assertTrue(file.get("enUrl").getAsString().endsWith("/" + name));
        assertEquals(picture.length(), file.get("fileSize").getAsLong());
        byte[] stored = null;
        synchronized (server.db()) {
            // Finds the upload by its bucket prefix and name suffix; if nothing matches, stored
            // stays null and the byte comparison fails.
            for (Map.Entry<String, byte[]> o : server.db().objects.entrySet()) {
                if (o.getKey().startsWith("public-bucket/") && o.getKey().endsWith(name)) stored = o.getValue();
            }
        }
        assertArrayEquals(Files.readAllBytes(picture.toPath()), stored);
        // the form is cleared
        assertEquals("", text(propose, R.id.propose_problem));
        assertEquals("", text(propose, R.id.propose_detail));
        assertEquals("", text(propose, R.id.propose_name));
        // Only the add tile is left after the pictures are cleared.
        assertEquals(1, grid(propose).getAdapter().getCount());
    }

    /**
     * The checks run in order: a missing picture is reported first, then a missing title, then a
     * full quota; each step fixes the previous cause.
     */
    @Test
    public void feedbackNeedsAPictureItsTextAndStorage() throws Exception {
        openMain("13800000001");
        ProposeActivity propose = Robolectric.buildActivity(ProposeActivity.class).setup().get();
        type(propose, R.id.propose_detail, "扫码后一直显示正在连接");
        click(propose, R.id.propose_submit);
        // This toast is read at once, so the picture check happens synchronously on the click.
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

        pick(propose);
        click(propose, R.id.propose_submit);
        settleToast("请完善信息");

        type(propose, R.id.propose_problem, "无法连接设备");
        int stored;
        synchronized (server.db()) {
            // Filling every company's quota makes the next upload fail the storage check.
            for (Db.Company c : server.db().companies) c.storageUse = c.storageAll;
            stored = server.db().objects.size();
        }
        click(propose, R.id.propose_submit);
        settleToast("存储空间不足，申请扩容！");
        synchronized (server.db()) {
            assertTrue(server.db().feedbacks.isEmpty());
            // An unchanged object count shows the picture was not stored when the quota was full.
            assertEquals(stored, server.db().objects.size());
        }
    }

    /**
     * The message tab's feedback entry opens help, and help's own feedback button starts the
     * feedback form.
     */
    @Test
    public void theHelpShortcutOpensHelp() {
        MainActivity main = openMain("13800000001");
        click(main, R.id.message_propose);
        Activity help = openNext(HelpActivity.class);
        click(help, R.id.help_propose);
        assertEquals(ProposeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Taps the add tile and picks one new picture in the gallery. */
    private File pick(ProposeActivity propose) throws Exception {
        GridView grid = grid(propose);
        // Waits until the grid has laid out its children, because performItemClick needs the child
        // view of the tile.
        settle(() -> grid.getChildCount() > 0);
        // The add tile is the adapter's last item, so with no pictures yet it is position 0.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        Intent gallery = nextStarted();
        // A small 16 by 16 image is enough to give the file real PNG bytes and a non-zero length
        // for the size check.
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0xff0000);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "screen.png");
        ImageIO.write(image, "png", file);
        LocalMedia m = new LocalMedia();
        m.setPath(file.getPath());
        m.setRealPath(file.getPath());
        m.setMimeType("image/png");
        m.setSize(file.length());
        // The gallery result is delivered to the activity as if the picker had returned the one
        // LocalMedia.
        shadowOf(propose).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new java.util.ArrayList<>(Collections.singletonList(m))));
        // Picture plus add tile makes two items; the helper returns only after the screen has
        // added it.
        settle(() -> grid.getAdapter().getCount() == 2);
        return file;
    }

    private static GridView grid(ProposeActivity propose) {
        return propose.findViewById(R.id.propose_pictures);
    }
}
