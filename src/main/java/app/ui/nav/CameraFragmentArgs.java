/*
 * Holds the camera destination's arguments: an optional documentName in a map, with value equality
 * and hashing over it. Unlike the action classes, it carries no action id.
 */
package app.ui.nav;

import java.util.HashMap;

public class CameraFragmentArgs {
    public final HashMap arguments;

    @SuppressWarnings("unchecked")
    public CameraFragmentArgs() {
        // The map starts empty, so getDocumentName returns null until a caller adds the key.
        arguments = new HashMap();
    }

    public String getDocumentName() {
        return (String) arguments.get("documentName");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || CameraFragmentArgs.class != object.getClass()) {
            return false;
        }
        CameraFragmentArgs that = (CameraFragmentArgs) object;
        // Key presence is compared first, so an explicit null value does not equal a missing key.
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
        // Only the name contributes to the hash. An absent name gives 31 * 1 + 0 = 31.
        result = 31 * result + (getDocumentName() != null ? getDocumentName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CameraFragmentArgs{"
                + "documentName=" + getDocumentName()
                + "}";
    }
}
