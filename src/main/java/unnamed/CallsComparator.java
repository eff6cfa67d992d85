package unnamed;

import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.UserPreferences;
import java.util.Comparator;

/**
 * Orders call rules alphabetically by contact name, ignoring case; rules without a name go last.
 */
public class CallsComparator implements Comparator<CallNotification> {
    public CallsComparator(UserPreferences preferences) {
    }

    @Override
    public int compare(CallNotification a, CallNotification b) {
        String nameA = a.getName();
        String nameB = b.getName();
        if (nameA == null) return nameB == null ? 0 : 1;
        if (nameB == null) return -1;
        return nameA.compareToIgnoreCase(nameB);
    }
}
