// Support for the camera and scanner stand-ins (com.tamsiree.camera, com.tencent.scanlib,
// com.parry.zxing, com.baidu.aip): what a camera sees is an image file named by a system property,
// "stub.camera.back" (the document under the seal device, with the device's QR code) or
// "stub.camera.front" (the user's face). QR codes are read with zxing core.
package sealstub;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class Picture {
    private Picture() {
    }

    /** The image file the camera on that side sees, or null. */
    public static String file(boolean front) {
        String path = System.getProperty(front ? "stub.camera.front" : "stub.camera.back");
        return path != null && new File(path).isFile() ? path : null;
    }

    /** A JPEG of what the camera sees; a plain grey picture when it sees no file. */
    public static byte[] jpeg(boolean front) {
        try {
            String path = file(front);
            if (path != null) {
                return Files.readAllBytes(new File(path).toPath());
            }
            BufferedImage grey = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    grey.setRGB(x, y, 0x808080);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(grey, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** The text of the first QR code in the image file, or null. */
    public static String decode(String path) {
        try {
            BufferedImage image = path == null ? null : ImageIO.read(new File(path));
            if (image == null) {
                return null;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            return decode(image.getRGB(0, 0, w, h, null, 0, w), w, h);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text of the first QR code in the ARGB pixels, or null. */
    public static String decode(int[] argb, int width, int height) {
        return decode(new RGBLuminanceSource(width, height, argb));
    }

    private static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // the scanners read QR codes only: a document's printed title (PDF417) is no device code
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
