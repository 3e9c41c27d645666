package app.ui.nav;

import android.content.DialogInterface;

import com.seldenex.docus.fragments.HomeFragment;

/**
 * Only closes the dialog. The fragment argument is not kept.
 */
public class CancelDeleteDialogClickListener implements DialogInterface.OnClickListener {

    public CancelDeleteDialogClickListener(HomeFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
