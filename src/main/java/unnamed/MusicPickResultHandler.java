/*
 * Handles two events for ZeppOsMusicActivity. A picker result is turned into a list of content
 * URIs and sent by internal broadcast while the activity shows loading. A bottom-navigation
 * selection switches between the activity's two fragments.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.navigation.NavigationBarView;
import com.mc.miband1.R;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;

public final class MusicPickResultHandler implements NavigationBarView.OnItemSelectedListener, ActivityResultCallback {
    public final ZeppOsMusicActivity activity;

    public MusicPickResultHandler(ZeppOsMusicActivity zeppOsMusicActivity) {
        this.activity = zeppOsMusicActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int initMarker = ZeppOsMusicActivity.DEFAULT_FLAG;
        ActivityResult resultData = (ActivityResult) obj;
        int resultCode = resultData.getResultCode();
        Intent intent = resultData.getData();
        // A cancelled pick or a result without data does nothing.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        ClipData clipData = intent.getClipData();
        // A multi-item ClipData is used in preference to the single data URI, and items without a
        // URI are skipped.
        if (clipData != null) {
            for (int index = 0; index < clipData.getItemCount(); index++) {
                if (clipData.getItemAt(index).getUri() != null) {
                    arrayList.add(clipData.getItemAt(index).getUri());
                }
            }
        } else if (intent.getData() != null) {
            arrayList.add(intent.getData());
        }
        if (arrayList.isEmpty()) {
            return;
        }
        ZeppOsMusicActivity zeppOsMusicActivity = this.activity;
        // Loading is shown and checking is set before the broadcast is sent.
        zeppOsMusicActivity.showLoading();
        zeppOsMusicActivity.checking = true;
        Intent broadcast = CommonHelper.createInternalIntent("1bff76ab-c6ce-4053-a576-9bc2e704e5b6");
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiver read the picked content URIs attached
        // to this intent.
        broadcast.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        broadcast.putParcelableArrayListExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", arrayList);
        CommonHelper.sendInternalBroadcast(zeppOsMusicActivity.getApplicationContext(), broadcast);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int initMarker = ZeppOsMusicActivity.DEFAULT_FLAG;
        int itemId = menuItem.getItemId();
        ZeppOsMusicActivity zeppOsMusicActivity = this.activity;
        if (itemId == R.id.navigation_songs) {
            zeppOsMusicActivity.showFragment(zeppOsMusicActivity.deviceFragment);
            return true;
        }
        if (itemId != R.id.navigation_playlists) {
            return false;
        }
        zeppOsMusicActivity.showFragment(zeppOsMusicActivity.musicFragment);
        return true;
    }
}
