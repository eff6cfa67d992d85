/*
 * Reports whether device storage is OK as a Boolean. createFilter matches the storage OK and LOW
 * broadcasts; readStorageState reads the last such sticky broadcast for a starting value, and
 * handleIntent turns later broadcasts into deliver(TRUE) or deliver(FALSE).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class StorageStateReceiver extends IntentHandler {

    public StorageStateReceiver(Context context, ReceiverConfig config) {
        super(context, config);
    }

    @Override
    public final Object readStorageState() {
        IntentFilter intentFilter = this.createFilter();
        // A null receiver registers nothing and only returns the latest matching sticky intent, or
        // null if none exists.
        Intent intent = context.registerReceiver(null, intentFilter);
        // With no sticky intent the result stays true.
        boolean storageOk = true;
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action != null) {
                // The hash comparison comes before the string check; only DEVICE_STORAGE_OK keeps
                // true, and any other action, LOW included, gives false.
                int n = action.hashCode();
                if (n != -1181163412) {
                    if (n != -730838620 || !action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                        storageOk = false;
                    }
                } else {
                    action.equals("android.intent.action.DEVICE_STORAGE_LOW");
                    storageOk = false;
                }
            } else {
                storageOk = false;
            }
        }
        return storageOk;
    }

    @Override
    public final IntentFilter createFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_OK");
        intentFilter.addAction("android.intent.action.DEVICE_STORAGE_LOW");
        return intentFilter;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Actions other than OK and LOW deliver nothing.
        if (intent.getAction() != null) {
            Logger2 logger = Logger2.get();
            String tag = StorageConstants.TAG;
            intent.getAction();
            String action = intent.getAction();
            if (action != null) {
                int n2 = action.hashCode();
                if (n2 != -1181163412) {
                    if (n2 == -730838620 && action.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                        this.deliver(Boolean.TRUE);
                        return;
                    }
                } else if (action.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                    this.deliver(Boolean.FALSE);
                }
            }
        }
    }
}
