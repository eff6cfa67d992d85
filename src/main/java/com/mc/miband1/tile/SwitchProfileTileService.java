/*
 * Registers a non-exported receiver for profile-change broadcasts only while the tile is
 * listening. It redraws from the current preferences when listening starts and whenever updateTile
 * is called. The tile is always shown active, and only its label, the current profile name,
 * changes.
 */
package com.mc.miband1.tile;

import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;

import androidx.core.content.ContextCompat;

import com.mc.miband1.model.UserPreferences;

import unnamed.DispatchReceiver;

/** Quick settings tile that shows the settings profile in use; it follows each profile change. */
public class SwitchProfileTileService extends TileService {

    private static final String ACTION_PROFILE_CHANGED = "26e42805-5660-4f15-921d-f5283773c66e";

    private DispatchReceiver receiver;

    @Override
    public void onStartListening() {
        super.onStartListening();
        // The null check prevents a second registration when listening starts again without a stop
        // in between.
        if (receiver == null) {
            receiver = new DispatchReceiver(this, 15);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_PROFILE_CHANGED),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        updateTile();
    }

    @Override
    public void onStopListening() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            // Cleared so that the next start registers a new receiver.
            receiver = null;
        }
        super.onStopListening();
    }

    public void updateTile() {
        Tile tile = getQsTile();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Nothing is drawn while the tile or the preferences are unavailable, so the previous
        // label stays.
        if (tile == null || userPreferences == null) {
            return;
        }
        tile.setLabel(userPreferences.getCurrentProfileName());
        tile.setState(Tile.STATE_ACTIVE);
        tile.updateTile();
    }
}
