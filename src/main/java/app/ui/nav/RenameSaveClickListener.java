/*
 * Handles the rename dialog's positive button. It builds a renamed copy of the Document from the
 * trimmed input, queues the copy's save on the disk IO executor and closes the dialog.
 */
package app.ui.nav;

import android.content.DialogInterface;

import app.data.DocumentRepository;
import app.data.SaveDocumentTask;
import app.document.db.Document;
import app.docus.core.viewmodel.DocumentsViewModel;

import com.seldenex.docus.fragments.HomeFragment;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Renames the Document with the text from the dialog.
 */
public class RenameSaveClickListener implements DialogInterface.OnClickListener {

    public final HomeFragment fragment;
    public final Document document;
    public final TextInputEditText textInput;

    public RenameSaveClickListener(HomeFragment fragment, Document document, TextInputEditText textInput) {
        this.fragment = fragment;
        this.document = document;
        this.textInput = textInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The documents view model is used here only to reach its repository.
        DocumentsViewModel viewModel = fragment.documentsViewModel;
        // The name is trimmed. An empty result is still saved.
        String name = textInput.getText().toString().trim();
        // The copy keeps folder and both timestamps unchanged. The id is copied so it carries the
        // same identity as the original.
        Document renamed = new Document(name, document.folder, document.creationDate, document.pageCount);
        // The Document passed in is never changed; only the copy carrying the new name is saved.
        renamed.id = document.id;
        DocumentRepository repository = viewModel.repository;
        // The save runs on the disk IO executor, and the dialog closes without waiting for it.
        repository.executors.diskIO.execute(new SaveDocumentTask(repository, renamed));
        // cancel() closes the dialog and also runs any cancel listener set on it.
        dialog.cancel();
    }
}
