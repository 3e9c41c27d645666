/*
 * Listener attached to a dialog owned by the home fragment. It resets the fragment's tag adapter
 * selection when the dialog goes away.
 */
package app.ui.nav;

import android.content.DialogInterface;

import com.seldenex.docus.fragments.HomeFragment;

/**
 * Runs tagAdapter.clearSelection() on every dismissal, however the dialog was closed.
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final HomeFragment fragment;

    public DialogDismissListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        // Clearing here means a later showing of the tag list starts with nothing marked.
        fragment.tagAdapter.clearSelection();
    }
}
