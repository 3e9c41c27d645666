package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import b.m.d_2;
import b.m.g.a_2;

import com.seldenex.docus.R;

/**
 * Has no bound variables, so a binding pass only clears the dirty flag.
 */
public class TagsDialogBinding extends TagsDialogBaseBinding {

    /**
     * View ids mapped to slots 1 to 3. Slot 0 is the root layout.
     */
    public static final SparseIntArray sIds;

    static {
        sIds = new SparseIntArray();
        sIds.put(R.id.tags_recycler_view, 1);
        sIds.put(R.id.add_tag_text, 2);
        sIds.put(R.id.add_tag_button, 3);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1L;

    public TagsDialogBinding(d_2 bindingComponent, View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, ViewDataBinding.h(bindingComponent, root, 4, sIds));
    }

    private TagsDialogBinding(d_2 bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 list, 2 text field, 3 button.
        super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2], (RecyclerView) bindings[1]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(a_2.dataBinding, this);

        synchronized (this) {
            // Bit 1 is the only flag, and c() clears it without touching any view.
            dirtyFlags = 0x1L;
        }
        j();
    }

    @Override
    public void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean e() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }
}
