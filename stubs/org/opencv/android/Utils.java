/*
 * Stand-in for OpenCV's Android Utils (Android-only): copies a Mat's pixels into a Bitmap.
 * See README.md, "Stand-ins".
 */
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {
    /**
     * Copies an 8-bit gray, RGB or RGBA Mat of the bitmap's size into the bitmap.
     */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int width = mat.cols();
        int height = mat.rows();
        int channels = mat.channels();
        if (mat.depth() != CvType.CV_8U || width != bitmap.getWidth() || height != bitmap.getHeight()) {
            throw new IllegalArgumentException("Mat and Bitmap differ in size or the Mat is not 8-bit");
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            int r = data[o] & 0xff;
            int g = channels > 1 ? data[o + 1] & 0xff : r;
            int b = channels > 2 ? data[o + 2] & 0xff : r;
            int a = channels > 3 ? data[o + 3] & 0xff : 255;
            pixels[i] = Color.argb(a, r, g, b);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
