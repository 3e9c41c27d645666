/*
 * Removes a document's folder from disk recursively and then its database row, as one Runnable.
 * The row is deleted only after the folder deletion succeeds. Any exception from either step is
 * caught and logged with a fixed message, and a null file skips both steps.
 */
package app.data;

import android.util.Log;

import app.document.db.Document;

import org.apache.commons.io.FileUtils;

import java.io.File;

public class DeleteDocumentTask implements Runnable {

    public final DocumentRepository repository;
    public final File file;
    public final Document document;

    public DeleteDocumentTask(DocumentRepository repository, File file, Document document) {
        this.repository = repository;
        this.file = file;
        this.document = document;
    }

    @Override
    public void run() {
        if (file != null) {
            try {
                FileUtils.deleteDirectory(file);
                repository.database.getDocumentDao().deleteDocument(document);
            } catch (Exception e) {
                Log.e("Data Repository", "Unable to delete document.");
            }
        }
    }
}
