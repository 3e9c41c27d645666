/*
 * Flattens a captured page and asks where to save it: the image at the scan path is
 * perspective-corrected to four detected corners, scaled down, shown as a preview and written back
 * over the same file. Processing starts in onCreate and the name dialog opens in onViewCreated, so
 * the two run at the same time. A null document name in the arguments marks a new document, which
 * must be named before saving; otherwise the page is added to the named document. Saving runs
 * SaveDocumentRunnable on the disk executor with a "home" or "camera" target, and cancelling
 * returns to the camera with the current name.
 */
package com.seldenex.docus.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import app.data.AppExecutors;
import app.data.DocumentRepository;
import app.ui.nav.ActionPreviewToCamera;
import app.ui.nav.SaveDocumentRunnable;
import app.ui.nav.ScanPreviewArgs;
import app.scanner.core.vision.ContourUtils;

import com.seldenex.docus.R;
import com.seldenex.docus.ScannerApp;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class ScanPreviewFragment extends Fragment {

    /**
     * The task reads this file and overwrites it with the corrected page.
     */
    public String scanPath;
    /**
     * Null for a new document until a save button copies the typed name into it.
     */
    public String documentName;

    public ImageView previewImage;
    public Bitmap previewBitmap;
    public DocumentRepository repository;
    public AlertDialog nameDialog;
    /**
     * Set once in onCreate; unlike documentName, it does not change when a name is typed.
     */
    public boolean isNewDocument = false;
    /**
     * Set from the background thread once the corrected image has been written to scanPath.
     */
    public boolean scanCompleted = false;
    /**
     * Cached in onCreate for the dialog builder and navigation.
     */
    public Activity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        scanPath = ScanPreviewArgs.fromBundle(getArguments()).getScanPath();
        documentName = ScanPreviewArgs.fromBundle(getArguments()).getDocumentName();
        isNewDocument = documentName == null;

        // Processing starts before activity and repository are assigned; the task uses neither of
        // them.
        new ScanProcessTask().execute(scanPath);

        activity = requireActivity();
        // The application's repository, reached by casting the Application to ScannerApp.
        repository = ((ScannerApp) activity.getApplication()).getRepository();

    }


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scan_preview, container, false);
    }

    /**
     * The parameter is the path, progress carries the finished Bitmap to the main thread, and
     * there is no result; the preview is delivered through publishProgress, not onPostExecute.
     */
    public class ScanProcessTask extends AsyncTask<String, Bitmap, Void> {

        @Override
        public Void doInBackground(String... path) {

            // imread loads the image in OpenCV's BGR channel order, which both later cvtColor
            // calls expect.
            Mat bmp = Imgcodecs.imread(path[0]);
            Size size = bmp.size();
            Mat result = Mat.zeros(size, bmp.type());

            Mat grayMat = new Mat();
            Imgproc.cvtColor(bmp, grayMat, Imgproc.COLOR_BGR2GRAY);
            // The gray copy is used only to find the corners, while the warp works on the color
            // image; corners is read as four points in rows 0 to 3.
            Mat corners = ContourUtils.findCorners(grayMat);

            // Height is the longer of edges 0–1 and 2–3, and width the longer of 0–3 and 1–2, so a
            // tilted page is not shrunk: left and right edges of 980 and 1000 px give a height of
            // 1000.
            double edge1 = ContourUtils.distance(corners.get(0, 0), corners.get(1, 0));
            double edge2 = ContourUtils.distance(corners.get(2, 0), corners.get(3, 0));
            double height = Math.max(edge1, edge2);


            double edgeA = ContourUtils.distance(corners.get(0, 0), corners.get(3, 0));
            double edgeB = ContourUtils.distance(corners.get(1, 0), corners.get(2, 0));
            double width = Math.max(edgeA, edgeB);

            // Maps detected point 0 to the top-left, 1 to the bottom-left, 2 to the bottom-right
            // and 3 to the top-right, so the detected corners must follow that order around the
            // page.
            Mat destCorners = new MatOfPoint2f(new Point(0, 0), new Point(0, height), new Point(width, height), new Point(width, 0));

            // getPerspectiveTransform needs both point sets as 32-bit floats.
            corners.convertTo(corners, CvType.CV_32F);
            destCorners.convertTo(destCorners, CvType.CV_32F);

            Mat transform = Imgproc.getPerspectiveTransform(corners, destCorners);

            // Warps in place; the output size is cut down to whole pixels.
            Imgproc.warpPerspective(bmp, bmp, transform, new Size((int)width, (int)height));

            // scale down so that the longer side is at most 1754 px
            if (bmp.rows() > bmp.cols()) {
                if (bmp.rows() > 1754) {
                    // A 2000×3508 page gives multiple 2.0 and a new size of 1000 wide by 1754
                    // high, which keeps the aspect ratio.
                    double multiple = bmp.rows() / 1754.0;
                    Imgproc.resize(bmp, bmp, new Size(bmp.cols() / multiple, 1754));
                }
            } else {
                // Square and landscape pages take this branch and limit the width instead.
                if (bmp.cols() > 1754) {
                    double multiple = bmp.cols() / 1754.0;
                    Imgproc.resize(bmp, bmp, new Size(1754, bmp.rows() / multiple));
                }
            }


            // result was allocated at the original size, but cvtColor reallocates it to the warped
            // size, so the bitmap takes its size from result rather than from size.
            Imgproc.cvtColor(bmp, result, Imgproc.COLOR_BGR2RGB);
            Bitmap processedFrame = Bitmap.createBitmap(result.cols(), result.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(result, processedFrame);

            // Published before the file is written, so the preview can appear before the save to
            // disk finishes.
            publishProgress(processedFrame);

            // The corrected image, still in BGR, replaces the original file at the same path.
            Imgcodecs.imwrite(path[0], bmp);
            scanCompleted = true;
            return null;
        }

        @Override
        public void onProgressUpdate(Bitmap... bitmaps) {
            // Kept for onViewCreated when the view has not been created yet: only this main
            // thread can create it, so it must not wait for it here.
            previewBitmap = bitmaps[0];
            if (previewImage != null) {
                previewImage.setImageBitmap(bitmaps[0]);
            }
        }

    }

    /**
     * For a new document, wrongName adds an error message. For an existing document the flag has
     * no effect.
     */
    public final void showNameDialog(boolean wrongName) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        TextInputEditText textInput = new TextInputEditText(requireContext(), null);

        // A new document gets a padded, hinted text field; an existing one gets no input view,
        // only a title and a message.
        if (documentName == null) {
            TextInputLayout til = new TextInputLayout(getContext(), null);
            til.setPadding(
                    getResources().getDimensionPixelOffset(R.dimen.dp_19),
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.dp_19),
                    0);
            textInput.setInputType(InputType.TYPE_CLASS_TEXT);
            textInput.setHint(R.string.doc_name_hint);

            til.addView(textInput);

            alertDialogBuilder.setTitle(R.string.create_doc);
            alertDialogBuilder.setView(til);

            if (wrongName) {
                alertDialogBuilder.setMessage(R.string.wrong_name_error);
            }
        } else {
                    alertDialogBuilder.setTitle(getString(R.string.document) + documentName);
                    alertDialogBuilder.setMessage(R.string.adding_page);
        }
        // Finish and Add page differ only in the target given to SaveDocumentRunnable; each first
        // stores the trimmed typed text when no name is set, then saves off the main thread.
        alertDialogBuilder.setPositiveButton(R.string.finish, (dialog, which) -> {
            if (documentName == null) {
                documentName = textInput.getText().toString().trim();
            }

            AppExecutors.getInstance().diskIO.execute(
                    new SaveDocumentRunnable(this, "home")
            );
        });
        alertDialogBuilder.setNeutralButton(R.string.add_page, (dialog, which) -> {
            if (documentName == null) {
                documentName = textInput.getText().toString().trim();
            }

            AppExecutors.getInstance().diskIO.execute(
                    new SaveDocumentRunnable(this, "camera")
            );
        });
        // Cancel, and the back key through the cancel listener, return to the camera with whatever
        // name is set, which is null for an unnamed new document.
        alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> navigateWithDocumentName(this, documentName));

        alertDialogBuilder.setOnCancelListener(dialog -> navigateWithDocumentName(this, documentName));
        nameDialog = alertDialogBuilder.create();

        if (documentName == null) {
            textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The length check uses the untrimmed text, so spaces alone enable the
                    // buttons; the save handlers then store the trimmed text.
                    boolean enabled = (editable.toString().length() != 0);
                    nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
                    nameDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(enabled);
                }
            });
        }

        // No dimming, so the preview behind the dialog stays fully visible; tapping outside does
        // not close the dialog.
        nameDialog.getWindow().setDimAmount(0f);
        nameDialog.setCanceledOnTouchOutside(false);
        nameDialog.show();

        if (documentName == null) {// a new document needs a name first
            nameDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            nameDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setEnabled(false);
        }
    }

    public static void navigateWithDocumentName(ScanPreviewFragment fragment, String name) {
        ActionPreviewToCamera action = new ActionPreviewToCamera(null);
        // The name, possibly null, goes into the action's arguments under documentName before
        // navigating.
        action.arguments.put("documentName", name);
        Navigation.findNavController(fragment.activity, R.id.fragment_container).navigate(action);
    }


    /**
     * Shows the name dialog again after a save was refused; wrongName adds the error message.
     */
    public static void showNameDialogAgain(ScanPreviewFragment fragment, boolean wrongName) {
        // Builds and shows a dialog, so it must be called on the main thread.
        fragment.showNameDialog(wrongName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A preview published before the view existed is shown now. The dialog opens right away,
        // even while the scan may still be processing.
        previewImage = view.findViewById(R.id.scanPreview);
        if (previewBitmap != null) {
            previewImage.setImageBitmap(previewBitmap);
        }
        showNameDialog(false);
    }

}
