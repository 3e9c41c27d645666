/*
 * Binds the tag dialog layout, which has no data variables: it finds the list, text field and
 * button by id and exposes them. Every rebind only clears the flag, and setVariable rejects every
 * id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.seldenex.docus.R;

public class TagsDialogBinding extends TagsDialogBaseBinding {

    public static final SparseIntArray sIds;

    static {
        // Slot numbers for views found by id; slot 0 is the root LinearLayout, giving the four
        // slots requested from mapBindings.
        sIds = new SparseIntArray();
        sIds.put(R.id.tags_recycler_view, 1);
        sIds.put(R.id.add_tag_text, 2);
        sIds.put(R.id.add_tag_button, 3);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public TagsDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sIds));
    }

    private TagsDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order passed up: 3 button, 2 text field, 1 list.
        super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2], (RecyclerView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Registers this binding on the root view under the library's dataBinding tag id, where
        // the library looks it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // Bit 1 is the only flag, and executeBindings() clears it without touching any view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
    public void invalidateAll() {
        synchronized (this) {
            // Re-marks the only flag; the pass it triggers still writes no view.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so each id is reported as unused.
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
