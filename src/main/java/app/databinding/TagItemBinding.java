/*
 * Binds one row of the tag list: the checkbox mirrors tag.selected and the title shows the tag's
 * name. When a listener is set, a click flips selected and sets archived on the Tag object itself.
 * UpdateTagLinksTask later reads those two fields to insert or delete the document's tag links.
 * Bit 1 marks the tag changed, bit 2 the listener, and bit 4 everything.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.docus.core.adapter.TagAdapter;
import app.document.db.Tag;
import app.docs.data.generated.callback.ClickCallback;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TagItemBinding extends TagItemBaseBinding implements ClickCallback.Listener {

    public final View.OnClickListener clickListener;
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public TagItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots without an id table: 0 root layout, 1 checkbox, 2 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private TagItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CheckBox) bindings[1], (TextView) bindings[2]);

        this.checkBox.setTag(null);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleView.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        this.clickListener = new ClickCallback(this, 1);

        synchronized (this) {
            // Bit 4 makes the first pass attach the click listener and, through mask 5, write a
            // null title and an unchecked box.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        Tag tag1 = this.tag;
        TagAdapter listener1 = this.listener;

        boolean listenerNotNull = (listener1 != null);
        // The listener only has to be set for the toggle to happen. No dirty bit is set here, so
        // no rebind follows the click.
        if (listenerNotNull) {
            tag1.selected = !tag1.selected;
            // archived stays true after later clicks, so UpdateTagLinksTask will process this tag
            // even if it was toggled back.
            tag1.archived = true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Tag tag = this.tag;
        boolean selected = false;

        String tagName = null;

        long dirtyFlags1 = dirtyFlags & 5L;
        if (dirtyFlags1 != 0) {
            if (tag != null) {
                selected = tag.selected;
                tagName = tag.name;
            }
        }

        // A click listener is used here rather than a checked-change listener, so setChecked
        // during binding never runs handleClick and never alters the tag.
        if ((dirtyFlags & 4) != 0) {
            View.OnClickListener clickListener = this.clickListener;
            this.checkBox.setOnClickListener(clickListener);
        }

        if (dirtyFlags1 != 0) {
            CompoundButton compoundButton = this.checkBox;
            // setChecked runs only when the box differs from the tag, for example when the box is
            // unchecked and selected is true.
            if (compoundButton.isChecked() != selected) {
                compoundButton.setChecked(selected);
            }

            TextViewBindingAdapter.setText(titleView, tagName);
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
    public void setListener(TagAdapter value) {
        this.listener = value;
        synchronized (this) {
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
        // Ids 1 and 3 match the property ids notified by the setters; others return false.
        switch (variableId) {
            case 1:
                setListener((TagAdapter) variable);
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
}
