package app.data;

import app.document.db.Document;

/**
 * Saves the whole array through a single insertDocuments call when run.
 */
public class SaveDocumentsTask implements Runnable {

    public final DocumentRepository repository;
    public final Document[] documents;

    public SaveDocumentsTask(DocumentRepository repository, Document[] documents) {
        this.repository = repository;
        this.documents = documents;
    }

    @Override
    public void run() {
        repository.database.getDocumentDao().insertDocuments(documents);
    }
}
