/*
 * Hosts a tab strip over a ViewPager with one page for each main screen the user preferences leave
 * enabled. onViewCreated tears down any MainPagerAdapter already on the pager, builds a new one
 * from UserPreferences and links the TabLayout to it. The adapter creates page fragments on demand
 * and keeps them in weak references. Its setPrimaryItem tracks the current and previous page,
 * notifies them and recolors the tabs. The colors come from onAttach, which the fragment lifecycle
 * runs before any view exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainTabsFragment2 extends BaseTabsFragment {
    /**
     * Stays null until onViewCreated assigns it, which is why setPrimaryItem checks it.
     */
    public TabLayout tabLayout;

    /**
     * Read in onAttach: toolbarTextColor is the unselected tab text color, and indicatorColor is
     * the fallback when a page supplies no color.
     */
    public int toolbarTextColor, indicatorColor;

    public MainTabsFragment2() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        indicatorColor = ContextCompat.getColor(context, R.color.tabIndicatorSelected);
        toolbarTextColor = ContextCompat.getColor(context, R.color.toolbarText);

        // The host must implement ActionCallback; otherwise ThrowHelper.throwRuntime is
        // called and actionCallback is left unchanged.
        if (context instanceof ActionCallback) {
            actionCallback = (ActionCallback) context;
        } else {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the detached fragment no longer refers to its former host.
        actionCallback = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View v) {
        viewPager = (CustomViewPager) v.findViewById(R.id.container);
        // A leftover adapter is taken off the pager first. Each live child fragment it cached is
        // removed in its own transaction, and its references and tab list are cleared. Any
        // exception in this cleanup is ignored, so the new adapter is still set.
        if (viewPager.getAdapter() instanceof MainTabsFragment2.MainPagerAdapter) {
            MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();
            try {
                viewPager.setAdapter(null);
                for (WeakReference<Fragment> fragmentRef :
                        oldAdapter.fragmentRefs) {
                    if (fragmentRef.get() != null) {
                        FragmentManager fragmentManager = getChildFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.remove(fragmentRef.get());
                        transaction.commit();
                    }
                }
                if (oldAdapter.currentRef != null)
                    oldAdapter.currentRef.clear();
                if (oldAdapter.previousRef != null)
                    oldAdapter.previousRef.clear();
                if (oldAdapter.tabTypes != null)
                    oldAdapter.tabTypes.clear();
            } catch (Exception e) {

            }
        }
        // Create the adapter that will return a fragment for each enabled tab.
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), UserPreferences.getInstance(getContext()));

        // Set up the ViewPager with the sections adapter.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        if (UserPreferences.getInstance(getContext()).getDisableUIEffects())
            viewPager.setPagingEnabled(false);

        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        // setupWithViewPager makes one tab per adapter page and takes each tab's title from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void selectTab(Class tabClass) {
        if (viewPager != null && viewPager.getAdapter() instanceof MainTabsFragment2.MainPagerAdapter) {
            MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
            CustomViewPager pagerView = viewPager;
            // Falls back to 0, so a class that matches no tab type selects the first tab. The loop
            // stops at the first match.
            int position = 0;
            for (int i = 0; i < pagerAdapter.tabTypes.size(); i++) {
                if (BaseFragment.isTabType(pagerAdapter.tabTypes.get(i), tabClass)) {
                    position = i;
                    break;
                }
            }
            pagerView.setCurrentItem(position, true);
        }
    }

    public Fragment getCurrentFragment() {
        // Returns null when there is no adapter, no page has been primary yet, or the last primary
        // fragment has been collected.
        if (viewPager != null && viewPager.getAdapter() instanceof MainTabsFragment2.MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (adapter.currentRef == null)
                return null;
            return (Fragment) adapter.currentRef.get();
        }
        return null;
    }

    /**
     * Fixes its tab list at construction, so a change to the enabled tabs takes effect only
     * through a new adapter, such as the one onViewCreated builds.
     */
    public class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements PageChangeHandler {

        public WeakReference currentRef;

        /**
         * The page that was primary before currentRef. setPrimaryItem clears the older reference
         * as it shifts, so at most two pages are tracked.
         */
        public WeakReference previousRef;

        public final ArrayList<Integer> tabTypes = new ArrayList<>();

        /**
         * One slot per tab, filled by getItem on first request. Once a slot's fragment is
         * collected, getItem builds a new one for that slot.
         */
        public final WeakReference[] fragmentRefs;

        public MainPagerAdapter(FragmentManager fm, UserPreferences pref) {
            super(fm);

            // Tab types: 21 steps, 22/23 sleep, 24 heart, 25 calories, 26 weight
            if (!pref.isDisableTabSteps())
                tabTypes.add(21);
            if (!pref.isDisableTabSleep()) {
                // Sleep sync mode 1 picks type 23 and any other mode picks 22, so at most one
                // sleep tab is added.
                if (pref.getSleepSyncMode() == 1)
                    tabTypes.add(23);
                else
                    tabTypes.add(22);
            }
            if (!pref.isDisableTabHeart())
                tabTypes.add(24);
            if (!pref.isDisableTabCalories())
                tabTypes.add(25);
            if (!pref.isDisableTabWeight())
                tabTypes.add(26);

            // Sized after the list is complete. With every tab disabled, both are empty and
            // getCount returns 0.
            fragmentRefs = new WeakReference[tabTypes.size()];
        }

        @Override
        public void onPageSelected(CustomViewPager viewPager, int position) {
            viewPager.setCurrentItem(position, false);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Goes through getItem, so asking for a title creates and caches the page if needed. A
            // fragment of none of the listed classes gets an empty title.
            Fragment fragment = getItem(position);
            if (fragment instanceof SettingsOwner) {
                return getString(R.string.main_tab_steps);
            } else if (fragment instanceof SleepFragment) {
                return getString(R.string.main_tab_sleep);
            } else if (fragment instanceof DataListUtils) {
                return getString(R.string.main_tab_heart_monitor);
            } else if (fragment instanceof WeightFragment) {
                return getString(R.string.main_tab_weight);
            } else if (fragment instanceof CaloriesFragment) {
                return getString(R.string.home_calories);
            }
            return "";
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Returning the cached live instance lets the pager and getPageTitle share one
            // fragment per position.
            if (fragmentRefs[position] != null && fragmentRefs[position].get() != null)
                return (Fragment) fragmentRefs[position].get();
            switch ((int) tabTypes.get(position)) {
                case 21:
                    fragment = new SettingsOwner();
                    fragment.setArguments(new Bundle());
                    break;
                case 22:
                    fragment = new SleepFragment();
                    fragment.setArguments(new Bundle());
                    break;
                case 23:
                    fragment = new SleepAsAndroidFragment();
                    fragment.setArguments(new Bundle());
                    break;
                case 24:
                    fragment = new DataListUtils();
                    fragment.setArguments(new Bundle());
                    break;
                case 25:
                    fragment = new CaloriesFragment();
                    fragment.setArguments(new Bundle());
                    break;
                case 26:
                    fragment = new WeightFragment();
                    fragment.setArguments(new Bundle());
                    break;
            }
            fragmentRefs[position] = new WeakReference(fragment);
            return fragment;
        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = (Bundle) super.saveState();
            // FragmentStatePagerAdapter stores page states under the key "states". With that key
            // nulled, pages rebuilt after a restore start without their saved state.
            if (bundle != null) {
                // Drop the saved fragment states
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            Fragment currentFragment = currentRef == null ? null : (Fragment) currentRef.get();
            final MainTabsFragment2 fragment = MainTabsFragment2.this;
            // This block runs only when the primary fragment changes, while currentPage is updated
            // on every call.
            if (currentFragment != object && object instanceof Fragment) {
                Fragment fragmentNew = (Fragment) object;
                if (previousRef != null)
                    previousRef.clear();
                previousRef = currentRef;
                currentRef = new WeakReference(fragmentNew);
                if (object instanceof BaseFragment) {
                    ((BaseFragment) object).onTabShown();

                    if (object instanceof BaseFragment3) {
                        ((BaseFragment3) object).onPageActivated();
                    }
                }
                if (previousRef != null && previousRef.get() instanceof BaseFragment3)
                    ((BaseFragment3) previousRef.get()).pageActive = false;

                // Integer.MIN_VALUE means no color: pages that are not a TabColorProvider, or that
                // return MIN_VALUE, get indicatorColor.
                int color = Integer.MIN_VALUE;

                if (fragmentNew instanceof TabColorProvider)
                    color = ((TabColorProvider) fragmentNew).getTabColor(fragment.getContext());
                if (color == Integer.MIN_VALUE)
                    color = indicatorColor;

                if (fragment.tabLayout != null) {
                    fragment.tabLayout.setSelectedTabIndicatorColor(color);
                    // Unselected tabs keep the toolbar text color, and the selected tab's text
                    // matches the indicator.
                    fragment.tabLayout.setTabTextColors(toolbarTextColor, color);
                }

                // The ViewReadyNotifier is posted to the page's view, so it runs on a later
                // main-thread pass. It is posted only for a page that already has an activity and
                // a view.
                if (fragmentNew.getActivity() != null && fragmentNew instanceof OnViewReadyListener && fragmentNew.getView() != null) {
                    fragmentNew.getView().post(new ViewReadyNotifier(this));
                }
            }
            fragment.currentPage = position;
            super.setPrimaryItem(container, position, object);
        }
    }
}
