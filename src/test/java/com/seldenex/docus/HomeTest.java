/*
 * Tests the home screen's document list. Cards follow database changes without a relaunch, the
 * search text narrows them by name ignoring case, and checked tag chips keep only documents
 * carrying every checked tag, combined with the search text. titles() takes each card's first text
 * and sorts the result, so waitForTitles compares names regardless of list order and polls until
 * the list, loaded and filtered in the background, matches. The last test checks which permissions
 * the home screen requests on launch and that a refusal is reported.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import app.document.db.Document;
import app.document.db.DocumentTagJoin;
import app.document.db.Tag;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.seldenex.docus.fragments.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class HomeTest extends AppTestSupport {

    private List<String> titles() {
        RecyclerView list = activity.findViewById(R.id.documents_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A card's first TextView is taken to be its title.
            titles.add(texts(list.getChildAt(i)).get(0));
        }
        // Sorted, so expected names must be given in alphabetical order.
        Collections.sort(titles);
        return titles;
    }

    private void waitForTitles(String... expected) {
        // With no arguments this waits for an empty list.
        waitFor("titles " + String.join(",", expected), () -> titles().equals(List.of(expected)));
    }

    @Test
    public void listShowsStoredDocumentsAndFollowsChanges() throws Exception {
        storeDocument("Invoice", "1.jpg", "2.jpg");
        launch();
        waitForTitles("Invoice");
        RecyclerView list = activity.findViewById(R.id.documents_list);
        List<String> card = texts(list.getChildAt(0));
        // The card text comes from the stored page count of 2.
        assertTrue(card.toString(), card.contains("2 pages"));
        // The card shows the stored date in the default date format; the document was stored with
        // the current date.
        assertTrue(card.toString(), card.contains(java.text.DateFormat.getDateInstance().format(new Date())));

        onDisk(() -> {
            // Inserted straight into the database, not through the app; the list must still pick
            // it up.
            database().getDocumentDao().insertDocuments(new Document("Receipt", "Receipt-2", new Date(), 1));
            return null;
        });
        waitForTitles("Invoice", "Receipt");
    }

    @Test
    public void searchNarrowsByNameIgnoringCaseAndClearingShowsAll() throws Exception {
        storeDocument("Invoice March", "1.jpg");
        storeDocument("Receipt", "1.jpg");
        launch();
        waitForTitles("Invoice March", "Receipt");
        SearchView search = activity.findViewById(R.id.search_view);
        // A mixed-case query still matches "Invoice March"; with submit false, the filter follows
        // the text alone.
        search.setQuery("invOICE", false);
        waitForTitles("Invoice March");
        search.setQuery("", false);
        waitForTitles("Invoice March", "Receipt");
    }

    @Test
    public void checkedChipsKeepDocumentsCarryingEveryTagTogetherWithTheText() throws Exception {
        Document both = storeDocument("Both", "1.jpg");
        Document workOnly = storeDocument("Work only", "1.jpg");
        storeDocument("Untagged", "1.jpg");
        onDisk(() -> {
            database().getTagDao().insertTags(new Tag("work"), new Tag("home"));
            return null;
        });
        launch();
        ChipGroup chips = activity.findViewById(R.id.tag_group);
        waitFor("two chips", () -> chips.getChildCount() == 2);
        // Chips appear in the order the tags were inserted.
        Chip work = (Chip) chips.getChildAt(0);
        Chip home = (Chip) chips.getChildAt(1);
        assertEquals("work", work.getText().toString());
        assertEquals("home", home.getText().toString());
        HomeFragment fragment = (HomeFragment) currentScreen();
        // Tag ids are read from the loaded tags rather than assumed to be 1 and 2.
        int workId = fragment.tagsViewModel.tags.getValue().get(0).id;
        int homeId = fragment.tagsViewModel.tags.getValue().get(1).id;
        onDisk(() -> {
            database().getDocumentTagJoinDao().insertDocumentTag(new DocumentTagJoin(both.id, workId));
            database().getDocumentTagJoinDao().insertDocumentTag(new DocumentTagJoin(both.id, homeId));
            database().getDocumentTagJoinDao().insertDocumentTag(new DocumentTagJoin(workOnly.id, workId));
            return null;
        });
        // With no chip checked all three documents show, including the untagged one.
        waitForTitles("Both", "Untagged", "Work only");

        work.setChecked(true);
        // Only "work" checked: both documents carrying that tag.
        waitForTitles("Both", "Work only");
        home.setChecked(true);
        // Both chips checked: only the document carrying every checked tag.
        waitForTitles("Both");
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("only", false);
        // "only" plus both tags: "Work only" lacks "home" and "Both" lacks the text, so nothing is
        // left.
        waitForTitles();
        home.setChecked(false);
        // "work" plus the text "only" leaves "Work only".
        waitForTitles("Work only");
        work.setChecked(false);
        // With no chip checked the search text still applies, so "Untagged" and "Both" stay
        // hidden.
        waitForTitles("Work only");
    }

    @Test
    public void homeAsksForCameraAndStorageAndToastsARefusal() {
        launch();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        HomeFragment home = (HomeFragment) currentScreen();
        // Feeds both permissions back as denied through the fragment's own handler with its own
        // request code.
        home.onRequestPermissionsResult(home.permissionRequestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_notgranted), ShadowToast.getTextOfLatestToast());
    }
}
