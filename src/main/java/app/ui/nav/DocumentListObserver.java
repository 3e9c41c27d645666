/*
 * Pushes each new document list from the view model into the home fragment's DocumentAdapter as
 * item-level notifications, then flushes the fragment's pending bindings.
 */
package app.ui.nav;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.docus.core.adapter.DocumentAdapter;
import app.docus.core.adapter.DocumentDiffCallback;
import app.document.db.Document;

import com.seldenex.docus.fragments.HomeFragment;

import java.util.List;

public class DocumentListObserver implements Observer<List<Document>> {

    public final HomeFragment fragment;

    public DocumentListObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<Document> documents) {

        // Null updates are ignored.
        if (documents != null) {

            // The adapter is read from the fragment on every call, so it must exist before the
            // first list is delivered.
            DocumentAdapter adapter = fragment.documentAdapter;
            // The first list is inserted whole. Later lists are diffed while items still holds the
            // old list, and are swapped in only after the diff is computed.
            if (adapter.items == null) {
                adapter.items = documents;
                adapter.notifyItemRangeInserted(0, documents.size());
            } else {
                DocumentDiffCallback diffCallback = new DocumentDiffCallback(adapter, documents);
                // calculateDiff runs on the calling thread, which is the main thread for LiveData
                // observers, so its cost grows with the size of both lists.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
                adapter.items = documents;
                diffResult.dispatchUpdatesTo(adapter);
            }

            // Refreshes the binding after every non-null update.
            fragment.binding.executePendingBindings();
        }
    }
}
