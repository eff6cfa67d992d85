package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Forwards the answer of the status query (see ServiceTask) to the status listeners, like StatusPublisher. */
public final class StatusPublishCallback extends DataSyncReceiver.ActionTask {
    public final Context context;

    public StatusPublishCallback(Context context) {
        super(false);
        this.context = context;
    }

    @Override
    public void onResult(Bundle result) {
        if (result == null) {
            return;
        }
        Intent intent = CommonHelper.createInternalIntent(CommonHelper.decode(""));
        intent.putExtras(result);
        CommonHelper.sendInternalBroadcast(context, intent);
    }
}
