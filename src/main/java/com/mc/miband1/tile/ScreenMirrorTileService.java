package com.mc.miband1.tile;

import android.content.Intent;
import android.service.quicksettings.TileService;

import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;

/** Quick settings tile that opens the screen mirroring (media projection) screen. */
public class ScreenMirrorTileService extends TileService {

    @Override
    public void onClick() {
        super.onClick();
        Intent intent = new Intent(this, MediaProjectionSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityAndCollapse(intent);
    }
}
