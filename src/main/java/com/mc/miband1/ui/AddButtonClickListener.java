/*
 * Decides what the main screen's add/action button does by finding the fragment the user is
 * looking at and acting on its type. onClick first takes the current page of the activity's
 * MainPagerAdapter. If that page is a container, it goes down one level to the container's
 * selected child. The resolved fragment picks one action: a contacts picker, an add dialog, a
 * workout start, a heart rate test, a value dialog or a sleep date picker. Any other fragment
 * falls back to AddAppActivity, and results of started activities come back to MainAppActivity
 * under the request codes used here.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import androidx.fragment.app.Fragment;

import java.lang.ref.Reference;

import unnamed.AlarmFragment;
import unnamed.AlarmHelper2;
import unnamed.ButtonPressScreen;
import unnamed.ChartFragment;
import unnamed.ContactsFragment;
import unnamed.DataListUtils;
import unnamed.FragmentBase;
import unnamed.HeartWorkoutsFragment;
import unnamed.ContextCallback;
import unnamed.InfoFragment;
import unnamed.InfoFragment2;
import unnamed.InputHostView;
import unnamed.MainTabsFragment;
import unnamed.MainTabsFragment2;
import unnamed.PagerFragment;
import unnamed.ParentFragment;
import unnamed.ReadOnlyFragment;
import unnamed.ScreenFragment;
import unnamed.SettingsCallback;
import unnamed.SettingsOwner;
import unnamed.SleepDatePickerDialog;
import unnamed.SleepFragment;
import unnamed.SleepGoalFragment;
import unnamed.TimeUtils;
import unnamed.ValueDialogBuilder;
import unnamed.WatchfacesFragment;
import unnamed.WeightFragment;
import unnamed.WorkoutsFragment;

/**
 * Handles the add/action button of MainAppActivity.
 */
public final class AddButtonClickListener implements View.OnClickListener {

    /**
     * Owner of the pager that is inspected and the target of every action this listener starts;
     * the pager is read on each click, so the decision uses the page shown at click time.
     */
    public final MainAppActivity activity;

    public AddButtonClickListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainAppActivity localActivity = activity;
        CustomViewPager pager = localActivity.viewPager;
        // Without a pager, or with an adapter of another type, there is no current page to
        // inspect, so the click does nothing.
        if (pager == null || !(pager.getAdapter() instanceof MainAppActivity.MainPagerAdapter)) {
            return;
        }
        MainAppActivity.MainPagerAdapter adapter = (MainAppActivity.MainPagerAdapter) pager.getAdapter();
        Fragment fragment = adapter.getCurrentFragment();
        // Read once per click; only the workout branches and the DataListUtils branch below
        // consult it.
        UserPreferences instance = UserPreferences.getInstance(localActivity.getApplicationContext());

        // Starts as the page itself, and a container page is replaced by its visible child; only
        // one level is unwrapped, since there is no loop here.
        Object next = fragment;
        if (fragment instanceof ParentFragment) {
            next = ((ParentFragment) fragment).getChildFragment();
        } else if (fragment instanceof MainTabsFragment2) {
            next = ((MainTabsFragment2) fragment).getSelectedFragment();
        } else if (fragment instanceof PagerFragment) {
            PagerFragment host = (PagerFragment) fragment;
            if (host.viewPager != null && host.viewPager.getAdapter() instanceof PagerFragment.PagerAdapter) {
                // This adapter keeps its current page behind a Reference; an absent or cleared
                // reference yields null, and the click is then dropped below.
                Reference currentFragmentRef = ((PagerFragment.PagerAdapter) host.viewPager.getAdapter()).fragmentRef;
                next = currentFragmentRef != null ? (Fragment) currentFragmentRef.get() : null;
            } else {
                next = null;
            }
        } else if (fragment instanceof MainTabsFragment) {
            MainTabsFragment host2 = (MainTabsFragment) fragment;
            if (host2.viewPager != null && host2.viewPager.getAdapter() instanceof MainTabsFragment.MainPagerAdapter) {
                Reference currentFragmentRef2 = ((MainTabsFragment.MainPagerAdapter) host2.viewPager.getAdapter()).currentRef;
                next = currentFragmentRef2 != null ? (Fragment) currentFragmentRef2.get() : null;
            } else {
                next = null;
            }
        }

