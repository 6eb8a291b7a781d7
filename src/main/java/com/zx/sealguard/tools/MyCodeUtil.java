/*
 * Decodes one-dimensional, QR and Data Matrix barcodes from four kinds of input: an image file
 * path, a camera preview frame, an image loaded through Glide, or raw image bytes. A further
 * helper reads a file into a byte array. Each decoder builds a new MultiFormatReader limited to
 * those formats and binarizes the luminance with HybridBinarizer. It then reports either
 * onAnalyzeSuccess with the decoded text or onAnalyzeFailed. The callback runs on the caller's
 * thread, except in analyzeBitmapWithGlide, which reports only once Glide delivers the bitmap. The
 * constants name the result bundle keys and the values 1 and 2 that SealQrActivity writes.
 */
package com.zx.sealguard.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.parry.zxing.camera.BitmapLuminanceSource;
import com.parry.zxing.camera.CameraManager;
import com.parry.zxing.camera.PlanarYUVLuminanceSource;
import com.parry.zxing.decoding.DecodeFormatManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import zx.com.skytool.ZxLogUtil;

public class MyCodeUtil {
    /**
     * 解析二维码图片的回调函数
     */
    public interface AnalyzeCallback {
        /**
         * mBitmap is the image that was decoded. It is null when the result comes from
         * analyzePreviewFrame, which has no bitmap.
         */
        public void onAnalyzeSuccess(Bitmap mBitmap, String result);

        public void onAnalyzeFailed();
    }

    public final static String LAYOUT_ID = "layout_id";

    /**
     * These are the same key strings that SealQrActivity puts into its result bundle.
     */
    public final static String RESULT_TYPE = "result_type";
    public final static String RESULT_STRING = "result_string";

    public final static int RESULT_SUCCESS = 1;
    public final static int RESULT_FAILED = 2;

