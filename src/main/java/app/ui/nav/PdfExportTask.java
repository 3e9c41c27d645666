package app.ui.nav;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import app.data.AppExecutors;
import app.docus.core.io.ImageFileFilter;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the folder's images into one PDF and offers it through a share chooser. Nothing is shared
 * if no PDF was produced or the fragment has left its activity.
 */
public class PdfExportTask implements Runnable {

    public final HomeFragment fragment;
    public final File imageDir;
    public final File outputFile;

    public PdfExportTask(HomeFragment fragment, File imageDir, File outputFile) {
        this.fragment = fragment;
        this.imageDir = imageDir;
        this.outputFile = outputFile;
    }

    @Override
    public void run() {

        // Write every image of the folder on its own page of the PDF
        File pdfFile = outputFile;
        // listFiles gives null when imageDir is not a readable directory. Null and an empty folder
        // both end without sharing.
        File[] images = imageDir.listFiles(new ImageFileFilter());

        if (images != null && images.length != 0) {
            Document document = new Document(PageSize.A4, 0.0F, 0.0F, 0.0F, 0.0F);
            try {
                PdfWriter.getInstance(document, new FileOutputStream(pdfFile)).setFullCompression();
            } catch (IOException e) {
                Log.e("Export PDF", e.toString());
                // If the output cannot be opened, pdfFile is cleared, which skips page writing,
                // close and sharing.
                pdfFile = null;
            } catch (DocumentException e) {
                Log.e("Export PDF", e.toString());
                pdfFile = null;
            }

            if (pdfFile != null) {
                document.open();
                // Failures are caught per image, so a bad image only drops its own page.
                for (File image : images) {
                    try {
                        Image pageImage = Image.getInstance(image.getAbsolutePath());
                        pageImage.scaleToFit(PageSize.A4);
                        pageImage.setAlignment(Image.ALIGN_MIDDLE);
                        document.setPageSize(new Rectangle(0.0F, 0.0F, pageImage.getScaledWidth(), pageImage.getScaledHeight()));
                        document.newPage();
                        document.add(pageImage);
                    } catch (BadElementException e) {
                        Log.e("Export PDF", e.toString());
                    } catch (IOException e) {
                        Log.e("Export PDF", e.toString());
                    } catch (DocumentException e) {
                        Log.e("Export PDF", e.toString());
                    }
                }
                // Close is reached only when the output was opened.
                document.close();
            }
        } else {
            pdfFile = null;
        }

        // Every path, written or not, ends the progress, unless the fragment was detached while
        // the export ran and has no window left to unblock.
        AppExecutors.getInstance().mainThread.execute(new Runnable() {
            @Override
            public void run() {
                if (fragment.isAdded()) {
                    HomeFragment.toggleProgress(fragment, false);
                }
            }
        });

        // The hosting activity, read once: null when the fragment was detached while the export
        // ran, and then nothing is shared.
        Activity activity = fragment.getActivity();
        if (pdfFile != null && activity != null) {
            Uri pdfURI = FileProvider.getUriForFile(activity, "com.example.docus.provider", pdfFile);

            Intent shareIntent = new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
                    .putExtra(Intent.EXTRA_STREAM, pdfURI);

            // Start the chooser through the hosting activity
            Intent chooser = Intent.createChooser(shareIntent, activity.getString(R.string.share_file));
            activity.startActivity(chooser);
        }
    }
}
