package app.data;

import app.document.db.Tag;

/**
 * Inserts all tags through the index DAO in one insertAll call.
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
        repository.database.getIndexDao().insertTags(tags);
    }
}
