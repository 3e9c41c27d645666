/*
 * Tests the popup menu on each home-screen card: rename, delete, export to PDF and tag editing.
 * pick waits until the named card is laid out, opens its menu, fires the chosen item and returns
 * the most recent dialog. Results are checked in the database through onDisk, including a raw
 * query on document_tag_join, and on disk through the document's folder. The export tests follow
 * the started intents and the progress overlay; one of them installs an AppExecutors whose disk
 * executor only queues runnables, so the test decides when an export runs and can destroy the
 * activity first.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppExecutors;
import app.document.db.Document;
import app.document.db.DocumentTagJoin;
import app.document.db.Tag;

import com.itextpdf.text.pdf.PdfReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CardMenuTest extends AppTestSupport {

    private RecyclerView list() {
        return activity.findViewById(R.id.documents_list);
    }

    /** Opens the card menu of the document with that name and picks the item. */
    private AlertDialog pick(String name, int itemId) {
        // Cards appear only after the list loads in the background, so the card must be waited for
        // before its menu button is clicked.
        waitFor("card " + name, () -> cardOf(name) != null);
        cardOf(name).findViewById(R.id.dropdown_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the item through the popup's click listener, as a tap on that row would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        idle();
        // Items that open no dialog leave an older dialog or null here; the delete and export
        // callers ignore the result.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private View cardOf(String name) {
        for (int i = 0; i < list().getChildCount(); i++) {
            // A name matches only when it equals one of the card's whole texts.
            if (texts(list().getChildAt(i)).contains(name)) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private List<Integer> tagIdsOf(Document document) {
        return onDisk(() -> {
            List<Integer> ids = new ArrayList<>();
            // A raw query on the join table with the id bound as an argument; ORDER BY keeps the
            // list stable for equals().
            try (android.database.Cursor c = database().query(
                    "SELECT tag_id FROM document_tag_join WHERE document_id = ? ORDER BY tag_id", new Object[]{document.id})) {
                while (c.moveToNext()) {
                    ids.add(c.getInt(0));
                }
            }
            return ids;
        });
    }

    /** Stores the tag "work" (id 1) and links the document to it. */
    private void tagAsWork(Document document) {
        onDisk(() -> {
            database().getTagDao().insertTags(new Tag("work"));
            return null;
        });
        onDisk(() -> {
            // Id 1 holds only because "work" is the first tag inserted in this database.
            database().getDocumentTagJoinDao().insertDocumentTag(new DocumentTagJoin(document.id, 1));
            return null;
        });
    }

    @Test
    public void renameEnablesSaveOnlyAfterAnEditAndStoresTheTrimmedNameKeepingIdAndTags() throws Exception {
        Document document = storeDocument("Old name", "1.jpg");
        tagAsWork(document);
        launch();
        AlertDialog dialog = pick("Old name", R.id.dc_rename);
        EditText input = editTextIn(dialog.getWindow().getDecorView());
        assertEquals("Old name", input.getText().toString());
        // Save stays off while the field still equals the current name.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        input.setText("");
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        // The padded text counts as an edit; it is stored trimmed, as the lookup of "New name"
        // shows.
        input.setText("  New name ");
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Requiring exactly one card shows the old card was replaced rather than a second one
        // added.
        waitFor("renamed card", () -> cardOf("New name") != null && list().getChildCount() == 1);
        assertEquals(document.id, onDisk(() -> database().getDocumentDao().findDocumentByName("New name")).id);
        // The tag link survives because the renamed row keeps its id.
        assertEquals(List.of(1), tagIdsOf(document));
    }

    @Test
    public void deleteRemovesFolderRowAndTagLinks() throws Exception {
        Document document = storeDocument("Old", "1.jpg");
        tagAsWork(document);
        launch();
        pick("Old", R.id.dc_menu_delete);
        // The folder is resolved from the stored row, here "Old-1", and must be gone once the card
        // disappears.
        File folder = new File(filesDir(), document.folder);
        waitFor("card gone", () -> list().getChildCount() == 0);
        assertFalse(folder.exists());
        assertNull(onDisk(() -> database().getDocumentDao().findDocumentByName("Old")));
        // Deleting also removes the document's rows in the join table.
        assertTrue(tagIdsOf(document).isEmpty());
    }

    @Test
    public void exportWritesOnePdfPagePerJpgAndOffersItForSharing() throws Exception {
        // "2.JPG" counts as a page despite the upper-case extension, while notes.txt added below
        // does not, so the PDF must have 2 pages.
        Document document = storeDocument("Invoice", "1.jpg", "2.JPG");
        File folder = new File(filesDir(), document.folder);
        try (FileOutputStream notes = new FileOutputStream(new File(folder, "notes.txt"))) {
            notes.write("not a page".getBytes());
        }
        launch();
        pick("Invoice", R.id.dc_menu_export);
        // The PDF is named after the document and written inside its folder.
        File pdf = new File(folder, "Invoice.pdf");
        // The permission request comes first among the started intents; the chooser follows.
        Intent[] chooser = new Intent[1];
        // getNextStartedActivity consumes the queue, so each non-chooser intent is dropped until
        // the chooser shows up; the one-element array lets the lambda keep it.
        waitFor("share chooser", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_CHOOSER.equals(next.getAction())) {
                chooser[0] = next;
            }
            return chooser[0] != null;
        });
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        assertEquals(2, reader.getNumberOfPages());
        // Each page takes the image's shape, scaled to fit A4.
        assertEquals(842f, reader.getPageSize(1).getHeight(), 1f);
        assertEquals(842f * 40 / 60, reader.getPageSize(1).getWidth(), 1f);
        reader.close();

        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream URI must come from the app's content-provider authority.
        assertEquals("com.example.docus.provider", uri.getAuthority());
        // The progress overlay must be hidden once the export has finished.
        waitFor("overlay cleared", () -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
    }

    @Test
    public void exportOfAnEmptyFolderOrForAClosedScreenSharesNothingAndEndsTheProgress() throws Exception {
        // "Empty" has a folder with no files and a page count of 0.
        storeDocument("Empty");
        Document invoice = storeDocument("Invoice", "1.jpg");
        List<Runnable> exports = new ArrayList<>();
        // The first executor only adds runnables to exports, so each export waits until the test
        // runs it by hand; main-thread work still runs on the looper.
        AppExecutors.instance = new AppExecutors(exports::add, null, new AppExecutors.MainThreadExecutor());
        // The controller is kept so the activity can be destroyed later, which launch() would not
        // allow.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        pick("Empty", R.id.dc_menu_export);
        // Runs the queued export of the empty folder: nothing is shared, yet the overlay must end.
        exports.remove(0).run();
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        // The window must accept touches again once the export ends.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The app is closed while the export waits on the disk executor.
        pick("Invoice", R.id.dc_menu_export);
        // The activity is destroyed while its export is still queued.
        controller.pause().stop().destroy();
        exports.remove(0).run();
        idle();
        // The PDF is still written after the screen is gone; only the sharing is skipped.
        assertTrue(new File(new File(filesDir(), invoice.folder), "Invoice.pdf").exists());
        // Drains every started intent; others such as the permission request may appear, but none
        // may be a chooser.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_CHOOSER.equals(started.getAction()));
        }
    }

    private RecyclerView tagRows(AlertDialog dialog) {
        RecyclerView rows = dialog.findViewById(R.id.tags_recycler_view);
        // Rows are bound asynchronously; waiting until every adapter item has a view lets rowBox
        // find all the rows.
        waitFor("tag rows laid out", () -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private CheckBox rowBox(RecyclerView rows, String tag) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(tag)) {
                // Assumes the row's CheckBox is its first child.
                return (CheckBox) ((android.view.ViewGroup) rows.getChildAt(i)).getChildAt(0);
            }
        }
        throw new AssertionError("no row " + tag);
    }

    @Test
    public void tagsDialogShowsOwnTagsAddsTagsAndSavesOnlyOnOk() throws Exception {
        Document tagged = storeDocument("Tagged", "1.jpg");
        storeDocument("Other", "1.jpg");
        onDisk(() -> {
            database().getTagDao().insertTags(new Tag("work"), new Tag("home"));
            return null;
        });
        onDisk(() -> {
            database().getDocumentTagJoinDao().insertDocumentTag(new DocumentTagJoin(tagged.id, 1));
            return null;
        });
        launch();
        AlertDialog dialog = pick("Tagged", R.id.dc_menu_tags);
        RecyclerView rows = tagRows(dialog);
        // The checked state of a row can arrive after the row itself.
        waitFor("own tag checked", () -> rowBox(rows, "work").isChecked());
        assertFalse(rowBox(rows, "home").isChecked());

        EditText newTag = dialog.findViewById(R.id.add_tag_text);
        // This click happens while the field is still empty, so it must add nothing.
        dialog.findViewById(R.id.add_tag_button).performClick();
        newTag.setText("urgent");
        dialog.findViewById(R.id.add_tag_button).performClick();
        // Adding a tag clears the field.
        assertEquals("", newTag.getText().toString());
        waitFor("three rows", () -> rows.getChildCount() == 3);
        // The click with an empty field added nothing.
        assertEquals(3, (int) onDisk(() -> {
            try (android.database.Cursor c = database().query("SELECT COUNT(*) FROM tag", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }));

        // Checking "home" only changes the dialog until OK is pressed.
        rowBox(rows, "home").performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "work" and "home" are ids 1 and 2 by insert order; "urgent" (id 3) stays unlinked
        // because its box was never checked.
        waitFor("links saved", () -> tagIdsOf(tagged).equals(List.of(1, 2)));

        dialog = pick("Tagged", R.id.dc_menu_tags);
        RecyclerView again = tagRows(dialog);
        waitFor("both checked", () -> rowBox(again, "home").isChecked() && rowBox(again, "work").isChecked());
        rowBox(again, "work").performClick();
        // Cancel discards the unchecking of "work", so both links remain.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of(1, 2), tagIdsOf(tagged));

        // "Other" has no links, so every box, including the new "urgent", must be unchecked.
        dialog = pick("Other", R.id.dc_menu_tags);
        RecyclerView other = tagRows(dialog);
        for (String tag : new String[]{"work", "home", "urgent"}) {
            assertFalse(tag, rowBox(other, tag).isChecked());
        }
    }
}
