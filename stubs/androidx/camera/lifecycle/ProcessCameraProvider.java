/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Binds use cases to the stand-in camera. The system property "docus.camera.flash" set to "false"
 * gives a camera without a flash unit.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
        // Ignores the lifecycle owner and selector, unlike CameraX, which ties use cases to the
        // owner's lifecycle; every call makes a new camera.
        StandInCamera camera = new StandInCamera(!"false".equals(System.getProperty("docus.camera.flash")));
        for (UseCase useCase : useCases) {
            UseCase.bind(useCase, camera);
        }
        return camera;
    }

    public void unbindAll() {
        UseCase.unbindAll();
    }
}
