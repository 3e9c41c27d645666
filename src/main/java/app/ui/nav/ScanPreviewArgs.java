/*
 * Reads the preview screen's arguments from a Bundle and fails at once when the image path is
 * absent; the path is stored as scanPath.
 */
package app.ui.nav;

import android.os.Bundle;

/**
 * Arguments of the preview screen: the required imagePath and the optional documentName.
 */
public class ScanPreviewArgs {

    public final String scanPath;
    public final String documentName;

    public ScanPreviewArgs(String scanPath, String documentName) {
        this.scanPath = scanPath;
        this.documentName = documentName;
    }

    public static ScanPreviewArgs fromBundle(Bundle bundle) {
        // The class loader is set before any value is read, because Bundle uses it when
        // unparcelling.
        bundle.setClassLoader(ScanPreviewArgs.class.getClassLoader());
        String imagePath = bundle.getString("imagePath");
        if (imagePath == null) {
            throw new IllegalArgumentException("Required argument \"imagePath\" is missing or null.");
        }
        // documentName is optional and stays null when absent.
        return new ScanPreviewArgs(imagePath, bundle.getString("documentName"));
    }

    public String getScanPath() {
        return scanPath;
    }

    public String getDocumentName() {
        return documentName;
    }
}
