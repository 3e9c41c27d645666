/*
 * Runs the capture screen. onCreate takes documentName from the arguments, and onViewCreated reads
 * the stored flash setting, wires the three buttons and builds the save callback. startCamera
 * binds preview and capture to the back camera once the provider is ready, and only then enables
 * the shutter. A saved photo opens the preview with tmp.jpg and the same documentName.
 */
package com.seldenex.docus.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.ui.nav.ActionCameraToPreview;
import app.ui.nav.CameraBackClickListener;
import app.ui.nav.CameraFragmentArgs;
import app.ui.nav.FlashToggleClickListener;
import app.ui.nav.TakePhotoClickListener;

import com.google.common.util.concurrent.ListenableFuture;
import com.seldenex.docus.R;

import java.io.File;

/**
 * Camera screen: a viewfinder, a shutter that saves tmp.jpg and opens the preview, a flash toggle
 * kept in the preferences, and a back button. documentName is passed on to the preview.
 */
public class CameraFragment extends Fragment {

    /**
     * Set only when the provider future completes, so it is null before then or if that fails.
     */
    public ProcessCameraProvider cameraProvider;
    public Camera camera;
    /**
     * Null until startCamera binds it; setCameraActive enables the shutter only after that.
     */
    public ImageCapture imageCapture;
    public ImageCapture.OnImageSavedCallback imageSavedCallback;
    public View captureOverlay;
    /**
     * Editor for the same preferences that flash_on is read from.
     */
    public SharedPreferences.Editor preferencesEditor;
    public boolean flashOn;
    public String documentName;
    public Button captureButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CameraFragmentArgs args = new CameraFragmentArgs();
        // The name is copied only when the key exists. An absent key therefore keeps the args' own
        // value, while a key present with null stores null.
        if (getArguments() != null && getArguments().containsKey("documentName")) {
            args.arguments.put("documentName", getArguments().getString("documentName"));
        }
        documentName = args.getDocumentName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        captureOverlay = view;
        SharedPreferences preferences = requireActivity().getPreferences(Context.MODE_PRIVATE);
        // flash_on defaults to false when it was never stored.
        flashOn = preferences.getBoolean("flash_on", false);
        preferencesEditor = preferences.edit();

        ToggleButton flashToggle = view.findViewById(R.id.flash_toggle);
        // The toggle starts from the stored value, so it matches the torch state set in
        // startCamera.
        flashToggle.setChecked(flashOn);
        flashToggle.setOnClickListener(new FlashToggleClickListener(this, flashToggle));
        captureButton = view.findViewById(R.id.camera_capture_button);
        captureButton.setOnClickListener(new TakePhotoClickListener(this));
        view.findViewById(R.id.camera_back_button).setOnClickListener(new CameraBackClickListener(this));

        imageSavedCallback = new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                // The saved location is not read from the results. The preview always gets tmp.jpg
                // in the external files dir, so the capture has to write there.
                File scan = new File(requireActivity().getExternalFilesDir(null), "tmp.jpg");
                ActionCameraToPreview action = new ActionCameraToPreview(scan.getAbsolutePath(), null);
                action.arguments.put("documentName", documentName);
                Navigation.findNavController(requireActivity(), R.id.fragment_container).navigate(action);
            }

            @Override
            public void onError(ImageCaptureException exception) {
                // The user stays on the camera screen, and only the log and a short toast report
                // the failure.
                Log.e(getString(R.string.app_name), "Photo capture failed: " + exception.getMessage());
                Toast.makeText(requireContext(), R.string.capture_failed, Toast.LENGTH_SHORT).show();
            }
        };
        startCamera(view.findViewById(R.id.view_finder));
    }

    public void startCamera(PreviewView viewFinder) {
        ListenableFuture<ProcessCameraProvider> providerFuture = ProcessCameraProvider.getInstance(requireContext());
        // The listener runs on the main executor, so views and lifecycle binding can be touched
        // directly.
        providerFuture.addListener(() -> {
            try {
                cameraProvider = providerFuture.get();
            } catch (Exception e) {
                // On failure nothing is bound, and the shutter is not enabled here.
                Log.e(getString(R.string.app_name), "No camera: " + e);
                return;
            }
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(viewFinder.getSurfaceProvider());
            imageCapture = new ImageCapture.Builder().build();
            // Clearing earlier bindings first lets the use cases be bound again when the view is
            // recreated.
            cameraProvider.unbindAll();
            // Bound to the fragment's lifecycle, so the camera opens and closes along with it.
            camera = cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            if (camera.getCameraInfo().hasFlashUnit()) {
                // The torch follows the stored flag only on cameras that have a flash unit.
                camera.getCameraControl().enableTorch(flashOn);
            }
            // The shutter is enabled last, once imageCapture is set.
            setCameraActive(this, true);
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * The shutter works only while the camera is bound.
     */
    public static void setCameraActive(CameraFragment fragment, boolean active) {
        fragment.captureButton.setEnabled(active);
    }
}
