/*
 * Handles the add-tag button in the tags dialog. It reads the typed name, queues an insert of one
 * new Tag on the repository's disk executor, and then empties the input field.
 */
package app.ui.nav;

import android.view.View;

import app.data.DocumentRepository;
import app.data.InsertTagsTask;
import app.databinding.TagsDialogBaseBinding;
import app.document.db.Tag;

import com.seldenex.docus.fragments.HomeFragment;

public class AddTagClickListener implements View.OnClickListener {

    public final HomeFragment fragment;
    public final TagsDialogBaseBinding binding;

    public AddTagClickListener(HomeFragment fragment, TagsDialogBaseBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        String tagName = binding.addTagText.getText().toString();

        // Empty input is ignored, and the field keeps its text.
        if (tagName.length() != 0) {
            Tag tag = new Tag(tagName);
            DocumentRepository repository = fragment.tagsViewModel.repository;
            Tag[] newTags = {tag};
            // The insert runs on the disk executor so the click thread does not wait on the
            // database. Any list observing the tags sees the new row after it commits.
            repository.executors.diskIO.execute(new InsertTagsTask(repository, newTags));
            // The field is cleared once the insert has been queued, not once it has finished.
            binding.addTagText.setText("");
        }
    }
}
