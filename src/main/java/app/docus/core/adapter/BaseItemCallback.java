/*
 * DocumentAdapter calls onMenuPressed with the card's holder and the pressed dropdown_menu view.
 */
package app.docus.core.adapter;

import android.view.View;

/**
 * Receives the menu button presses of the document cards.
 */
public interface BaseItemCallback {
    void onMenuPressed(DocumentAdapter.DocumentViewHolder holder, View view);
}
