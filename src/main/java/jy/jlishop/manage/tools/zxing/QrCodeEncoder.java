/*
 * Turns text into QR code bitmaps, optionally with a logo in the centre. Both public methods build
 * a BitMatrix with QRCodeWriter and pass it to toBitmap, which paints set modules black and every
 * other pixel white.
 */
package jy.jlishop.manage.tools.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a square QR code bitmap, black on white.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /** withMargin false leaves out the white border around the code. */
    public static Bitmap encode(String content, boolean withMargin, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The UTF-8 character set lets non-ASCII text be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        if (!withMargin) {
            // With withMargin true, the writer's default quiet-zone border is kept.
            hints.put(EncodeHintType.MARGIN, 0);
        }
        return toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
    }

    /**
     * A QR code with the logo, logoSize pixels square, in its middle. The highest error correction
     * keeps the covered part readable.
     */
    public static Bitmap createQrCode(String content, Bitmap logo, int size, int logoSize) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Error correction level H can recover the most damaged modules, which is what makes it
        // tolerable to cover the middle with a logo.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        Bitmap bitmap = toBitmap(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints));
        if (logo != null) {
            // The logo is centred. For example, size 400 and logoSize 80 give offset 160, so the
            // logo fills 160 to 240 on both axes.
            int offset = (size - logoSize) / 2;
            // A null source rect draws the whole logo scaled into the target square. This works
            // because the bitmap from toBitmap is mutable.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(offset, offset, offset + logoSize, offset + logoSize), null);
        }
        return bitmap;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row, so (x, y) sits at y*width+x. With width 300, the pixel (2,
        // 1) is at index 302.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
