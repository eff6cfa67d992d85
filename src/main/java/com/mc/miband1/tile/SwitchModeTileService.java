package com.mc.miband1.tile;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.service.quicksettings.Tile;
import android.service.quicksettings.TileService;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import unnamed.CommonHelper;
import unnamed.DispatchReceiver;
import unnamed.LicenseChecker;

/**
 * Quick settings tile for the notification mode: a tap cycles to the next mode as the switch mode
 * widget does (a pro feature), and the tile shows the current mode's icon and label.
 */
public class SwitchModeTileService extends TileService {

    private static final String ACTION_MODE_CHANGED = "6ac89796-deec-4c45-8cce-0bdbc55e86fe";

    private DispatchReceiver receiver;

    @Override
    public void onStartListening() {
        super.onStartListening();
        if (receiver == null) {
            receiver = new DispatchReceiver(this, 14);
            ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_MODE_CHANGED),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        updateTile();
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
        Context context = getApplicationContext();
        if (new LicenseChecker().getStatus(context) == LicenseChecker.lockedCode(49)) {
            // The string resource, as the widgets show it: AppConstants' copy is filled only by the main screen.
            Toast.makeText(context, context.getString(R.string.pro_only), Toast.LENGTH_SHORT).show();
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        if (userPreferences == null) {
            return;
        }
        userPreferences.cycleMode();
        userPreferences.savePreferences(context);
        CommonHelper.sendInternalAction(context, ACTION_MODE_CHANGED);
    }

    /** Modes 0 to 3 each have the widget's icon; mode 0 (normal) shows the tile inactive. */
    public void updateTile() {
        Tile tile = getQsTile();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (tile == null || userPreferences == null) {
            return;
        }
        int mode = userPreferences.getMode();
        int icon;
        switch (mode) {
            case 1:
                icon = R.drawable.vibration_disabled;
                break;
            case 2:
                icon = R.drawable.disableled_mode;
                break;
            case 3:
                icon = R.drawable.silence_mode;
                break;
            default:
                icon = R.drawable.normal_mode;
                break;
        }
        tile.setIcon(Icon.createWithResource(this, icon));
        tile.setLabel(userPreferences.getModeLabelFromArray(this));
        tile.setState(mode == 0 ? Tile.STATE_INACTIVE : Tile.STATE_ACTIVE);
        tile.updateTile();
    }
}
