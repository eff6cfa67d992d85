/*
 * Help screen for the button feature. onCreate sets up a toolbar with an Up arrow and a help
 * title. It wires three buttons to HelpButtonClickListener with selectors 0 to 2 and loads one
 * image into imageView2 with Glide. It keeps no state and saves nothing.
 */
package com.mc.miband1.ui.button;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ConstantStrings;
import unnamed.HelpButtonClickListener;
import unnamed.ViewUtils2;

public class ButtonMiBand2HelpActivity extends BaseActivity2 {

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up only closes the screen, because there is nothing to save.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.applyLanguageLocale(this);

        setContentView(R.layout.activity_button_miband2_help);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        findViewById(R.id.buttonTaskerTutorial).setOnClickListener(new HelpButtonClickListener(this, 0));
        findViewById(R.id.buttonSettings).setOnClickListener(new HelpButtonClickListener(this, 1));
        findViewById(R.id.buttonMiBandButtonHelp).setOnClickListener(new HelpButtonClickListener(this, 2));

        // The image source comes from ConstantStrings selector 1 and is passed to Glide as is.
        // Glide.with(this) ties the load to this activity's lifecycle, and Glide loads the image
        // off the main thread before setting it on the view.
        String image = new ConstantStrings(1).toString();
        ImageView imageView = (ImageView) findViewById(R.id.imageView2);
        com.bumptech.glide.Glide
                .with(this)
                .load(image)
                .into(imageView);

    }
}
