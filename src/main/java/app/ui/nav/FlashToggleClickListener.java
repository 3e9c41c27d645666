/*
 * Handles the flash toggle on the camera screen. When the camera has a flash unit, it stores the
 * toggle state on the fragment, persists it under "flash_on", and switches the torch to match.
 * Otherwise it shows a toast.
 */
package app.ui.nav;

import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.seldenex.docus.fragments.CameraFragment;

public class FlashToggleClickListener implements View.OnClickListener {

    public final CameraFragment fragment;
    public final ToggleButton flashToggle;

    public FlashToggleClickListener(CameraFragment fragment, ToggleButton flashToggle) {
        this.fragment = fragment;
        this.flashToggle = flashToggle;
    }

    @Override
    public void onClick(View view) {

        // Without a flash unit, neither the fragment's flashOn nor the saved preference changes.
        if (fragment.camera.getCameraInfo().hasFlashUnit()) {

            fragment.flashOn = flashToggle.isChecked();
            fragment.preferencesEditor.putBoolean("flash_on", fragment.flashOn);
            // apply writes the preference asynchronously, so the click does not wait on storage.
            fragment.preferencesEditor.apply();
            fragment.camera.getCameraControl().enableTorch(fragment.flashOn);
        } else {
            Toast.makeText(fragment.getActivity(), "Flash not available", Toast.LENGTH_LONG).show();
        }
    }
}
