package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;

import java.util.ArrayList;

/**
 * Loads the lists that the home cards, the watch face gallery and the activity screens show from
 * the online catalogue, with a two-hour cache for the home cards, and hands watch faces on. This
 * build has no catalogue service, so every list loads empty.
 */
public abstract class HeartRateHelper {

    /** Home card data and the time it was loaded. */
    public static ArrayList cachedData;
    public static long lastLoadTime;
    public static Object cachedInstance;
    public static long cacheTime;

    /** True while the user has no weight set, which the catalogue requests need. */
    public static boolean isInvalid(UserPreferences preferences) {
        return preferences.getWeight() <= 0f;
    }

    /** The user's weight, rounded to whole units. */
    public static int getWeightValue(UserPreferences preferences) {
        return Math.round(preferences.getWeight());
    }

    private static ArrayList loadCatalogue(Context context, String section) {
        return new ArrayList();
    }

    public static ArrayList loadAll(Context context) {
        return loadCatalogue(context, "watchfaces");
    }

    public static ArrayList loadData(Context context) {
        return loadCatalogue(context, "device");
    }

    public static ArrayList loadList(Context context) {
        return loadCatalogue(context, "list");
    }

    public static Object create(Context context) {
        return loadCatalogue(context, "home");
    }

    /** Opens the watch face's file for sending to the band. */
    public static void sendWatchface(Context context, Watchface watchface) {
        if (watchface == null || TextUtils.isEmpty(watchface.getFileUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(watchface.getFileUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
