package unnamed;

import android.content.Intent;

import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.List;

/**
 * Applies the words that the content filter wizard returned (request 10198) to a rule, the
 * inclusive counterpart of the exclusive words that AppsFragment adds for request 10199, then opens
 * the rule's edit screen.
 */
public final class IntentFactory2 {

    private IntentFactory2() {
    }

    public static void applyRule(androidx.fragment.app.Fragment fragment, NotificationRule rule, List lines) {
        rule.setFilterContentInclusive(true);
        // New lines are appended to the existing inclusive words, separated by ";;;||;;;".
        StringBuilder filter = new StringBuilder(rule.getFilterContentInclusiveWords());
        for (Object line : lines) {
            if (!filter.toString().equals("")) {
                filter.append(";;;||;;;");
            }
            filter.append((String) line);
        }
        rule.setFilterContentInclusiveWords(filter.toString());
        Intent intent = BaseActivity3.createAppEditIntent(fragment.getContext(), UserPreferences.getInstance(fragment.getContext()));
        intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 6);
        intent.putExtra("app", UserPreferences.getInstance(fragment.getContext()).putTransientObject(rule));
        fragment.startActivityForResult(intent, 10001);
    }
}
