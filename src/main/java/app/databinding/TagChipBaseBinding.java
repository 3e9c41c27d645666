/*
 * Abstract base of the tag chip binding: it holds the chip view and declares the fragment and tag
 * variables, which the concrete binding uses to label the chip and to react when it is checked.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.document.db.Tag;

import com.seldenex.docus.fragments.HomeFragment;
import com.google.android.material.chip.Chip;

public abstract class TagChipBaseBinding extends ViewDataBinding {

    public TagChipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Chip chip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chip = chip;
    }

    public final Chip chip;

    public HomeFragment fragment;
    public Tag tag;

    public abstract void setFragment(HomeFragment fragment);

    public abstract void setTag(Tag tag);

}
