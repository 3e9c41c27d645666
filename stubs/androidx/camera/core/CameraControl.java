/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
