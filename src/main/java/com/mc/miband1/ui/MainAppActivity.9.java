package com.mc.miband1.ui;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import unnamed.ActionCallback;
import unnamed.AlarmsHost;
import unnamed.AlexaListener;
import unnamed.AppsFragmentListener;
import unnamed.BaseDeviceActivity;
import unnamed.BaseFragment;
import unnamed.BaseFragment3;
import unnamed.BaseListenerContract;
import unnamed.BaseStatePagerAdapter;
import unnamed.ButtonActionsHost;
import unnamed.ChartFragment;
import unnamed.ChartHost;
import unnamed.CommonType;
import unnamed.DeviceCallback;
import unnamed.DeviceOverviewFragment;
import unnamed.DeviceOverviewHost;
import unnamed.ExtraCallback;
import unnamed.Finishable;
import unnamed.FitnessHost;
import unnamed.FitnessTabsFragment;
import unnamed.HeartWorkoutsFragment;
import unnamed.HintsFragment;
import unnamed.HintsHost;
import unnamed.HintsTabsFragment;
import unnamed.HomeFragment;
import unnamed.HomeFragment2;
import unnamed.HomeHost;
import unnamed.HomeLiteFragment;
import unnamed.IntegrationsHost;
import unnamed.MainAppTask;
import unnamed.MainTabsFragment;
import unnamed.MainTweaksFragment;
import unnamed.NotificationAppsFragment;
import unnamed.NotificationAppsFragment2;
import unnamed.NotificationAppsListener;
import unnamed.OnViewReadyListener;
import unnamed.PageChangeHandler;
import unnamed.RemindersHost;
import unnamed.ScreenView;
import unnamed.SettingsHost;
import unnamed.SyncRequestListener;
import unnamed.TabsHost;
import unnamed.ToolsFragment;
import unnamed.ToolsHost;
import unnamed.TweaksFragment;
import unnamed.TweaksHost;
import unnamed.UiUtils;
import unnamed.WatchfacesHost;
import unnamed.WorkoutListHost;
import unnamed.WorkoutsFragment;
import unnamed.WorkoutsHost;

/**
 * Main screen activity. It owns the tab pager and acts as host or callback for the fragments shown
 * in it.
 */
