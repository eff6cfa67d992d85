/*
 * Runs one storage-related action for a ZipExtractor, chosen by the action code given at
 * construction. Codes 0 and 4 call ZipExtractor.openStorage, and 2 and 3 call
 * ZipExtractor.requestStorage; each pair differs only in whether the context comes from the
 * extractor's listener or from the extractor itself. Code 1 and any other value launch the system
 * directory picker through the listener, showing a message dialog if the launch fails.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public final class StorageAccessRunnable implements Runnable {
    public final int action;
    public final ZipExtractor extractor;

    public StorageAccessRunnable(ZipExtractor zipExtractor, int i) {
        this.action = i;
        this.extractor = zipExtractor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        ZipExtractor zipExtractor = this.extractor;
        switch (i) {
            case 0:
                ZipExtractor.openStorage(zipExtractor.listener.getContext());
                break;
            case 1:
                SyncRequestListener syncRequestListener = zipExtractor.listener;
                // OPEN_DOCUMENT_TREE asks the user to pick a directory; the result comes back
                // tagged with request code 10128, which the code that receives results must check
                // for.
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // EXTRA_INITIAL_URI is only honoured from API 26, so older versions open the
                // picker at its default location.
                if (Build.VERSION.SDK_INT >= 26) {
                    intent.putExtra("android.provider.extra.INITIAL_URI", DocumentFile.fromTreeUri(syncRequestListener.getContext(), Uri.parse(CommonHelper.decodeUriString(""))).getUri());
                }
                try {
                    syncRequestListener.startActivityForResult(intent, 10128);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showMessage(syncRequestListener.getContext(), CommonHelper.decodeBase64(""));
                }
                break;
            case 2:
                ZipExtractor.requestStorage(zipExtractor.listener.getContext());
                break;
            case 3:
                ZipExtractor.requestStorage(zipExtractor.context);
                break;
            case 4:
                ZipExtractor.openStorage(zipExtractor.context);
                break;
            default:
                // Same picker launch as case 1, except that the initial URI string is produced by
                // decodeBase64 instead of decodeUriString.
                SyncRequestListener syncRequestListener2 = zipExtractor.listener;
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                if (Build.VERSION.SDK_INT >= 26) {
                    intent2.putExtra("android.provider.extra.INITIAL_URI", DocumentFile.fromTreeUri(syncRequestListener2.getContext(), Uri.parse(CommonHelper.decodeBase64(""))).getUri());
                }
                try {
                    syncRequestListener2.startActivityForResult(intent2, 10128);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    DialogUtils.showMessage(syncRequestListener2.getContext(), CommonHelper.decodeBase64(""));
                }
                break;
        }
    }
}
