/*
 * Tests the scan path from shutter to stored document. photo draws a light page with the given
 * corners on a dark background, writes it with OpenCV and points FRAME_PROPERTY at it, so the next
 * capture returns that picture. The preview screen straightens the page into the file at scanPath
 * and sets scanCompleted, which waitForScan polls before reading the file back. The dialogs are
 * driven through their buttons: positive finishes, neutral adds a further page, negative cancels
 * back to the camera.
 */
package com.seldenex.docus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.camera.core.ImageCapture;

import app.document.db.Document;
import app.scanner.core.vision.ContourUtils;

import com.seldenex.docus.fragments.CameraFragment;
import com.seldenex.docus.fragments.HomeFragment;
import com.seldenex.docus.fragments.ScanPreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

public class ScanTest extends AppTestSupport {

    @After
    public void clearFrame() {
        System.clearProperty(ImageCapture.FRAME_PROPERTY);
    }

    /** Writes a photo of a light page with the given corners on a dark background. */
    private static File photo(int width, int height, Point... page) {
        // OpenCV's native library must be loaded before the first Mat is built.
        nu.pattern.OpenCV.loadLocally();
        // Mat takes rows (height) before columns (width); 40 in all three channels gives the dark
        // background.
        Mat image = new Mat(height, width, CvType.CV_8UC3, new Scalar(40, 40, 40));
        Imgproc.fillConvexPoly(image, new MatOfPoint(page), new Scalar(235, 235, 235));
        // The width in the file name keeps photos of different sizes in separate files.
        File file = new File(filesDir(), "frame-" + width + ".jpg");
        Imgcodecs.imwrite(file.getAbsolutePath(), image);
        System.setProperty(ImageCapture.FRAME_PROPERTY, file.getAbsolutePath());
        return file;
    }

    /** From the current camera screen: shutter, then the preview's name dialog. */
    private AlertDialog shoot() {
        activity.findViewById(R.id.camera_capture_button).performClick();
        idle();
        // This is the name dialog for a new document, or the add-page dialog when the camera
        // carries a document name.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private AlertDialog homeToPreview() {
        activity.findViewById(R.id.button_camera).performClick();
        idle();
        return shoot();
    }

    private static EditText nameField(AlertDialog dialog) {
        return editTextIn(dialog.getWindow().getDecorView());
    }

    private static Mat waitForScan(ScanPreviewFragment preview) {
        waitFor("scan processed", () -> preview.scanCompleted);
        // Reads the straightened scan back in colour.
        return Imgcodecs.imread(preview.scanPath);
    }

