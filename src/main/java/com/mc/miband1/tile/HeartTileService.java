package com.mc.miband1.tile;

import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.core.content.ContextCompat;

import unnamed.MultiActionReceiver;

/** Quick settings tile that shows the last heart rate the band reported while it is listening. */
public class HeartTileService extends TileService {

    private static final String ACTION_HEART_VALUE = "4f2c731a-353d-4ff9-bbe0-115bb473122c";

    private MultiActionReceiver receiver;

    @Override
    public void onStartListening() {
        super.onStartListening();
        if (receiver == null) {
            receiver = new MultiActionReceiver(this, 13);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_HEART_VALUE),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    public void onStopListening() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStopListening();
    }

    /** A positive value is shown as the current heart rate; anything else leaves the tile idle. */
    public void updateTile(int heartRate) {
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        if (heartRate > 0) {
            tile.setState(Tile.STATE_ACTIVE);
            tile.setLabel(heartRate + " bpm");
        } else {
            tile.setState(Tile.STATE_INACTIVE);
        }
        tile.updateTile();
    }
}
