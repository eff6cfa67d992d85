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
import unnamed.ClickHandler;
import unnamed.CommonHelper;
import unnamed.ConstantStrings;
import unnamed.VideoPreparedListener;
import unnamed.ViewUtils2;

/**
 * Help screen with one tutorial video and one button. Up only finishes.
 */
public class ButtonPaceHelpActivity extends BaseActivity2 {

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

        setContentView(R.layout.activity_button_pace_help);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        String video1 = new ConstantStrings(5).toString();

        // mc is anchored to this videoView and controls it.
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        mc.setMediaPlayer(videoView);
        // Uri.parse does not check the string. A bad value shows up only as a playback failure.
        Uri video = Uri.parse(video1);
        videoView.setMediaController(mc);
        videoView.setVideoURI(video);
        // Number 1 selects this screen's prepared handler, while ButtonMiBand3HelpActivity uses 0.
        // start() before preparation lets VideoView begin once prepared.
        videoView.setOnPreparedListener(new VideoPreparedListener(1));
        videoView.start();

        findViewById(R.id.buttonOpenTutorialExt).setOnClickListener(new ClickHandler(this, 8));


    }

}
