/*
 * Runs as a test but asserts nothing; it only reports what the home screen shows after a normal
 * launch.
 */
package com.seldenex.docus;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SearchView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches MainActivity, prints the texts of the home screen and
 * writes a picture of it to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        launch();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Home screen of " + activity.getString(R.string.app_name) + ":");
        for (String text : texts(screen)) {
            // Empty texts, such as blank fields, are skipped.
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        // The query hint is not the text of any TextView, so texts() misses it and it is printed
        // on its own.
        System.out.println("  [search: " + ((SearchView) activity.findViewById(R.id.search_view)).getQueryHint() + "]");
        // The bitmap takes the decor view's laid-out size; native graphics make the drawing
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist.
        File png = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }
}
