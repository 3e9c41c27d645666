/*
 * Drives the home screen: each submitted or typed search query goes to the documents view model,
 * and its document list and the tags view model's tag list are observed through observer classes
 * that hold this fragment. Document cards report menu presses through documentListener, which
 * opens a popup menu whose item handler gets the fragment and the document. The static helpers
 * take the fragment as a parameter, so listener classes outside it can open the tag or rename
 * dialog or start a PDF export on the disk executor. The progress overlay blocks touches on the
 * whole window until it is hidden again.
 */
package com.seldenex.docus.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import app.data.AppExecutors;
import app.docus.core.adapter.BaseItemCallback;
import app.docus.core.adapter.DocumentAdapter;
import app.docus.core.adapter.TagAdapter;
import app.databinding.FragmentHomeBaseBinding;
import app.databinding.TagsDialogBaseBinding;
import app.document.db.Document;
import app.document.db.Tag;
import app.ui.nav.ActionHomeToCamera;
import app.ui.nav.AddTagClickListener;
import app.ui.nav.CancelDialogClickListener;
import app.ui.nav.CancelTagsClickListener;
import app.ui.nav.DialogDismissListener;
import app.ui.nav.DocumentMenuItemClickListener;
import app.ui.nav.PdfExportTask;
import app.ui.nav.RenameSaveClickListener;
import app.ui.nav.RenameTextWatcher;
import app.ui.nav.SaveTagsClickListener;
import app.ui.nav.SelectedTagsObserver;
import app.ui.nav.TagChipsObserver;
import app.ui.nav.DocumentListObserver;
import app.docus.core.viewmodel.DocumentsViewModel;
import app.docus.core.viewmodel.TagsViewModel;

import com.seldenex.docus.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.List;

/**
 * Home screen with a searchable document list, a tag dialog, a rename dialog, a per-document menu
 * and PDF export. The view models are obtained in onActivityCreated and the binding in
 * onCreateView, so code that touches both depends on that order.
 */
public class HomeFragment extends Fragment {
    /**
     * Null until onCreateView; the search setup and setProgressVisible both read it.
     */
    public FragmentHomeBaseBinding binding;
    public DocumentAdapter documentAdapter;
    /**
     * Recreated with every view and shared by every tags dialog's recycler view rather than one
     * adapter per dialog.
     */
    public TagAdapter tagAdapter;

