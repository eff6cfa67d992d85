package com.mc.miband1.tile;

import android.content.Intent;
import android.content.IntentFilter;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.CommonHelper;
import unnamed.DispatchReceiver;
import unnamed.LicenseChecker;

/**
 * Quick settings tile for the band's shower mode: a tap switches it as the shower mode widget
 * does (a pro feature), and the tile shows it active until the end time the band reports.
 */
public class ShowerModeTileService extends TileService {

    private static final String ACTION_SHOWER_STATE = "dbf2cd99-f647-4a3b-832c-21b11623b63c";

    private DispatchReceiver receiver;

    @Override
    public void onStartListening() {
        super.onStartListening();
        if (receiver == null) {
            receiver = new DispatchReceiver(this, 10);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_SHOWER_STATE),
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

    @Override
    public void onClick() {
        super.onClick();
        if (new LicenseChecker().getStatus(this) == LicenseChecker.lockedCode(125)) {
            // The string resource, as the widgets show it: AppConstants' copy is filled only by the main screen.
            Toast.makeText(this, this.getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent toggle = CommonHelper.createInternalIntent("6eee4bc7-fa69-46e9-a2d4-2a85178be895");
        toggle.putExtra("8e73ec14-53b0-48ad-8243-5a672a51d269", true);
        CommonHelper.sendInternalBroadcast(this, toggle);
    }

    /** Active while the reported end time lies ahead. */
    public void updateTile(long endTime) {
        Tile tile = getQsTile();
        if (tile == null) {
            return;
        }
        tile.setState(endTime > System.currentTimeMillis() ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE);
        tile.updateTile();
    }
}
