/*
 * Holds the document destination's arguments: an optional documentFolder in a map, with equals,
 * hashCode and toString based on that one value.
 */
package app.ui.nav;

import java.util.HashMap;

public class DocumentFragmentArgs {
    public final HashMap arguments;

    @SuppressWarnings("unchecked")
    public DocumentFragmentArgs() {
        // The map starts empty, so getDocumentFolder returns null until a caller puts the key.
        arguments = new HashMap();
    }

    public String getDocumentFolder() {
        return (String) arguments.get("documentFolder");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || DocumentFragmentArgs.class != object.getClass()) {
            return false;
        }
        DocumentFragmentArgs that = (DocumentFragmentArgs) object;
        // Comparing key presence first makes an explicit null folder different from an absent one.
        if (arguments.containsKey("documentFolder") != that.arguments.containsKey("documentFolder")) {
            return false;
        }
        if (getDocumentFolder() != null ? !getDocumentFolder().equals(that.getDocumentFolder()) : that.getDocumentFolder() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash depends on the folder alone. With no folder it is 31.
        result = 31 * result + (getDocumentFolder() != null ? getDocumentFolder().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DocumentFragmentArgs{"
                + "documentFolder=" + getDocumentFolder()
                + "}";
    }
}
