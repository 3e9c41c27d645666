package app.data;

import app.document.db.Tag;

/**
 * Inserts all tags through the tag DAO in one insertTags call.
 */
public class InsertTagsTask implements Runnable {

    public final DocumentRepository repository;
    public final Tag[] tags;

    public InsertTagsTask(DocumentRepository repository, Tag[] tags) {
        this.repository = repository;
        this.tags = tags;
    }

    @Override
    public void run() {
        repository.database.getTagDao().insertTags(tags);
    }
}
