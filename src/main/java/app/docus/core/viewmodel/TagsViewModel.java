/*
 * Exposes all tags as LiveData, taken once from the TagDao when the view model is created. The
 * application must be ScannerApp, or the cast fails.
 */
package app.docus.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import app.data.DocumentRepository;
import app.document.db.Tag;

import com.seldenex.docus.ScannerApp;

import java.util.List;

/**
 * All tags, for the chips on home and the tags dialog.
 */
public class TagsViewModel extends AndroidViewModel {

    public final DocumentRepository repository;
    public final LiveData<List<Tag>> tags;

    public TagsViewModel(Application application) {
        super(application);
        repository = ((ScannerApp) application).getRepository();
        tags = repository.database.getTagDao().getAllTags();
    }
}
