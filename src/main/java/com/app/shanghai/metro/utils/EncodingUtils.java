package com.app.shanghai.metro.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images as PNG bytes, with an optional logo in the middle.
 */
public class EncodingUtils {

    /** Text content (UTF-8), error correction H so that a logo can cover the middle. */
    public static byte[] createQRImage(String content, int width, int height, Bitmap logo) {
        return encode(content, width, height, logo, "UTF-8", ErrorCorrectionLevel.H);
    }

    /** Binary content carried one byte per character (ISO-8859-1), error correction M. */
    public static byte[] createQRImageNingBo(String content, int width, int height, Bitmap logo) {
        return encode(content, width, height, logo, "ISO-8859-1", ErrorCorrectionLevel.M);
    }

    private static byte[] encode(String content, int width, int height, Bitmap logo, String charset, ErrorCorrectionLevel level) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, charset);
            hints.put(EncodeHintType.ERROR_CORRECTION, level);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        } catch (WriterException e) {
            LogUtil.e("EncodingUtils", e.toString());
            return null;
        }
    }
}
