/*
 * Handles the shutter button. It asks the fragment's image capture to save a photo to tmp.jpg in
 * the app's external files directory, with the fragment's saved-image callback run on the main
 * executor. On Android M and later, it also flashes the capture overlay black.
 */
package app.ui.nav;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.core.content.ContextCompat;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.CameraFragment;

import java.io.File;

public class TakePhotoClickListener implements View.OnClickListener {

    public final CameraFragment fragment;

    public TakePhotoClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // The same file name is used for every shot, so each capture writes over the previous
        // tmp.jpg.
        File tmpFile = new File(fragment.getActivity().getExternalFilesDir(null), "tmp.jpg");

        Log.i(fragment.getString(R.string.app_name), "Saving to: " + tmpFile
                .getAbsolutePath());

        // Create output options object which contains file + metadata
        ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(tmpFile).build();

        // takePicture returns right away. The saved file is handled in imageSavedCallback, not in
        // this method.
        fragment.imageCapture.takePicture(
                outputOptions, ContextCompat.getMainExecutor(fragment.getActivity()), fragment.imageSavedCallback);

        // The overlay flash is only shown on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Display flash animation to indicate that photo was captured
            fragment.captureOverlay.postDelayed(new Runnable() {
                // The overlay turns black 200 ms after the click and clears 75 ms later, giving a
                // brief dark flash.
                public void run() {
                    fragment.captureOverlay.setForeground(new ColorDrawable(Color.BLACK));
                    fragment.captureOverlay.postDelayed(new Runnable() {
                        public void run() {
                            fragment.captureOverlay.setForeground(null);
                        }
                    }, 75L);
                }
            }, 200L);
        }
    }
}
