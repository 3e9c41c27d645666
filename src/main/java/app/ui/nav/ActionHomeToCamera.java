/*
 * Navigation directions for the home-to-camera action. Its only argument is an optional
 * documentName kept in a map, which is placed into the Bundle handed to the navigation component.
 * Equality and hashing follow that argument.
 */
package app.ui.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.seldenex.docus.R;

import java.util.HashMap;

public class ActionHomeToCamera implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * Both constructors leave the map empty, so documentName stays null until a caller puts it
     * into the public map.
     */
    public ActionHomeToCamera(HomeToCameraMarker marker) {
    }

    public ActionHomeToCamera() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        // The key is written in both branches, as null when missing, so the destination sees
        // documentName either way.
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
        return R.id.action_home_to_camera;
    }

    @SuppressWarnings("unchecked")
    public String getDocumentName() {
        return (String) arguments.get("documentName");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionHomeToCamera.class != object.getClass()) {
            return false;
        }
        ActionHomeToCamera that = (ActionHomeToCamera) object;
        // Checking key presence first separates an explicit null from an absent key.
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
        result = 31 * result + (getDocumentName() != null ? getDocumentName().hashCode() : 0);
        // Mixing in the action id keeps the hash tied to this destination as well as to the name.
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionHomeToCamera(actionId=" + getActionId() + "){"
                + "documentName=" + getDocumentName()
                + "}";
    }
}
