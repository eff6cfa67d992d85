/*
 * Shows tabs in a pager whose adapter builds its tab list once from user preferences and creates
 * each tab's fragment when it is first asked for. The adapter keeps a weak reference for each
 * position so a fragment can be reused or rebuilt. It also tracks the current and previous primary
 * pages so it can notify them when the visible page changes. onViewCreated discards any earlier
 * adapter and its fragments before it installs a new adapter and links the TabLayout. selectTab
 * moves the pager to the first tab that matches a fragment type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainTabsFragment extends BaseTabsFragment {

    /**
     * This is null until onViewCreated runs, and selectTab returns early while it is null.
     */
    public CustomViewPager viewPager;

    public ActionCallback callback;

    public class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        /**
         * Holds the tab type codes in display order, and a code's position in this list is its
         * pager position. For example, with only the button and tools tabs enabled the list is
         * [51, 54].
         */
        public final ArrayList tabTypes = new ArrayList();

        /**
         * The references are weak, so a fragment the system drops is rebuilt by getItem. These
         * slots are separate objects from currentRef and previousRef, so clearing those two never
         * empties this cache.
         */
        public final WeakReference[] fragmentRefs;
        /**
         * These hold the page most recently made primary and the page before it, and only
         * setPrimaryItem updates them.
         */
        public WeakReference currentRef;
        public WeakReference previousRef;

        public MainPagerAdapter(FragmentManager fm, UserPreferences userPreferences) {
            super(fm);
            // Button tab
            if (!userPreferences.isMiBand32() && !userPreferences.isDisableTabButtonForce()) {
                String titleBed = Constants.DEFAULT_TEXT;
                tabTypes.add(51);
            }
            // Watchfaces tab
            if (FirmwareLimitUtils.isAnyModeEnabled(userPreferences)
                    && !userPreferences.isDisableTabWatchfaces()) {
                tabTypes.add(53);
            }
            // Tools tab
            if(!userPreferences.isDisableTabTools()) {
                tabTypes.add(54);
            }
            // The array is sized after all the conditional adds, so each tab position gets exactly
            // one slot.
            fragmentRefs = new WeakReference[tabTypes.size()];
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            final Fragment mCurrentFragment;

            final Reference ref = currentRef;
            // A cleared or absent reference reads as null, so the next fragment passed in is
            // treated as a new primary page.
            mCurrentFragment = ref == null ? null : (Fragment) ref.get();

            if (mCurrentFragment != object) {
                if (object instanceof Fragment) {
                    // Clear old fragments
                    final Fragment currentFragment = (Fragment) object;
                    if (previousRef != null) {
                        previousRef.clear();
                    }
                    previousRef = currentRef;

                    currentRef = new WeakReference<>(currentFragment);

                    // The new page is told it is shown before the old page is marked inactive
                    // further down.
                    if (currentFragment instanceof BaseFragment) {
                        ((BaseFragment) currentFragment).onTabShown();
                        if (currentFragment instanceof BaseFragment3) {
                            ((BaseFragment3) currentFragment).onPageActivated();
                        }
                    }
                    if (previousRef != null && previousRef.get() instanceof BaseFragment3) {
                        ((BaseFragment3) previousRef.get()).pageActive = false;
                    }

                    // For AppListHost pages the work is posted to the fragment's view, so it runs
                    // later on the UI thread. It is posted only when the fragment has both an
                    // activity and a view.
                    if (currentFragment.getActivity() != null
                            && currentFragment instanceof AppListHost
                            && currentFragment.getView() != null) {
                        currentFragment.getView().post(new PrimaryItemRunnable(this));
                    }
                }
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public final Fragment getItem(int position) {
            // A live cached fragment is returned as it is. A cleared or empty slot falls through,
            // and a new fragment is built and cached.
            if (fragmentRefs[position] != null && fragmentRefs[position].get() != null) {
                return (Fragment) fragmentRefs[position].get();
            }

            Fragment mainFragment = null;
            UserPreferences.getInstance(getContext());
            // The stored Integer is unboxed to choose the fragment. An unknown code leaves
            // mainFragment null, and that null is cached and returned.
            switch ((int) tabTypes.get(position)) {
                case 51:
                    // Button tab
                    mainFragment = ButtonPressScreen.newInstance(0);
                    break;
                case 52:
                    mainFragment = new MiBandModsFragment();
                    Bundle args = new Bundle();
                    mainFragment.setArguments(args);
                    break;
                case 53:
                    // Watchfaces tab
                    mainFragment = WatchfacesFragment.newInstance(0);
                    break;
                case 54:
                    // Tools tab
                    mainFragment = SleepGoalFragment.newInstance(0);
                    break;
                default:
                    break;
            }
            fragmentRefs[position] = new WeakReference<>(mainFragment);

            return mainFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getItem may build and cache a fragment just so its class can be read, so asking for
            // a title can create a page.
            Fragment mainFragment = getItem(position);
            if (mainFragment instanceof ButtonPressScreen) {
                return getString(R.string.main_tab_button);
            }
            if (mainFragment instanceof SleepGoalFragment) {
                return getString(R.string.main_tab_tools);
            }
            if (mainFragment instanceof MiBandModsFragment) {
                return getString(R.string.main_tab_miband_mods);
            }
            if (mainFragment instanceof WatchfacesFragment) {
                return getString(R.string.main_tab_watchfaces);
            }
            return "";
        }

        @Override
        public Parcelable saveState() {
            // The other entries in the superclass bundle are kept. The saved fragment states under
            // "states" are replaced by null, so a restore does not bring earlier page states back.
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null);
            }
            return bundle;
        }
    }

    @Override
    public final void onViewCreated(View rootView) {
        viewPager = (CustomViewPager) rootView.findViewById(R.id.container);

        // Clean on recreation
        if (viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();
            if (oldAdapter != null) {
                try {
                    ArrayList tabs = oldAdapter.tabTypes;
                    // The pager is detached from the old adapter before that adapter's fragments
                    // are removed, so the pager stops asking it for pages.
                    viewPager.setAdapter(null);
                    for (WeakReference f : oldAdapter.fragmentRefs) {
                        if (f != null && f.get() != null) {
                            FragmentManager manager = getChildFragmentManager();
                            // Remove the fragment from the child fragment manager
                            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                            transaction.remove((Fragment) f.get());
                            // One transaction is committed for each live fragment, and dead
                            // references are skipped.
                            transaction.commit();
                        }
                    }
                    tabs.clear();

                    Reference r = oldAdapter.currentRef;
                    if (r != null) {
                        r.clear();
                    }
                    r = oldAdapter.previousRef;
                    if (r != null) {
                        r.clear();
                    }
                    if(tabs != null) {
                        tabs.clear();
                    }
                } catch (Exception e) {
                    // Do nothing
                }
            }
        }

        // The fresh adapter reads the current preferences, so a changed tab setting takes effect
        // when the view is recreated.
        MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(), UserPreferences.getInstance(getContext()));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

        if(UserPreferences.getInstance(getContext()).getDisableUIEffects()) {
            viewPager.setPagingEnabled(false);
        }

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // The TabLayout is linked after setAdapter, so the tabs take their titles from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.post(new LookupTask(1, this, tabLayout));
    }

    @Override
    public final void selectTab(Class type) {
        // Without a pager, or with a different adapter type, the call does nothing.
        if (viewPager == null || !(viewPager.getAdapter() instanceof MainPagerAdapter)) {
            return;
        }
        MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
        CustomViewPager pager = viewPager;

        // Index 0 is kept when no tab matches the type, so an unmatched request shows the first
        // tab. For example, with tabs [51, 54] a match on 54 gives index 1.
        int selectedIndex = 0;
        ArrayList tabTypes = adapter.tabTypes;
        for (int i = 0 ; i < tabTypes.size() ; i++) {
            if (BaseFragment.isTabType((int) tabTypes.get(i), type)) {
                selectedIndex = i;
                break;
            }
        }
        pager.setCurrentItem(selectedIndex, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActionCallback. Otherwise ThrowHelper.throwRuntime reports it
        // and callback is left unset.
        if (context instanceof ActionCallback) {
            callback = (ActionCallback) context;
        } else {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

}
