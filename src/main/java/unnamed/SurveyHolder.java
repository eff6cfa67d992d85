package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

/** The band's menu feature (module 38): the menu items and the display mode the app sends. Its commands are built by the sender. */
public class SurveyHolder extends BandCommand2 {

    public SurveyHolder(BLEManager bleManager) {
        super(bleManager);
    }
}
