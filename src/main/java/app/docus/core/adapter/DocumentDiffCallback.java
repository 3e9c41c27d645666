/*
 * Drives DiffUtil between the adapter's list at construction time and a new list. areItemsTheSame
 * pairs documents by id, and areContentsTheSame decides whether a paired card is redrawn.
 */
package app.docus.core.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.document.db.Document;

import java.util.List;
import java.util.Objects;

/**
 * Compares the adapter's current documents with a new list; the same id is the same item.
 */
public class DocumentDiffCallback extends DiffUtil.Callback {

    public final List<Document> oldList;
    public final List<Document> newList;

    public DocumentDiffCallback(DocumentAdapter adapter, List<Document> newList) {
        // Read once here, so the callback must be built before adapter.items is replaced, and
        // items must then be non-null.
        this.oldList = adapter.items;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).id == newList.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Document before = oldList.get(oldItemPosition);
        Document after = newList.get(newItemPosition);
        // Only these four fields count. A document whose name changes keeps its id, so it is the
        // same item with changed contents and its card is rebound in place.
        return Objects.equals(before.name, after.name) && Objects.equals(before.folder, after.folder)
                && before.pageCount == after.pageCount && Objects.equals(before.creationDate, after.creationDate);
    }
}
