/*
 * Describes the move from home to the document screen: getActionId names the action and
 * getArguments packs documentFolder into a new Bundle on each call.
 */
package app.docs.data.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.seldenex.docus.R;

/**
 * Action from home to the document screen, carrying the document's folder.
 */
public class OpenDocumentDirections implements NavDirections {

    public final String documentFolder;

    /**
     * The marker only selects this overload and is ignored.
     */
    public OpenDocumentDirections(String documentFolder, Object marker) {
        // Rejected at construction, so getArguments never stores a null folder.
        if (documentFolder == null) {
            throw new IllegalArgumentException("Argument \"documentFolder\" is marked as non-null but was passed a null value.");
        }
        this.documentFolder = documentFolder;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_to_document;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key must match the argument name that the document screen reads.
        result.putString("documentFolder", documentFolder);
        return result;
    }
}