        // An unresolved child, from a missing inner pager, adapter or reference, ends the click
        // with no action.
        if (next == null) {
            return;
        }
        // The type checks run in order and the first match wins, so moving a branch changes the
        // action for any fragment that matches several of these types; the picked contact comes
        // back to the activity under request code 10005.
        if (next instanceof ContactsFragment) {
            localActivity.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10005);
        } else if (next instanceof FragmentBase) {
            FragmentBase.openAddDialog(localActivity, false);
        } else if (next instanceof AlarmFragment) {
            localActivity.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10005);
        } else if (next instanceof ScreenFragment) {
            FragmentBase.openAddDialog(localActivity, false);
        } else if (next instanceof WeightFragment) {
            WeightFragment.openAddDialog(((WeightFragment) next).getContext(), null);
        } else if ((next instanceof AlarmHelper2) || (next instanceof SleepGoalFragment) || (next instanceof ReadOnlyFragment) || (next instanceof WatchfacesFragment) || (next instanceof ButtonPressScreen)) {
        } else if (next instanceof ChartFragment) {
            // ChartFragment, HeartWorkoutsFragment and WorkoutsFragment share one rule: during an
            // active workout session the fragment's lastLoadTime is zeroed and the activity is
            // asked to start the workout, otherwise the button opens or closes the floating menu.
            if (instance.isWorkoutSession()) {
                ChartFragment chartFragment = (ChartFragment) next;
                chartFragment.lastLoadTime = 0L;
                localActivity.startWorkoutIfReady();
            } else {
                localActivity.toggleFabMenu();
            }
        } else if (next instanceof HeartWorkoutsFragment) {
            if (instance.isWorkoutSession()) {
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) next;
                heartWorkoutsFragment.lastLoadTime = 0L;
                localActivity.startWorkoutIfReady();
            } else {
                localActivity.toggleFabMenu();
            }
        } else if (next instanceof WorkoutsFragment) {
            if (instance.isWorkoutSession()) {
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) next;
                workoutsFragment.lastLoadTime = 0L;
                localActivity.startWorkoutIfReady();
            } else {
                localActivity.toggleFabMenu();
            }
        } else if (next instanceof DataListUtils) {
            // Band sources other than J5 start a heart rate test. J5 opens a ValueDialogBuilder,
            // which is skipped when the fragment has no context.
            if (!instance.isBandSourceJ5()) {
                localActivity.startHeartRateTest();
            } else {
                DataListUtils dataListFragment = (DataListUtils) next;
                Context context = dataListFragment.getContext();
                if (context != null) {
                    ValueDialogBuilder dialog = new ValueDialogBuilder(context, new ContextCallback(context, 9), null);
                    dialog.show();
                }
            }
        } else if (next instanceof SettingsOwner) {
            SettingsOwner settingsOwner = (SettingsOwner) next;
            // The input view reports back through a SettingsCallback bound to this same fragment.
            new InputHostView(settingsOwner.getContext(), new SettingsCallback(settingsOwner)).create().show();
        } else if ((next instanceof InfoFragment) || (next instanceof InfoFragment2)) {
        } else {
            // SleepFragment opens a date picker preset to the day it shows; without a context
            // nothing opens.
            if (next instanceof SleepFragment) {
                SleepFragment sleepFragment = (SleepFragment) next;
                Context context2 = sleepFragment.getContext();
                SleepDayData sleepDayData = sleepFragment.sleepData;
                if (context2 != null) {
                    // Defaults to the current time when the fragment has no loaded sleep data,
                    // otherwise the picker starts on that data's day date.
                    long todayDate = TimeUtils.now();
                    if (sleepDayData != null) {
                        todayDate = sleepDayData.getDayDate();
                    }
                    new SleepDatePickerDialog(context2, todayDate).create().show();
                }
            } else {
                // Any fragment type not matched above lands here, and AddAppActivity's result
                // reaches the activity under request code 10065.
                localActivity.startActivityForResult(new Intent(localActivity, AddAppActivity.class), 10065);
            }
        }
    }
}
