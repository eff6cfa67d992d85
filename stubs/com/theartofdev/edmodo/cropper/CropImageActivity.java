// Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no registry this build reaches serves: only the members the app calls.
package com.theartofdev.edmodo.cropper;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

/** The cropping screen. Here it has no cropping view: it ends at once, cancelled, so the caller keeps its picture. */
public class CropImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
