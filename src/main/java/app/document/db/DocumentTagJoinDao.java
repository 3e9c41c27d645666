/*
 * Declares adding and removing document-tag links and watching, as LiveData, one document's tags.
 */
package app.document.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DocumentTagJoinDao {
    LiveData<List<Tag>> getTagsForDocument(int documentId);

    void insertDocumentTag(DocumentTagJoin documentTagJoin);

    void deleteDocumentTag(DocumentTagJoin documentTagJoin);
}
