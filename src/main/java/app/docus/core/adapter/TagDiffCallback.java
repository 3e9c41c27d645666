/*
 * Drives DiffUtil for the tag list, pairing the adapter's list at construction time with the new
 * one by id.
 */
package app.docus.core.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.document.db.Tag;

import java.util.List;
import java.util.Objects;

/**
 * Compares the adapter's current tags with a new list; the same id is the same item.
 */
public class TagDiffCallback extends DiffUtil.Callback {

    public final List<Tag> oldList;
    public final List<Tag> newList;

    public TagDiffCallback(TagAdapter adapter, List<Tag> newList) {
        // Captured once, so build the callback before replacing adapter.tags, which must be
        // non-null.
        this.oldList = adapter.tags;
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
        // Only the name counts, so a tag whose selected flag differs between the two lists is not
        // redrawn by the diff.
        return Objects.equals(oldList.get(oldItemPosition).name, newList.get(newItemPosition).name);
    }
}
