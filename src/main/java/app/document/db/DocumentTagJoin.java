/*
 * Pairs a document id with a tag id, forming one document_tag_join row.
 */
package app.document.db;

public class DocumentTagJoin {
    public int documentId;

    public int tagId;

    public DocumentTagJoin(int documentId, int tagId) {
        this.documentId = documentId;
        this.tagId = tagId;
    }
}
