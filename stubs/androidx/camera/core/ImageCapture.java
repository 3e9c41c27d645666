/*
 * Stand-in for CameraX (the camera is a device this host lacks): only the members the camera
 * screen calls. See README.md, "Stand-ins".
 */
package androidx.camera.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

/**
 * Takes a picture by copying the frame JPEG named by the system property "docus.camera.frame" to
 * the requested file. Without a readable frame, or unbound, the capture fails.
 */
public final class ImageCapture extends UseCase {
    public static final String FRAME_PROPERTY = "docus.camera.frame";
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_CAPTURE_FAILED = 2;
    public static final int ERROR_CAMERA_CLOSED = 3;

    public void takePicture(OutputFileOptions outputFileOptions, Executor executor,
            OnImageSavedCallback imageSavedCallback) {
        File target = outputFileOptions.file;
        String frame = System.getProperty(FRAME_PROPERTY);
        if (boundCamera == null) {
            executor.execute(() -> imageSavedCallback.onError(
                    new ImageCaptureException(ERROR_CAMERA_CLOSED, "Camera is not bound", null)));
        } else if (frame == null || !new File(frame).isFile()) {
            executor.execute(() -> imageSavedCallback.onError(
                    new ImageCaptureException(ERROR_CAPTURE_FAILED, "No frame to capture: " + frame, null)));
        } else {
            try {
                // Unlike CameraX, which captures and saves in the background, this copies the file
                // on the calling thread; only the callback goes through the executor.
                Files.copy(new File(frame).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                executor.execute(() -> imageSavedCallback.onImageSaved(new OutputFileResults()));
            } catch (IOException e) {
                executor.execute(() -> imageSavedCallback.onError(
                        new ImageCaptureException(ERROR_FILE_IO, "Cannot write " + target, e)));
            }
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static class OutputFileResults {
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
