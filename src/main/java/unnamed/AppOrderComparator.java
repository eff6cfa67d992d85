package unnamed;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import java.util.Comparator;

/**
 * Orders app rules alphabetically by app name, ignoring case; rules without a name go last.
 */
public class AppOrderComparator implements Comparator<NotificationRule> {
    public AppOrderComparator(UserPreferences preferences) {
    }

    @Override
    public int compare(NotificationRule a, NotificationRule b) {
        String nameA = a.getAppName();
        String nameB = b.getAppName();
        if (nameA == null) return nameB == null ? 0 : 1;
        if (nameB == null) return -1;
        return nameA.compareToIgnoreCase(nameB);
    }
}
