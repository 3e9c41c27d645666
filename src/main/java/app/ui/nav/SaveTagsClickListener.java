/*
 * Runs when the tags dialog's positive button is pressed. It takes the repository from the tags
 * view model, queues one UpdateTagLinksTask on the disk IO executor and returns without waiting.
 */
package app.ui.nav;

import android.content.DialogInterface;

import app.data.DocumentRepository;
import app.data.UpdateTagLinksTask;
import app.document.db.Document;
import app.document.db.Tag;
import app.docus.core.viewmodel.TagsViewModel;

import com.seldenex.docus.fragments.HomeFragment;

import java.util.List;

/**
 * Sends the adapter's current tags, with their selection, together with the Document to
 * UpdateTagLinksTask on the disk IO executor.
 */
public class SaveTagsClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;
    public final Document document;

    public SaveTagsClickListener(HomeFragment fragment, Document document) {
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        TagsViewModel viewModel = fragment.tagsViewModel;
        // The adapter's list object itself is handed over, not a copy.
        List<Tag> tags = fragment.tagAdapter.tags;
        DocumentRepository repository = viewModel.repository;
        // The task shares these Tag objects with the adapter, so later changes to them, such as
        // clearSelection, are visible to it.
        repository.executors.diskIO.execute(new UpdateTagLinksTask(repository, tags, document));
    }
}
