package unnamed;

import android.content.Context;

import com.mc.miband1.model.NotificationIconCustom;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

/**
 * One icon the band can show with a notification, as offered in the icon lists: the band's
 * built-in icons by number, and 999 for the user's own (custom) icon.
 */
public final class IconItem2 {
    public static final int CUSTOM = 999;
    private static final int BUILT_IN_COUNT = 40;

    public final int value;
    public final String name;

    public IconItem2(int value) {
        this(value, String.valueOf(value));
    }

    public IconItem2(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** The icons offered: the built-in ones, then the custom icon. */
    public static ArrayList<IconItem2> buildItems(UserPreferences preferences) {
        ArrayList<IconItem2> items = new ArrayList<>();
        for (int i = 1; i <= BUILT_IN_COUNT; i++) {
            items.add(new IconItem2(i));
        }
        items.add(new IconItem2(CUSTOM, "*"));
        return items;
    }

    /**
     * The name shown for icon value: its name in the offered list, else its number (with
     * withFallback) or an empty name.
     */
    public static String getIconName(Context context, int value, boolean withFallback) {
        for (IconItem2 item : buildItems(UserPreferences.getInstance(context))) {
            if (item.value == value) {
                return item.name;
            }
        }
        return withFallback ? String.valueOf(value) : "";
    }

    /** Position of icon value in buildItems, 0 when it is not offered. */
    public static int indexOfItem(UserPreferences preferences, int value) {
        ArrayList<IconItem2> items = buildItems(preferences);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).value == value) {
                return i;
            }
        }
        return 0;
    }

    /** The image of the user's icon stored under this value, for loading; null when there is none. */
    public final Object getImageModel(Context context) {
        NotificationIconCustom icon = UserPreferences.getInstance(context).findNotifIconCustom(value);
        return icon == null ? null : icon.getFile(context);
    }

    @Override
    public final String toString() {
        return name;
    }
}
