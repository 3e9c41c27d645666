/*
 * Leaves the camera screen when the back control is pressed. It marks the camera inactive,
 * releases every bound camera use case, and then navigates to home through the activity's fragment
 * container.
 */
package app.ui.nav;

import a.a.a.a.AppHelpers;

import android.view.View;

import androidx.navigation.Navigation;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.CameraFragment;

public class CameraBackClickListener implements View.OnClickListener {

    public final CameraFragment fragment;

    public CameraBackClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        CameraFragment.setCameraActive(fragment, false);
        // Unbinding happens before navigation, so the camera is released while the fragment is
        // still current.
        fragment.cameraProvider.unbindAll();

        Navigation.findNavController(fragment.requireActivity(), R.id.fragment_container).navigate(AppHelpers.actionCameraToHome());
    }
}
