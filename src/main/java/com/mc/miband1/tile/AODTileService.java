/*
 * While the tile listens, it registers a non-exported receiver for the band's state broadcast and
 * draws the last known state at once; when listening stops, the receiver is unregistered.
 * updateTile stores the status in the shared static field before it draws. A status passed in
 * while no tile object is available is therefore still shown the next time listening starts.
 */
package com.mc.miband1.tile;

import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.core.content.ContextCompat;

import unnamed.MultiActionReceiver;

/** Quick settings tile that shows whether the band's always-on display is on. */
public class AODTileService extends TileService {

    private static final String ACTION_AOD_STATE = "612a3b35-a080-42fe-8a36-24429434fbc9";

    /** The last state the band reported: 1 on, 0 off. */
    public static volatile int tileStatus;

    private MultiActionReceiver receiver;

    @Override
    public void onStartListening() {
        super.onStartListening();
        // The null check keeps repeated starts from registering a second receiver.
        if (receiver == null) {
            receiver = new MultiActionReceiver(this, 0);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_AOD_STATE),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        updateTile(tileStatus);
    }

    @Override
    public void onStopListening() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStopListening();
    }

    public void updateTile(int status) {
        tileStatus = status;
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        // Only 1 shows the tile active; any other value, including the initial 0, shows it
        // inactive.
        tile.setState(status == 1 ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }
}
