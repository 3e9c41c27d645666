/*
 * Cancels the tags dialog when its button is pressed, which also runs any cancel listener set on
 * the dialog.
 */
package app.ui.nav;

import android.content.DialogInterface;

import com.seldenex.docus.fragments.HomeFragment;

/**
 * Only closes the dialog. The fragment argument is not kept.
 */
public class CancelTagsClickListener implements DialogInterface.OnClickListener {

    public CancelTagsClickListener(HomeFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
