/*
 * Handles a content provider result: when the bundle holds a true "result" flag, it sends an
 * internal broadcast with keepScroll set to true. A null bundle or a false flag sends nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;

public final class ContentResultCallback extends ContentProviderDB.ResultCallback {
    public final Context context;

    public ContentResultCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onResult(Bundle bundle) {
        Object lock = ContentProviderDB.LOCK;
        boolean result = bundle != null && bundle.getBoolean("result");
        if (result) {
            Intent intent = CommonHelper.createInternalIntent("6df58f55-d07e-413c-bdf8-7189896169b1");
            intent.putExtra("keepScroll", true);
            CommonHelper.sendInternalBroadcast(context, intent);
        }
    }
}
