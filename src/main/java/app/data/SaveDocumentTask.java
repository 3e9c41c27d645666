/*
 * Runnable that hands one document to the document DAO's updateDocument; nothing is caught, so a
 * failure surfaces on whichever thread runs it.
 */
package app.data;

import app.document.db.Document;

public class SaveDocumentTask implements Runnable {

    public final DocumentRepository repository;
    public final Document document;

    public SaveDocumentTask(DocumentRepository repository, Document document) {
        this.repository = repository;
        this.document = document;
    }

    @Override
    public void run() {
        repository.database.getDocumentDao().updateDocument(document);
    }
}
