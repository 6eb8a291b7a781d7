/*
 * Checks the files screen, where decided applications are listed with their archive state, and the
 * file detail screen. Tests seed applications, decide them, optionally archive them through a
 * helper that writes an archive record and flags the application, then log in and check the rows,
 * the reminder button, the messages and intents a tap produces, and every section of the detail
 * page. Row order is newest first, and the first page holds five rows.
 */
package com.zx.sealguard.mine;

import android.content.Intent;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.sealguard.R;
import com.zx.sealguard.mine.page.FileActivity;
import com.zx.sealguard.mine.page.FileDetailActivity;
import com.zx.sealguard.seal.page.SealFileActivity;
import com.zx.sealguard.widget.CommonGridView;
import com.zx.sealguard.widget.CustomerListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My files with their archive state, reminders, and a file's detail. */
public class FilesTest extends MineTestBase {

    /**
     * Six files: five on the first page and the sixth after pulling up, with 文件1, the only
     * archived one, at the bottom.
     */
    @Test
    public void myFilesShowTheirArchiveStateRemindTheApplicantAndOpenTheDetail() {
        JsonObject newest = null;
        for (int i = 1; i <= 6; i++) {
            newest = apply("13800000001", 2, "文件" + i);
            decide(newest, "13800000002", 2);
            if (i == 1) archive(newest);
        }
        loginAs("13800000002");
        FileActivity files = open(FileActivity.class);
        RecyclerView list = files.findViewById(R.id.file_ac_list);
        waitFor(() -> count(list) == 5);
        pull(files.findViewById(R.id.file_ac_refresh), false);
        waitFor(() -> count(list) == 6);
        assertEquals("文件6", rowText(list, 0, R.id.item_file_ac_fileName));
        assertEquals("未归档", rowText(list, 0, R.id.item_file_ac_status));
        assertEquals("2024-05-06 10:30～11:30", rowText(list, 0, R.id.item_file_ac_bookTime));
        // The reminder is shown only for unarchived files and only to a user other than the
        // applicant, as the last part checks.
        assertTrue(row(list, 0).findViewById(R.id.item_file_ac_remind).isShown());
        assertEquals("已归档", rowText(list, 5, R.id.item_file_ac_status));
        assertFalse(row(list, 5).findViewById(R.id.item_file_ac_remind).isShown());

        row(list, 0).findViewById(R.id.item_file_ac_remind).performClick();
        waitForToast("提醒归档成功");
        String docId = newest.get("docId").getAsString();
        synchronized (server.db()) {
            // The reminder must be the last message in the store and must name the newest file's
            // docId.
            JsonObject m = server.db().messages.get(server.db().messages.size() - 1);
            assertEquals(1, m.get("userId").getAsInt());
            assertEquals(3, m.get("notifyType").getAsInt());
            assertEquals(docId, m.get("notifyObjId").getAsString());
        }
        row(list, 0).findViewById(R.id.item_file_ac_detail).performClick();
        Intent detail = started(FileDetailActivity.class);
        assertEquals(docId, detail.getStringExtra("fileId"));
        // Defaulting to -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, detail.getIntExtra("isFile", -1));

        // the applicant is not offered to remind himself
        loginAs("13800000001");
        RecyclerView own = open(FileActivity.class).findViewById(R.id.file_ac_list);
        waitFor(() -> count(own) == 5);
        assertFalse(row(own, 0).findViewById(R.id.item_file_ac_remind).isShown());
    }

