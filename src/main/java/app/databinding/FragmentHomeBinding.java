/*
 * Binds the home screen layout, which has no data variables: it only locates views by id and
 * exposes them. setVariable rejects every id and executeBindings just clears the flag, so a rebind
 * changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.seldenex.docus.R;
import com.google.android.material.chip.ChipGroup;

public class FragmentHomeBinding extends FragmentHomeBaseBinding {

    public static final SparseIntArray sIds;

    static {
        // Slot numbers for views found by id; slot 0 is the root ConstraintLayout, giving the
        // seven slots requested from mapBindings.
        sIds = new SparseIntArray();
        sIds.put(R.id.logo, 1);
        sIds.put(R.id.button_camera, 2);
        sIds.put(R.id.search_view, 3);
        sIds.put(R.id.documents_list, 4);
        sIds.put(R.id.tag_group, 5);
        sIds.put(R.id.progress_bar, 6);
    }

    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1L;

    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sIds));
    }

    private FragmentHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order passed up: 2 camera button, 4 document list, 1 logo, 6 progress bar, 3 search
        // view, 5 tag group.
        super(bindingComponent, root, 0, (ImageButton) bindings[2], (RecyclerView) bindings[4], (TextView) bindings[1], (LinearLayout) bindings[6], (SearchView) bindings[3], (ChipGroup) bindings[5]);

        this.rootLayout = (ConstraintLayout) bindings[0];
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
            // Invalidation only re-marks the single flag; the pass it triggers still writes
            // nothing.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is reported as unused.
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
