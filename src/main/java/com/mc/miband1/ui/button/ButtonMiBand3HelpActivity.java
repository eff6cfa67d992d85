/*
 * Help screen that plays a tutorial video and offers two buttons. onCreate sets up the toolbar and
 * builds a MediaController for the VideoView. It points the view at a URI parsed from
 * ConstantStrings selector 2 and starts playback. The two buttons go to TutorialClickListener
 * selectors 0 and 1, and nothing is saved.
 */
package com.mc.miband1.ui.button;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.ConstantStrings;
import unnamed.VideoPreparedListener;
import unnamed.TutorialClickListener;
import unnamed.ViewUtils2;

public class ButtonMiBand3HelpActivity extends BaseActivity2 {

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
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

        setContentView(R.layout.activity_button_miband3_help);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        String video1 = new ConstantStrings(2).toString();

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // The controller needs both an anchor and a player, so its play and seek overlay is placed
        // over this VideoView and drives it.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        mc.setMediaPlayer(videoView);
        Uri video = Uri.parse(video1);
        videoView.setMediaController(mc);
        videoView.setVideoURI(video);
        // The prepared listener is attached before start(). A VideoView that is not yet prepared
        // remembers the start request and begins playing once preparation finishes.
        videoView.setOnPreparedListener(new VideoPreparedListener(0));
        videoView.start();

        findViewById(R.id.buttonOpenTutorialExt).setOnClickListener(new TutorialClickListener(this, 0));
        // The ids match the other help screens, but the listener class and selectors differ, so
        // each screen's buttons are wired on their own.
        findViewById(R.id.buttonMiBandButtonHelp).setOnClickListener(new TutorialClickListener(this, 1));


    }

}
