/*
 * Builds the apps screen: a list of apps with notification rules filled by a background thread,
 * three navigation-app cards with icons and enable switches bound to UserPreferences, and option
 * cards whose visibility depends on the stored rules. The host must implement
 * AppsFragmentListener, which onAttach stores and onDetach clears. onCreateView inflates the
 * layout and registers refreshCallback for two local-broadcast actions, which onDestroy
 * unregisters; onViewCreated then refreshes the list, wires click listeners, calls updateAppIcons
 * and ends with updateCards. Edit and picker screens report back through onActivityResult, which
 * updates preferences or opens the rule editor with request code 10001. Several methods return
 * early while rootView is null.
 */
package unnamed;

import com.bumptech.glide.Glide;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class AppsFragment extends BaseFragment implements AppListHost, SettingsHost, ActivityHost {
    /**
     * Host set in onAttach and cleared in onDetach, so it is null whenever the fragment is
     * detached and callers must check it.
     */
    public AppsFragmentListener listener;
    public final ListUtils2 iconHelper = new ListUtils2();
    /**
     * Registered in onCreateView for two local-broadcast actions and unregistered in onDestroy;
     * what it does on receipt lives in MultiActionReceiver.
     */
    public final MultiActionReceiver refreshCallback = new MultiActionReceiver(this, 17);
    /**
     * Wall-clock time in milliseconds of the last refresh that refreshAppsList let through, used
     * for its 500 ms throttle.
     */
    public long lastUpdateTime;

    /**
     * Fills the three navigation cards the same way: detail text from the show-picture preference,
     * icon loaded with Glide, greyed or normal by the enable preference, and the switch rebound to
     * the current value. Called from onViewCreated and again when request 10202 returns.
     */
    public final void updateAppIcons() {
        Context ctx = getContext();
        UserPreferences prefs = UserPreferences.getInstance(ctx);
        ((TextView) rootView.findViewById(R.id.appMapsDetails)).setText(prefs.isGmapsShowPicture() ? getString(R.string.picture) : getString(R.string.text_notification));
        ImageView iconMaps = rootView.findViewById(R.id.imageViewGMapsIcon);

        // Any failure, such as the maps package not being installed, is swallowed and leaves the
        // icon unset; unlike the other two cards, this card is never hidden.
        try {
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(AppConstants.mapsPackage, PackageManager.GET_META_DATA);
            Glide.with(this)
                    .load(pm.getApplicationIcon(ai))
                    .into(iconMaps);
            if (!prefs.isGmapsEnable()) {
                ListUtils2.markDisabled(iconMaps);
            } else {
                ListUtils2.markEnabled(iconMaps);
            }
        } catch (Throwable t) {
            // Ignore exception
        }

        CompoundButton switchEnabled = rootView.findViewById(R.id.switchEnabledMaps);
        // Removing the listener first keeps the setChecked below from firing CheckedChangeHandler;
        // the handler is attached again only after the state matches the preference.
        switchEnabled.setOnCheckedChangeListener(null);
        switchEnabled.setChecked(prefs.isGmapsEnable());
        // Each switch gets its own integer code with this fragment: 0, 1 and 2 for the three
        // navigation cards here, 3 for the resend switch in onViewCreated.
        switchEnabled.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));

        ((TextView) rootView.findViewById(R.id.appOSMDetails)).setText(prefs.isOsmShowPicture() ? getString(R.string.picture) : getString(R.string.text_notification));
        ImageView iconOsm = rootView.findViewById(R.id.imageViewOSMIcon);
        TextView nameOsm = rootView.findViewById(R.id.textViewOSM);
        // A null result hides the whole card; when an app is found, its own label replaces the
        // card title.
        ApplicationInfo ai = AppInfoUtils.findApp(ctx);
        if (ai != null) {
            try {
                PackageManager pm = ctx.getPackageManager();
                Glide.with(this)
                        .load(pm.getApplicationIcon(ai))
                        .into(iconOsm);

                if (!prefs.isOsmEnable()) {
                    ListUtils2.markDisabled(iconOsm);
                } else {
                    ListUtils2.markEnabled(iconOsm);
                }
                nameOsm.setText(ai.loadLabel(pm));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            DialogUtils.setViewVisibility(View.GONE, rootView.findViewById(R.id.cardViewOSM));
        }
        // The switch is bound whether or not the card was hidden above.
        switchEnabled = rootView.findViewById(R.id.switchEnabledOSM);
        switchEnabled.setOnCheckedChangeListener(null);
        switchEnabled.setChecked(prefs.isOsmEnable());
        switchEnabled.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));

        ((TextView) rootView.findViewById(R.id.appKomootDetails)).setText(prefs.isKomootShowPicture() ? getString(R.string.picture) : getString(R.string.text_notification));
        // The card stays only when the Komoot package is enabled; the switch below is bound either
        // way.
        if (CommonHelper.isPackageEnabled(getContext(), AppConstants.komootPackage)) {
            ImageView iconKomoot = rootView.findViewById(R.id.imageViewKomootIcon);
            TextView nameKomoot = rootView.findViewById(R.id.textViewKomoot);
            try {
                PackageManager pm = ctx.getPackageManager();
                ai = pm.getApplicationInfo(AppConstants.komootPackage, PackageManager.GET_META_DATA);
                Glide.with(this)
                        .load(pm.getApplicationIcon(ai))
                        .into(iconKomoot);

                if (!prefs.getKomootEnable()) {
                    ListUtils2.markDisabled(iconKomoot);
                } else {
                    ListUtils2.markEnabled(iconKomoot);
                }
                nameKomoot.setText(ai.loadLabel(pm));
            } catch (Throwable t) {
                // Ignore exception
            }
        } else {
            DialogUtils.setViewVisibility(View.GONE, rootView.findViewById(R.id.cardViewKomoot));
        }
        switchEnabled = rootView.findViewById(R.id.switchEnabledKomoot);
        switchEnabled.setOnCheckedChangeListener(null);
        switchEnabled.setChecked(prefs.getKomootEnable());
        switchEnabled.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
    }

    /**
     * Throttles to one refresh per 500 ms: with an accepted call at t=1000, a call at t=1400
     * returns (400 < 500) and one at t=1500 runs. The timestamp moves only on accepted calls, and
     * the list is built by ActionRunnable on a new thread rather than the UI thread.
     */
    public final void refreshAppsList() {
        if (rootView == null || System.currentTimeMillis() - lastUpdateTime < 500L) {
            return;
        }
        lastUpdateTime = System.currentTimeMillis();
        ViewGroup container = (ViewGroup) rootView.findViewById(R.id.containerAppsList);
        new Thread(new ActionRunnable(27, this, container)).start();
    }

    /**
     * Offers the labels of apps whose rule is non-null; the labels follow HashMap key order, not a
     * sorted one, and ResultCallback receives the whole map plus apl to act on the choice.
     */
    public final void chooseApp(ResultCallback3 apl) {
        HashMap<String, NotificationRule> apps = UserPreferences.getInstance(getContext()).getAppsToNotify();
        ArrayList<String> labels = new ArrayList<>();
        for (String key : apps.keySet()) {
            if (apps.get(key) != null) {
                labels.add(CommonHelper.getAppLabel(getContext(), key, key));
            }
        }
        DialogUtils.showListDialog(getContext(),
                getString(R.string.choose),
                labels, new ResultCallback(3, this, apps, apl));
    }

    @Override
    public final androidx.fragment.app.Fragment asFragment() {
        return this;
    }

    @Override
    public final void onFabClicked(View v) {
        // The host asks for notification access only when it is attached and access is not ready.
        if (listener != null && !listener.isReady()) {
            listener.showNotificationAccessDialog();
        }
    }

    /**
     * Runs the list refresh first so the background work starts early, then wires every card, and
     * calls updateCards last so the Zepp OS card's final visibility wins over the GONE set
     * earlier.
     */
    @Override
    public final void onViewCreated(View view) {
        UserPreferences prefs = UserPreferences.getInstance(getContext());

        refreshAppsList();

        rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new MenuClickListener(this, 10));

        rootView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);

        rootView.findViewById(R.id.buttonAddApp).setOnClickListener(new MenuClickListener(this, 12));

        DialogUtils.bindSwitchRow(
                rootView.findViewById(R.id.relativeResendLastNotifFailed),
                rootView.findViewById(R.id.switchResendLastNotifFailed),
                prefs.getResendLastNotifFailed(),
                new CheckedChangeHandler(this, 3),
                null);

        rootView.findViewById(R.id.buttonMissedNotificationSources).setOnClickListener(new MenuClickListener(this, 13));

        DialogUtils.setClickListener(new MenuClickListener(this, 14), rootView.findViewById(R.id.cardViewAppsGeneralFilters));

        rootView.findViewById(R.id.cardViewMaps).setOnClickListener(new MenuClickListener(this, 15));

        rootView.findViewById(R.id.cardViewOSM).setOnClickListener(new MenuClickListener(this, 16));

        rootView.findViewById(R.id.cardViewKomoot).setOnClickListener(new MenuClickListener(this, 17));

        updateAppIcons();

        FirmwareLimitUtils.resetFirmwareState(getContext());
        // Hidden by default here; updateCards at the end of this method decides whether it comes
        // back.
        rootView.findViewById(R.id.containerZeppOSOuter).setVisibility(View.GONE);
        MenuClickListener zeppOsOnClickListener = new MenuClickListener(this, 18);
        rootView.findViewById(R.id.containerZeppOSOuter).setOnClickListener(zeppOsOnClickListener);
        rootView.findViewById(R.id.buttonZeppOSAppsReadMore).setOnClickListener(zeppOsOnClickListener);
        // The dismiss icon has its own listener code, separate from the two views that share
        // zeppOsOnClickListener.
        rootView.findViewById(R.id.imageViewZeppOSAppsDismiss).setOnClickListener(new MenuClickListener(this, 0));

        rootView.findViewById(R.id.cardViewAppsCustomContact).setOnClickListener(new MenuClickListener(this, 1));
        // The custom-contact, mute-contact, filters and weekend-mute cards show only when at least
        // one app is in getAppsToNotify; always-allowed contacts, replace text and more options
        // are always visible.
        rootView.findViewById(R.id.cardViewAppsCustomContact).setVisibility(
                UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsMuteContact).setOnClickListener(new MenuClickListener(this, 2));
        rootView.findViewById(R.id.cardViewAppsMuteContact).setVisibility(
                UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsAlwaysAllowedContact).setOnClickListener(new MenuClickListener(this, 3));

        // Visible only while zen mode is off; onResume repeats this so a change made on another
        // screen shows on return.
        rootView.findViewById(R.id.cardViewAppsZenMode).setVisibility(prefs.getZenModeEnabled() ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.cardViewAppsZenMode).setOnClickListener(new MenuClickListener(this, 4));

        rootView.findViewById(R.id.cardViewAppsReplaceText).setOnClickListener(new MenuClickListener(this, 5));

        rootView.findViewById(R.id.cardViewAppsFilters).setOnClickListener(new MenuClickListener(this, 6));
        rootView.findViewById(R.id.cardViewAppsFilters).setVisibility(
                UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsWeekendMute).setOnClickListener(new MenuClickListener(this, 7));
        rootView.findViewById(R.id.cardViewAppsWeekendMute).setVisibility(
                UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsMuteGroups).setOnClickListener(new MenuClickListener(this, 8));
        NotificationRule muteGroupsRule = (NotificationRule) prefs.getAppsToNotify().get(AppConstants.muteGroupsPackage.get());
        // The mute-groups card shows only when a rule exists for that package and it does not
        // already ignore groups; a missing rule hides it.
        boolean muteGroupsVisibility = muteGroupsRule == null || muteGroupsRule.isFilterContentIgnoreGroups();
        rootView.findViewById(R.id.cardViewAppsMuteGroups).setVisibility(
                muteGroupsVisibility ? View.GONE : View.VISIBLE);

        rootView.findViewById(R.id.cardViewAppsRepeat).setOnClickListener(new MenuClickListener(this, 9));
        // The repeat card shows only when apps exist, the custom map is empty and no rule repeats;
        // one rule with getIconRepeat() == 2 or getRemindMode_v2() == 1 is enough to hide it.
        boolean repeatVisibility = prefs.getAppsToNotify().isEmpty() ||
                (!CommonHelper.isMapEmpty(prefs.getAppsCustomToNotify()));
        if (!repeatVisibility) {
            // Null rules are skipped and the scan stops at the first rule that repeats.
            for (String key : (Set<String>) prefs.getAppsToNotify().keySet()) {
                NotificationRule rule = (NotificationRule) prefs.getAppsToNotify().get(key);
                if (rule != null && (rule.getIconRepeat() > 1 || rule.getRemindMode_v2() > 0)) {
                    repeatVisibility = true;
                    break;
                }
            }
        }
        rootView.findViewById(R.id.cardViewAppsRepeat).setVisibility(repeatVisibility ? View.GONE : View.VISIBLE);

        DialogUtils.setClickListener(new MenuClickListener(this, 11), rootView.findViewById(R.id.relativeMoreOptions));

        updateCards();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement AppsFragmentListener is passed to
        // ThrowHelper.throwRuntime instead of being stored.
        if (context instanceof AppsFragmentListener) {
            listener = (AppsFragmentListener) context;
        } else {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_apps20, container, false);
        view.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);

        // The receiver is registered only when a context exists, and any registration error is
        // ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("10001");
        filter.addAction("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9");
        if (getContext() != null) {
            try {
                LocalBroadcastManager.getInstance(getContext())
                        .registerReceiver(refreshCallback, filter);
            } catch (Exception e) {
                // Ignore exception
            }
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from unregistering is ignored.
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(refreshCallback);
        } catch (Exception e) {
            // Ignore exception
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so onFabClicked does not call back into a host that is gone.
        listener = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a view the result is dropped entirely, and super is not called either.
        if (rootView == null) {
            return;
        }
        // The result code is tested before the request code, so a result of 10001 from any request
        // takes this branch and reposts ActionRunnable3 on the UI thread.
        if (resultCode == 10001) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ActionRunnable3(this, 26));
            }
        } else if (requestCode == 10065) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK reply is expected to carry data with the chosen rule under "app".
                NotificationRule rule = data.getParcelableExtra("app");
                if (rule != null) {
                    UserPreferences prefs = UserPreferences.getInstance(getContext());
                    Intent intent = BaseActivity3.createAppEditIntent(getContext(), prefs);
                    // For the messages and generic packages, the stored rule from preferences
                    // replaces the returned one and is re-enabled, so the editor changes the
                    // existing rule; any other app goes to the editor marked isNew.
                    if (AppConstants.messagesPackage.get().equals(rule.getPackageName())) {
                        PreferenceStore.trackEvent(getContext(), "2ce7f641-6071-46d7-9f80-becc7b16470e", false);
                        rule = prefs.getAppMessages(getContext());
                        rule.setDisabled(false);
                        intent.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    } else if (AppConstants.genericAppPackage.equals(rule.getPackageName())) {
                        PreferenceStore.trackEvent(getContext(), "e8337c54-edb1-4faa-93e5-78c6639323f8", false);
                        rule = prefs.getAppGeneric(getContext());
                        rule.setDisabled(false);
                        intent.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    } else {
                        intent.putExtra("isNew", true);
                        intent.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    }
                    startActivityForResult(intent, 10001);
                }
            }
        } else if (requestCode == 10202) {
            // Redraws the navigation cards after their settings screen returns.
            updateAppIcons();
        } else if (requestCode == 10173) {
            if (resultCode == Activity.RESULT_OK) {
                CommonHelper.sendInternalAction(getContext(), "b1832c7b-8472-40f4-a5bb-a4426daf8965");
            }
        } else if (requestCode == 10198) {
            if (resultCode == Activity.RESULT_OK) {
                NotificationRule rule = (NotificationRule) UserPreferences.getInstance(getContext()).getTransientObj(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String content = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (rule != null && !TextUtils.isEmpty(content)) {
                    // Each line of the returned text becomes one list entry passed with the rule
                    // to IntentFactory2.applyRule.
                    IntentFactory2.applyRule(this, rule, CommonHelper.toArrayList(content.split("\n")));
                }
            }
        } else if (requestCode == 10199) {
            if (resultCode == Activity.RESULT_OK) {
                NotificationRule rule = (NotificationRule) UserPreferences.getInstance(getContext()).getTransientObj(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String content = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (rule != null && !TextUtils.isEmpty(content)) {
                    rule.setFilterContentExclusive(true);
                    // Lines are appended to the existing exclusive words with ";;;||;;;" between
                    // entries: existing "a" plus "b\nc" gives "a;;;||;;;b;;;||;;;c", and empty
                    // existing words give "b;;;||;;;c". A null word string would make the
                    // StringBuilder constructor throw.
                    StringBuilder filter = new StringBuilder(rule.getFilterContentExclusiveWords());
                    for (String line : content.split("\n")) {
                        if (!filter.toString().equals("")) {
                            filter.append(";;;||;;;");
                        }
                        filter.append(line);
                    }
                    rule.setFilterContentExclusiveWords(filter.toString());
                    Intent intent = BaseActivity3.createAppEditIntent(getContext(),
                            UserPreferences.getInstance(getContext()));
                    // The edited rule opens in the editor with this extra set to 6, under the same
                    // request code 10001 as other edits.
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 6);
                    intent.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(rule));
                    startActivityForResult(intent, 10001);
                }
            }
        } else if (requestCode == 10236) {
            if (resultCode == Activity.RESULT_OK) {
                String content = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                UserPreferences prefs = UserPreferences.getInstance(getContext());
                // Empty text clears the list to null; otherwise each line is one name, and
                // savePreferences persists the change.
                prefs.setAlwaysAllowedContactNames(TextUtils.isEmpty(content) ? null : CommonHelper.toArrayList(content.split("\n")));
                prefs.savePreferences(getContext());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the Zepp OS apps card on Zepp OS bands until the user hides it (the flag its hide
     * action sets).
     */
    public final void updateCards() {
        // Also called from onViewCreated, so it does nothing once the view or context is gone.
        if (rootView == null || getContext() == null) {
            return;
        }
        boolean hidden = PreferenceStore.getFlag(getContext(), "");
        boolean zeppOs = UserPreferences.getInstance(getContext()).isZeppOS();
        rootView.findViewById(R.id.containerZeppOSOuter).setVisibility(zeppOs && !hidden ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (rootView != null) {
            // Re-applies the zen-mode card rule from onViewCreated each time the screen comes back
            // to the front.
            View cardZen = rootView.findViewById(R.id.cardViewAppsZenMode);
            if (cardZen != null) {
                cardZen.setVisibility(UserPreferences.getInstance(getContext()).getZenModeEnabled() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public final androidx.fragment.app.Fragment getHostFragment() {
        return this;
    }
}
