/*
 * Help screen with two tutorial videos, each followed by a link button. The video URIs come from
 * ConstantStrings selectors 3 and 4, and each VideoView gets its own MediaController. Only the
 * first video is started. The second is positioned one second in and left for the user to start
 * from its controller. The buttons use HelpLinkClickListener selectors 0 and 1, and nothing is
 * saved.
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
import unnamed.HelpLinkClickListener;
import unnamed.ViewUtils2;

public class ButtonMiBand4HelpActivity extends BaseActivity2 {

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

        setContentView(R.layout.activity_button_miband4_help);
        Toolbar toolbar =  (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));

        int colorPrimary = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), colorPrimary, false);
        toolbar.setBackgroundColor(colorPrimary);

        //Initialize vars

        String video1 = new ConstantStrings(3).toString();
        String video2 = new ConstantStrings(4).toString();

        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        // Each VideoView needs its own controller, because setMediaPlayer binds a controller to a
        // single player.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        mc.setMediaPlayer(videoView);
        // Uri.parse does not check the string, so a malformed value only fails when the VideoView
        // tries to open it.
        Uri video = Uri.parse(video1);
        videoView.setMediaController(mc);
        videoView.setVideoURI(video);
        videoView.start();

        findViewById(R.id.buttonOpenTutorialExt).setOnClickListener(new HelpLinkClickListener(this, 0));

        VideoView videoView2 = (VideoView) findViewById(R.id.videoView2);
        MediaController mc2 = new MediaController(this);
        mc2.setAnchorView(videoView2);
        mc2.setMediaPlayer(videoView2);
        Uri video_ = Uri.parse(video2);
        videoView2.setMediaController(mc2);
        videoView2.setVideoURI(video_);
        // seekTo takes milliseconds, so 1000 places playback one second in. No start() follows, so
        // this video waits for the user.
        videoView2.seekTo(1000);

        findViewById(R.id.buttonOpenTutorialExt2).setOnClickListener(new HelpLinkClickListener(this, 1));


    }

}
