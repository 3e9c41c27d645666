/*
 * Holds the app database and executors and republishes the DAO's live document list through its
 * own MediatorLiveData, so observers of documents see each list the DAO emits. The DAO source is
 * only observed while documents itself has active observers.
 */
package app.data;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.document.db.Document;

import com.seldenex.docus.db.AppDatabase;

import java.util.List;

/**
 * Exposes the DAO's document list through documents.
 */
public class DocumentRepository {

    public static DocumentRepository instance;

    public final AppDatabase database;
    public final AppExecutors executors;

    public MediatorLiveData<List<Document>> documents;

    public DocumentRepository(AppDatabase database, AppExecutors executors) {
        this.database = database;
        this.executors = executors;

        documents = new MediatorLiveData<>();

        documents.addSource(database.getDocumentDao().getDocuments(), new Observer<List<Document>>() {
            @Override
            public void onChanged(List<Document> values) {
                documents.setValue(values);
            }
        });
    }

}
