/*
 * Camera screen that takes a photo, saves it to the device gallery and offers close, share and
 * delete buttons. onCreate reads the camera mode, keeps the screen on, and either starts the
 * camera at once or first asks for the CAMERA permission through Dexter with
 * CameraPermissionListener. startCamera builds the camera object on the CameraView and schedules
 * follow-up tasks; onStart and onStop call its a() and b() methods and set the running flag.
 * Static accessors and forwarders give the callback classes, which are built with this activity,
 * access to its fields and methods.
 */
package com.mc.miband1.ui.button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;

import com.karumi.dexter.Dexter;
import com.mc.miband1.R;

import app.core.base.ui.button.CameraDelayedTask;
import app.core.base.ui.button.CameraErrorCallback;
import app.core.base.ui.button.CameraPermissionListener;
import app.core.base.ui.button.CloseClickListener;
import app.core.base.ui.button.DeleteClickListener;
import app.core.base.ui.button.PhotoBitmapCallback;
import app.core.base.ui.button.ShareClickListener;
import app.core.base.ui.button.TakePhotoRunnable;

import e.b.h_2;

import io.fotoapparat.view.CameraView;

import java.io.OutputStream;

public class PictureActivity extends AppCompatActivity {
    public static final String TAG = "PictureActivity";

    /**
     * Comes from the "cameraMode" intent extra, defaulting to 0; it stays 0 when there is no
     * intent.
     */
    public int cameraMode;

    /**
     * 1 while the activity is between onStart and onStop, otherwise 0.
     */
    public int running = 0;
    public e.b.b_2 camera;
    /**
     * Reset to null on each creation and set only through setSavedPictureUri.
     */
    public String savedPictureUri;
    /**
     * Row id of the last image inserted by saveImageToGallery; stays 0 until a save with a
     * non-null bitmap succeeds.
     */
    public long savedPictureId;

    public static String getTag() {
        return TAG;
    }

    public static String getSavedPictureUri(PictureActivity activity) {
        return activity.savedPictureUri;
    }

    public static long getSavedPictureId(PictureActivity activity) {
        return activity.savedPictureId;
    }

    public static e.b.b_2 getCamera(PictureActivity activity) {
        return activity.camera;
    }

    public static void capturePhoto(PictureActivity activity) {
        activity.takePhoto();
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression.
     */
    public static String setSavedPictureUri(PictureActivity activity, String uri) {
        activity.savedPictureUri = uri;
        return uri;
    }

    public static void launchCamera(PictureActivity activity, boolean delayedTake) {
        activity.startCamera(delayedTake);
    }

    public static String saveImage(PictureActivity activity, ContentResolver contentResolver, Bitmap bitmap,
                                   String title, String description) {
        return activity.saveImageToGallery(contentResolver, bitmap, title, description);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        savedPictureUri = null;
        savedPictureId = 0;

        if (getIntent() != null) {
            cameraMode = getIntent().getIntExtra("cameraMode", 0);
        }

        // Keeps the display on while the camera screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        findViewById(R.id.fabClose).setOnClickListener(new CloseClickListener(this));

        findViewById(R.id.fabShare).setOnClickListener(new ShareClickListener(this));

        findViewById(R.id.fabDelete).setOnClickListener(new DeleteClickListener(this));

        // Without the permission the camera is not started here; CameraPermissionListener receives
        // the outcome of the request.
        if (ContextCompat.checkSelfPermission(PictureActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Dexter.withActivity(PictureActivity.this)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(new CameraPermissionListener(this))
                    .check();
        } else {
            // Permission already granted: start with no automatic photo.
            startCamera(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        running = 1;
        // camera is still null until startCamera has built it, for example while the permission
        // prompt is open.
        if (camera != null) {
            camera.a();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        running = 0;
        if (camera != null) {
            camera.b();
        }
    }

    /**
     * Requests a photo and passes the result to PhotoBitmapCallback. camera must already be built,
     * as it is not null-checked here.
     */
    public final void takePhoto() {
        camera.c().a().a(new PhotoBitmapCallback(this));
    }

    /**
     * Rechecks the permission, so a call made without a grant does nothing. When delayedTake is
     * true a photo is taken 100 ms later, and CameraDelayedTask always runs after 1200 / 3 = 400
     * ms.
     */
    public final void startCamera(boolean delayedTake) {
        if (ContextCompat.checkSelfPermission(PictureActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            h_2 builder = e.b.b_2.a(PictureActivity.this);
            CameraView cameraView = (CameraView) findViewById(R.id.cameraView);
            builder.b(cameraView);

            // Camera mode 1 selects the other lens
            if (cameraMode == 1) {
                builder.a(e.b.n.h_2.c());
            } else {
                builder.a(e.b.n.h_2.a());
            }

            // Camera errors are routed to CameraErrorCallback.
            builder.a(new CameraErrorCallback(this));

            camera = builder.a();
            if (delayedTake) {
                findViewById(R.id.cameraView).postDelayed(new TakePhotoRunnable(this), 100);
            }
            findViewById(R.id.cameraView).postDelayed(new CameraDelayedTask(this), 1200 / 3);
        }
    }

    /**
     * Inserts a JPEG row into MediaStore, writes the bitmap into it at quality 50, and returns the
     * row URI as a string, or null on failure. A null bitmap deletes the freshly inserted row, and
     * so does any exception, so no empty gallery entry is left. DATE_ADDED is stored in seconds,
     * hence the division by 1000, while DATE_TAKEN is in milliseconds.
     */
    public final String saveImageToGallery(ContentResolver contentResolver, Bitmap bitmap,
                                      String title, String description) {
        String stringUrl = null;   /* value to be returned */
        OutputStream imageOut;

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        Uri uri = null;
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(bitmap != null) {
                imageOut = contentResolver.openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    // The stream is closed even if compress throws; the outer catch then removes
                    // the row.
                    imageOut.close();
                }
                // ContentUris.parseId reads the id from the URI's last path segment.
                savedPictureId = ContentUris.parseId(uri);
            }else{
                contentResolver.delete(uri, null, null);
                uri = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(uri != null) {
                contentResolver.delete(uri, null, null);
                uri = null;
            }
        }
        if (uri != null) {
            stringUrl = uri.toString();
        }
        return stringUrl;
    }
}
