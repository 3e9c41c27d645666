/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

/**
 * The stand-in camera has no live picture, so the preview only keeps its surface provider.
 */
public final class Preview extends UseCase {
    public SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
