package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.model.UserPreferences;

import java.util.List;

/**
 * A dialog button that carries its owner and the dialog's data. Kind 27 is the OK of the calendars
 * choice on the reminders page (owner a FragmentBase, data the checked flags, extra the calendar
 * names): the names checked are the calendars left out, saved in the preferences.
 */
public final class ItemHolder implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object extra;

    public ItemHolder(int kind, Object owner, Object data, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 2: {
                // The battery levels dialog's OK: the checked levels become the comma-separated
                // selection shown on the screen.
                com.mc.miband1.ui.customNotification.BatteryNotificationActivity activity =
                        (com.mc.miband1.ui.customNotification.BatteryNotificationActivity) ((ClickHandler) this.owner).value;
                boolean[] checked = (boolean[]) this.data;
                CharSequence[] labels = (CharSequence[]) this.extra;
                StringBuilder levels = new StringBuilder();
                for (int i = 0; i < labels.length && i < checked.length; i++) {
                    if (checked[i]) {
                        if (levels.length() > 0) {
                            levels.append(",");
                        }
                        levels.append(labels[i]);
                    }
                }
                activity.selectedLevels = levels.toString();
                activity.updateViews();
                return;
            }
            case 27: {
                FragmentBase fragment = (FragmentBase) this.owner;
                Context context = fragment.getContext();
                if (context == null) {
                    return;
                }
                boolean[] checked = (boolean[]) this.data;
                CharSequence[] names = (CharSequence[]) this.extra;
                UserPreferences preferences = UserPreferences.getInstance(context);
                List exclude = preferences.getCalendarsAndroidExclude();
                exclude.clear();
                for (int i = 0; i < names.length && i < checked.length; i++) {
                    if (checked[i]) {
                        exclude.add(names[i].toString());
                    }
                }
                preferences.savePreferences(context);
                return;
            }
            default:
                return;
        }
    }
}
