/*
 * Watchface file that unpacks data starting with a packed header before the base class uses it,
 * and rejects old-model files in detectType before deferring to the base detection.
 */
package unnamed;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;

public class WatchfaceTypeDetector extends WatchfaceFile {
    public WatchfaceTypeDetector(byte[] data, boolean isCompressed, WatchfaceType type) {
        super(data, isCompressed, type);
        // Tests the raw argument, not this.data, and then replaces this.data with the unpacked
        // bytes; otherwise this.data is left as the superclass constructor set it.
        if (ByteMatcher.matches(data, 0, WatchfaceHeaders.packedHeader)) {
            this.data = PackDecoder.unpack(this.data, null);
        }
    }

    @Override
    public final WatchfaceType detectType(byte[] data) {
        WatchfaceType result = WatchfaceType.INVALID;
        if (data == null) {
            return result;
        }
        // An old-model header at the start yields INVALID, with a toast shown only when an
        // application context exists.
        if (ByteMatcher.matches(data, 0, WatchfaceHeaders.oldModelHeader)) {
            if (ApplicationMC.getContext() != null)
                CommonHelper.showToast(ApplicationMC.getContext(), -1, ApplicationMC.getContext().getString(R.string.watchface_error_old_model));
            return result;
        }
        // Offsets 13 to 18 are read below, so data shorter than 19 bytes returns INVALID before
        // any index can go out of range.
        if (data.length < 19) {
            return result;
        }
        // The old-model header may also appear at offset 13
        if (data[13] == WatchfaceHeaders.oldModelHeader[0] && data[14] == WatchfaceHeaders.oldModelHeader[1] &&
                data[15] == WatchfaceHeaders.oldModelHeader[2] && data[16] == WatchfaceHeaders.oldModelHeader[3] &&
                data[17] == WatchfaceHeaders.oldModelHeader[4] && data[18] == WatchfaceHeaders.oldModelHeader[5]) {
            if (ApplicationMC.getContext() != null)
                CommonHelper.showToast(ApplicationMC.getContext(), -1, ApplicationMC.getContext().getString(R.string.watchface_error_old_model));
            return result;
        }
        return super.detectType(data);
    }
}
