/*
 * Publishes one list, documents, fed by whichever LiveData setSource attached last. At start that
 * is the repository's full list; after search it is a DAO query chosen from the text and the tag
 * ids of selectedTags.
 */
package app.docus.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.data.DocumentRepository;
import app.document.db.Document;
import app.document.db.DocumentDao;
import app.document.db.Tag;

import com.seldenex.docus.ScannerApp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The home list: all documents, or those matching the search text and the checked tags.
 */
public class DocumentsViewModel extends AndroidViewModel {

    public final DocumentRepository repository;
    public String query;
    /** The tags of the checked chips. */
    public final List<Tag> selectedTags = new ArrayList<>();
    public final MediatorLiveData<List<Document>> documents = new MediatorLiveData<>();
    public LiveData<List<Document>> source;

    public DocumentsViewModel(Application application) {
        super(application);
        repository = ((ScannerApp) application).getRepository();
        setSource(repository.documents);
    }

    public void search(String query) {
        DocumentDao dao = repository.database.getDocumentDao();
        // Null text and empty text both mean no name filter.
        boolean hasText = query != null && !query.isEmpty();
        // The set drops duplicate ids and keeps first-seen order: tags 3, 5, 3 give tagIds {3, 5}
        // and a count of 2.
        Set<Integer> ids = new LinkedHashSet<>();
        for (Tag tag : selectedTags) {
            ids.add(tag.id);
        }
        int[] tagIds = new int[ids.size()];
        int i = 0;
        for (int id : ids) {
            tagIds[i++] = id;
        }
        // With no tags and no text, the full list is restored.
        if (tagIds.length == 0) {
            setSource(hasText ? dao.searchDocumentsByName(query) : repository.documents);
        } else if (!hasText) {
            setSource(dao.findDocumentsByAllTags(tagIds, tagIds.length));
        } else {
            setSource(dao.searchDocumentsByNameAndTags(query, tagIds, tagIds.length));
        }
    }

    public void setSource(LiveData<List<Document>> next) {
        // The old query is detached first so that only one source ever feeds documents. This also
        // lets the same LiveData, such as repository.documents, be attached again with the new
        // observer that each call creates.
        if (source != null) {
            documents.removeSource(source);
        }
        source = next;
        documents.addSource(next, documents::setValue);
    }
}
