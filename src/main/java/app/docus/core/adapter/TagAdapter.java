/*
 * Feeds tag rows to the tags dialog. onCreateViewHolder inflates tag_item with the adapter itself
 * as the binding's listener, onBindViewHolder sets the Tag, and the list is assigned from outside.
 */
package app.docus.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TagItemBaseBinding;
import app.document.db.Tag;

import com.seldenex.docus.R;

import java.util.List;

/**
 * Rows of the tags dialog, one checkbox per tag; tags stays null until the first list arrives.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {

    public List<Tag> tags;

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TagItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.tag_item, parent, false);
        binding.setListener(this);
        return new TagViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.binding.setTag(tags.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Clears every tag's selected and archived flags and redraws the rows.
     */
    public void clearSelection() {
        // The flags are reset on the Tag objects themselves, so any other holder of this same list
        // sees them cleared. SaveTagsClickListener passes on this same list.
        if (tags != null) {
            for (Tag tag : tags) {
                tag.selected = false;
                tag.archived = false;
            }
        }
        // Every row is redrawn because any of them may have changed; with no tags the call only
        // reports an empty list.
        notifyDataSetChanged();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        public final TagItemBaseBinding binding;

        public TagViewHolder(TagItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
