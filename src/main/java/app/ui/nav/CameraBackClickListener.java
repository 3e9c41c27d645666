package app.ui.nav;

import android.view.View;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.CameraFragment;

public class CameraBackClickListener implements View.OnClickListener {

    public final CameraFragment fragment;

    public CameraBackClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        // Marks the camera inactive and calls the provider before navigating back, in that order.
        CameraFragment.setCameraActive(fragment, false);
        fragment.cameraProvider.unbindAll();

        a.a.a.a.h.X(fragment.requireActivity(), R.id.fragment_container).navigate(a.a.a.a.h.a());
    }
}
