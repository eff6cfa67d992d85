package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps that show a caller's last three digits on a band without a text display, after the
 * given label. The band's digit packets are not in this build, so no step is built and the call
 * alert goes on with its pauses alone.
 */
public final class CallNumberSteps {
    private CallNumberSteps() {
    }

    public static List buildSteps(BLEManager bleManager, String label, int lastDigits) {
        return new ArrayList();
    }
}