    /**
     * Null until onActivityCreated; ViewModelProvider(this) scopes both to this fragment, so they
     * outlive a destroyed view but not the fragment.
     */
    public DocumentsViewModel documentsViewModel;
    public TagsViewModel tagsViewModel;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public int permissionRequestCode = 10;
    /**
     * hasPermissions returns true only when every entry here is granted.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        documentsViewModel = new ViewModelProvider(this).get(DocumentsViewModel.class);
        tagsViewModel = new ViewModelProvider(this).get(TagsViewModel.class);

        // Submitting and each keystroke both store the query on the view model and rerun the
        // search; returning false leaves the SearchView's own default handling in place.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                documentsViewModel.query = query;
                documentsViewModel.search(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                documentsViewModel.query = newText;
                documentsViewModel.search(newText);
                return false;
            }

        });


        // Observed with the view's lifecycle owner, so these observers are removed when the view
        // is destroyed rather than when the fragment is.
        documentsViewModel.documents.observe(getViewLifecycleOwner(), new DocumentListObserver(this));
        tagsViewModel.tags.observe(getViewLifecycleOwner(), new TagChipsObserver(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Runs before any view exists; if even one permission is missing, the whole array is
        // requested.
        if(!hasPermissions(requireContext())) {
            requestPermissions(PERMISSIONS, permissionRequestCode);
        }
    }

    /**
     * Checks the permissions in order and returns false at the first one not granted; it is
     * static, so it needs only a Context.
     */
    public static boolean hasPermissions(Context ctx) {
        for(String permission: PERMISSIONS) {
            if(ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Re-checks the actual grant state instead of reading grantResults, so a denial of either
        // permission shows the toast; other request codes are ignored.
        if (requestCode == permissionRequestCode && !hasPermissions(requireContext())) {
            Toast.makeText(requireContext(), getString(R.string.permission_notgranted), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);


        tagAdapter = new TagAdapter();

        documentAdapter = new DocumentAdapter(documentListener);
        binding.documentsList.setAdapter(documentAdapter);

        // On the first creation the view models are still null here, because onActivityCreated
        // runs after this method; when the view is recreated, they survive and the tag selection
        // is cleared.
        if (documentsViewModel != null)  {
            documentsViewModel.selectedTags.clear();
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The nav controller is looked up through the activity's fragment_container view, not
        // through this fragment's own view.
        binding.buttonCamera.setOnClickListener(v ->
                Navigation.findNavController(requireActivity(), R.id.fragment_container)
                    .navigate(new ActionHomeToCamera(null))
        );
    }

    /**
     * Touches views and the window, so it must be called on the main thread.
     */
    public static void toggleProgress(HomeFragment fragment, boolean visible) {
        fragment.setProgressVisible(visible);
    }

    public final void setProgressVisible(boolean visible) {
        if (visible) {
            binding.progressBar.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches while the bar is visible;
            // only the visible=false branch clears it again.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }


    /**
     * A field initializer, so it already exists when onCreateView hands it to the DocumentAdapter,
     * and as a DocumentClickCallback it also carries homeFragment.
     */
    public final BaseItemCallback documentListener = new DocumentClickCallback() {

        @Override
        public void onMenuPressed(@NonNull DocumentAdapter.DocumentViewHolder holder, @NonNull View view) {
            showDocumentMenu(HomeFragment.this, holder, view);
        }

    };

    public static void showTagsDialog(HomeFragment fragment, Document document) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setTitle(fragment.getString(R.string.set_tags) + " - " + document.name);
        TagsDialogBaseBinding dialogBinding = DataBindingUtil.inflate(
                fragment.requireActivity().getLayoutInflater(), R.layout.tags_dialog, null, false);
        // Reads the document's current tags straight from the join DAO through the tags view
        // model's repository; the LiveData is passed to its own observer as well.
        LiveData<List<Tag>> documentTags =
                fragment.tagsViewModel.repository.database.getDocumentTagJoinDao().getTagsForDocument(document.id);
        // Observed with the fragment as owner, not the view's lifecycle owner.
        documentTags.observe(fragment, new SelectedTagsObserver(fragment, documentTags));
        dialogBinding.tagsRecyclerView.setAdapter(fragment.tagAdapter);
        dialogBinding.addTagButton.setOnClickListener(new AddTagClickListener(fragment, dialogBinding));
        builder.setView(dialogBinding.getRoot());
        // OK, Cancel and any dismissal each get a listener holding the fragment; the dismiss
        // listener also fires after either button closes the dialog.
        builder.setPositiveButton(R.string.ok, new SaveTagsClickListener(fragment, document));
        builder.setNegativeButton(R.string.cancel, new CancelTagsClickListener(fragment));
        builder.setOnDismissListener(new DialogDismissListener(fragment));
        builder.create().show();
    }

    public static void showRenameDialog(HomeFragment fragment, Document document) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        TextInputEditText textInput = new TextInputEditText(fragment.requireContext(), null);
        TextInputLayout til = new TextInputLayout(fragment.getContext(), null);
        // Insets the text field horizontally by dp_19 on each side, with no vertical padding.
        til.setPadding(
                fragment.getResources().getDimensionPixelOffset(R.dimen.dp_19),
                0,
                fragment.getResources().getDimensionPixelOffset(R.dimen.dp_19),
                0);
        textInput.setInputType(InputType.TYPE_CLASS_TEXT);
        textInput.setHint(R.string.doc_rename_hint);
        // Prefilled with the current name, which is why saving starts disabled.
        textInput.setText(document.name);
        til.addView(textInput);
        // The title is the resource text followed directly by the name, with nothing added between
        // them.
        builder.setTitle(fragment.getString(R.string.rename_doc) + document.name);
        builder.setView(til);
        builder.setPositiveButton(R.string.save, new RenameSaveClickListener(fragment, document, textInput));
        builder.setNegativeButton(R.string.cancel, new CancelDialogClickListener(fragment));
        // Created before the watcher is attached, because RenameTextWatcher needs the dialog to
        // toggle its buttons.
        AlertDialog dialog = builder.create();
        textInput.addTextChangedListener(new RenameTextWatcher(fragment, dialog));
        // Must come before getButton below, since AlertDialog buttons exist only once the dialog
        // has been shown.
        dialog.show();
        // saving stays disabled until the name is edited
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    public static void showDocumentMenu(HomeFragment fragment, DocumentAdapter.DocumentViewHolder holder, View view) {
        PopupMenu menu = new PopupMenu(fragment.getContext(), view);
        menu.inflate(R.menu.document_card_menu);
        // Taken from the card's binding at press time, so it is the document currently bound to
        // that holder.
        Document document = holder.binding.document;
        menu.setOnMenuItemClickListener(new DocumentMenuItemClickListener(fragment, document));
        menu.show();
    }

    public static void exportPdf(HomeFragment fragment, Document document) {
        // The PDF goes inside the document's folder under the app's external files directory and
        // is named after the folder name up to its first hyphen: folder "abc-123" gives "abc.pdf",
        // and a name with no hyphen is used whole.
        File folder = new File(fragment.getActivity().getExternalFilesDir(null), document.folder);
        File pdfFile = new File(folder, document.folder.split("-")[0] + ".pdf");
        // Shown on the calling thread before the task is queued; nothing here hides it again.
        fragment.setProgressVisible(true);
        AppExecutors.getInstance().diskIO.execute(new PdfExportTask(fragment, folder, pdfFile));
    }



    /**
     * The document list's listener; the card binding reads the fragment from it.
     */
    public abstract class DocumentClickCallback implements BaseItemCallback {
        /**
         * Captures the enclosing fragment, so code holding only the callback can reach it.
         */
        public final HomeFragment homeFragment = HomeFragment.this;
    }

}
