/*
 * Shows the details screen for one BandbbsItem: the intent carries only a key under
 * "bandbbs_item", and the item itself is read from the UserPreferences transient-object store. The
 * item's title goes into the toolbar, up to three of its image URLs are loaded into preview views
 * with Glide, and the author and description fill two text views. The screen closes itself when
 * there is no intent or the lookup gives null, so every step after that may use item freely. Taps
 * on previews, the upload button and the author label go to listener objects that receive this
 * activity.
 */
package com.mc.miband1.ui.watchfaces.bandbbs_cn;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.List;

import unnamed.BandbbsItem;
import unnamed.ImageInfo;
import unnamed.ImageThumbnailClickListener;
import unnamed.ModDetailsClickListener;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.UiUtils;

public class MiBandModDetailsActivity extends BaseActivity2 {
    /**
     * Set in onCreate; if it is null there, the activity finishes before any view uses it.
     */
    public BandbbsItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_mi_band_mod_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One color is used for both the status bar and the toolbar, so the two match.
        int color = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), color, false);

        toolbar.setBackgroundColor(color);

        // Styling is done before this check, and the return after finish keeps onCreate from going
        // on to read extras from a missing intent.
        if(getIntent() == null) {
            finish();
            return;
        }

        // A null result closes the screen instead of failing on item.getTitle below.
        item = (BandbbsItem) UserPreferences.getInstance(getApplicationContext()).getTransientObj(getIntent().getStringExtra("bandbbs_item"));
        if(item == null) {
            finish();
            return;
        }

        getSupportActionBar().setTitle(item.getTitle());

        final List<ImageInfo> images = item.getDetails().getImages();

        ImageView imageViewPreview1 = findViewById(R.id.imageViewPreview1);
        ImageView imageViewPreview2 = findViewById(R.id.imageViewPreview2);
        ImageView imageViewPreview3 = findViewById(R.id.imageViewPreview3);

        // Each preview loads only if the list reaches its index: with two images, the third view
        // keeps whatever the layout gives it.
        if(images.size() > 0) {
            com.bumptech.glide.Glide.with(this).load(images.get(0).getUrl()).into(imageViewPreview1);
        }

        if(images.size() > 1) {
            com.bumptech.glide.Glide.with(this).load(images.get(1).getUrl()).into(imageViewPreview2);
        }

        if(images.size() > 2) {
            com.bumptech.glide.Glide.with(this).load(images.get(2).getUrl()).into(imageViewPreview3);
        }

        // Listeners go on all three views whatever the list size; each gets the whole list and its
        // own index, 0 to 2.
        imageViewPreview1.setOnClickListener(new ImageThumbnailClickListener(this, images, 0));
        imageViewPreview2.setOnClickListener(new ImageThumbnailClickListener(this, images, 1));
        imageViewPreview3.setOnClickListener(new ImageThumbnailClickListener(this, images, 2));

        // The same listener class serves the upload button and the author label; the int argument,
        // 0 here and 1 below, tells the two apart.
        findViewById(R.id.buttonUpload).setOnClickListener(new ModDetailsClickListener(this, 0));

        TextView textViewTitle = findViewById(R.id.textViewTitle);
        // The author gets an "@" prefix, so author "abc" shows as "@abc".
        textViewTitle.setText("@" + item.getDetails().getAuthor());
        textViewTitle.setOnClickListener(new ModDetailsClickListener(this, 1));

        TextView textViewDescription = findViewById(R.id.textViewDescription);
        textViewDescription.setText(item.getDescription());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
