/*
 * Navigation directions for the camera-to-preview action. The arguments live in a map,
 * getArguments turns that map into the Bundle the navigation component passes on, and
 * equals/hashCode give value equality over those arguments. The constructor puts only imagePath;
 * documentName reaches the Bundle as null unless a caller adds it to the public map.
 */
package app.ui.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.seldenex.docus.R;

import java.util.HashMap;

public class ActionCameraToPreview implements NavDirections {
    public final HashMap arguments;

    @SuppressWarnings("unchecked")
    public ActionCameraToPreview(String imagePath, CameraToPreviewMarker marker) {
        // Failing here keeps getImagePath non-null for every instance built through this
        // constructor.
        if (imagePath == null) {
            throw new IllegalArgumentException("Argument \"imagePath\" is marked as non-null but was passed a null value.");
        }
        this.arguments = new HashMap();
        arguments.put("imagePath", imagePath);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("imagePath")) {
            String imagePath = (String) arguments.get("imagePath");
            __result.putString("imagePath", imagePath);
        }
        // documentName is written to the Bundle in both branches, as null when the map lacks it,
        // so the receiver can read the key without a presence check.
        if (arguments.containsKey("documentName")) {
            String documentName = (String) arguments.get("documentName");
            __result.putString("documentName", documentName);
        } else {
            __result.putString("documentName", null);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_camera_to_preview;
    }

    @SuppressWarnings("unchecked")
    public String getDocumentName() {
        return (String) arguments.get("documentName");
    }

    @SuppressWarnings("unchecked")
    public String getImagePath() {
        return (String) arguments.get("imagePath");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionCameraToPreview.class != object.getClass()) {
            return false;
        }
        ActionCameraToPreview that = (ActionCameraToPreview) object;
        // Key presence is compared before the values. A map holding imagePath mapped to null
        // therefore differs from one without the key, even though both getters return null.
        if (arguments.containsKey("imagePath") != that.arguments.containsKey("imagePath")) {
            return false;
        }
        if (getImagePath() != null ? !getImagePath().equals(that.getImagePath()) : that.getImagePath() != null) {
            return false;
        }
        if (arguments.containsKey("documentName") != that.arguments.containsKey("documentName")) {
            return false;
        }
        if (getDocumentName() != null ? !getDocumentName().equals(that.getDocumentName()) : that.getDocumentName() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getImagePath() != null ? getImagePath().hashCode() : 0);
        result = 31 * result + (getDocumentName() != null ? getDocumentName().hashCode() : 0);
        // The action id is folded into the hash, although equals already rejects other classes.
        // This keeps equal objects hashing alike, e.g. two instances with the same path and no
        // name.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionCameraToPreview(actionId=" + getActionId() + "){"
                + "imagePath=" + getImagePath()
                + ", documentName=" + getDocumentName()
                + "}";
    }
}
