/*
 * Writes a bitmap as a quality-90 JPEG into the app's files directory and builds the absolute path
 * of a name in that same directory. A caller can find a saved picture again by reusing the file
 * name.
 */
package com.zx.sealguard.login.face.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps camera pictures as JPEG files in the app's private files dir.
 */
public class ImageSaveUtil {
    public static void saveCameraBitmap(Context context, Bitmap bitmap, String fileName) {
        // A file with the same name is overwritten; write errors are only printed, so the caller
        // is not told the save failed.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String loadCameraBitmapPath(Context context, String fileName) {
        // Builds the path only; it does not check that the file exists.
        return new File(context.getFilesDir(), fileName).getAbsolutePath();
    }
}