    @Test
    public void aFilesDetailShowsTheApplicationStepsFilesSealUsesAndArchivePhotos() {
        JsonObject filed = apply("13800000001", 2, "采购合同");
        decide(filed, "13800000002", 2);
        synchronized (server.db()) {
            // The property is added under the store lock, as is the use array below.
            filed.addProperty("printStatus", 2);
            // the second use has no cost time
            filed.add("sealUseDataArr", JsonParser.parseString("[{\"printTime\":\"2024-05-06 10:40:00\",\"addressName\":\"北京市朝阳区\","
                    + "\"userName\":\"张三\",\"costTime\":2500,\"sealName\":\"公章\",\"printTimes\":\"1\",\"printStatus\":2,\"fileComparison\":\"0.8734\","
                    + "\"sealProcessImage\":[{\"type\":\"SealFiles_FaceFiles\",\"url\":\"http://127.0.0.1/f.jpg\"},{\"type\":\"SealFiles_CatchFiles\",\"url\":\"http://127.0.0.1/c.jpg\"}]},"
                    + "{\"printTime\":\"2024-05-06 10:41:00\",\"sealName\":\"公章\",\"printTimes\":\"2\",\"printStatus\":2,\"fileComparison\":\"\"}]"));
        }
        archive(filed);
        decide(apply("13800000001", 2, "借款合同"), "13800000002", 2);
        loginAs("13800000001");
        FileActivity files = open(FileActivity.class);
        RecyclerView list = files.findViewById(R.id.file_ac_list);
        waitFor(() -> count(list) == 2);
        row(list, 1).findViewById(R.id.item_file_ac_detail).performClick();
        FileDetailActivity detail = open(FileDetailActivity.class, started(FileDetailActivity.class));
        waitFor(() -> "采购合同".equals(text(detail, R.id.file_detail_fileName)));
        String[] shown = {"张三", "归档完成", "P-采购合同", "公章(2次)", "示例集团北京分公司", "合同盖章", "2024-05-06 10:30～11:30", "张三",
                "用印成功", "2024-05-06 12:00:00"};
        int[] ids = {R.id.file_detail_applyMan, R.id.file_detail_checkingMan, R.id.file_detail_sealNum, R.id.file_detail_sealName,
                R.id.file_detail_sealBelong, R.id.file_detail_applyThings, R.id.file_detail_bookTime, R.id.file_detail_fileMan,
                R.id.file_detail_useResult, R.id.file_detail_fileTime};
        // shown and ids are parallel arrays compared index by index.
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(detail, ids[i]));
        RecyclerView steps = detail.findViewById(R.id.file_detail_process);
        // The steps list holds three entries for this application, whose flow had one decision.
        assertEquals(3, count(steps));
        assertEquals(1, ((CustomerListView) detail.findViewById(R.id.file_detail_files)).getAdapter().getCount());
        assertEquals(1, ((CommonGridView) detail.findViewById(R.id.file_detail_fileList)).getAdapter().getCount());
        assertTrue(visible(detail, R.id.file_detail_fileList));
        assertFalse(visible(detail, R.id.file_detail_result));
        assertFalse(visible(detail, R.id.file_detail_bottom2));
        RecyclerView uses = detail.findViewById(R.id.file_detail_use_details);
        assertEquals(2, count(uses));
        // A cost time of 2500 is shown as whole seconds, 2秒, and a use with no cost time shows 0秒.
        assertEquals("2秒", rowText(uses, 0, R.id.item_file_detail_timeCount));
        // A comparison of 0.8734 is shown as 87.34%, and an empty comparison shows --.
        assertEquals("87.34%", rowText(uses, 0, R.id.item_file_detail_comparison));
        assertEquals("公章(1)", rowText(uses, 0, R.id.item_file_detail_sealCount));
        ListAdapter photos = ((CommonGridView) row(uses, 0).findViewById(R.id.item_file_detail_seal_process)).getAdapter();
        // Both process images of the first use appear in its photo grid.
        assertEquals(2, photos.getCount());
        assertEquals("0秒", rowText(uses, 1, R.id.item_file_detail_timeCount));
        assertEquals("--", rowText(uses, 1, R.id.item_file_detail_comparison));

        // a file not filed yet goes on to filing
        row(list, 0).findViewById(R.id.item_file_ac_detail).performClick();
        FileDetailActivity unfiled = open(FileDetailActivity.class, started(FileDetailActivity.class));
        waitFor(() -> "借款合同".equals(text(unfiled, R.id.file_detail_fileName)));
        assertEquals("未归档", text(unfiled, R.id.file_detail_checkingMan));
        // The second bottom button of an unarchived file opens the filing screen for the same
        // docId and closes the detail.
        click(unfiled, R.id.file_detail_bottom2);
        assertEquals(docIdOf("借款合同"), started(SealFileActivity.class).getStringExtra("docId"));
        assertTrue(unfiled.isFinishing());
    }

    /** Files the document as the seal area does. */
    private void archive(JsonObject a) {
        // The archive record holds a change time, an archived status and one photo; the time is
        // what the detail shows as the file time.
        JsonObject arh = JsonParser.parseString("{\"lastChangeTime\":\"2024-05-06 12:00:00\",\"achivingStatus\":1,"
                + "\"arhEnclosureDataVos\":[{\"enUrl\":\"http://127.0.0.1/p1.jpg\"}]}").getAsJsonObject();
        synchronized (server.db()) {
            server.db().archives.put(a.get("docId").getAsString(), arh);
            // The application is flagged too, so the file list shows it as archived.
            a.addProperty("achivingStatus", 1);
        }
    }

    private String docIdOf(String docName) {
        synchronized (server.db()) {
            // A linear search by name; it returns null when no application has that name.
            for (JsonObject a : server.db().applications.values()) if (docName.equals(a.get("docName").getAsString())) return a.get("docId").getAsString();
        }
        return null;
    }
}
