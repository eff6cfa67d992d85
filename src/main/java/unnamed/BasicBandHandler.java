package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/**
 * A band handler of the BandDataHandler family that takes only the basic command set: the
 * forced-days sync of ServiceCommandTask leaves it out.
 */
public class BasicBandHandler extends BandDataHandler {

    public BasicBandHandler(BLEManager manager) {
        super(manager);
    }
}
