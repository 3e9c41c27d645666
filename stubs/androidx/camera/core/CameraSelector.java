/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    public final int lensFacing;

    CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