    @Test
    public void cornersAreFoundInOrderOrTheWholeImageWhenThereIsNoPage() {
        // Corners are listed top-left, bottom-left, bottom-right, top-right, the order findCorners
        // must return.
        photo(400, 300, new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30));
        Mat gray = Imgcodecs.imread(System.getProperty(ImageCapture.FRAME_PROPERTY), Imgcodecs.IMREAD_GRAYSCALE);
        Point[] corners = ContourUtils.findCorners(gray).toArray();
        Point[] expected = {new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30)};
        for (int i = 0; i < 4; i++) {
            // Each corner must lie within 4 px of where it was drawn.
            assertEquals("corner " + i, 0, ContourUtils.distance(
                    new double[]{corners[i].x, corners[i].y}, new double[]{expected[i].x, expected[i].y}), 4);
        }
        // A uniform image has no page outline, so the whole image comes back, from (0, 0) to
        // (width − 1, height − 1), in the same order.
        Mat blank = new Mat(300, 400, CvType.CV_8UC1, new Scalar(40));
        assertEquals(Arrays.asList(new Point(0, 0), new Point(0, 299), new Point(399, 299), new Point(399, 0)),
                Arrays.asList(ContourUtils.findCorners(blank).toArray()));
    }

    @Test
    public void previewStraightensThePageShowsItAndOverwritesTheScan() {
        photo(400, 300, new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30));
        launch();
        homeToPreview();
        ScanPreviewFragment preview = (ScanPreviewFragment) currentScreen();
        Mat scan = waitForScan(preview);
        // The page's longer edges are about 280 px across and 240 px down.
        assertEquals(280, scan.cols(), 6);
        assertEquals(240, scan.rows(), 6);
        // The centre pixel has the page's fill of about 235, so the cropped area is the page
        // rather than the background.
        assertEquals(235, scan.get(scan.rows() / 2, scan.cols() / 2)[0], 10);
        waitFor("preview shown", () -> preview.previewImage.getDrawable() != null);
        // The shown image has the scan's width, not the 400 px of the raw frame.
        assertEquals(scan.cols(), preview.previewImage.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void aPreviewRestoredBeforeItsViewExistsShowsTheScanOnceTheViewIsCreated() {
        photo(400, 300, new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        homeToPreview();
        waitForScan((ScanPreviewFragment) currentScreen());
        Bundle state = new Bundle();
        // State is saved from a preview whose scan has already finished, and the activity is then
        // destroyed.
        controller.pause().stop().saveInstanceState(state).destroy();

        // Created but not started: the restored preview processes the scan before it has a view.
        controller = Robolectric.buildActivity(MainActivity.class).create(state);
        activity = controller.get();
        ScanPreviewFragment preview = (ScanPreviewFragment) currentScreen();
        assertNull(preview.getView());
        waitForScan(preview);
        // The view created now must pick up the scan that finished before it existed.
        controller.start().postCreate(state).resume().visible();
        idle();
        assertNotNull(preview.previewImage.getDrawable());
    }

    @Test
    public void aLargePageIsScaledSoItsLongerSideIs1754() {
        // The page is 1800 wide (100 to 1900) and 2200 tall (100 to 2300); its longer side becomes
        // 1754 rows and the width scales to 1800 × 1754 / 2200 ≈ 1435.1.
        photo(2000, 2400, new Point(100, 100), new Point(100, 2300), new Point(1900, 2300), new Point(1900, 100));
        launch();
        homeToPreview();
        Mat scan = waitForScan((ScanPreviewFragment) currentScreen());
        assertEquals(1754, scan.rows());
        assertEquals(1800 * 1754 / 2200.0, scan.cols(), 3);
    }

    @Test
    public void finishStoresANewDocumentAndAddPageAppendsToIt() {
        photo(400, 300, new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30));
        launch();
        AlertDialog dialog = homeToPreview();
        // Both buttons stay off while the name field is empty.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isEnabled());
        nameField(dialog).setText("Book");
        // Add page stores the document with its first page and goes back to the camera carrying
        // the name.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        waitFor("back at the camera", () -> currentScreen() instanceof CameraFragment);
        assertEquals("Book", ((CameraFragment) currentScreen()).documentName);
        Document book = onDisk(() -> database().getDocumentDao().findDocumentByName("Book"));
        assertEquals(1, book.pageCount);
        // Only the name and dash are checked; the suffix is not.
        assertTrue(book.folder.startsWith("Book-"));

        dialog = shoot();
        // With a document name set, the shutter leads to an add-page confirmation instead of the
        // name dialog.
        assertEquals(activity.getString(R.string.adding_page), shadowOf(dialog).getMessage().toString());
        // Confirming appends page 2 to the same row and returns home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("home", () -> currentScreen() instanceof HomeFragment);
        Document stored = onDisk(() -> database().getDocumentDao().findDocumentByName("Book"));
        assertEquals(book.id, stored.id);
        assertEquals(2, stored.pageCount);
        File folder = new File(filesDir(), book.folder);
        // Pages are stored as numbered files, and tmp.jpg no longer exists afterwards.
        assertEquals(Arrays.asList("1.jpg", "2.jpg"), Arrays.asList(folder.list((dir, name) -> true)).stream().sorted().toList());
        assertFalse(new File(filesDir(), "tmp.jpg").exists());
        waitFor("card", () -> texts(activity.findViewById(R.id.documents_list)).contains("2 pages"));
    }

    @Test
    public void aUsedOrBlankNameAsksAgainAndCancelReturnsToTheCamera() throws Exception {
        storeDocument("Taken", "1.jpg");
        photo(400, 300, new Point(60, 40), new Point(50, 250), new Point(330, 270), new Point(340, 30));
        launch();
        AlertDialog dialog = homeToPreview();
        // A name already in use and a whitespace-only name are both refused.
        for (String name : new String[]{"Taken", "   "}) {
            nameField(dialog).setText(name);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AlertDialog first = dialog;
            // Each refusal opens a new dialog object, so waiting compares its identity with the
            // last one.
            waitFor("dialog again", () -> ShadowAlertDialog.getLatestDialog() != first);
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.wrong_name_error), shadowOf(dialog).getMessage().toString());
        }
        assertTrue(currentScreen() instanceof ScanPreviewFragment);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(currentScreen() instanceof CameraFragment);
        // Cancel returns to a camera with no document name, and "Taken" keeps its single page.
        assertNull(((CameraFragment) currentScreen()).documentName);
        assertEquals(1, onDisk(() -> database().getDocumentDao().findDocumentByName("Taken")).pageCount);
    }
}
