/*
 * Keeps at most one MediaPlayer in a shared singleton. play releases any current player, then
 * creates, prepares and starts a new one from the asset descriptor; stop releases it and clears
 * the field.
 */
package com.zx.sealguard.tools;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import zx.com.skytool.ZxLogUtil;

/**
 * Plays one voice prompt at a time; a new prompt stops the one playing.
 */
public class MediaUtil {
    private static final MediaUtil INSTANCE = new MediaUtil();
    private MediaPlayer player;

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    public void play(AssetFileDescriptor fd) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Closed as soon as the player has its data source, so the caller must not use fd
            // after this call.
            fd.close();
            player.prepare();
            player.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            ZxLogUtil.logError("<<<voice prompt failed<<<" + e);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
