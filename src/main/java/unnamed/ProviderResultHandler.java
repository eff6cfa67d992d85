/*
 * Content-provider result callback that sends an internal action when the bundle's result flag is
 * true. A null bundle, or a false or missing flag, sends nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.mc.miband1.helper.db.ContentProviderDB;

public final class ProviderResultHandler extends ContentProviderDB.ResultCallback {
    public final Context context;

    public ProviderResultHandler(final Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onResult(final Bundle bundle) {
        final Object lock = ContentProviderDB.lock;
        if (bundle == null ? false : bundle.getBoolean("result")) {
            CommonHelper.sendInternalAction(this.context, "48dcaaae-48bb-462f-89ae-830741a42389");
        }
    }
}
