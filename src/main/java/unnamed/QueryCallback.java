package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Reply handler of the workout heart report query sent by ReportSendTask. The sender moves on
 * through its own continuation right after sending, so the reply needs no further handling here.
 */
public final class QueryCallback extends DataSyncReceiver.ActionTask {

    public final Context context;

    public QueryCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResult(Bundle bundle) {
    }
}
