/*
 * Starts the app by loading the OpenCV native library and then inflating the layout that holds the
 * navigation host.
 */
package com.seldenex.docus;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.opencv.android.OpenCVLoader;

/**
 * The launcher: loads OpenCV and hosts the navigation graph in fragment_container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed load is only logged, and the activity still starts.
        if (!OpenCVLoader.initDebug()) {
            Log.e("MainActivity", "OpenCV could not be loaded");
        }
        setContentView(R.layout.activity_main);
    }
}
