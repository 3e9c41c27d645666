/*
 * Binds one document row: it fills the title, creation date and a formatted page count from a
 * Document, and opens that document's folder when the card is clicked. Setters store a variable,
 * set a bit in dirtyFlags and request a rebind. executeBindings later takes and clears the bits
 * and updates only the views those bits cover. Bit 1 means the document changed, bit 2 the
 * listener changed, and bit 4 everything, set by the constructor and invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.docus.core.adapter.BaseItemCallback;
import app.document.db.Document;
import app.docs.data.generated.callback.ClickCallback;
import app.docs.data.nav.OpenDocumentDirections;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.text.DateFormat;

public class DocumentItemBinding extends DocumentItemBaseBinding implements ClickCallback.Listener {

    /**
     * Maps the dropdown menu's view id to binding slot 4 so mapBindings can place that view by its
     * id.
     */
    public static final SparseIntArray sIds;

    static {
        sIds = new SparseIntArray();
        sIds.put(R.id.dropdown_menu, 4);
    }

    public final CardView cardView;
    public final View.OnClickListener clickListener;
    public final TextView pageCountView;
    public long dirtyFlags = -1L;

    public DocumentItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sIds));
    }

    private DocumentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 card, 1 title, 2 date, 3 page count, 4 dropdown menu.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]);

        this.dateView.setTag(null);

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);

        this.pageCountView = (TextView) bindings[3];
        this.pageCountView.setTag(null);

        this.titleView.setTag(null);

        // Storing the binding under the dataBinding tag id lets the library find this binding
        // again from the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Source id 1 routes card clicks back to handleClick on this binding.
        this.clickListener = new ClickCallback(this, 1);

        synchronized (this) {
            // Bit 4 is inside mask 5, so the first executeBindings() writes the texts and attaches
            // the click listener. With no document yet, the texts are null and the page count is 0.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        Document document1 = this.document;
        BaseItemCallback listener1 = this.listener;

        boolean listenerNotNull = (listener1 != null);
        if (listenerNotNull) {
            // The cast assumes the listener is a HomeFragment.DocumentClickCallback; any other
            // BaseItemCallback throws ClassCastException here.
            HomeFragment.DocumentClickCallback callback = (HomeFragment.DocumentClickCallback) listener1;
            // Navigate only while the fragment is at least started.
            boolean listenerStarted = (callback.homeFragment.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.STARTED) >= 0);

            if (listenerStarted) {
                NavController navController = Navigation.findNavController(callback.homeFragment.getActivity(), R.id.fragment_container);

                String folder = document1.folder;
                // The open-document route gets the document's folder as its first argument and
                // null as its second.
                OpenDocumentDirections dir = new OpenDocumentDirections(folder, null);

                navController.navigate(dir);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the lock, so a setter called while views are being
        // written marks work for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Document document = this.document;

        String dateText = null;
        String pageCountText = null;
        String titleText = null;

        // Example: after setDocument alone the flags are 1, so 1 & 5 rewrites the three texts
        // while 1 & 4 is 0 and the click listener is left as is; after setListener alone, 2 & 5
        // and 2 & 4 are both 0 and no view changes.
        long dirtyFlags1 = dirtyFlags & 5L;

        if (dirtyFlags1 != 0) {
            int pageCount = 0;

            if (document != null) {
                titleText = document.name;
                // The date uses the default locale's date format, and the page count is passed as
                // the argument of the document_page_count string resource, for example 3.
                dateText = DateFormat.getDateInstance().format(document.creationDate);
                pageCount = document.pageCount;
            }

            int formatArgRes = R.string.document_page_count;
            pageCountText = pageCountView.getResources().getString(formatArgRes, Integer.valueOf(pageCount));
        }

        if (dirtyFlags1 != 0) {
            TextViewBindingAdapter.setText(dateView, dateText);
            TextViewBindingAdapter.setText(pageCountView, pageCountText);
            TextViewBindingAdapter.setText(titleView, titleText);
        }

        if ((dirtyFlags & 4) != 0) {
            View.OnClickListener clickListener = this.clickListener;
            this.cardView.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
            else
                return false;
        }
    }

    /**
     * Bit 2 alone changes no view in executeBindings(). The new listener takes effect on the next
     * click.
     */
    @Override
    public void setListener(BaseItemCallback value) {
        this.listener = value;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 1 makes the next executeBindings() rewrite the title, date and page count.
     */
    @Override
    public void setDocument(Document value) {
        this.document = value;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed: bit 4 alone already covers every view this binding writes.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1 and 2 match the property ids the setters notify; any other id returns false to
        // show the variable is not used by this layout.
        switch (variableId) {
            case 1:
                setListener((app.docus.core.adapter.BaseItemCallback) variable);
                return true;
            case 2:
                setDocument((Document) variable);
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
