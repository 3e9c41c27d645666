/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.lifecycle;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.TorchState;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A camera whose torch state can be read back; without a flash unit the torch stays off.
 */
final class StandInCamera implements Camera, CameraInfo, CameraControl {
    private final boolean flashUnit;
    private final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);

    StandInCamera(boolean flashUnit) {
        this.flashUnit = flashUnit;
    }

    @Override
    public CameraControl getCameraControl() {
        return this;
    }

    @Override
    public CameraInfo getCameraInfo() {
        return this;
    }

    @Override
    public boolean hasFlashUnit() {
        return flashUnit;
    }

    @Override
    public LiveData<Integer> getTorchState() {
        return torchState;
    }

    @Override
    public ListenableFuture<Void> enableTorch(boolean torch) {
        if (flashUnit) {
            torchState.setValue(torch ? TorchState.ON : TorchState.OFF);
        }
        // Completes normally even without a flash unit, unlike CameraX, whose future fails when
        // the camera has none.
        return new DoneFuture<>(null);
    }
}
