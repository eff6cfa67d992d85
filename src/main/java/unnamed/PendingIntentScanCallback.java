/*
 * Relays scanner-library callbacks to a PendingIntent, packing each result, failure or batch into
 * an Intent with the platform's bluetooth LE extras. The sending context is the context field if
 * it is set, otherwise scanService. If both are null, the callback is dropped. A cancelled
 * PendingIntent is ignored. Batches are throttled against reportDelay using lastDeliveryTime.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import no.nordicsemi.android.support.v18.scanner.ScannerService;

public final class PendingIntentScanCallback extends ScanCallback {

    public Context context;
    public ScannerService scanService;
    public final PendingIntent callbackIntent;
    public final long reportDelay;
    /**
     * Uptime of the last batch sent. It starts at 0, so the first batch passes once uptime exceeds
     * the report delay.
     */
    public long lastDeliveryTime;

    /**
     * This constructor leaves both context and scanService null, so nothing is sent until one of
     * them is assigned.
     */
    public PendingIntentScanCallback(PendingIntent callbackIntent, ScanSettings settings) {
        this.callbackIntent = callbackIntent;
        reportDelay = settings.getReportDelayMillis();
    }

    public PendingIntentScanCallback(final PendingIntent callbackIntent,
                                     final ScanSettings settings,
                                     final ScannerService scannerService) {
        this.callbackIntent = callbackIntent;
        reportDelay = settings.getReportDelayMillis();
        this.scanService = scannerService;
    }

    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        final Context localContext = this.context != null ? this.context : this.scanService;
        if (localContext == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("android.bluetooth.le.extra.CALLBACK_TYPE", callbackType);
            // putParcelableArrayListExtra needs an ArrayList, so the single result is wrapped in
            // one.
            ArrayList<ScanResult> results = new ArrayList<>(Collections.singletonList(result));
            intent.putParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT", results);
            callbackIntent.send(localContext, 0, intent);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    @Override
    public void onScanFailed(final int errorCode) {
        final Context localContext = this.context != null ? this.context : this.scanService;
        if (localContext == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.putExtra("android.bluetooth.le.extra.ERROR_CODE", errorCode);
            callbackIntent.send(localContext, 0, intent);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        final Context localContext = this.context != null ? this.context : this.scanService;
        if (localContext == null) {
            return;
        }

        // Skip batches that arrive sooner than the report delay allows
        long now = SystemClock.elapsedRealtime();
        // For example, with reportDelay 10000 and the last batch at 100000, a batch at 105000
        // gives 100000 > 95005 and is skipped. A batch at 109995 gives 100000 > 100000, which is
        // false, so it is sent. The +5 lets a batch that is up to 5 ms early through.
        if (lastDeliveryTime > now - reportDelay + 5) {
            return;
        }
        lastDeliveryTime = now;

        try {
            Intent intent = new Intent();
            intent.putExtra("android.bluetooth.le.extra.CALLBACK_TYPE", 1);
            intent.putParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT", new ArrayList<>(results));
            // Lets the receiver unparcel ScanResult with this class's loader.
            intent.setExtrasClassLoader(ScanResult.class.getClassLoader());
            callbackIntent.send(localContext, 0, intent);
        } catch (PendingIntent.CanceledException ignored) {
        }
    }
}
