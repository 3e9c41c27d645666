/*
 * Stand-in for OpenCV's Android loader (Android-only): hands on to org.openpnp:opencv, which
 * carries the Linux natives. See README.md, "Stand-ins".
 */
package org.opencv.android;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
