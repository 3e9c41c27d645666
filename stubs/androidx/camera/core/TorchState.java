/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

public class TorchState {
    public static final int OFF = 0;
    public static final int ON = 1;
}
