/*
 * The fragment builds a notification settings screen with four sections: apps, calls, reminders
 * and alarms. Each section is hidden when its tab is disabled in UserPreferences; otherwise its
 * setup method fills it. The setup methods embed child fragments, show or hide hint rows based on
 * preferences and PreferenceStore flags, and wire clicks to HintsClickListener with a numeric
 * code. onViewCreated registers a local broadcast receiver, and onDestroyView unregisters it.
 * update() works only after the first build, and onActivityResult rebuilds the single section that
 * a request code names.
 */
package unnamed;

import com.bumptech.glide.Glide;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class HintsFragment extends BaseFragment3 implements OnViewReadyListener, SyncRequestListener {

    /**
     * Several of these keys are also passed as string literals to the PreferenceStore.isFlagSet
     * checks in this class.
     */
    public static final String[] hintIds = new String[]{
            "657f3009-be48-4b42-b7b6-028669d61b9f",
            "eb8e2365-4296-41eb-9e7f-92cc6095bcc0",
            "6f3c7359-df4e-4291-a910-43c932fa910b",
            "b1b24f47-1905-4ea8-9459-4346e0af9711",
            "3c864cab-9952-4fdc-a801-e9c5a784592f",
            "c81918c2-dc92-4207-9d40-0a59faf8b373",
            "e7be7d26-df80-4b32-856b-5e50e92d419f",
            "c856bf14-0cb9-475d-93e4-4985b72d329e",
            "268520a1-6c3a-40aa-b76e-cbfbe70f466a",
            "83836b9c-e9a1-46b0-8d84-02f1df96bcf0",
            "629451e0-8274-4fad-a829-b290b4abaada",
            "b4fe681d-20eb-4314-9a95-8fb05bf4dd81",
            "a891aacc-30e6-490f-bd73-709a21a168ee",
            "9e0c128a-3a28-4610-b2c5-153a1e4665d7"
    };

    /**
     * It is registered in onViewCreated for two actions and unregistered in onDestroyView.
     */
    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 28);

    /**
     * The result is true whenever custom-font emoji mode is on or the first flag is set. Otherwise
     * the hint is hidden unless isZdOrLdDevice is true and neither isVersionAtLeast023 nor
     * isBand3iDevice is true. For example, a ZdOrLd device with both checks false, emoji mode off
     * and the flag unset returns false, so the hint is shown.
     */
    public static boolean isEmojiHintHidden(Context context) {
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        boolean hidden = !userPreferences.isZdOrLdDevice();
        if (userPreferences.isVersionAtLeast023() || userPreferences.isBand3iDevice())
            hidden = true;
        if (!userPreferences.isCustomFontEmojiMode()) {
            if (!PreferenceStore.isFlagSet(context, "657f3009-be48-4b42-b7b6-028669d61b9f"))
                return hidden;
        }
        return true;
    }


    @Override
    public final void onViewCreated(View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        boolean appsTabDisabled = userPreferences.isDisableTabApp();
        boolean showMapsTab = false;
        boolean showAlexaTab = false;
        // The apps container is kept if the apps tab, the maps row or the smart-assistant row is
        // enabled. The maps row also needs its package to be enabled and the device check to pass.
        if (!userPreferences.isDisableTabMaps() && userPreferences.isMiBand6() && CommonHelper.isPackageEnabled(getContext(), AppConstants.MAPS_APP_PACKAGE)) {
            showMapsTab = true;
        }
        if (!userPreferences.isDisableTabSmartAssistant() && userPreferences.isMiBand6()) {
            showAlexaTab = true;
        }

        // Only when all three are off are the header and the container both hidden, and
        // setupAppsSection is skipped.
        if (!showMapsTab && appsTabDisabled && !showAlexaTab) {
            View tv = rootView.findViewById(R.id.containerAppsHeader);
            if (tv != null)
                tv.setVisibility(View.GONE);

            tv = rootView.findViewById(R.id.containerApps);
            if (tv != null)
                tv.setVisibility(View.GONE);
        } else {
            setupAppsSection(rootView);
        }

        // The same local variable is reused for the reminders and alarms tab flags below.
        boolean callTab = userPreferences.isDisableTabCall();
        if (callTab) {
            View tv = rootView.findViewById(R.id.containerCallsHeader);
            if (tv != null)
                tv.setVisibility(View.GONE);

            tv = rootView.findViewById(R.id.containerCalls);
            if (tv != null)
                tv.setVisibility(View.GONE);
        } else {
            setupCallsSection(rootView);
        }

        callTab = userPreferences.isDisableTabReminders();
        if (callTab) {
            View tv = rootView.findViewById(R.id.containerRemindersHeader);
            if (tv != null)
                tv.setVisibility(View.GONE);

            tv = rootView.findViewById(R.id.containerReminders);
            if (tv != null)
                tv.setVisibility(View.GONE);
        } else {
            setupRemindersSection(rootView);
        }

        callTab = userPreferences.isDisableTabAlarms();
        if (!callTab) {
            setupAlarmsSection(this.rootView);
        } else {
            View tv = rootView.findViewById(R.id.containerAlarmsHeader);
            if (tv != null)
                tv.setVisibility(View.GONE);

            tv = rootView.findViewById(R.id.containerAlarms);
            if (tv != null)
                tv.setVisibility(View.GONE);
        }

        // Sets initialized only after all four sections have been built or hidden, so any update()
        // call before this point is ignored.
        afterSetup();

        // Registration needs a context. Any exception is swallowed, leaving the receiver
        // unregistered while the view still shows.
        IntentFilter filter = new IntentFilter();
        filter.addAction("10001");
        filter.addAction("502219f4-d008-4a0b-99fd-f2c0cd9775e3");

        if (getContext() != null)
            try {
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, filter);
            } catch (Exception e) {
            }
    }

    /** Set once onViewCreated has built or hidden every section; update() waits for it. */
    public boolean initialized;

    public final void afterSetup() {
        initialized = true;
    }

    @Override
    public void onDestroyView() {
        // Any exception is swallowed so that super.onDestroyView always runs.
        if (getContext() != null)
            try {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        super.onDestroyView();
    }

    @Override
    public final void update() {
        // Each accepted call posts a new HintsDelayedTask to the main looper with a 400 ms delay.
        // Repeated calls are not merged.
        if (!initialized) return;
        new Handler(Looper.getMainLooper()).postDelayed(new HintsDelayedTask(this, 0), 400);
    }

    /**
     * Shows at most two app rows. Default apps come first, followed by enabled rules that are not
     * defaults. Then the hint rows, the smart-assistant row and the maps row are set up.
     */
    public final void setupAppsSection(View root) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        Context context = getContext();

        if (context == null || root == null) return;

        ArrayList<String> listPackageNames = NotificationRule.getDefaultApps();
        Set<String> packageNamesMap = userPreferences.getAppsToNotify().keySet();

        ArrayList<String> excludeList = new ArrayList<>();
        for (String p : listPackageNames) {
            // A default app is dropped unless it has a rule in getAppsToNotify and its package is
            // enabled. So every name that survives is a key of that map, and the lookup below
            // finds its rule.
            if (!packageNamesMap.contains(p) || !CommonHelper.isPackageEnabled(context, p))
                excludeList.add(p);
        }

        // Disabled rules are excluded, and enabled rules outside the defaults are appended after
        // them. For example, with defaults [A, B], where A has no rule, plus an enabled rule for
        // C, the result is [B, C].
        for (NotificationRule nr : (Collection<NotificationRule>) userPreferences.getAppsToNotify().values()) {
            if (nr.isDisabled()) excludeList.add(nr.getPackageName());
            else if (!listPackageNames.contains(nr.getPackageName()))
                listPackageNames.add(nr.getPackageName());
        }

        // removeAll drops every occurrence of an excluded name, including names appended by the
        // loop above.
        listPackageNames.removeAll(excludeList);
        // The array always has two slots; a slot stays null when fewer apps remain, and the loop
        // skips it.
        String[] myDataset = new String[2];
        if (listPackageNames.size() > 0)
            myDataset[0] = listPackageNames.get(0);
        if (listPackageNames.size() > 1)
            myDataset[1] = listPackageNames.get(1);

        ViewGroup containerAppsList = root.findViewById(R.id.containerAppsList);
        // Clearing first means a rebuild from onActivityResult replaces the rows instead of adding
        // copies.
        containerAppsList.removeAllViews();

        ListUtils2 listUtils = new ListUtils2();

        getActivity();
        for (String dataSet : myDataset) {
            if (dataSet == null) continue;
            NotificationRule nr = (NotificationRule) userPreferences.getAppsToNotify().get(dataSet);
            // When createView returns null, neither the row nor its separator is added.
            View view = listUtils.createView(this, nr);
            if (view != null) {
                containerAppsList.addView(view);
                containerAppsList.addView(View.inflate(context, R.layout.line_separator_8dp, null));
            }
        }

        root.findViewById(R.id.buttonAppsAdd).setOnClickListener(new HintsClickListener(this, 3));

        // If the smart-assistant package is enabled, its real icon and label are shown. The
        // details read "enabled" only when the account is logged in and speech forwarding is not
        // disabled. Otherwise a microphone icon and a default label are shown, and the details
        // text is left as it was. Exceptions are ignored.
        try {
            ImageView appIcon = root.findViewById(R.id.appIconAlexa);
            TextView appName = root.findViewById(R.id.appNameAlexa);
            TextView appDetails = root.findViewById(R.id.appDetailsAlexa);

            if (getContext() != null && CommonHelper.isPackageEnabled(getContext(), AppConstants.ALEXA_APP_PACKAGE)) {
                PackageManager packageManager = getContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppConstants.ALEXA_APP_PACKAGE, PackageManager.GET_META_DATA);
                Glide.with(getContext())
                        .load(packageManager.getApplicationIcon(applicationInfo))
                        .into(appIcon);
                appName.setText(packageManager.getApplicationLabel(applicationInfo));
                if (AlexaAccount.isLoggedIn(getContext()) && !userPreferences.isAlexaForwardSpeechDisable())
                    appDetails.setText(getString(R.string.enabled));
                else appDetails.setText(getString(R.string.disabled));
            } else {
                Glide.with(getContext())
                        .load(R.drawable.ic_mic_black_24dp)
                        .into(appIcon);
                appName.setText(R.string.alexa);
            }
        } catch (Exception ignored) {
        }

        // If any lookup fails, for example because the maps package is not installed, the stack
        // trace is printed and the maps row is hidden.
        try {
            ImageView appIcon = root.findViewById(R.id.appIconMaps);
            TextView appName = root.findViewById(R.id.appNameMaps);
            TextView appDetails = root.findViewById(R.id.appDetailsMaps);

            PackageManager packageManager = getContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AppConstants.MAPS_APP_PACKAGE, PackageManager.GET_META_DATA);
            Glide.with(getContext())
                    .load(packageManager.getApplicationIcon(applicationInfo))
                    .into(appIcon);
            appName.setText(packageManager.getApplicationLabel(applicationInfo));
            if (!userPreferences.isGmapsEnable()) {
                appDetails.setText(getString(R.string.disabled));
            } else {
                appDetails.setText(getString(R.string.enabled));
            }
        } catch (Exception ined) {
            ined.printStackTrace();
            DialogUtils.setViewVisibility(View.GONE, root.findViewById(R.id.relativeAppMaps));
        }

        root.findViewById(R.id.relativeAppAlexa).setOnClickListener(new HintsClickListener(this, 4));
        root.findViewById(R.id.relativeAppMaps).setOnClickListener(new HintsClickListener(this, 5));

        // These two rows are hidden again below by the recomputed show flags, which also cover the
        // device and package checks.
        if (userPreferences.isDisableTabSmartAssistant())
            DialogUtils.setViewVisibility(View.GONE, root.findViewById(R.id.relativeAppAlexa));
        if (userPreferences.isDisableTabMaps())
            DialogUtils.setViewVisibility(View.GONE, root.findViewById(R.id.relativeAppMaps));

        boolean isEmojiHidden = isEmojiHintHidden(getContext());

        // The emoji hint is set to visible or hidden on every call. The hints below are only ever
        // hidden, so once one of them is hidden it stays hidden on later rebuilds.
        root.findViewById(R.id.relativeHintEmoji)
                .setVisibility(isEmojiHidden ? View.GONE : View.VISIBLE);

        // The RTL hint stays visible only when the device check passes, the layout is
        // right-to-left and its flag is unset.
        if (userPreferences.isMiBand6() && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            if (PreferenceStore.isFlagSet(getContext(), "6f3c7359-df4e-4291-a910-43c932fa910b"))
                root.findViewById(R.id.relativeHintRTL).setVisibility(View.GONE);
        } else root.findViewById(R.id.relativeHintRTL).setVisibility(View.GONE);

        // The missed-notification hint stays visible only when resending failed notifications is
        // off and its flag is unset.
        if (!userPreferences.getResendLastNotifFailed()) {
            if (PreferenceStore.isFlagSet(getContext(), "eb8e2365-4296-41eb-9e7f-92cc6095bcc0"))
                root.findViewById(R.id.relativeHintMissedNotif).setVisibility(View.GONE);
        } else root.findViewById(R.id.relativeHintMissedNotif).setVisibility(View.GONE);

        // The ignore-notifications hint stays visible only when all three ignore options are off
        // and its flag is unset.
        if (!userPreferences.isSleepingTime() &&
                !userPreferences.getIgnoreNotificationsAndroidAuto() &&
                !userPreferences.getIgnoreNotificationsDigitalWellbeing()) {
            if (PreferenceStore.isFlagSet(getContext(), "b1b24f47-1905-4ea8-9459-4346e0af9711"))
                root.findViewById(R.id.relativeHintIgnoreNotif).setVisibility(View.GONE);
        } else root.findViewById(R.id.relativeHintIgnoreNotif).setVisibility(View.GONE);

        // The hint rows use codes 6 to 9. The more button and the section title share code 10.
        root.findViewById(R.id.relativeHintEmoji).setOnClickListener(new HintsClickListener(this, 6));
        root.findViewById(R.id.relativeHintMissedNotif).setOnClickListener(new HintsClickListener(this, 7));
        root.findViewById(R.id.relativeHintRTL).setOnClickListener(new HintsClickListener(this, 8));
        root.findViewById(R.id.relativeHintIgnoreNotif).setOnClickListener(new HintsClickListener(this, 9));

        View.OnClickListener oclMore = new HintsClickListener(this, 10);
        root.findViewById(R.id.buttonAppsMore).setOnClickListener(oclMore);
        root.findViewById(R.id.textViewAppsTitle).setOnClickListener(oclMore);

        // These flags are the same ones computed in onViewCreated. A disabled apps tab hides the
        // list, the hints and the more button, but keeps the header and the two app rows.
        boolean appsTabDisabled = userPreferences.isDisableTabApp();
        boolean showMapsTab = false;
        boolean showAlexaTab = false;
        if (!userPreferences.isDisableTabMaps() && userPreferences.isMiBand6() && CommonHelper.isPackageEnabled(getContext(), AppConstants.MAPS_APP_PACKAGE)) {
            showMapsTab = true;
        }
        if (!userPreferences.isDisableTabSmartAssistant() && userPreferences.isMiBand6()) {
            showAlexaTab = true;
        }
        if (appsTabDisabled) {

            View tempView = root.findViewById(R.id.containerAppsList);
            if (tempView != null)
                tempView.setVisibility(View.GONE);


            tempView = root.findViewById(R.id.containerAppsHints);
            if (tempView != null)
                tempView.setVisibility(View.GONE);


            tempView = root.findViewById(R.id.buttonAppsMore);
            if (tempView != null)
                tempView.setVisibility(View.GONE);

        }
        if (!showMapsTab) {
            DialogUtils.setViewVisibility(View.GONE, root.findViewById(R.id.relativeAppMaps));
        }
        if (!showAlexaTab) {
            DialogUtils.setViewVisibility(View.GONE, root.findViewById(R.id.relativeAppAlexa));
        }
    }

    /**
     * replace swaps in a fresh alarm child fragment, so a rebuild does not stack a second one.
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    public final void setupAlarmsSection(View root) {
        if (root == null) return;

        AlarmHelper2 fragment = AlarmHelper2.newInstance(1);

        androidx.fragment.app.FragmentManager tempVar = this.getChildFragmentManager();


        androidx.fragment.app.FragmentTransaction fragmentTransaction = tempVar.beginTransaction();

        fragmentTransaction.replace(R.id.alarms_fragment_container, fragment, null);
        fragmentTransaction.commitAllowingStateLoss();


        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        // The clock-app hint is hidden when isAlarmClockApp is on. If loadAppIcon returns false,
        // the placeholder image is tinted with drawableTintColor.
        if (userPreferences.isAlarmClockApp()) {
            root.findViewById(R.id.relativeHintClockApp).setVisibility(View.GONE);
        } else if (!CommonHelper.loadAppIcon(getContext(), (ImageView) root.findViewById(R.id.imageViewClockApp), AppConstants.CLOCK_APP_PACKAGE)) {
            ImageView clockIcon = root.findViewById(R.id.imageViewClockApp);
            Context tempCntx = getContext();
            if (clockIcon != null && tempCntx != null) {
                clockIcon.setColorFilter(ContextCompat.getColor(tempCntx, R.color.drawableTintColor), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Setup hints and clicks
        root.findViewById(R.id.relativeHintClockApp).setOnClickListener(new HintsClickListener(this, 11));
        // The clock-app and power-nap hints use codes 11 and 12. The more button and the section
        // title share code 13.
        root.findViewById(R.id.relativeHintPowerNap).setOnClickListener(new HintsClickListener(this, 12));

        View.OnClickListener oclMore = new HintsClickListener(this, 13);
        root.findViewById(R.id.buttonAlarmsMore).setOnClickListener(oclMore);
        root.findViewById(R.id.textViewAlarmsTitle).setOnClickListener(oclMore);
    }

    public final androidx.fragment.app.Fragment getFragment() {
        return this;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement ActionCallback; otherwise ThrowHelper.throwRuntime is
        // called with it.
        if (!(context instanceof ActionCallback)) {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Applies the locale before onCreateView inflates the layout.
        UiUtils.applyLanguageLocale(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_notif10, container, false);
    }


    @Override
    public final void onViewReady(View fragmentView) {
    }


    /**
     * Replaces the reminders child fragment and wires the add button to code 14. The
     * phone-calendar hint is hidden when phone calendars are on or its flag is set. The quick-note
     * hint is hidden unless isZdOrLdDevice is true. The two hints use codes 15 and 16, and the
     * more button and title use code 17.
     */
    public final void setupRemindersSection(View root) {
        if (root == null) return;

        RemindersFragment remindersFragment = RemindersFragment.newInstance(1);

        androidx.fragment.app.FragmentManager tempVar = this.getChildFragmentManager();

        androidx.fragment.app.FragmentTransaction fragmentTransaction = tempVar.beginTransaction();

        fragmentTransaction.replace(R.id.reminders_fragment_container, remindersFragment, null);
        fragmentTransaction.commitAllowingStateLoss();

        root.findViewById(R.id.buttonRemindersAdd).setOnClickListener(new HintsClickListener(this, 14));

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (!userPreferences.isCalendarsAndroid()) {
            if (PreferenceStore.isFlagSet(getContext(), "3c864cab-9952-4fdc-a801-e9c5a784592f"))
                root.findViewById(R.id.relativeHintPhoneCalendar).setVisibility(View.GONE);
        } else root.findViewById(R.id.relativeHintPhoneCalendar).setVisibility(View.GONE);

        if (!userPreferences.isZdOrLdDevice())
            root.findViewById(R.id.relativeHintQuickNote).setVisibility(View.GONE);

        root.findViewById(R.id.relativeHintPhoneCalendar).setOnClickListener(new HintsClickListener(this, 15));
        root.findViewById(R.id.relativeHintQuickNote).setOnClickListener(new HintsClickListener(this, 16));

        View.OnClickListener oclMore = new HintsClickListener(this, 17);
        root.findViewById(R.id.buttonRemindersMore).setOnClickListener(oclMore);
        root.findViewById(R.id.textViewRemindersTitle).setOnClickListener(oclMore);
    }

    /**
     * The calls section reuses AlarmFragment, with 1 stored under the argument key. The add button
     * uses code 18. The VoIP hint is hidden when VoIP calls are on or its flag is set.
     */
    public final void setupCallsSection(View root) {
        if (root == null) return;

        androidx.fragment.app.Fragment fragment = new AlarmFragment();
        Bundle args = new Bundle();
        args.putInt("e5a7d994-d61f-44e3-80a8-cc792fef14ca", 1);
        fragment.setArguments(args);

        androidx.fragment.app.FragmentManager tempVar = this.getChildFragmentManager();

        androidx.fragment.app.FragmentTransaction fragmentTransaction = tempVar.beginTransaction();
        fragmentTransaction.replace(R.id.calls_fragment_container, fragment, null);
        fragmentTransaction.commitAllowingStateLoss();

        // Setup add button
        root.findViewById(R.id.buttonCallsAdd).setOnClickListener(new HintsClickListener(this, 18));

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (!userPreferences.getAppCallIncoming().isVoipCalls()) {
            if (PreferenceStore.isFlagSet(getContext(), "e7be7d26-df80-4b32-856b-5e50e92d419f"))
                root.findViewById(R.id.relativeHintVoipCalls).setVisibility(View.GONE);
        } else root.findViewById(R.id.relativeHintVoipCalls).setVisibility(View.GONE);

        // The multiple SIM hint is only shown when the permission is granted and more than one SIM is active
        boolean multipleSims = false;
        // The count check short-circuits the list check. A missing permission or a null
        // subscription list ends in the catch and leaves multipleSims false.
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager)
                    getContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && (subscriptionManager.getActiveSubscriptionInfoCount() > 1 ||
                    subscriptionManager.getActiveSubscriptionInfoList().size() > 1)) {
                multipleSims = true;
            }
        } catch (Exception ignored) {
        }
        // The multiple-SIM hint stays visible only when more than one SIM is active, setup is not
        // complete and its flag is unset.
        if (!multipleSims || userPreferences.isSetupComplete()
                || PreferenceStore.isFlagSet(getContext(), "c856bf14-0cb9-475d-93e4-4985b72d329e")) {
            root.findViewById(R.id.relativeHintMultipleSim).setVisibility(View.GONE);
        }

        // The VoIP and multiple-SIM hints use codes 0 and 1. The more button and the title share
        // code 2.
        root.findViewById(R.id.relativeHintVoipCalls).setOnClickListener(new HintsClickListener(this, 0));
        root.findViewById(R.id.relativeHintMultipleSim).setOnClickListener(new HintsClickListener(this, 1));

        View.OnClickListener oclMore = new HintsClickListener(this, 2);
        root.findViewById(R.id.buttonCallsMore).setOnClickListener(oclMore);
        root.findViewById(R.id.textViewCallsTitle).setOnClickListener(oclMore);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10121 opens the app editor only for an OK result with data, and never rebuilds a
        // section. Requests 10122 to 10125 rebuild the apps, calls, reminders or alarms section. A
        // null getView() makes the setup method return early.
        if (requestCode == 10121) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                NotificationAppsFragment.launchAppEditor(this, data);
            }
            return;
        }

        if (requestCode == 10122)
            setupAppsSection(getView());
        else if (requestCode == 10123)
            setupCallsSection(getView());
        else if (requestCode == 10124)
            setupRemindersSection(getView());
        else if (requestCode == 10125)
            setupAlarmsSection(getView());
    }
}
