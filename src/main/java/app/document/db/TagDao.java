/*
 * Declares bulk tag insertion and a LiveData list of every tag.
 */
package app.document.db;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface TagDao {
    void insertTags(Tag... tags);

    LiveData<List<Tag>> getAllTags();
}
