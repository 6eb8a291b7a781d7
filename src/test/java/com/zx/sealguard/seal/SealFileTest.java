/*
 * Drives the post-sealing screens under Robolectric against the test server: the completion
 * summary, and the filing screen where pictures of the sealed pages are uploaded. Each test seeds
 * an approved document with approved(), here seal 1 with two uses. It then opens screens with the
 * intents the app would send and waits on the UI with settle. The server database is also used by
 * the server's threads, so each direct edit holds its monitor. Each pick hands in the file that
 * backCameraSees last wrote, read back from the stub.camera.back property.
 */
package com.zx.sealguard.seal;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zx.sealguard.R;
import com.zx.sealguard.seal.page.BeginSealActivity;
import com.zx.sealguard.seal.page.FileResultActivity;
import com.zx.sealguard.seal.page.SealCompleteActivity;
import com.zx.sealguard.seal.page.SealFileActivity;
import com.zx.sealguard.tools.SealTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import sealserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SealFileTest extends SealFlowBase {

    @Test
    public void completionSummaryShowsTheRunThenGoesOnToFiling() throws Exception {
        long now = System.currentTimeMillis();
        // Seal 1 (公章) with two uses, which the summary shows as 公章×2.
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 2);
        loginAs("13800000001");
        // The run began 65000 ms before now, matching castTime, so the elapsed label reads 65秒 and
        // useTime formats that start instant.
        long start = now - 65000;
        SealCompleteActivity done = open(SealCompleteActivity.class, new Intent(RuntimeEnvironment.getApplication(), SealCompleteActivity.class)
                .putExtra("docId", docId).putExtra("castTime", 65000L).putExtra("useTime", start));
        // The name arrives from the server, so the other fields are read only once it shows.
        settle(() -> "采购合同".equals(text(done, R.id.seal_complete_fileName)));
        assertEquals("图片", text(done, R.id.seal_complete_fileType));
        assertEquals("2", text(done, R.id.seal_complete_fileNum));
        assertEquals("公章×2", text(done, R.id.seal_complete_sealName));
        assertEquals("张三", text(done, R.id.seal_complete_applyMan));
        // Built from the same time() strings that approved() sent as reservationTime and
        // reservationTime2.
        assertEquals(SealTool.timePing(time(now - HOUR), time(now + HOUR)), text(done, R.id.seal_complete_applyTime));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(start)), text(done, R.id.seal_complete_useTime));
        assertEquals("65秒", text(done, R.id.seal_complete_time));
        click(done, R.id.seal_complete_fileBack);
        // The back button hands the docId on to the filing screen and closes the summary.
        assertEquals(docId, started(SealFileActivity.class).getStringExtra("docId"));
        assertTrue(done.isFinishing());
    }

    /** Picks one picture in PictureSelector's gallery, which the app started for a result. */
    private void pick(SealFileActivity screen, int tile, File picture) throws Exception {
        Thread.sleep(800); // PictureSelector ignores a call within 800 ms of its last one
        GridView grid = screen.findViewById(R.id.seal_file_addList);
        // Clicking the tile's own view fires the grid's item listener as a tap would; tile 0 is
        // the add tile while nothing is picked.
        grid.performItemClick(grid.getChildAt(tile), tile, tile);
        Intent gallery = nextStarted();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        // The path and the compressed path both name the stub file, so whichever one the app reads
        // is the same picture.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        settle(() -> true);
    }

    @Test
    public void filingNeedsAPhotoOfEachImpressionAndStorageThenFilesThem() throws Exception {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 2);
        // Locked because the server reads and writes these objects from its own threads.
        synchronized (server.db()) {
            // both uses made, the run over
            server.db().applications.get(docId).getAsJsonArray("documentsSealSchedules").get(0).getAsJsonObject().addProperty("realTimes", 0);
            server.db().applications.get(docId).addProperty("printStatus", 2);
        }
        openMain("13800000001");
        BeginSealActivity begin = beginScreen(docId);
        SealFileActivity screen = open(SealFileActivity.class, new Intent(RuntimeEnvironment.getApplication(), SealFileActivity.class).putExtra("docId", docId));
        // The screen is loaded once its SealDialog fragment is gone.
        settle(() -> screen.getSupportFragmentManager().findFragmentByTag("SealDialog") == null);
        GridView grid = screen.findViewById(R.id.seal_file_addList);
        // Only the add tile shows before any pick.
        assertEquals(1, grid.getAdapter().getCount());
        tap(screen, R.id.seal_file_upload);
        // Two uses were made, so two pictures are required.
        assertEquals("您还剩2张图片未传！", ShadowToast.getTextOfLatestToast());

        // The first picture shows only the device's QR code.
        backCameraSees(DEVICE, null);
        File first = new File(System.getProperty("stub.camera.back"));
        pick(screen, 0, first);
        assertEquals(2, grid.getAdapter().getCount());
        // Waits out PictureSelector's 800 ms guard again before tapping the picked picture;
        // nextStarted takes the preview it opens.
        Thread.sleep(800);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        nextStarted();
        // the add tile is still there after the preview
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("addPicture", grid.getAdapter().getItem(1));
        tap(screen, R.id.seal_file_upload);
        assertEquals("您还剩1张图片未传！", ShadowToast.getTextOfLatestToast());
        // The second picture shows the document title as a PDF417 code.
        backCameraSees(null, "采购合同");
        pick(screen, 1, new File(System.getProperty("stub.camera.back")));
        // With both pictures picked, the count stays at 2.
        assertEquals(2, grid.getAdapter().getCount());

        Db.Company company = server.db().companies.get(1);
        long all = company.storageAll;
        // A quota of 1 makes the space check fail; the real value is restored before the upload
        // that should pass.
        company.storageAll = 1;
        tap(screen, R.id.seal_file_upload);
        settleToast("存储空间不足，申请扩容！");
        company.storageAll = all;
        tap(screen, R.id.seal_file_upload);
        FileResultActivity result = open(FileResultActivity.class, started(FileResultActivity.class));
        JsonArray photos = server.db().archives.get(docId).getAsJsonArray("arhEnclosureDataVos");
        assertEquals(2, photos.size());
        boolean stored = false;
        for (int i = 0; i < 2; i++) {
            String url = photos.get(i).getAsJsonObject().get("enUrl").getAsString();
            // Maps the stored URL to the object key: for example
            // "private-bucket.127.0.0.1:8080/data/a.png" after the scheme becomes
            // "private-bucket/data/a.png", because everything from the first dot up to the next
            // slash is dropped.
            stored |= Arrays.equals(Files.readAllBytes(first.toPath()), server.db().objects.get(url.substring(url.indexOf("://") + 3).replaceFirst("\\.[^/]*/", "/")));
        }
        // The order of the archived pictures is not fixed, so the first picture only has to match
        // one of them.
        assertTrue(stored);
        // Filing also sets achivingStatus and leaves one message of type 3 for 张三.
        assertEquals(1, application(docId).get("achivingStatus").getAsInt());
        assertEquals(1, messages(3));

        click(result, R.id.file_result_done);
        // Done closes the result screen and the begin screen that was opened before filing.
        assertTrue(result.isFinishing() && begin.isFinishing());
    }

    /** The filing screen of a document none of whose uses were made: pictures are optional. */
    private ActivityController<SealFileActivity> optionalPictures() {
        long now = System.currentTimeMillis();
        String docId = approved("采购合同", now - HOUR, now + HOUR, 0, 0, 1, 2);
        openMain("13800000001");
        // Built through a controller so the test can pause, stop and destroy the screen itself.
        ActivityController<SealFileActivity> controller = Robolectric.buildActivity(SealFileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SealFileActivity.class).putExtra("docId", docId)).setup();
        settle(() -> controller.get().getSupportFragmentManager().findFragmentByTag("SealDialog") == null);
        return controller;
    }

    @Test
    public void optionalPicturesCanBeAddedAgainAfterAPick() throws Exception {
        SealFileActivity screen = optionalPictures().get();
        backCameraSees(DEVICE, null);
        pick(screen, 0, new File(System.getProperty("stub.camera.back")));
        GridView grid = screen.findViewById(R.id.seal_file_addList);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("addPicture", grid.getAdapter().getItem(1));
    }

    @Test
    public void leavingWhileTheSpaceCheckIsPendingIsQuiet() throws Exception {
        ActivityController<SealFileActivity> controller = optionalPictures();
        SealFileActivity screen = controller.get();
        backCameraSees(DEVICE, null);
        pick(screen, 0, new File(System.getProperty("stub.camera.back")));
        // Holding the lock keeps the server from answering the space check.
        synchronized (server.db()) {
            // the server holds the space check until the app gives up waiting, after the user left
            tap(screen, R.id.seal_file_upload);
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            controller.pause().stop().destroy();
            // 11 seconds of wall time while the screen is already destroyed and the lock is still
            // held.
            Thread.sleep(11000);
        }
        // an uncaught exception on the main thread ends the app on a device
        Throwable[] crash = new Throwable[1];
        // Catches any exception the timeout handling throws on this thread, instead of letting it
        // escape.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            settleToast("网络连接超时");
        } finally {
            // Puts back the default handling so later tests are not affected.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        // The timeout reached a destroyed screen without throwing.
        assertNull(crash[0]);
    }
}
