/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    LiveData<Integer> getTorchState();
}
