/*
 * Edits the quick note: a title, an icon chosen from a spinner, a text whose length limit depends
 * on the band, and an optional picture. saveImageFromUri decodes an image, shrinks it to at most
 * 800 px wide, stores it as a PNG in the app's files directory and sets the picture flag;
 * loadPicturePreview then shows or hides that file. Pictures arrive from onActivityResult or from
 * an ACTION_SEND share, and shared plain text is accepted too.
 */
package com.mc.miband1.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.FirmwareLimitUtils;
import unnamed.BaseActivity2;
import unnamed.IconRowAdapter;
import unnamed.IconItem2;
import unnamed.DispatchClickListener;
import unnamed.LongClickListener;
import unnamed.PictureClickListener;
import unnamed.LookupTask;
import unnamed.DialogUtils;

public class QuickNoteActivity extends BaseActivity2 {
    public static final int DEFAULT_FLAG = 0;
    public EditText customTextField;
    public long lastClickTime;
    public long pictureTimestamp;

    /**
     * Any failure ends in a toast and leaves the picture flag unchanged, including a stream that
     * BitmapFactory decodes to null. A refresh is posted on the main thread whether saving worked
     * or not, but a null URI returns before that point.
     */
    public final void saveImageFromUri(Uri source) {
        if (source == null) {
            return;
        }
        try {
            InputStream input = getContentResolver().openInputStream(source);
            Bitmap b = BitmapFactory.decodeStream(input);
            input.close();
            if (b.getWidth() <= 0 || b.getHeight() <= 0) {
                throw new Exception("Failed");
            }
            // Scale wide pictures down to 800 px, keeping the aspect ratio
            if (b.getWidth() > 800) {
                // The new height is 800 divided by the aspect ratio. For example, a 1600 x 1200
                // picture has a ratio of 1.333 and becomes 800 x 600. Pictures 800 px wide or
                // narrower keep their size.
                int h = Math.round(800.0F / ((float) b.getWidth() / (float) b.getHeight()));
                Bitmap b1 = Bitmap.createScaledBitmap(b, 800, h, false);
                // The original bitmap is recycled once the scaled copy exists, which frees its
                // memory.
                b.recycle();
                b = b1;
            }
            // This path must match the one loadPicturePreview reads.
            File fOut = new File(getApplicationContext().getFilesDir(), "");
            FileOutputStream fOutputStream = new FileOutputStream(fOut);
            boolean written = false;
            try {
                // PNG is lossless, so compress ignores the quality value of 100.
                b.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                written = true;
            } finally {
                fOutputStream.close();
                // If compress throws, the partly written file is removed and the exception still
                // reaches the outer catch. The stream is closed either way.
                if (!written) {
                    fOut.delete();
                }
            }
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            // The flag is set only after the file was written, so loadPicturePreview does not try
            // to show the file before then.
            userPreferences.setQuickNotePicture(true);
            userPreferences.savePreferences(getApplicationContext());
        } catch (Exception ex) {
            Toast.makeText(QuickNoteActivity.this, getString(R.string.failed), Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }

        new Handler(Looper.getMainLooper()).post(this::refresh);
    }

    /** Shows the stored picture again after it was saved or removed. */
    public final void refresh() {
        loadPicturePreview();
    }

    public final void loadPicturePreview() {
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        ImageView imageView = findViewById(R.id.imageViewPicture);
        if (userPreferences.hasQuickNotePicture()) {
            imageView.setVisibility(View.VISIBLE);
            // Both the disk and memory caches are skipped because the file is overwritten at the
            // same path; a cached copy would show the old picture.
            Glide
                    .with(QuickNoteActivity.this)
                    .load(new File(getApplicationContext().getFilesDir(), ""))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);


            imageView.invalidate();
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_note);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.quick_note));



        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        Spinner spinnerIcon = (Spinner) findViewById(R.id.spinnerIcon);
        IconRowAdapter adapter = new IconRowAdapter(QuickNoteActivity.this, R.layout.list_row_workout_type, IconItem2.buildItems(userPreferences));
        spinnerIcon.setAdapter(adapter);
        spinnerIcon.post(new LookupTask(25, userPreferences, spinnerIcon));

        final EditText customTitleField = (EditText) findViewById(R.id.editTextCustomTitle);
        customTitleField.setText(userPreferences.getQuickNoteTitle());
        findViewById(R.id.imageViewIconTitle).setOnLongClickListener(new LongClickListener(customTitleField, 2));

        customTextField = findViewById(R.id.editTextCustomText);
        customTextField.setText(userPreferences.getQuickNoteText());
        // Long text support raises the limit from 260 to 960 characters.
        if (userPreferences.isLongTextSupported()) {
            customTextField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(960)});
        } else {
            customTextField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(260)});
        }

        View imageViewIconText = findViewById(R.id.imageViewIconText);

        imageViewIconText.setOnLongClickListener(new LongClickListener(this, 3));
        findViewById(R.id.buttonPictureChoose).setOnClickListener(new PictureClickListener(this, 0));
        findViewById(R.id.buttonPictureRemove).setOnClickListener(new PictureClickListener(this, 1));

        loadPicturePreview();


        // When no supported mode is enabled, the picture section is hidden. The share path below
        // checks the same condition.
        if (!FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.relativePicture));
        }

        View fab = this.findViewById(R.id.fabButton);
        fab.setOnClickListener(new DispatchClickListener(13, this, customTitleField));

        // Shares are handled only for ACTION_SEND with a MIME type. Plain text must match
        // "text/plain" exactly, while image types are compared without regard to case.
        if (getIntent() != null) {
            String type = getIntent().getType();
            if (Intent.ACTION_SEND.equals(getIntent().getAction()) && type != null) {
                if ("text/plain".equals(type)) {
                    String input = getIntent().getStringExtra(Intent.EXTRA_TEXT);
                    if (input != null) {
                        // The task is posted to the field's message queue rather than run inside
                        // onCreate.
                        customTextField.post(new LookupTask(26, this, input));
                    }
                } else if (type.toLowerCase().startsWith("image/")) {
                    if (!FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {
                        DialogUtils.showMessage(QuickNoteActivity.this, getString(R.string.band_feature_not_supported));
                    } else {
                        saveImageFromUri((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM));
                    }
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10074 that come back OK and carry data are saved.
        if (requestCode == 10074 && resultCode == RESULT_OK && data != null) {
            Uri source = data.getData();
            saveImageFromUri(source);
        }
    }
}
