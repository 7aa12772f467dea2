/*
 * Draws a QR code for a string into a Bitmap. ZXing encodes the text into a module matrix scaled
 * to the requested size, each cell becomes a black or white pixel, and an optional logo is painted
 * over the centre.
 */
package com.d3.liwei.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具类
 */
public class CodeUtils {

    /**
     * A black-on-white QR code of the given size, with the logo, if any, drawn over its middle
     * fifth. Null when the content cannot be encoded.
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Keeps the white border around the code to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The matrix already has w by h cells, so x and y index it directly; rows are laid
                // out one after another, as setPixels expects with stride w.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            // For w = h = 500 the logo is scaled into the square from 200 to 300 on both axes.
            canvas.drawBitmap(logo, null, new Rect(w * 2 / 5, h * 2 / 5, w * 3 / 5, h * 3 / 5), null);
        }
        return bitmap;
    }
}
