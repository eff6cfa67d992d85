package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Base of the main screen's pages. The pager tells a page its index (tabPosition) and gives it a
 * page callback; once the page's view exists it is kept in rootView and handed to
 * {@link #onViewCreated(View)}, where each page builds its content, and then to the page callback. The activity calls
 * {@link #onTabShown()} when the page becomes the current one and {@link #refresh()} when its data
 * changed.
 */
public abstract class BaseFragment extends Fragment {
    /** The games list read once from the server, kept for all pages (empty after a failed read). */
    public static ArrayList games;
    /** The app server's games catalog, kept for all pages; null until a read succeeds. */
    public static GameListResponse gameListResponse;
    /** The user id the games requests carry (empty when none is known). */
    public String userId = "";

    public View rootView;
    public int tabPosition;
    public boolean hasPageCallback;
    public ResultCallback3 pageCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        onViewCreated(view);
        if (hasPageCallback && pageCallback != null) {
            pageCallback.onResult(view);
        }
    }

    /**
     * Builds the page's content in its view.
     */
    public void onViewCreated(View view) {
    }

    /**
     * The page became the current one.
     */
    public void onTabShown() {
    }

    /**
     * Whether a tab of the given kind shows pages of the given class. The kinds are those the tab
     * hosts build their pages from: the main screen's (1 to 11, where the class depends on the
     * theme), the fitness tabs' (21 to 26) and the tools tabs' (51 to 54). Classes are compared by
     * simple name, so this base class depends on none of the page classes.
     */
    public static boolean isTabType(int kind, Class clazz) {
        if (clazz == null) {
            return false;
        }
        String[] names;
        switch (kind) {
            case 1: names = new String[]{"HomeFragment"}; break;
            case 2: names = new String[]{"MainTabsFragment2", "HomeFragment2"}; break;
            case 3: names = new String[]{"ChartFragment", "HeartWorkoutsFragment", "WorkoutsFragment"}; break;
            case 4: names = new String[]{"HintsTabsFragment", "HintsFragment"}; break;
            case 5: names = new String[]{"MainTabsFragment", "MainTweaksFragment"}; break;
            case 6: names = new String[]{"ToolsFragment", "HomeLiteFragment"}; break;
            case 7:
            case 9: names = new String[]{"NotificationAppsFragment"}; break;
            case 8: names = new String[]{"TweaksFragment"}; break;
            case 10: names = new String[]{"ScreenView"}; break;
            case 11: names = new String[]{"DeviceOverviewFragment"}; break;
            case 21: names = new String[]{"SettingsOwner"}; break;
            case 22: names = new String[]{"SleepFragment"}; break;
            case 23: names = new String[]{"SleepAsAndroidFragment"}; break;
            case 24: names = new String[]{"DataListUtils"}; break;
            case 25: names = new String[]{"CaloriesFragment"}; break;
            case 26: names = new String[]{"WeightFragment"}; break;
            case 51: names = new String[]{"ButtonPressScreen"}; break;
            case 52: names = new String[]{"MiBandModsFragment"}; break;
            case 53: names = new String[]{"WatchfacesFragment"}; break;
            case 54: names = new String[]{"SleepGoalFragment"}; break;
            default: return false;
        }
        String name = clazz.getSimpleName();
        for (String candidate : names) {
            if (candidate.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The page's data changed: by default its content is built again.
     */
    public void refresh() {
        if (rootView != null && isAdded()) {
            onViewCreated(rootView);
        }
    }
}
