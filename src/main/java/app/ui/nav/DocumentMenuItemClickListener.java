/*
 * Acts on the chosen item of one card's popup menu. Rename, tags and export go to HomeFragment's
 * static helpers along with this fragment and Document, while delete is queued directly on the
 * repository's disk IO executor.
 */
package app.ui.nav;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.data.DeleteDocumentTask;
import app.data.DocumentRepository;
import app.document.db.Document;
import app.docus.core.viewmodel.DocumentsViewModel;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.io.File;

/**
 * Handles the popup menu for one Document.
 */
public class DocumentMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final HomeFragment fragment;
    /**
     * The Document of the card whose menu was opened, fixed when the listener is built.
     */
    public final Document document;

    public DocumentMenuItemClickListener(HomeFragment fragment, Document document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ids not listed fall through the switch and do nothing.
        switch(item.getItemId()) {
            case R.id.dc_rename:
                HomeFragment.showRenameDialog(fragment, document);
                break;
            case R.id.dc_menu_delete:
                // The folder name is resolved against the app's external files dir. Folder and
                // record go together to the delete task on the disk IO executor.
                File documentFolder = new File(fragment.requireContext().getExternalFilesDir(null), document.folder);
                DocumentsViewModel viewModel = fragment.documentsViewModel;
                DocumentRepository repository = viewModel.repository;
                // The task is queued without waiting, so this method returns before anything is
                // deleted.
                repository.executors.diskIO.execute(new DeleteDocumentTask(repository, documentFolder, document));
                break;
            case R.id.dc_menu_export:
                HomeFragment.exportPdf(fragment, document);
                break;
            case R.id.dc_menu_tags:
                HomeFragment.showTagsDialog(fragment, document);
                break;
        }

        // False is returned for every item, handled or not, so the click is reported as not
        // consumed.
        return false;
    }
}
