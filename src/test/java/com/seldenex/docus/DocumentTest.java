/*
 * Tests opening a document from its home-screen card. The document screen lists the JPEG files in
 * the document's folder sorted by their number and pages through them in a ViewPager; a missing or
 * empty folder shows a toast and returns home. Native graphics mode lets the page JPEGs decode
 * into real drawables.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldenex.docus.fragments.DocumentFragment;
import com.seldenex.docus.fragments.HomeFragment;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentTest extends AppTestSupport {

    private void openCard() {
        RecyclerView list = activity.findViewById(R.id.documents_list);
        // Each test stores one document, so exactly one card is waited for before clicking it.
        waitFor("card", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        idle();
    }

    @Test
    public void cardOpensItsJpgPagesInNumberOrderAndBackReturnsHome() throws Exception {
        // cover.png is left out as not a JPEG and 1.JPG is kept despite its case; numeric order
        // puts 10 after 2, where plain string order would put "10.jpg" before "2.jpg".
        storeDocument("Scan", "10.jpg", "2.jpg", "1.JPG", "cover.png");
        launch();
        openCard();
        DocumentFragment document = (DocumentFragment) currentScreen();
        List<String> names = new ArrayList<>();
        for (File file : document.files) {
            names.add(file.getName());
        }
        assertEquals(List.of("1.JPG", "2.jpg", "10.jpg"), names);
        ViewPager pager = activity.findViewById(R.id.page_view);
        assertEquals(3, pager.getAdapter().getCount());
        // The ViewPager creates its page views only after layout.
        waitFor("first page shown", () -> pager.getChildCount() > 0);
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());

        activity.findViewById(R.id.document_go_back_button).performClick();
        idle();
        assertTrue(currentScreen() instanceof HomeFragment);
    }

    @Test
    public void emptyOrMissingFolderToastsAndGoesBack() throws Exception {
        storeDocument("Gone", "1.jpg");
        // The row stays stored while its folder is removed, so the card still shows.
        FileUtils.deleteDirectory(new File(filesDir(), "Gone-1"));
        launch();
        openCard();
        assertEquals(activity.getString(R.string.doc_empty_or_missing), ShadowToast.getTextOfLatestToast());
        assertTrue(currentScreen() instanceof HomeFragment);
        // The list is visible again after the return.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.documents_list).getVisibility());
    }
}
