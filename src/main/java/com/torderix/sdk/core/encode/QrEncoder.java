/*
 * Renders text or bytes as a QR code with zxing, paints it into an ARGB bitmap, optionally centers
 * a logo on it and saves it as a JPEG at quality 100. Both public entry points share one private
 * encoder, and every handled failure becomes the string "false".
 */
package com.torderix.sdk.core.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码图片生成（zxing），写入 path 指定的 JPEG 文件。成功返回 "true"，否则 "false"。
 */
public class QrEncoder {

    public static String encodeToFile(byte[] data, int width, int height, String path) {
        // ISO-8859-1 maps each byte to one character and back, so arbitrary binary data reaches
        // the QR encoder unchanged.
        return encode(new String(data, Charset.forName("ISO-8859-1")), "ISO-8859-1", width, height, null, path);
    }

    public static String encodeWithLogo(String content, int width, int height, Bitmap logo, String path) {
        return encode(content, "UTF-8", width, height, logo, path);
    }

    private static String encode(String content, String charset, int width, int height, Bitmap logo, String path) {
        if (content == null || width <= 0 || height <= 0) {
            return "false";
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        // With a logo, level H lets the code still decode even though its center is covered.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // The layout is row-major: pixel (x, y) sits at y * width + x, which matches
                    // the stride passed to setPixels.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is scaled to a square one fifth of the width: for a 500 by 500 code it
                // is 100 pixels wide, drawn at (200, 200).
                int size = width / 5;
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(Bitmap.createScaledBitmap(logo, size, size, true), (width - size) / 2f, (height - size) / 2f, null);
            }
            try (FileOutputStream out = new FileOutputStream(path)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? "true" : "false";
            }
        } catch (WriterException | IOException e) {
            return "false";
        }
    }
}
