/*
 * Abstract base of the home screen binding, holding final references to the camera button,
 * document list, progress bar, search view and tag chip group taken from the mapped layout. It
 * declares no data variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public abstract class FragmentHomeBaseBinding extends ViewDataBinding {

    /**
     * Subclasses pass views in this parameter order, each taken from its own slot of the mapped
     * binding array.
     */
    public FragmentHomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonCamera, RecyclerView documentsList, TextView logoView, LinearLayout progressBar, SearchView searchView, ChipGroup tagGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCamera = buttonCamera;
        this.documentsList = documentsList;
        this.progressBar = progressBar;
        this.searchView = searchView;
        this.tagGroup = tagGroup;
    }

    public final ImageButton buttonCamera;
    public final RecyclerView documentsList;
    public final LinearLayout progressBar;
    public final SearchView searchView;
    public final ChipGroup tagGroup;

}
