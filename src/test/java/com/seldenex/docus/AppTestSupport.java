/*
 * Serves as the base for the Robolectric tests that run the whole app. Before each test it clears
 * the app's shared database, repository and executor instances so nothing carries over, and
 * afterwards it closes any database that was opened. launch builds MainActivity and drains the
 * main looper. waitFor alternates looper runs with short sleeps, so results that background work
 * posts back get delivered, while onDisk runs Room calls on a fresh thread and blocks until they
 * finish. storeDocument writes page files and a row, and the remaining helpers find the current
 * screen and walk view trees for text fields and texts.
 */
package com.seldenex.docus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.AppExecutors;
import app.data.DocumentRepository;
import app.document.db.Document;

import com.seldenex.docus.db.AppDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as MainActivity and waits for the background work its jobs hand off.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /**
     * Set by launch; tests that build the activity through their own controller assign it too,
     * because currentScreen reads it.
     */
    protected MainActivity activity;

    @Before
    public void resetSingletons() {
        // With these nulled, database() goes through AppDatabase.getInstance again, so no open
        // database, repository or executor from an earlier test is reused.
        AppDatabase.instance = null;
        DocumentRepository.instance = null;
        AppExecutors.instance = null;
    }

    @After
    public void closeDatabase() {
        // A test that never touched the database leaves the instance null, so there is nothing to
        // close.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
        }
    }

    protected MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible; the idle then runs
        // what the activity posted to the main looper on the way, such as its first screen.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every main-looper message already queued, including results that background threads
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background threads go on meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Gives a condition 15 000 ms in all; the loop below re-checks it about every 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets posted results reach the views or fields the condition
            // reads.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which is what ends the loop when the deadline
                // passes.
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs a database call off the main thread, as Room requires, and returns its result. */
    protected static <T> T onDisk(Callable<T> call) {
        // The FutureTask lets this thread block on get() and receive the callable's result or its
        // exception, which is rethrown wrapped in a RuntimeException.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        try {
            // The main looper does not run while this blocks, so the callable must not wait on
            // main-thread work.
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected AppDatabase database() {
        // Uses the app's own getInstance, so tests read and write the same database object the app
        // uses.
        return AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    protected static File filesDir() {
        // Document folders are created here by storeDocument, and the tests look for tmp.jpg and
        // PDFs here.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null);
    }

    /** Stores a document whose folder holds the given page files. */
    protected Document storeDocument(String name, String... pages) throws IOException {
        // The folder is always named name + "-1"; DocumentTest deletes "Gone-1" by relying on
        // this.
        File folder = new File(filesDir(), name + "-1");
        folder.mkdirs();
        for (String page : pages) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, page))) {
                // Every page is the same 40 by 60 white JPEG; the PDF page-size check in
                // CardMenuTest depends on that 40:60 shape.
                out.write(PageImages.jpeg(40, 60));
            }
        }
        // The page count is the number of names given, so storeDocument("Empty") stores 0 pages in
        // an empty folder.
        Document document = new Document(name, folder.getName(), new Date(), pages.length);
        // Reading the row back by name returns the stored document with its id, which tests need
        // for tag links and id comparisons.
        return onDisk(() -> {
            database().getDocumentDao().insertDocuments(document);
            return database().getDocumentDao().findDocumentByName(name);
        });
    }

    protected Fragment currentScreen() {
        // The container fragment hosts the screens as child fragments, and its primary navigation
        // fragment is the one on display.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The first EditText under the view. */
    protected static EditText editTextIn(View view) {
        // Depth-first in child order; returns null when the tree holds no EditText.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of all TextViews under the view, in drawing order. */
    protected static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        // Subclasses such as Button and EditText count as TextViews too, so the list can hold
        // labels and empty strings.
        if (view instanceof TextView) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }
}
