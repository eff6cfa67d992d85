/*
 * Builds a full-screen ImageView in code, with no layout file. The view has a black background and
 * fits the picture to the screen, centred. The picture named by the "imageURL" extra is loaded
 * into it through Glide, and clicks on the view go to ClickHandler with code 23.
 */
package com.mc.miband1.ui.helper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import unnamed.ClickHandler;

/**
 * Shows the picture at the "imageURL" extra on the whole screen, on black; a tap closes it.
 */
public class ImageFullScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new ClickHandler(this, 23));
        // A missing intent or extra, or an empty string, leaves the screen plain black, because
        // Glide is only called with a non-empty URL.
        String url = getIntent() == null ? null : getIntent().getStringExtra("imageURL");
        if (url != null && !url.isEmpty()) {
            Glide.with(this).load(url).into(imageView);
        }
    }
}
