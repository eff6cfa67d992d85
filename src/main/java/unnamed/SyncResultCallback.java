package unnamed;

import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.ZeppOSMenuActivity;

/**
 * Answer to the band menu request of ZeppOSMenuActivity: the reply carries the menu source under
 * the same key the save sends it back with. Without an answer the screen says so and closes.
 */
public final class SyncResultCallback extends BroadcastCallback {
    public final ZeppOSMenuActivity activity;
    public final int requestId;

    public SyncResultCallback(ZeppOSMenuActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(Object data, Object success) {
        ZeppOSMenuActivity activity = this.activity;
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent reply = Boolean.TRUE.equals(success) ? (Intent) data : null;
        MenuSourceHolder source = reply == null ? null : reply.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        if (source == null) {
            Toast.makeText(activity, activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        activity.menuSource = source;
        activity.adapter = new MenuAdapter(activity);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(activity.adapter);
    }
}
