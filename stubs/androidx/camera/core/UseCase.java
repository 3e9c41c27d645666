/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

import java.util.ArrayList;
import java.util.List;

public abstract class UseCase {
    private static final List<UseCase> BOUND = new ArrayList<>();

    /** The camera this use case is bound to, null while unbound. */
    Camera boundCamera;

    /** Stand-in plumbing for ProcessCameraProvider.bindToLifecycle. */
    public static synchronized void bind(UseCase useCase, Camera camera) {
        useCase.boundCamera = camera;
        BOUND.add(useCase);
    }

    /** Stand-in plumbing for ProcessCameraProvider.unbindAll. */
    public static synchronized void unbindAll() {
        for (UseCase useCase : BOUND) {
            useCase.boundCamera = null;
        }
        BOUND.clear();
    }
}