    /**
     * 解析二维码图片
     */
    public static void analyzeBitmap( String path, final com.zx.sealguard.tools.MyCodeUtil.AnalyzeCallback analyzeCallback) {

        File mQrPicture = new File(path);


        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image dimensions into opts, without allocating pixels.
        opts.inJustDecodeBounds = true;
        Bitmap mBitmap = BitmapFactory.decodeFile(path, opts);

        opts.inJustDecodeBounds = false;
        // The image is scaled so its height is about 400 px. For example, an outHeight of 1200
        // gives 1200 / 400f = 3.0, so inSampleSize is 3. An outHeight of 300 gives 0.75, which
        // truncates to 0 and falls back to 1, meaning no downscaling.
        int wRatio = (int) (opts.outHeight / 400f);

        opts.inSampleSize = wRatio > 0 ? wRatio : 1;

        // 根据大小重新获取bitmap
        mBitmap = ImageProcessUtils.reverseColor(BitmapFactory.decodeFile(path, opts));


        MultiFormatReader reader = new MultiFormatReader();

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // A new Vector is always empty at this point, so the full set of 1D, QR and Data Matrix
        // formats is always used.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        reader.setHints(hints);
        Result result = null;
        BitmapLuminanceSource source = null;
        source = new BitmapLuminanceSource(mBitmap);
        try {
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            // decodeWithState reuses the hints set above, which limits the search to the listed
            // formats.
            result = reader.decodeWithState(bitmap1);
            ZxLogUtil.logError("<<<<,reee>>"+result);
        } catch (Exception e) {
            e.printStackTrace();
            ZxLogUtil.logError("<<<<Exception1>>");
            try {
                // The retry decodes source.invert(), whose luminance is reversed, so a code that
                // is light on a dark ground can still be found. Only NotFoundException is caught
                // here, and it leaves result null.
                BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source.invert()));
                result = reader.decodeWithState(bitmap1);
                ZxLogUtil.logError("<<<<,reee>>"+result);
            } catch (NotFoundException e1) {
                e1.printStackTrace();
                ZxLogUtil.logError("<<<<Exception>2>");
            }
        } finally {
            // Reset runs whether decoding succeeded or threw, so the reader keeps no state from
            // this image.
            reader.reset();
        }

        // A null result means both attempts failed. The callback may be null, and then the outcome
        // is dropped silently.
        if (result != null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(mBitmap, result.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }

        }
    }


    /**
     * 解析相机预览数据中的二维码
     */
    public static void analyzePreviewFrame(int height, int width,byte[] data,final com.zx.sealguard.tools.MyCodeUtil.AnalyzeCallback analyzeCallback) {

        MultiFormatReader reader = new MultiFormatReader();

        // The frame is passed as width then height, which is the reverse of this method's
        // parameter order. Callers must supply height first.
        PlanarYUVLuminanceSource source  =  CameraManager.get().buildLuminanceSource( data, width, height);

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        reader.setHints(hints);
        Result result = null;
        try {
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
            result = reader.decodeWithState(bitmap1);
            ZxLogUtil.logError("<<<<,reee>>"+result);
        } catch (Exception e) {
            e.printStackTrace();
            ZxLogUtil.logError("<<<<Exception>>");
            try {
                // On failure, decoding is tried once more on the same luminance source. A second
                // NotFoundException leaves result null.
                BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
                result = reader.decodeWithState(bitmap1);
            } catch (NotFoundException e1) {
                e1.printStackTrace();
                ZxLogUtil.logError("<<<<Exception2222>>");
            }
        } finally {
            reader.reset();
        }

        if (result != null) {
            if (analyzeCallback != null) {
                // No bitmap exists for a preview frame, so null is passed in its place.
                analyzeCallback.onAnalyzeSuccess(null, result.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }

        }
    }


    /**
     * Copies the whole file through a 1024-byte buffer. For example, a 2500-byte file is typically
     * read as 1024, 1024 and 452 bytes. If the file is missing or a read fails, the stack trace is
     * printed and null is returned.
     */
    public static byte[] File2byte(File tradeFile) {
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(tradeFile);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return buffer;
    }
    /**
     * Decoding happens asynchronously, inside onResourceReady. Only a successful load reaches
     * analyzeCallback. There is no sampling, colour reversal or inverted retry, so the bitmap is
     * decoded exactly as Glide delivers it.
     */
    public static void analyzeBitmapWithGlide(Context context, String path, final com.zx.sealguard.tools.MyCodeUtil.AnalyzeCallback analyzeCallback) {
        Glide.with(context)
                .asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        MultiFormatReader reader = new MultiFormatReader();

                        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
                        Vector<BarcodeFormat> decodeFormats = new Vector<>();
                        if (decodeFormats == null || decodeFormats.isEmpty()) {
                            decodeFormats = new Vector<>();
                            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
                            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
                        }
                        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
                        reader.setHints(hints);
                        Result result = null;
                        try {
                            // Any exception from building the source or decoding is caught and
                            // logged, and result stays null, which leads to onAnalyzeFailed.
                            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(resource)));
                            result = reader.decodeWithState(bitmap1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ZxLogUtil.logError("<<<<Exception>>"+e.getMessage());
                        }

                        if (result != null) {
                            if (analyzeCallback != null) {
                                analyzeCallback.onAnalyzeSuccess(resource, result.getText());
                            }
                        } else {
                            if (analyzeCallback != null) {
                                analyzeCallback.onAnalyzeFailed();
                            }

                        }

                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }



    /**
     * 解析二维码图片数据
     */
    public static void analyzeBitmapBytes( byte[] data, final com.zx.sealguard.tools.MyCodeUtil.AnalyzeCallback analyzeCallback) {

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // data must be non-null, because data.length is read first. The same bounds pass and
        // 400-pixel-height sampling as analyzeBitmap are applied, but without colour reversal.
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);

        opts.inJustDecodeBounds = false;
        int wRatio = (int) (opts.outHeight / 400f);

        opts.inSampleSize = wRatio > 0 ? wRatio : 1;

        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);

        MultiFormatReader reader = new MultiFormatReader();

        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        reader.setHints(hints);
        Result result = null;
        try {
            BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(mBitmap)));
            // A single attempt is made with no inverted retry. Any exception leaves result null,
            // so onAnalyzeFailed is called.
            result = reader.decodeWithState(bitmap1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(mBitmap, result.getText());
            }
        } else {
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeFailed();
            }

        }
    }
}
