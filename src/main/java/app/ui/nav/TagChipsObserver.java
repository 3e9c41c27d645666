/*
 * Keeps the home screen's tag chips and tag adapter in step with the observed tag list. New tail
 * entries become inflated chips. The adapter either takes the list on first delivery or is updated
 * through a DiffUtil result that carries the existing tag objects over to their new positions.
 */
package app.ui.nav;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.docus.core.adapter.TagAdapter;
import app.docus.core.adapter.TagDiffCallback;
import app.databinding.TagChipBaseBinding;
import app.document.db.Tag;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.util.List;

public class TagChipsObserver implements Observer<List<Tag>> {

    public final HomeFragment fragment;

    public TagChipsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Tag> tags) {

        if (tags != null) {

            // Chips are added only for entries past the adapter's current count. For example, 3
            // items and 5 tags add chips for tags 3 and 4, while a shorter list adds none.
            if (fragment.tagAdapter.getItemCount() < tags.size()) {

                for (Tag tag : tags.subList(fragment.tagAdapter.getItemCount(), tags.size())) {

                    TagChipBaseBinding chipBinding = DataBindingUtil.inflate(fragment.requireActivity().getLayoutInflater(),
                            R.layout.tag_chip, null, false);

                    chipBinding.setTag(tag);
                    chipBinding.setFragment(fragment);
                    fragment.binding.tagGroup.addView(chipBinding.getRoot());
                }
            }

            TagAdapter adapter = fragment.tagAdapter;

            // On the first delivery, the list is taken as is and no diff is computed.
            if (adapter.tags == null) {
                adapter.tags = tags;
                adapter.notifyItemRangeChanged(0, tags.size(), null);
            } else {

                // The diff compares the adapter's current tags against the incoming list.
                TagDiffCallback diffCallback = new TagDiffCallback(adapter, tags);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);

                // Carry the existing tag objects over to their new positions
                for (int i = 0; i < adapter.tags.size(); i++) {
                    // The new position, or -1 when the tag has no match in the new list.
                    int pos = diffResult.convertOldPositionToNew(i);
                    if (pos != -1) {
                        // Putting the old object at the new position keeps per-object state, such
                        // as selection, across updates.
                        tags.set(pos, adapter.tags.get(i));
                    }
                }

                adapter.tags = tags;
                diffResult.dispatchUpdatesTo(adapter);
            }

            // Pending bindings run now, so the chips and the list show the change in this frame.
            fragment.binding.executePendingBindings();
        }
    }
}
