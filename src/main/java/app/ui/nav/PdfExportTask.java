package app.ui.nav;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.data.AppExecutors;
import app.docus.core.io.ImageFileFilter;
import c.f.b.f0;
import c.f.b.i0;
import c.f.b.w0.b3;

import com.seldenex.docus.R;
import com.seldenex.docus.fragments.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the folder's images into one PDF and offers it through a share chooser. Nothing is shared
 * if no PDF was produced.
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
            c.f.b.j document = new c.f.b.j(f0.a, 0.0F, 0.0F, 0.0F, 0.0F);
            try {
                b3.E(document, new FileOutputStream(pdfFile)).N();
            } catch (IOException e) {
                Log.e("Export PDF", e.toString());
                // If the output cannot be opened, pdfFile is cleared, which skips page writing,
                // close and sharing.
                pdfFile = null;
            } catch (c.f.b.k e) {
                Log.e("Export PDF", e.toString());
                pdfFile = null;
            }

            if (pdfFile != null) {
                document.f();
                // Failures are caught per image, so a bad image only drops its own page.
                for (File image : images) {
                    try {
                        c.f.b.q pageImage = c.f.b.q.G(image.getAbsolutePath());
                        pageImage.O(f0.a);
                        pageImage.y = 5;
                        document.b(new i0(0.0F, 0.0F, pageImage.B, pageImage.C));
                        document.k();
                        document.d(pageImage);
                    } catch (c.f.b.d_2 e) {
                        Log.e("Export PDF", e.toString());
                    } catch (IOException e) {
                        Log.e("Export PDF", e.toString());
                    } catch (c.f.b.k e) {
                        Log.e("Export PDF", e.toString());
                    }
                }
                // Close is reached only when the output was opened.
                document.close();
            }
        } else {
            pdfFile = null;
        }

        if (pdfFile != null) {
            Uri pdfURI = FileProvider.a(fragment.l(), "com.example.docus.provider").b(pdfFile);

            Intent shareIntent = new Intent()
                    .setAction(Intent.ACTION_SEND)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setType(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"))
                    .putExtra(Intent.EXTRA_STREAM, pdfURI);

            // Only reached when a PDF was written. The failure paths never call toggleProgress.
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    HomeFragment.toggleProgress(fragment, false);
                }
            });

            // Start the chooser through the hosting activity
            Fragment hostFragment = fragment;
            Intent chooser = Intent.createChooser(shareIntent, hostFragment.w(R.string.share_file));
            b.o.d.o host = hostFragment.t_2;
            // Throws if the fragment was detached while the export ran.
            if (host == null) {
                throw new IllegalStateException("Fragment " + hostFragment + " not attached to Activity");
            }
            b.o.d.e activity = ((b.o.d.e.a_2) host).this$0;
            // n is set only around the start call and reset in finally, even when starting throws.
            activity.n = true;
            try {
                b.j.d.a_2.n(activity, chooser, -1, null);
            } finally {
                activity.n = false;
            }
        }
    }
}
