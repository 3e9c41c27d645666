/*
 * Tests the camera screen, reached through the home screen's camera button. The shutter reads its
 * frame from the file named by the FRAME_PROPERTY system property, and "docus.camera.flash" set to
 * "false" makes the camera report no flash unit. The tests check that the flash setting is stored
 * and restored, that a capture writes tmp.jpg and opens the preview, that back buttons return to
 * the right screens, and that a capture with no frame fails and leaves the camera screen in place.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ToggleButton;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.TorchState;

import com.seldenex.docus.fragments.CameraFragment;
import com.seldenex.docus.fragments.HomeFragment;
import com.seldenex.docus.fragments.ScanPreviewFragment;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class CameraTest extends AppTestSupport {

    @After
    public void clearCameraSettings() {
        // System properties are JVM-wide and outlive a test, so a leftover frame or flash setting
        // would change the tests that run later.
        System.clearProperty(ImageCapture.FRAME_PROPERTY);
        System.clearProperty("docus.camera.flash");
    }

    private CameraFragment openCamera() {
        launch();
        activity.findViewById(R.id.button_camera).performClick();
        idle();
        return (CameraFragment) currentScreen();
    }

    @Test
    public void shutterSavesTmpJpgAndOpensThePreviewFlashIsKeptAndBackGoesHome() throws Exception {
        File frame = new File(filesDir(), "frame.jpg");
        // The 30 by 40 frame file is what the shutter will return as its capture.
        FileUtils.writeByteArrayToFile(frame, PageImages.jpeg(30, 40));
        System.setProperty(ImageCapture.FRAME_PROPERTY, frame.getAbsolutePath());
        CameraFragment camera = openCamera();

        ToggleButton flash = activity.findViewById(R.id.flash_toggle);
        flash.performClick();
        // The flash state is stored under "flash_on" in the activity's preferences, which is how a
        // later camera screen restores it.
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("flash_on", false));
        // The torch state LiveData holds an Integer, cast here so it compares with the TorchState
        // constant.
        assertEquals(TorchState.ON, (int) camera.camera.getCameraInfo().getTorchState().getValue());

        activity.findViewById(R.id.camera_capture_button).performClick();
        idle();
        File tmp = new File(filesDir(), "tmp.jpg");
        // The preview screen straightens tmp.jpg in place, so only its presence is checked here.
        assertTrue(tmp.isFile());
        ScanPreviewFragment preview = (ScanPreviewFragment) currentScreen();
        assertEquals(tmp.getAbsolutePath(), preview.scanPath);
        // A null name means the preview is for a new document rather than an extra page of an
        // existing one.
        assertNull(preview.documentName);

        // Back from the preview creates a new camera screen, whose toggle being checked shows the
        // stored flash setting was read again.
        activity.onBackPressed();
        idle();
        CameraFragment again = (CameraFragment) currentScreen();
        assertTrue(((ToggleButton) activity.findViewById(R.id.flash_toggle)).isChecked());
        activity.findViewById(R.id.camera_back_button).performClick();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);
        // The camera screen that was left has its shutter disabled.
        assertFalse(again.captureButton.isEnabled());
    }

    @Test
    public void withoutFlashUnitTheToggleOnlyToasts() {
        // With "false" the camera has no flash unit, so the toggle must not change the torch or
        // the preferences.
        System.setProperty("docus.camera.flash", "false");
        CameraFragment camera = openCamera();
        activity.findViewById(R.id.flash_toggle).performClick();
        assertEquals("Flash not available", ShadowToast.getTextOfLatestToast());
        // contains() proves nothing was written at all, not even a false value.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).contains("flash_on"));
        assertEquals(TorchState.OFF, (int) camera.camera.getCameraInfo().getTorchState().getValue());
    }

    @Test
    public void captureWithoutAFrameReportsTheErrorAndStays() {
        openCamera();
        activity.findViewById(R.id.camera_capture_button).performClick();
        idle();
        // No frame property is set here (the @After clears it), so the capture fails.
        assertEquals(activity.getString(R.string.capture_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(currentScreen() instanceof CameraFragment);
        assertFalse(new File(filesDir(), "tmp.jpg").exists());
    }
}
