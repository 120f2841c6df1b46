/*
 * Stand-in for org.opencv.android.Utils, which only OpenCV's Android SDK ships (no served jar holds it).
 * A plain-Java version over org.openpnp:opencv: Bitmap pixels <-> an 8-bit RGBA Mat, as the SDK's does.
 */
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            rgba[i * 4] = (byte) (c >> 16);
            rgba[i * 4 + 1] = (byte) (c >> 8);
            rgba[i * 4 + 2] = (byte) c;
            rgba[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }

    /** Accepts 8-bit Mats of 1 (gray), 3 (RGB) or 4 (RGBA) channels of the Bitmap's size. */
    public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        int w = mat.cols(), h = mat.rows(), ch = mat.channels();
        byte[] src = new byte[w * h * ch];
        mat.get(0, 0, src);
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) {
            int r, g, b, a = 255;
            if (ch == 1) {
                r = g = b = src[i] & 0xff;
            } else {
                r = src[i * ch] & 0xff;
                g = src[i * ch + 1] & 0xff;
                b = src[i * ch + 2] & 0xff;
                if (ch == 4) a = src[i * ch + 3] & 0xff;
            }
            px[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }
}
