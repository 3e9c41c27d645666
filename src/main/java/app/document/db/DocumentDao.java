/*
 * Declares the document operations: synchronous insert, delete, update and lookup by name, plus
 * LiveData lists that follow table changes, including tag-filtered searches taking tag ids and a
 * match count.
 */
package app.document.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DocumentDao {
    void insertDocuments(Document... documents);

    void deleteDocument(Document document);

    Document findDocumentByName(String name);

    LiveData<List<Document>> findDocumentsByAllTags(int[] tagId, int count);

    LiveData<List<Document>> getDocuments();

    LiveData<List<Document>> searchDocumentsByName(String query);

    LiveData<List<Document>> searchDocumentsByNameAndTags(String query, int[] tagId, int count);

    void updateDocument(Document document);
}
