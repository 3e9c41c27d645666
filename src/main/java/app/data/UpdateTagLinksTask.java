/*
 * Applies a tag list's edits to one document's tag links. Only tags with archived set are touched:
 * selected ones get a document-tag join inserted, and the rest have it deleted. Example: A
 * archived and selected, B archived and not selected, C not archived gives one insert, one delete,
 * and nothing for C.
 */
package app.data;

import app.document.db.Document;
import app.document.db.DocumentTagJoin;
import app.document.db.Tag;

import java.util.List;

public class UpdateTagLinksTask implements Runnable {

    public final DocumentRepository repository;
    public final List<Tag> tagList;
    public final Document document;

    public UpdateTagLinksTask(DocumentRepository repository, List<Tag> tagList, Document document) {
        this.repository = repository;
        this.tagList = tagList;
        this.document = document;
    }

    @Override
    public void run() {
        for (Tag tag : tagList) {
            if (tag.archived) {
                DocumentTagJoin join = new DocumentTagJoin(document.id, tag.id);

                if (tag.selected) {
                    repository.database.getDocumentTagJoinDao().insertDocumentTag(join);
                } else {
                    repository.database.getDocumentTagJoinDao().deleteDocumentTag(join);
                }
            }
        }
    }
}
