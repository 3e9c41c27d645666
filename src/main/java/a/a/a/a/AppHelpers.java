/*
 * Turns stored epoch milliseconds back into a Date and supplies the navigation action that leads
 * from the camera to home.
 */
package a.a.a.a;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.seldenex.docus.R;

import java.util.Date;

/**
 * The app's helpers for dates read from the database and for the way back from the camera.
 */
public class AppHelpers {

    /**
     * Null stays null, so callers need no check of their own.
     */
    public static Date toDate(Long value) {
        return value == null ? null : new Date(value);
    }

    /**
     * Camera to home.
     */
    public static NavDirections actionCameraToHome() {
        return new ActionOnlyNavDirections(R.id.action_camera_to_home);
    }
}
