/*
 * Binds one filter chip to a Tag: the chip shows the tag's name, and checking or unchecking it
 * edits the home screen's selected tags and reruns the search. Bit 1 marks the tag changed, bit 2
 * the fragment, and bit 4 everything. executeBindings writes text under mask 5 and attaches the
 * checked listener under bit 4.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.ViewDataBinding;

import app.document.db.Tag;
import app.docs.data.generated.callback.CheckedChangeCallback;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seldenex.docus.fragments.HomeFragment;
import com.google.android.material.chip.Chip;

public class TagChipBinding extends TagChipBaseBinding implements CheckedChangeCallback.Listener {

    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public long dirtyFlags = -1L;

    public TagChipBinding(DataBindingComponent bindingComponent, View root) {
        // The layout has one slot and no id table: the chip itself is the root, in slot 0.
        super(bindingComponent, root, 0, (Chip) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.chip.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Source id 1 routes checked changes back to handleCheckedChanged.
        this.checkedListener = new CheckedChangeCallback(this, 1);

        synchronized (this) {
            // Bit 4 is inside mask 5, so the first executeBindings() sets a null chip text and
            // attaches the checked listener.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            this.dirtyFlags = 0;
        }

        final Tag tag = this.tag;

        String tagName = null;

        // Example: after setTag the flags are 1, so the text is rewritten and the listener is left
        // alone; setFragment alone sets 2, which neither mask covers, and changes no view.
        long dirtyFlags1 = dirtyFlags & 5L;

        if (dirtyFlags1 != 0) {
            // A null tag leaves the chip text null.
            if (tag != null) {
                tagName = tag.name;
            }
        }

        if (dirtyFlags1 != 0) {
            TextViewBindingAdapter.setText(chip, tagName);
            chip.setText(tagName);
        }

        if ((dirtyFlags & 4) != 0) {
            this.chip.setOnCheckedChangeListener(checkedListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void setFragment(HomeFragment value) {
        this.fragment = value;
        synchronized (this) {
            // The fragment is only read when the chip's checked state changes, so it needs no view
            // update.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTag(Tag value) {
        this.tag = value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 3 match the property ids the setters notify; id 2 and any other id return
        // false.
        switch (variableId) {
            case 1:
                setFragment((HomeFragment) variable);
                return true;
            case 3:
                setTag((Tag) variable);
                return true;
        }
        return false;
    }

    /**
     * No observable fields are bound, so no field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A checked chip adds its tag to the home screen's selected tags, an unchecked one removes it;
     * the list is then searched again with the current text.
     */
    @Override
    public final void handleCheckedChanged(int sourceId, CompoundButton buttonView, boolean isChecked) {
        HomeFragment fragment = this.fragment;
        Tag tag = this.tag;
        // Does nothing until both fragment and tag have been set.
        if (fragment != null && tag != null) {
            if (isChecked) {
                fragment.documentsViewModel.selectedTags.add(tag);
            } else {
                fragment.documentsViewModel.selectedTags.remove(tag);
            }
            fragment.documentsViewModel.search(fragment.documentsViewModel.query);
        }
    }
}
