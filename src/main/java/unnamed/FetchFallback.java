package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * What a data fetch does when the band answers that it has no data (kind 0: daily data, kind 1:
 * extra data): after the given delay it ends the fetch the way BandServiceTask kind 5 does.
 */
public final class FetchFallback {
    public final BandService service;
    public final int kind;

    public FetchFallback(BandService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    public void accept(Long delayMillis) {
        long delay = delayMillis == null ? 0L : delayMillis;
        new Handler(Looper.getMainLooper()).postDelayed(new BandServiceTask(service, 5), delay);
    }
}
