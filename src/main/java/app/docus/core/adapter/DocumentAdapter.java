/*
 * Feeds document cards to a RecyclerView. onCreateViewHolder inflates document_item and wires the
 * shared callback, and onBindViewHolder sets the Document at each position. DocumentListObserver
 * replaces items from outside and sends the change notifications.
 */
package app.docus.core.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.DocumentItemBaseBinding;
import app.document.db.Document;

import com.seldenex.docus.R;

import java.util.List;

/**
 * One card per document; items stays null until the first list arrives.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {

    public final BaseItemCallback callback;
    public List<Document> items;

    public DocumentAdapter(BaseItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DocumentItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.document_item, parent, false);
        // The layout receives the same callback for its own bindings.
        binding.setListener(callback);
        // The holder is built before the menu listener because the listener captures it. Each card
        // therefore reports its own holder rather than a position fixed at creation.
        DocumentViewHolder holder = new DocumentViewHolder(binding);
        // The card's menu view (dropdown_menu) opens the document menu.
        binding.dropdownMenu.setOnClickListener(view -> callback.onMenuPressed(holder, view));
        return holder;
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {
        // This runs only when getItemCount is above zero, so items is non-null here. Running the
        // pending bindings now keeps a reused card from showing its previous document.
        holder.binding.setDocument(items.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class DocumentViewHolder extends RecyclerView.ViewHolder {
        public final DocumentItemBaseBinding binding;

        public DocumentViewHolder(DocumentItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
