/*
 * Abstract base of the tag dialog binding, holding the add-tag button, the add-tag text field and
 * the tag list's RecyclerView taken from the mapped layout; it declares no data variables.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TagsDialogBaseBinding extends ViewDataBinding {

    public TagsDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button addTagButton, EditText addTagText, RecyclerView tagsRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTagButton = addTagButton;
        this.addTagText = addTagText;
        this.tagsRecyclerView = tagsRecyclerView;
    }

    public final Button addTagButton;
    public final EditText addTagText;
    public final RecyclerView tagsRecyclerView;

}
