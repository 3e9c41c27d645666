package app.ui.nav;

import app.docus.core.adapter.TagAdapter;
import app.docus.core.adapter.TagDiffCallback;
import app.databinding.TagChipBaseBinding;
import app.document.db.Tag;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.util.List;

public class TagChipsObserver implements b.q.r<List<Tag>> {

    public final HomeFragment fragment;

    public TagChipsObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(List<Tag> tags) {

        if (tags != null) {

            // Chips are added only for tags past the adapter's current count, before the adapter
            // takes the new list. Example: 3 known and 5 received adds chips for indexes 3 and 4.
            // Existing chips are left untouched.
            if (fragment.tagAdapter.a() < tags.size()) {

                for (Tag tag : tags.subList(fragment.tagAdapter.a(), tags.size())) {

                    TagChipBaseBinding chipBinding = (TagChipBaseBinding) b.m.e.b(fragment.j0().getLayoutInflater(),
                            R.layout.tag_chip, null, false);

                    chipBinding.setTag(tag);
                    chipBinding.setFragment(fragment);
                    fragment.binding.tagChipGroup.addView(chipBinding.d);
                }
            }

            TagAdapter adapter = fragment.tagAdapter;

            if (adapter.tags == null) {
                adapter.tags = tags;
                adapter.a.d(0, tags.size(), null);
            } else {

                TagDiffCallback diffCallback = new TagDiffCallback(adapter, tags);
                b.u.d.n.c_2 diffResult = b.u.d.n.a(diffCallback);

                // Carry the existing tag objects over to their new positions
                for (int i = 0; i < adapter.tags.size(); i++) {
                    // Old positions must be below the old list size held in e.
                    if (i < 0 || i >= diffResult.e) {
                        throw new IndexOutOfBoundsException("Index out of bounds - passed position = " + i
                                + ", old list size = " + diffResult.e);
                    }
                    int flags = diffResult.b[i];
                    // The low 5 bits are flags and the rest is the new position; zero flags means
                    // no match. Example: 0x43 has flags 3 and position 2.
                    int pos = (flags & 0x1f) == 0 ? -1 : flags >> 5;
                    if (pos != -1) {
                        // The old object is put at its new position, so fields set on it, such as
                        // selected, survive the update.
                        tags.set(pos, adapter.tags.get(i));
                    }
                }

                // The new list is swapped in only after the diff is computed against the old one.
                adapter.tags = tags;
                diffResult.a(adapter);
            }

            fragment.binding.d();
        }
    }
}
