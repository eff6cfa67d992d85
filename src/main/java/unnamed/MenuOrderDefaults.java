/*
 * Supplies a default menu setup: getMenuItems builds an ordered list of integer item ids,
 * getDefaultItems returns a fixed four, and getItemLabel returns an empty label for every id. Ids
 * are appended in a fixed order, and some are added only for a particular band source or firmware.
 */
package unnamed;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.MenuOrderActivity;

import java.util.ArrayList;

public class MenuOrderDefaults extends MenuOrderSource {
    @Override
    public final ArrayList getMenuItems(UserPreferences prefs) {
        ArrayList result = new ArrayList();
        result.add(9);
        // 17, 16 and 31 are added only when isBandSourceCode211 is true, each at its own fixed
        // place in the order.
        if (prefs.isBandSourceCode211()) {
            result.add(17);
        }
        QueryFactory.addItems(51, result, 36, 12, 18);
        QueryFactory.addItems(8, result, 21, 29, 14);
        result.add(2);
        result.add(11);
        if (prefs.isBandSourceCode211()) {
            result.add(16);
        }
        QueryFactory.addItems(6, result, 25, 15, 10);
        result.add(28);
        result.add(3);
        result.add(1);
        // 35, 67 and 56 depend on firmware: each is added only when its version comparison gives
        // zero or more.
        if (CommonHelper.compareVersions(prefs.getFirmwareVersionOrZero(), "1.0.3.20").intValue() >= 0) {
            result.add(35);
        }
        if (QueryFactory.compareFirmwareVersion(prefs, "1.0.4.0") >= 0) {
            result.add(67);
        }
        result.add(13);
        if (CommonHelper.compareVersions(prefs.getFirmwareVersionOrZero(), "1.0.1.00").intValue() >= 0) {
            result.add(56);
        }
        if (prefs.isBandSourceCode211()) {
            result.add(31);
        }
        result.add(4);
        result.add(26);
        return result;
    }

    @Override
    public final int[] getDefaultItems(UserPreferences prefs) {
        return new int[]{11, 18, 6, 4};
    }

    @Override
    public final String getItemLabel(MenuOrderActivity menuOrderActivity, int i) {
        return "";
    }
}
