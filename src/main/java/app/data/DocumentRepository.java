package app.data;

import b.q.o;
import b.q.r;

import app.document.db.Document;

import com.seldenex.docus.db.AppDatabase;

import java.util.List;

/**
 * Exposes the DAO's document list through o.
 */
public class DocumentRepository {

    public static DocumentRepository instance;

    public final AppDatabase database;
    public final AppExecutors executors;

    public o<List<Document>> documents;

    public DocumentRepository(AppDatabase database, AppExecutors executors) {
        this.database = database;
        this.executors = executors;

        documents = new o<>();

        // Each list the DAO source delivers is passed on as-is to documents, so observers get that
        // same list.
        documents.m(database.getDocumentDao().getAll(), new r<List<Document>>() {
            @Override
            public void a(List<Document> values) {
                documents.j(values);
            }
        });
    }

}
