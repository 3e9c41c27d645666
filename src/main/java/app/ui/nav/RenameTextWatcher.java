/*
 * Keeps the rename dialog's Save button in step with its text field after every edit; the other
 * two callbacks do nothing.
 */
package app.ui.nav;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.seldenex.docus.fragments.HomeFragment;

/**
 * Enables the rename dialog's Save button once its text is not empty.
 */
public class RenameTextWatcher implements TextWatcher {

    public final HomeFragment fragment;
    public final AlertDialog dialog;

    public RenameTextWatcher(HomeFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // getButton returns the button only once the dialog is shown. The length counts spaces, so
        // two spaces are enough to enable Save.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(editable.length() != 0);
    }
}
