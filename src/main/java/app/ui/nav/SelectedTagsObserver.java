package app.ui.nav;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.docus.core.adapter.TagAdapter;
import app.document.db.Tag;

import com.seldenex.docus.fragments.HomeFragment;

import java.util.List;

public class SelectedTagsObserver implements Observer<List<Tag>> {

    public final HomeFragment fragment;
    public final LiveData<List<Tag>> liveData;

    public SelectedTagsObserver(HomeFragment fragment, LiveData<List<Tag>> liveData) {
        this.fragment = fragment;
        this.liveData = liveData;
    }

    @Override
    public void onChanged(List<Tag> tags) {

        if (tags != null) {

            // clearSelection() runs before any marking. Each tag matching on both id and name is
            // then marked selected and swapped in, with a per-item change that carries the tag.
            fragment.tagAdapter.clearSelection();

            // Loop and create selection
            TagAdapter adapter = fragment.tagAdapter;
            for (Tag updates : tags) {
                for (int i = 0; i < adapter.tags.size(); i++) {
                    if (updates.id == adapter.tags.get(i).id &&
                            updates.name.equals(adapter.tags.get(i).name)) {
                        updates.selected = true;
                        adapter.tags.get(i).selected = true;
                        adapter.tags.set(i, updates);
                        adapter.notifyItemRangeChanged(i, 1, updates);
                    }
                }
            }

            // Unregisters after the first non-null list, so selection is applied once per
            // registration. Null values leave the observer registered.
            liveData.removeObserver(this);
        }
    }

}
