/*
 * Abstract base of the tag list row binding: it holds the row's checkbox and title view and
 * declares the listener and tag variables that the concrete binding uses to show and toggle a
 * tag's selection.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.docus.core.adapter.TagAdapter;
import app.document.db.Tag;

public abstract class TagItemBaseBinding extends ViewDataBinding {

    public TagItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.titleView = titleView;
    }

    public final CheckBox checkBox;

    public TagAdapter listener;
    public Tag tag;

    public final TextView titleView;

    public abstract void setListener(TagAdapter listener);

    public abstract void setTag(Tag tag);

}
