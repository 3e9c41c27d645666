/*
 * Abstract base of the document row binding: it stores the row's date, dropdown-menu and title
 * text views and declares the listener and document variables. The concrete binding implements
 * their setters to record the value and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.docus.core.adapter.BaseItemCallback;
import app.document.db.Document;

public abstract class DocumentItemBaseBinding extends ViewDataBinding {

    public DocumentItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateView, TextView dropdownMenu, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateView = dateView;
        this.dropdownMenu = dropdownMenu;
        this.titleView = titleView;
    }

    public final TextView dateView;
    public final TextView dropdownMenu;

    public BaseItemCallback listener;
    public Document document;

    public final TextView titleView;

    public abstract void setListener(BaseItemCallback listener);

    public abstract void setDocument(Document document);

}
