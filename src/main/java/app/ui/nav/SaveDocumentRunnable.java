/*
 * Waits on a background thread until the preview's processing has finished. It then looks up the
 * document by name and either asks for another name, or moves the scan into the document's folder
 * as the next page and stores the new count. Dialogs and navigation are posted to the main thread.
 */
package app.ui.nav;

import a.a.a.a.AppHelpers;

import android.util.Log;

import androidx.navigation.Navigation;

import app.data.AppExecutors;
import app.data.DocumentRepository;
import app.document.db.Document;
import app.document.db.DocumentDao;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.ScanPreviewFragment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Runs on the disk executor: stores the straightened scan as the next page of the named document,
 * then goes home ("home") or back to the camera for another page ("camera").
 */
public class SaveDocumentRunnable implements Runnable {

    public final ScanPreviewFragment fragment;
    public final String destination;

    public SaveDocumentRunnable(ScanPreviewFragment fragment, String destination) {
        this.fragment = fragment;
        this.destination = destination;
    }

    @Override
    public void run() {
        // The scan is written back by the processing task; wait for it.
        while (!fragment.scanCompleted) {
            try {
                // Polls every 50 ms; an interrupt ends the run with nothing saved.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        String name = fragment.documentName;
        DocumentRepository repository = fragment.repository;
        DocumentDao dao = repository.database.getDocumentDao();
        AppExecutors executors = AppExecutors.getInstance();
        Document document = dao.findDocumentByName(name);
        // A new document needs a name that is non-empty and not yet in use. Otherwise the name is
        // cleared and the name dialog reopens, leaving the scan where it is.
        if (fragment.isNewDocument && (name.isEmpty() || document != null)) {
            executors.mainThread.execute(() -> {
                fragment.documentName = null;
                ScanPreviewFragment.showNameDialogAgain(fragment, true);
            });
            return;
        }
        File filesDir = fragment.activity.getExternalFilesDir(null);
        if (document == null) {
            // A document not found by name gets a folder of its name plus the current
            // milliseconds, for example Receipt-123456, and starts at zero pages.
            document = new Document(name, name + "-" + System.currentTimeMillis(), new Date(), 0);
        }
        File folder = new File(filesDir, document.folder);
        try {
            // Pages are numbered from 1, so with pageCount 2 the scan becomes 3.jpg. A failed move
            // is only logged, and the database and screen stay unchanged.
            FileUtils.moveFile(new File(fragment.scanPath), new File(folder, (document.pageCount + 1) + ".jpg"));
        } catch (IOException e) {
            Log.e("Save document", e.toString());
            return;
        }
        document.pageCount++;
        // An id of 0 marks a record that is not yet stored, so it is inserted; any other id is
        // updated.
        if (document.id == 0) {
            dao.insertDocuments(document);
        } else {
            dao.updateDocument(document);
        }
        executors.mainThread.execute(() -> {
            // Any other destination returns to the camera with the same name.
            if ("home".equals(destination)) {
                Navigation.findNavController(fragment.activity, R.id.fragment_container).navigate(AppHelpers.actionCameraToHome());
            } else {
                ScanPreviewFragment.navigateWithDocumentName(fragment, fragment.documentName);
            }
        });
    }
}