public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener, ExtraCallback,
        WorkoutsHost, WorkoutListHost, DeviceOverviewHost, ToolsHost, TweaksHost, IntegrationsHost, ButtonActionsHost,
        RemindersHost, AlarmsHost, HomeHost, TabsHost, FitnessHost, ActionCallback, ChartHost, SettingsHost,
        WatchfacesHost, BaseListenerContract, AlexaListener, AppsFragmentListener, CommonType, HintsHost,
        DeviceCallback, SyncRequestListener {
    public CustomViewPager viewPager;
    public static int lastTabIndex;
    public static int lastTabCount;
    public String lastSyncError;
    /**
     * Stays -1 until the pager first makes a page primary in setPrimaryItem.
     */
    public int currentPage = -1;

    public final MainAppTask refreshTask = new MainAppTask(this, 11);

    public final LinkedHashMap fragments = new LinkedHashMap<>();

    /**
     * One pager page. The second constructor argument, stored in iconRes, is the kind that getItem
     * switches on to pick the fragment class. colorRes receives a drawable, and id is a view id,
     * or 0 for the fitness tab.
     */
    public static class TabInfo {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;
        /**
         * Weak, so this cache never keeps a fragment alive by itself. getItem reuses the fragment
         * only while it is still reachable elsewhere.
         */
        public WeakReference fragmentRef;

        public TabInfo(int id, int iconRes, int colorRes, String title) {
            this.id = id;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.title = title;
        }
    }

    /**
     * The tab list is built once from preferences in the constructor, and the order of the adds is
     * the page order.
     */
    public class MainPagerAdapter extends BaseStatePagerAdapter implements PageChangeHandler {
        public final ArrayList<TabInfo> tabs = new ArrayList<>();
        public int currentIndex;
        public WeakReference previousFragmentRef;
        public WeakReference currentFragmentRef;

        /**
         * Themes 1 and 2 use kinds 1-6, themes 0 and 4 or higher use 9-11, and any other theme (3
         * or negative) uses 7, 8 and 6. Theme 0 with nothing disabled and fitness off gives home,
         * workouts, 9, 10, 11. In themes 1 and 2 every tab can be turned off, and getCount is then
         * 0.
         */
        public MainPagerAdapter(androidx.fragment.app.FragmentManager fm, UserPreferences preferences) {
            super(fm);

            if(!preferences.isDisableTabHome()){
                tabs.add(new TabInfo(R.id.main_page_home, 1,
                        R.drawable.main_home4,
                        getString(R.string.main_tab_home)));
            }

            if(preferences.isEnableTabFitness()){
                tabs.add(new TabInfo(0, 2,
                        R.drawable.main_fitness7,
                        getString(R.string.fitness_data)));
            }

            if(!preferences.getDisableTabWorkouts()) {
                tabs.add(new TabInfo(R.id.main_page_workouts, 3,
                        R.drawable.main_workouts,
                        getString(R.string.main_tab_workouts)));
            }

            // With the J5 band source, the notifications tab is always added and the tools tab
            // never is.
            if(preferences.getAppTheme() == 1 || preferences.getAppTheme() == 2){
                if(preferences.isBandSourceJ5()){
                    tabs.add(new TabInfo(R.id.main_page_notifications, 6,
                            R.drawable.main_notif,
                            getString(R.string.main_tab_notifications)));

                }else{

                    // Shown while at least one of its four sections is still enabled.
                    if(!preferences.isDisableTabApp() ||
                            !preferences.isDisableTabCall() ||
                            !preferences.isDisableTabReminders() ||
                            !preferences.isDisableTabAlarms()){

                        tabs.add(new TabInfo(R.id.main_page_notifications, 6,
                                R.drawable.main_notif,
                                getString(R.string.main_tab_notifications)));
                    }

                    if (!preferences.isDisableTabButtonForce() ||
                            !preferences.isDisableTabTools()){

                        tabs.add(new TabInfo(R.id.main_page_integrations, 5,
                                R.drawable.main_tools,
                                getString(R.string.main_tab_tools)));
                    }
                }

            }else if(preferences.getAppTheme() == 0 ||
                    preferences.getAppTheme() >= 4) {

                if(!preferences.isDisableTabNotifications()) {
                    tabs.add(new TabInfo(R.id.main_page_notifications, 9,
                            R.drawable.mainlite_apps,
                            getString(R.string.main_tab_notifications_hint)));
                }

                if(!preferences.isDisableTabIntegrations()) {
                    tabs.add(new TabInfo(R.id.main_page_integrations, 10,
                            R.drawable.main_notif,
                            getString(R.string.main_tab_tweaks)));
                }

                // Always added in this branch, so the list is never empty here.
                tabs.add(new TabInfo(R.id.main_page_device, 11,
                        R.drawable.main_tools,
                        getString(R.string.main_tab_device)));

            }else {

                if(!preferences.isDisableTabNotifications()) {
                    tabs.add(new TabInfo(R.id.main_page_notifications, 7,
                            R.drawable.mainlite_apps,
                            getString(R.string.main_tab_notifications_hint)));
                }

                if(!preferences.isDisableTabIntegrations()) {
                    tabs.add(new TabInfo(R.id.main_page_integrations, 8,
                            R.drawable.main_notif,
                            getString(R.string.main_tab_tweaks)));
                }

                // Kind 6, the same as the notifications tab of themes 1 and 2. For theme 3,
                // getItem builds a ToolsFragment for it because 0 < 3 <= 3.
                tabs.add(new TabInfo(R.id.main_page_device, 6,
                    R.drawable.main_tools,
                    getString(R.string.settings)));

            }
        }

        @Override
        public final void onPageSelected(CustomViewPager pager, int position) {
            // Switches without the scroll animation.
            pager.setCurrentItem(position, false);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Tabs carry no titles.
            return "";
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
            }
            // Keys other than "states" pass through unchanged.
            return bundle;
        }

        /**
         * The pager calls this repeatedly, also for a page that is already primary.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            currentIndex = position;
            // currentIndex already holds position, so this compares object with the fragment
            // getItem cached for that tab.
            boolean isNewFragment = getCurrentFragment() != object;
            if (isNewFragment && object instanceof androidx.fragment.app.Fragment) {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) object;
                // Clearing the reference only drops the pointer, not the fragment. At most the
                // current and previous fragments are tracked.
                if (previousFragmentRef != null)
                    previousFragmentRef.clear();
                previousFragmentRef = currentFragmentRef;
                currentFragmentRef = new WeakReference<>(fragment);
                if(fragment instanceof BaseFragment){
                    ((BaseFragment)fragment).onTabShown();

                    if(fragment instanceof BaseFragment3){
                        ((BaseFragment3)fragment).onPageActivated();
                    }
                }

                // The previous page is marked inactive only after the new one has been told it is
                // shown and activated.
                if (previousFragmentRef != null && previousFragmentRef.get() != null &&
                        previousFragmentRef.get() instanceof BaseFragment3){
                    ((BaseFragment3)previousFragmentRef.get()).pageActive = false;
                }

                // Only attached fragments with a created view are refreshed. Posting to the view
                // delays the refresh until after the current layout pass.
                if (fragment.getActivity() != null && fragment instanceof OnViewReadyListener) {
                    if(fragment.getView() != null) {
                        fragment.getView().post(new RefreshFragmentRunnable(this));
                    }
                }
            }

            // Updated on every call, even when the fragment did not change.
            currentPage = position;

            super.setPrimaryItem(container, position, object);

            if (viewPager != null) {
                // Skipped until viewPager has been assigned.
                UiUtils.runOnActivityUiSafe(MainAppActivity.this, new PageSelectRunnable(this));
            }
        }

        /**
         * Returns the cached fragment while its weak reference still resolves. Otherwise it builds
         * a new one from the tab kind and the current theme. Any exception, such as a position out
         * of range, is printed and null is returned.
         */
        @Override
        public final androidx.fragment.app.Fragment getItem(int position) {
            Context context = getApplicationContext();

            UserPreferences preferences = UserPreferences.getInstance(context);

            try {
                if(tabs.get(position).fragmentRef != null &&
                        tabs.get(position).fragmentRef.get() != null){
                    return (androidx.fragment.app.Fragment)tabs.get(position).fragmentRef.get();
                }

                BaseFragment fragment = null;

                switch (tabs.get(position).iconRes){

                    case 1:
                        fragment = new HomeFragment();
                        fragment.setArguments(new Bundle());
                        break;
                    case 2:
                        // Theme 1 gets FitnessTabsFragment. Every other theme that reaches here
                        // gets HomeFragment2.
                        if (preferences.getAppTheme() == 1) {
                            fragment = new FitnessTabsFragment();
                        }else {
                            fragment = new HomeFragment2();
                        }
                        fragment.setArguments(new Bundle());
                        break;
                    case 3:
                        if(preferences.getAppTheme() == 1 ||
                                preferences.getAppTheme() == 2) {
                            fragment = new ChartFragment();

                        }else if(preferences.getAppTheme() == 3){
                            fragment = new HeartWorkoutsFragment();

                        }else{
                            fragment = new WorkoutsFragment();
                        }
                        fragment.setArguments(new Bundle());
                        break;

                    case 4:
                        if (preferences.getAppTheme() == 1) {
                            fragment = new HintsTabsFragment();
                        }else {
                            fragment = new HintsFragment();
                        }
                        fragment.setArguments(new Bundle());

                        break;

                    case 5:
                        if (preferences.getAppTheme() == 1) {
                            fragment = new MainTabsFragment();
                        }else {
                            fragment = new MainTweaksFragment();
                        }
                        fragment.setArguments(new Bundle());
                        break;

                    case 6:
                        // Themes 1 to 3 get ToolsFragment. Theme 0, themes 4 and up, and negative
                        // themes get HomeLiteFragment.
                        if(preferences.getAppTheme() > 0 &&
                                preferences.getAppTheme() <= 3){
                            fragment = new ToolsFragment();
                        }else{
                            fragment = new HomeLiteFragment();
                        }
                        Bundle bundle = new Bundle();
                        // The same key and value are set for kind 11.
                        bundle.putBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false);
                        fragment.setArguments(bundle);
                        break;

                    case 7:
                        NotificationAppsFragment2 notificationAppsFragment2 = new NotificationAppsFragment2();
                        notificationAppsFragment2.setArguments(new Bundle());
                        fragment = notificationAppsFragment2;
                        break;
                    case 8:

                        TweaksFragment tweaksFragment = new TweaksFragment();
                        tweaksFragment.setArguments(new Bundle());
                        fragment = tweaksFragment;
                        break;

                    case 9:
                        NotificationAppsFragment notificationAppsFragment = new NotificationAppsFragment();
                        notificationAppsFragment.setArguments(new Bundle());
                        fragment = notificationAppsFragment;
                        break;
                    case 10:

                        ScreenView screenViewFragment = new ScreenView();
                        screenViewFragment.setArguments(new Bundle());
                        fragment = screenViewFragment;
                        break;

                    case 11:

                        DeviceOverviewFragment deviceOverviewFragment = new DeviceOverviewFragment();
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false);
                        deviceOverviewFragment.setArguments(bundle2);
                        fragment = deviceOverviewFragment;
                        break;
                }

                // Also cached when no case matched. The reference then resolves to null, so the
                // next call tries again and returns null again.
                tabs.get(position).fragmentRef = new WeakReference<>(fragment);

                if(fragment != null){
                    // Tells the fragment its page index. A new ViewCallback is attached each time
                    // a fragment is built.
                    fragment.tabPosition = position;
                    fragment.hasPageCallback = true;
                    fragment.pageCallback = new ViewCallback();
                }

                return fragment;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Drops every cached reference and empties the list, after which getCount is 0.
         */
        public final void clearTabs(){
            for(int i=0; i < tabs.size(); i++){
                if(tabs.get(i).fragmentRef != null){
                    tabs.get(i).fragmentRef.clear();
                }
                tabs.get(i).fragmentRef = null;
            }

            if(tabs != null){
                tabs.clear();
            }
        }

        public final androidx.fragment.app.Fragment getCurrentFragment() {
            // Returns null when currentIndex is past the end or no fragment is cached for that
            // tab.
            if (tabs != null && currentIndex < tabs.size() && tabs.get(currentIndex).fragmentRef != null) {
                return (androidx.fragment.app.Fragment)tabs.get(currentIndex).fragmentRef.get();
            }
            return null;
        }

        public final androidx.fragment.app.Fragment getFirstFragment() {
            if (tabs != null && tabs.size() != 0 && tabs.get(0).fragmentRef != null && tabs.get(0).fragmentRef.get() != null) {
                return (androidx.fragment.app.Fragment)tabs.get(0).fragmentRef.get();
            }
            // Falls back to a new, unattached Fragment rather than null.
            return new androidx.fragment.app.Fragment();
        }

        /**
         * Selects the first tab whose kind matches clazz, and falls back to page 0 when none does.
         */
        public final void selectTabByClass(CustomViewPager pager, Class clazz){

            int index = 0;

            for (int tabIndex = 0; tabIndex < tabs.size(); tabIndex++) {
                if(BaseFragment.isTabType(tabs.get(tabIndex).iconRes, clazz)){
                    index = tabIndex;
                    break;
                }
            }

            pager.setCurrentItem(index, false);
        }

        public final void refreshCurrentFragment() {
            androidx.fragment.app.Fragment currentFragment = getCurrentFragment();

            // Refreshes only a fragment that is still attached to an activity.
            if(currentFragment != null &&
                    currentFragment instanceof OnViewReadyListener &&
                    currentFragment.getActivity() != null) {

                ((OnViewReadyListener)currentFragment).refreshData(null);
            }
        }

        /**
         * Mirrors the theme choice of kind 3 in getItem, so the class returned is the one that tab
         * builds.
         */
        public final Class getFragmentClass(){

            UserPreferences preferences = UserPreferences.getInstance(MainAppActivity.this);

            if(preferences.getAppTheme() == 1 ||
                    preferences.getAppTheme() == 2) {
                return ChartFragment.class;

            }else if(preferences.getAppTheme() == 3){
                return HeartWorkoutsFragment.class;

            }else{
                return WorkoutsFragment.class;
            }
        }
    }

    /**
     * toString returns the label, so list adapters that display items via toString show the label.
     */
    public static class ChoiceItem {

        public final int id;
        public final String label;
        public ChoiceItem(int id, String label) {
            this.id = id;
            this.label = label;
        }

        @Override
        public final String toString() {
            return label;
        }
    }

}
