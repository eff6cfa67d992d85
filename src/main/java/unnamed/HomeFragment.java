/*
 * Runs the home screen: it builds the card list, the warning banners and a connection-problem
 * card, and keeps them current from lifecycle callbacks, broadcasts and delayed tasks.
 * onViewCreated wires the views, registers actionReceiver with one filter on both the context and
 * LocalBroadcastManager, registers bluetoothReceiver, and creates the HomeAdapter. onDestroyView
 * clears every pending handler callback and unregisters both receivers. onResume and refresh
 * reload data on a new background thread through loadHomeInfoAsync, and status values reach the
 * adapter as message 101 through postOnMain. updateConnectionProblem picks one problem type from
 * ConnectionState2 fields, stores it in ConnectionState2.currentState, and reposts itself on the
 * main-thread handler while a reconnect or a pending disconnect still needs a later re-check.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as its own view-ready listener, activity callback, pull-to-refresh listener and
 * sync-request listener; getFragment returns this instance. The static fields are shared by every
 * instance, while the rest belong to one fragment.
 */
public class HomeFragment extends BaseFragment implements OnViewReadyListener, ActivityCallback, SwipeRefreshLayout.OnRefreshListener, SyncRequestListener {

    public static volatile long lastUpdateTime;
    public static WeakReference cachedViewRef;
    public static WeakReference cachedActivityRef;
    public static int cachedCount;
    public static WeakReference cachedContextRef;
    public static int pendingCount;
    /**
     * Sent as the second value of the type-1 status message in sendStatusUpdate.
     */
    public static long lastStatusValue;
    /**
     * Starts at -1 and is handed to sendStatusCode on every resume, so the adapter receives it
     * even before any warning has been set.
     */
    public static int lastWarningState = -1;
    /** Until this time (ms) the main screen ignores warning 11; 0 hides nothing. */
    public static long warningHiddenUntil;
    /**
     * Set in onAttach only when the host context implements HomeHost, and cleared in onDetach, so
     * every use checks it for null.
     */
    public HomeHost callback;
    public StatusListener statusListener;
    /**
     * Wall-clock millis of the last refreshViews run; onResume rebuilds the layout only when more
     * than 60 s have passed since then.
     */
    public long lastLayoutTime;
    /**
     * Read once per loadHomeInfoAsync call and handed to the background task, so a change affects
     * only later loads.
     */
    public int refreshMode;
    /**
     * elapsedRealtime of the last accepted pull-to-refresh; onRefresh drops any pull that comes
     * less than 1000 ms after it.
     */
    public long lastSyncClickTime;
    public HomeAdapter adapter;
    public int pendingRetries;
    /**
     * Time of the last throttledUpdate that passed its 6 s gate; it is stamped even when the
     * delayed work is then skipped.
     */
    public long lastCheckTime;
    public final HomeReceiver bluetoothReceiver = new HomeReceiver(this, 0);
    /**
     * Main-looper handler for the connection-problem and delayed-refresh tasks; onDestroyView
     * removes all its callbacks and messages at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The one runnable instance that updateConnectionProblem posts when called off the main thread
     * and for its timed re-checks; because it is a single instance, removeCallbacks can drop every
     * pending copy.
     */
    public final HomeTask connectionProblemUpdater = new HomeTask(this, 2);
    public final HomeReceiver actionReceiver = new HomeReceiver(this, 1);
    /**
     * Reposted 8.5 s after each resume; removing it first keeps at most one copy pending.
     */
    public final HomeTask delayedRefreshTask = new HomeTask(this, 4);

    /**
     * Compares text content with TextUtils.equals and calls setText only on a difference, so
     * repeated refreshes with the same string cause no text change; it also works on Buttons,
     * which are TextViews.
     */
    public static void setTextIfChanged(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    /**
     * Static, so callers need only an activity; a null activity shows nothing. The dialog can be
     * cancelled, its positive "settings" button is handled by OptionsDialogListener, and the
     * cancel button by DialogClickListener9.
     */
    public static void showSelfCheckFailedDialog(final androidx.fragment.app.FragmentActivity activity) {
        if (activity == null) return;

        MaterialAlertDialogBuilder mBuilder = new MaterialAlertDialogBuilder(activity);
        mBuilder.setMessage(activity.getString(R.string.help_notification_selfcheck_failed_message));
        mBuilder.setTitle(activity.getString(R.string.help_notification_selfcheck_failed_title));
        mBuilder.setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(true)
                .setPositiveButton(R.string.settings, new OptionsDialogListener(activity, 4))
                .setNegativeButton(android.R.string.cancel, new DialogClickListener9(2));
        mBuilder.show();
    }

    /**
     * One flag switches two views: true picks the first subtitle and hides the open-app button,
     * false picks the other subtitle and shows the button. Each view is null-checked on its own,
     * so a layout missing either one still gets the other updated.
     */
    public static void updateOfficialAppWarning(View mainView, boolean slimAuthenticationWarning) {
        if (mainView == null) return;

        TextView tvSubTitle = (TextView) mainView.findViewById(R.id.textViewOfficialAppAuthenticationWarningSubTitle);
        if (tvSubTitle != null) {
            tvSubTitle.setText(slimAuthenticationWarning
                    ? R.string.official_app_authentication_warning_subtitle
                    : R.string.official_app_authentication_warning_subtitle_non_zeppos);
        }

        View openAppButton = mainView.findViewById(R.id.buttonOfficialAppAuthenticationOpenApp);
        if (openAppButton != null) {
            openAppButton.setVisibility(slimAuthenticationWarning ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing until onViewCreated has created the adapter; the payload is {1,
     * lastStatusValue} under message code 101.
     */
    public final void sendStatusUpdate() {
        if (adapter != null) {
            adapter.postOnMain(101, new Object[]{1, lastStatusValue});
        }
    }

    /**
     * Differences under one minute either way map to two fixed strings: target = now + 30 s gives
     * "in a moment", while now - 30 s or a zero difference gives "just now", since only a positive
     * delta counts as future. From exactly 60000 ms on, DateUtils formats the span at minute
     * resolution, for example five minutes ago.
     */
    public final String formatRelativeTime(long targetMillis, long nowMillis) {
        long deltaMillis = targetMillis - nowMillis;
        if (Math.abs(deltaMillis) < DateUtils.MINUTE_IN_MILLIS) {
            return getString(deltaMillis > 0
                    ? R.string.home_problem_in_a_moment
                    : R.string.home_problem_just_now);
        }

        return DateUtils.getRelativeTimeSpanString(targetMillis, nowMillis, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    public final void updateConnectionProblem() {
        // Views may only be touched on the main thread, so a call from any other thread just
        // queues the shared runnable and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(connectionProblemUpdater);
            return;
        }

        final Context context = getContext();
        final View mainView = getView();
        // A detached fragment or a destroyed view leaves the card and
        // ConnectionState2.currentState untouched.
        if (context == null || mainView == null || !isAdded()) return;

        final View container = mainView.findViewById(R.id.containerConnectionProblemHome);
        if (container == null) return;

        UserPreferences pref = UserPreferences.getInstance(context);
        // When there are no preferences, bandless mode is on, or ConnectionState2.suppressed is
        // set, type stays 0 and the card is hidden below.
        boolean active = pref != null && !pref.isBandlessMode() && !ConnectionState2.suppressed;
        // 0 none, 1 bluetooth off, 2 permission missing, 3 disconnected, 4 connection error
        int type = 0;

        // Drops any earlier scheduled re-check before deciding again; the branches below post a
        // new one only when it is still needed.
        handler.removeCallbacks(connectionProblemUpdater);
        if (active) {
            // The checks run in priority order and only the first match counts: Bluetooth off
            // (only when an adapter exists), then missing permission, then a stored error code,
            // then the disconnect checks.
            if (ConnectionState2.hasBluetoothAdapter(context) && !BluetoothState.isEnabled()) {
                type = 1;
            } else if (ConnectionState2.isPermissionMissing(context)) {
                type = 2;
            } else if (ConnectionState2.getLastErrorCode(context) != 0) {
                type = 4;
            } else if (!ConnectionState2.reconnectPaused) {
                // The call with a 120000 ms argument decides the disconnected card; a visible
                // official-app warning takes its place, and type stays 0.
                if (ConnectionState2.hasRecentDisconnect(context, 120_000)) {
                    View officialAppWarning = mainView.findViewById(R.id.containerOfficialAppWarningHome);
                    type = officialAppWarning != null && officialAppWarning.getVisibility() == View.VISIBLE
                            ? 0
                            : 3;
                } else {
                    // When only the zero-window check passes, a re-check is timed for 120 s after
                    // the last disconnect plus 500 ms. Example: disconnect at t = 0 and now t = 50
                    // s gives a delay of 70000 ms, posted as 70500 ms.
                    if (ConnectionState2.hasRecentDisconnect(context, 0)) {
                        long lastDisconnectMillis = ConnectionState2.lastDisconnectTime;
                        // With no recorded disconnect time, the last connect time is used as the
                        // start of the 120 s window.
                        if (lastDisconnectMillis <= 0) {
                            lastDisconnectMillis = ConnectionState2.lastConnectTime;
                        }
                        long delayMillis = Math.max(0, lastDisconnectMillis + 120_000 - System.currentTimeMillis());
                        if (delayMillis > 0) {
                            handler.postDelayed(connectionProblemUpdater, delayMillis + 500);
                        }
                    }
                }
            }
        }

        // Published before any view lookups, so other code sees the new type even if a missing
        // view makes this method return early below.
        ConnectionState2.currentState = type;

        if (type == 0) {
            if (container.getVisibility() != View.GONE) {
                container.setVisibility(View.GONE);
            }
            return;
        }

        final TextView titleView = mainView.findViewById(R.id.textViewConnectionProblemTitle);
        final TextView textView = mainView.findViewById(R.id.textViewConnectionProblemText);
        final TextView statusView = mainView.findViewById(R.id.textViewConnectionProblemStatus);
        final Button primaryButton = mainView.findViewById(R.id.buttonConnectionProblemPrimary);
        final Button secondaryButton = mainView.findViewById(R.id.buttonConnectionProblemSecondary);
        final Button reconnectButton = mainView.findViewById(R.id.buttonConnectionProblemReconnect);
        final Button dismissButton = mainView.findViewById(R.id.buttonConnectionProblemDismiss);
        // If any of these views is missing, the card keeps its previous content and visibility.
        if (titleView == null || textView == null || statusView == null || primaryButton == null || secondaryButton == null || reconnectButton == null || dismissButton == null)
            return;
        // Only type 3 (disconnected) uses the tertiary palette; types 1, 2 and 4 use the error
        // palette. The stroke matches the background, so no border shows.
        boolean expressiveTile = type != 3;
        MaterialCardView problemCard = (MaterialCardView) container;
        int backgroundColor = UiUtils.getThemeColor(
                expressiveTile ? R.attr.colorErrorContainer : R.attr.colorTertiaryContainer,
                context);
        int contentColor = UiUtils.getThemeColor(
                expressiveTile ? R.attr.colorOnErrorContainer : R.attr.colorOnTertiaryContainer,
                context);
        problemCard.setCardBackgroundColor(backgroundColor);
        problemCard.setStrokeColor(backgroundColor);
        titleView.setTextColor(contentColor);
        textView.setTextColor(contentColor);
        statusView.setTextColor(contentColor);
        int accentColor = UiUtils.getThemeColor(
                expressiveTile ? R.attr.colorError : R.attr.colorTertiary,
                context);
        int onAccentColor = UiUtils.getThemeColor(
                expressiveTile ? R.attr.colorOnError : R.attr.colorOnTertiary,
                context);
        // The first row matches enabled buttons and the second, a negated attribute, matches
        // disabled ones. Alpha 31 is about 12% of 255 for disabled fills and strokes, and 97 is
        // about 38% for disabled text.
        int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
        primaryButton.setBackgroundTintList(new ColorStateList(states,
                new int[]{accentColor, ColorUtils.setAlphaComponent(contentColor, 31)}));
        primaryButton.setTextColor(new ColorStateList(states,
                new int[]{onAccentColor, ColorUtils.setAlphaComponent(contentColor, 97)}));
        ColorStateList outlinedTextColors = new ColorStateList(states,
                new int[]{contentColor, ColorUtils.setAlphaComponent(contentColor, 97)});
        reconnectButton.setTextColor(outlinedTextColors);
        secondaryButton.setTextColor(outlinedTextColors);
        dismissButton.setTextColor(outlinedTextColors);
        ColorStateList outlinedStrokeColors = new ColorStateList(states,
                new int[]{contentColor, ColorUtils.setAlphaComponent(contentColor, 31)});
        ((MaterialButton) reconnectButton).setStrokeColor(outlinedStrokeColors);
        ((MaterialButton) secondaryButton).setStrokeColor(outlinedStrokeColors);

        // Every button is hidden and re-enabled first, so each case turns on only what it needs;
        // without this reset, buttons from the previous type would stay visible or disabled.
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        reconnectButton.setVisibility(View.GONE);
        dismissButton.setVisibility(View.GONE);
        primaryButton.setEnabled(true);
        reconnectButton.setEnabled(true);
        Button reconnectTarget = reconnectButton;
        // A zero label and time mean the status line gets no event part.
        int visibleEventLabelRes = 0;
        long visibleEventTimeMillis = 0;

        switch (type) {
            case 1:
                setTextIfChanged(titleView, getString(R.string.welcome_initial_activation_title_bluetooth_off));
                setTextIfChanged(textView, getString(R.string.welcome_initial_activation_status_bluetooth_off));
                setTextIfChanged(primaryButton, getString(R.string.settings_auto_enable_bluetooth));
                primaryButton.setVisibility(View.VISIBLE);
                reconnectTarget = reconnectButton;
                break;

            case 2:
                setTextIfChanged(titleView, getString(R.string.welcome_initial_activation_title_permission));
                setTextIfChanged(textView, getString(R.string.welcome_initial_activation_status_permission));
                setTextIfChanged(primaryButton, getString(R.string.welcome_initial_activation_grant_permissions));
                primaryButton.setVisibility(View.VISIBLE);
                reconnectTarget = reconnectButton;
                break;

            // The stored error code picks the text: -3 uses auth-key strings, with the reconnect
            // button hidden when the key is missing; -4 is not-bonded; -6 relabels the primary
            // button as reconnect; any other code falls through to the address text.
            case 4:
                int code = ConnectionState2.getLastErrorCode(context);
                visibleEventLabelRes = R.string.home_problem_last_attempt;
                visibleEventTimeMillis = ConnectionState2.lastErrorTime;
                if (code == -3) {
                    boolean missingAuthKey = AuthKeyChecker.isAuthKeyMissing(context);
                    setTextIfChanged(titleView, getString(missingAuthKey
                            ? R.string.ble_ui_authkey_missing_title
                            : R.string.ble_ui_authkey_rejected_title));
                    setTextIfChanged(textView, getString(missingAuthKey
                            ? R.string.ble_ui_authkey_missing_text
                            : R.string.ble_ui_authkey_rejected_text));
                    setTextIfChanged(primaryButton, getString(R.string.pairing_key_get));
                    setTextIfChanged(secondaryButton, getString(R.string.open_tutorial));
                    primaryButton.setVisibility(View.VISIBLE);
                    secondaryButton.setVisibility(View.VISIBLE);
                    reconnectButton.setVisibility(missingAuthKey ? View.GONE : View.VISIBLE);
                    reconnectTarget = reconnectButton;
                } else if (code == -4) {
                    setTextIfChanged(titleView, getString(R.string.home_problem_notbonded_title));
                    setTextIfChanged(textView, getString(R.string.home_problem_notbonded_text));
                    setTextIfChanged(primaryButton, getString(R.string.open_tutorial));
                    primaryButton.setVisibility(View.VISIBLE);
                    reconnectButton.setVisibility(View.VISIBLE);
                    reconnectTarget = reconnectButton;
                } else if (code == -6) {
                    setTextIfChanged(titleView, getString(R.string.connection_failed));
                    setTextIfChanged(textView, getString(R.string.reconnect_error_unsupported));
                    setTextIfChanged(primaryButton, getString(R.string.reconnect));
                    primaryButton.setVisibility(View.VISIBLE);
                    setTextIfChanged(secondaryButton, getString(R.string.repair_watch));
                    secondaryButton.setVisibility(View.VISIBLE);
                    // Here the primary button carries the reconnect label, so the reconnecting
                    // state below is applied to it instead of the separate reconnect button.
                    reconnectTarget = primaryButton;
                } else {
                    setTextIfChanged(titleView, getString(R.string.home_problem_address_title));
                    setTextIfChanged(textView, getString(R.string.home_problem_address_text));
                    setTextIfChanged(primaryButton, getString(R.string.repair_watch));
                    primaryButton.setVisibility(View.VISIBLE);
                    reconnectTarget = reconnectButton;
                }
                break;

            // Only type 3 reaches this branch, since type 0 returned early and 1, 2 and 4 have
            // their own cases.
            default:
                visibleEventLabelRes = R.string.home_problem_last_connection;
                visibleEventTimeMillis = ConnectionState2.lastDisconnectTime;
                setTextIfChanged(titleView, getString(R.string.home_problem_disconnected_title));
                String message = getString(R.string.home_problem_disconnected_text);
                // When the official app holds the band connection, a conflict line naming that app
                // is added after a newline. If formatting the translated string throws, the local
                // string is used instead.
                if (MiFitConnectionHelper.isBandConnected(context, false)) {
                    StringBuilder builder = StringUtils2.newStringBuilder(message, "\n");
                    String officialAppPackage = null;
                    if (TextUtils.isEmpty(officialAppPackage)) {
                        officialAppPackage = MiFitConnectionHelper.getMiFitPackage(context);
                    }
                    String officialAppName = CommonHelper.getAppLabel(context, officialAppPackage, officialAppPackage);
                    String subtitle;
                    try {
                        subtitle = String.format(context.getString(R.string.home_conflict_official_app_subtitle), officialAppName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subtitle = String.format(context.getString(R.string.local_home_conflict_official_app_subtitle), officialAppName);
                    }
                    message = builder.append(subtitle).toString();
                }
                setTextIfChanged(textView, message);
                setTextIfChanged(primaryButton, getString(R.string.reconnect));
                primaryButton.setVisibility(View.VISIBLE);
                setTextIfChanged(secondaryButton, getString(R.string.open_tutorial));
                secondaryButton.setVisibility(View.VISIBLE);
                dismissButton.setVisibility(View.VISIBLE);
                reconnectTarget = primaryButton;
                break;
        }

        long nowMillis = System.currentTimeMillis();
        // Reconnecting means a reconnect started less than 15 s ago, or one is scheduled on
        // attempt 2. Example: a start 10 s ago shows the disabled "reconnecting" label and posts a
        // re-check in 2 s; after 15 s the button reads "reconnect" again.
        boolean reconnecting = ConnectionState2.lastReconnectTime > 0
                && nowMillis - ConnectionState2.lastReconnectTime < 15_000;
        if (!reconnecting && ConnectionState2.reconnectScheduled && ConnectionState2.reconnectAttempts == 2) {
            reconnecting = true;
        }

        // Types 1 and 2 are skipped because their visible primary button is labelled for Bluetooth
        // or permissions, not reconnecting.
        if (reconnectTarget.getVisibility() == View.VISIBLE && type != 1
                && type != 2) {
            setTextIfChanged(reconnectTarget, getString(reconnecting ? R.string.reconnecting : R.string.reconnect));
            reconnectTarget.setEnabled(!reconnecting);
        }

        // Keeps polling every 2 s while reconnecting, so the label changes back once the 15 s
        // window ends.
        if (reconnecting) {
            handler.postDelayed(connectionProblemUpdater, 2_000);
        }

        // Builds "last event: time" and "next attempt: time" joined by " · ". A next-attempt time
        // that is not in the future counts as none, and an empty result hides the status view.
        StringBuilder status = new StringBuilder();
        long currentMillis = System.currentTimeMillis();
        if (visibleEventTimeMillis > 0) {
            status.append(getString(visibleEventLabelRes)).append(": ").append(formatRelativeTime(visibleEventTimeMillis, currentMillis));
        }
        long nextAttemptMillis = ConnectionState2.nextAttemptTime > System.currentTimeMillis()
                ? ConnectionState2.nextAttemptTime : 0;
        if (nextAttemptMillis > 0 && type != 1
                && type != 2) {
            if (status.length() > 0) status.append(" · ");
            status.append(getString(R.string.home_problem_next_attempt)).append(": ").append(formatRelativeTime(nextAttemptMillis, currentMillis));
        }
        setTextIfChanged(statusView, status);
        statusView.setVisibility(status.length() > 0 ? View.VISIBLE : View.GONE);

        // Listeners are set again on every update; the number given to HomeClickListener selects
        // which action the button runs.
        primaryButton.setOnClickListener(new HomeClickListener(this, 4));
        secondaryButton.setOnClickListener(new HomeClickListener(this, 5));
        reconnectButton.setOnClickListener(new HomeClickListener(this, 6));
        dismissButton.setOnClickListener(new HomeClickListener(this, 7));

        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs at most once per 6 s. Example: calls at t = 0, 4 s and 7 s do work at 0 and 7 only. The
     * real work is posted on the view after 100 ms and is skipped when home refresh is turned off
     * in preferences.
     */
    public final void throttledUpdate(View mainView) {
        if (TimeUtils.now() - lastCheckTime < 6_000) {
            return;
        }
        lastCheckTime = TimeUtils.now();

        UserPreferences pref = UserPreferences.getInstance(getContext());

        if (mainView != null && !pref.isHomeRefreshDisabled()) {
            mainView.postDelayed(new DispatchRunnable7(24, this, mainView), 100);
        }
    }

    /**
     * Stamps BaseDeviceActivity.lastStartupMillis before starting the thread; onViewCreated
     * compares this stamp against 60 s to decide whether to schedule its own delayed task.
     */
    public final void startBackgroundSync() {
        if (getContext() == null || getActivity() == null || isDetached()) {
            return;
        }
        BaseDeviceActivity.lastStartupMillis = System.currentTimeMillis();
        new Thread(new HomeTask(this, 3)).start();
    }

    public final void sendStatusCode(int status) {
        if (adapter != null) {
            adapter.postOnMain(101, new Object[]{2, status});
        }
    }

    /**
     * Skips work once the fragment is detached, being removed or without a context, and otherwise
     * hands the view to UiUtils.animateViewRotation with an ActivityCallbackHandler.
     */
    public final void postUiUpdate(View mainView) {
        if (getContext() == null || mainView == null || isDetached() || isRemoving()) {
            return;
        }
        UiUtils.animateViewRotation(new ActivityCallbackHandler(this, 26), mainView);
    }

    @Override
    public final void onRefresh() {
        // elapsedRealtime is used because wall-clock changes do not affect it, so the 1 s debounce
        // holds even if the clock is adjusted.
        if (SystemClock.elapsedRealtime() - lastSyncClickTime < 1000) {
            return;
        }
        lastSyncClickTime = SystemClock.elapsedRealtime();

        // The broadcast asks for a forced sync with no message from the receiver; the "sync
        // started" text comes from the host callback instead.
        Intent syncIntent = CommonHelper.createInternalIntent("ef7bbed1-9618-49d4-9355-fb8132b5551a");
        syncIntent.putExtra("setModeOnly", false);
        syncIntent.putExtra("force", true);
        syncIntent.putExtra("noMessage", true);
        CommonHelper.sendInternalBroadcast(getContext(), syncIntent);
        if (callback != null) {
            callback.showMessage(0, getString(R.string.sync_started));
        }

        // This uses a new Handler rather than the field, so onDestroyView's
        // removeCallbacksAndMessages does not cancel the 3 s follow-up task.
        new Handler(Looper.getMainLooper()).postDelayed(new HomeTask(this, 1), 3000);
    }

    public final androidx.fragment.app.Fragment getFragment() {
        return this;
    }

    /**
     * Order: hook up pull-to-refresh (turned off in bandless mode), rebuild the user messages,
     * update the backup warning, start the async load, then stamp lastLayoutTime for the 60 s
     * check in onResume.
     */
    public final void refreshViews(View mainView) {
        UserPreferences pref = UserPreferences.getInstance(getContext());
        if (mainView == null || pref == null || getContext() == null) {
            return;
        }

        SwipeRefreshLayout mSwipeRefreshLayout = mainView.findViewById(R.id.swipeRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (pref.isBandlessMode()) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        rebuildMessages(mainView);

        updateGDriveWarning(mainView);

        loadHomeInfoAsync(mainView);

        lastLayoutTime = new Date().getTime();
    }

    /**
     * All old rows are removed first, so calling this again does not duplicate messages. Each
     * row's dismiss listener carries its own BandMessage, and an empty list leaves the container
     * empty.
     */
    public final void rebuildMessages(View mainView) {
        if (mainView == null) return;
        ViewGroup containerMessages = (ViewGroup) mainView.findViewById(R.id.containerMessagesUser);
        if (containerMessages == null)
            return;
        containerMessages.removeAllViews();
        UserPreferences pref = UserPreferences.getInstance(getContext());
        if (pref == null) return;
        List<BandMessage> messages = (List<BandMessage>) pref.getMessagesUser();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (BandMessage m : messages) {
            View messageView = inflater.inflate(R.layout.row_message_user, null);
            ((TextView) messageView.findViewById(R.id.textViewMessageText)).setText(m.getText());

            messageView.findViewById(R.id.imageViewMessageDismiss).setOnClickListener(new ActionClickListener3(29, this, m));

            containerMessages.addView(messageView);
        }
    }

    /**
     * getView can be null here, and in that case loadHomeInfoAsync returns without starting a
     * thread.
     */
    @Override
    public final void refresh() {
        super.refresh();

        loadHomeInfoAsync(getView());
    }

    /**
     * Shows the warning only when Drive backup is on and GoogleSignIn reports no last signed-in
     * account; otherwise it is hidden.
     */
    public final void updateGDriveWarning(View mainView) {
        if (mainView == null || getContext() == null) return;
        View gDriveContainer = mainView.findViewById(R.id.containerGDriveBackupWarningHome);
        if (gDriveContainer == null) return;
        Context context = getContext();
        UserPreferences pref = context != null ? UserPreferences.getInstance(context) : null;
        // Backup to Google Drive is on, but no Google account is signed in
        boolean reauthRequired = pref != null && pref.isGDriveBackupEnabled()
                && GoogleSignIn.getLastSignedInAccount(context) == null;
        gDriveContainer.setVisibility(reauthRequired ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the application context and the refreshMode value of this moment to a new thread for
     * each call. Nothing here cancels or merges overlapping loads.
     */
    public final void loadHomeInfoAsync(View mainView) {
        if (mainView == null || getContext() == null) {
            return;
        }
        Context appContext = getContext().getApplicationContext();
        int mode = refreshMode;
        new Thread(new BackgroundInfoTask(this, appContext, mainView, mode)).start();
    }

    /** Opens the screen that orders and hides the home cards; its result comes back as 10108. */
    public final void openHomeReorder() {
        // The entries go out under the "dataList" extra, and onActivityResult reads the same key
        // back for request 10108.
        Context context = getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, com.mc.miband1.ui.settings.HomeReorderActivity.class);
        intent.putExtra("title", context.getString(R.string.home_reorder));
        intent.putExtra("dataList", HomeAdapter.buildSettingsEntries(context));
        startActivityForResult(intent, 10108);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10048 starts a background sync. 10188 recomputes the problem card, refreshes the
        // connection status and sends an internal action. 10108 with RESULT_OK saves the new card
        // order; without a customization unlock, the extra card and chart are also switched off
        // before saving. The superclass sees every result.
        if (requestCode == 10048) {
            startBackgroundSync();
        } else if (requestCode == 10188) {
            updateConnectionProblem();
            ConnectionState2.refreshStatus();
            CommonHelper.sendInternalAction(getContext(), "46166f65-e183-4aae-9228-95d93da98722");
        } else if (requestCode == 10108 && resultCode == Activity.RESULT_OK) {
            UserPreferences pref = UserPreferences.getInstance(getContext());
            ArrayList list = data.getParcelableArrayListExtra("dataList");
            HomeAdapter.saveOrder(getContext(), pref, list);
            if (!pref.isHomeCustomizationUnlocked()) {
                if (pref.isHomeExtraCardEnabled()) {
                    pref.setHomeExtraCardEnabled(false);
                }
                if (pref.isHomeExtraChartEnabled()) {
                    pref.setHomeExtraChartEnabled(false);
                }
            }
            pref.savePreferences(getContext());
            if (callback != null) {
                callback.onMenuAction(22);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onViewReady(View mainView) {
        // A null view falls back to the fragment's own view, which can itself be null;
        // throttledUpdate then only stamps its time.
        if (mainView == null) {
            mainView = getView();
        }
        throttledUpdate(mainView);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement HomeHost is reported and callback stays null, so callback
        // features stay off.
        if (context instanceof HomeHost) {
            this.callback = (HomeHost) context;
        } else {
            HostErrors.reportMissingHost(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        UiUtils.applyLanguageLocale(getContext());
    }

    /**
     * All three warning containers start hidden, and later code reveals them as needed.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.main_fragment_home, container, false);
        View authenticationWarning = mainView.findViewById(R.id.containerOfficialAppWarningHome);
        if (authenticationWarning != null) {
            authenticationWarning.setVisibility(View.GONE);
        }
        View authenticationModeWarning = mainView.findViewById(R.id.containerOfficialAppAuthenticationWarningHome);
        if (authenticationModeWarning != null) {
            authenticationModeWarning.setVisibility(View.GONE);
        }
        View gDriveWarning = mainView.findViewById(R.id.containerGDriveBackupWarningHome);
        if (gDriveWarning != null) {
            gDriveWarning.setVisibility(View.GONE);
        }
        return mainView;
    }

    @Override
    public final void onViewCreated(View mainView) {
        // The whole setup is inside one try, so an exception at any step is printed and every
        // later step, including creating the adapter, is skipped.
        try {
            refreshViews(mainView);

            Context context = getContext();
            if (context != null) {
                UserPreferences pref = UserPreferences.getInstance(context);

                updateOfficialAppWarning(mainView, pref.isZeppOsDevice());

                IntentFilter filter = new IntentFilter();
                filter.addAction(AppConstants.supplierAC.get());
                filter.addAction("998806ff-c8ea-45cb-8e07-57f899f77cbe");
                filter.addAction("60bbfa90-a632-4424-b241-c968d4e8e9ec");
                filter.addAction("com.mc.miband.uiSleepRefresh");
                filter.addAction("9ecba177-f4c6-4065-9dc5-41e280dc5ee5");
                filter.addAction("48dcaaae-48bb-462f-89ae-830741a42389");
                filter.addAction("6df58f55-d07e-413c-bdf8-7189896169b1");
                filter.addAction("4f2c731a-353d-4ff9-bbe0-115bb473122c");
                filter.addAction(String.valueOf(10019));
                filter.addAction("ddf16f32-4f3d-4b06-aa79-baf5e5ff1311");
                filter.addAction("2f7cabe4-cab4-4b20-b4da-ee36ca08ec44");
                filter.addAction(String.valueOf(10015));
                filter.addAction(String.valueOf(10127));
                filter.addAction("f91e131a-c676-4548-b5e0-8c0fa07752b2");
                filter.addAction("ac25eabe-86d6-41d8-838d-252f41657e2c");
                filter.addAction("cb9e12d7-d7c1-44ee-b98a-73d9a210db3c");
                filter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
                filter.addAction("9d4341f0-a611-4a07-b9d8-0b8cb7ca8bcb");
                filter.addAction("6ac89796-deec-4c45-8cce-0bdbc55e86fe");
                filter.addAction("576ce601-bf29-4a5d-a821-acd95abf0f10");
                filter.addAction("c47e0a92-1d5b-4f38-8be6-71a3d9f2056c");
                filter.addAction("f35750d9-99fa-4dc5-8298-15784aebb6b4");
                filter.addAction("70bb932c-16ad-47f5-bb2d-6863fddaa60c");
                filter.addAction("531c5b6c-3915-4e61-a172-d7748ada773f");

                // Both registrations use the same filter and receiver: the system one needs the
                // sender to hold the permission from supplierA and is exported, and the local one
                // receives in-process broadcasts. onDestroyView undoes both.
                ContextCompat.registerReceiver(context, actionReceiver, filter, AppConstants.supplierA.get(), null, ContextCompat.RECEIVER_EXPORTED);
                LocalBroadcastManager.getInstance(context).registerReceiver(actionReceiver, filter);
                try {
                    // The Bluetooth state receiver is not exported; a failure to register it is
                    // ignored, so the rest of the setup still runs.
                    ContextCompat.registerReceiver(context, bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
                } catch (Exception ignored) {
                }

                View officialAppInfoButton = mainView.findViewById(R.id.buttonOfficialAppInfo);
                if (officialAppInfoButton != null) {
                    officialAppInfoButton.setVisibility(View.GONE);
                }

                // The package name is replaced by its app label, with the package name as the
                // fallback, and fills the format slot of the pause button text.
                String officialAppPackage = MiFitConnectionHelper.getMiFitPackage(getContext());
                officialAppPackage = CommonHelper.getAppLabel(getContext(), officialAppPackage, officialAppPackage);

                TextView tvTitle = mainView.findViewById(R.id.textViewOfficialAppWarningTitle);
                if (tvTitle != null) {
                    tvTitle.setText(getString(R.string.ble_ui_official_app_maybe_title));
                }

                TextView tvSubTitle = (TextView) mainView.findViewById(R.id.textViewOfficialAppWarningSubTitle);
                if (tvSubTitle != null) {
                    tvSubTitle.setText(getString(R.string.ble_ui_official_app_maybe_text));
                }

                Button buttonWarningOfficialApp = (Button) mainView.findViewById(R.id.buttonWarningOfficialApp);
                if (buttonWarningOfficialApp != null) {
                    String officialAppText;
                    try {
                        officialAppText = String.format(getString(R.string.home_conflict_official_app_pause_btn), officialAppPackage);
                    } catch (Exception e) {
                        e.printStackTrace();
                        officialAppText = String.format(getString(R.string.local_home_conflict_official_app_pause_btn), officialAppPackage);
                    }
                    buttonWarningOfficialApp.setText(officialAppText);
                }

                mainView.findViewById(R.id.buttonWarningOfficialApp).setOnClickListener(new WarningClickListener(this, mainView, 0));
                mainView.findViewById(R.id.buttonOfficialAppInfo).setOnClickListener(new HomeClickListener(this, 8));
                mainView.findViewById(R.id.buttonOfficialAppAuthenticationNotUsed).setOnClickListener(new HomeClickListener(this, 9));
                mainView.findViewById(R.id.buttonOfficialAppAuthenticationUsed).setOnClickListener(new HomeClickListener(this, 10));
                mainView.findViewById(R.id.buttonOfficialAppAuthenticationOpenApp).setOnClickListener(new HomeClickListener(this, 11));
                mainView.findViewById(R.id.imageViewOfficialAppWarningDismiss).setOnClickListener(new WarningClickListener(this, mainView, 1));
                mainView.findViewById(R.id.imageViewOfficialAppAuthenticationWarningDismiss).setOnClickListener(new WarningClickListener(this, mainView, 2));

                mainView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new HomeClickListener(this, 12));
                mainView.findViewById(R.id.buttonWarningNotificationDisable).setOnClickListener(new HomeClickListener(this, 0));

                mainView.findViewById(R.id.buttonGDriveBackupWarning).setOnClickListener(new HomeClickListener(this, 1));

                mainView.findViewById(R.id.buttonWarningBandDND).setOnClickListener(new HomeClickListener(this, 2));

                mainView.findViewById(R.id.buttonWarningBandDNDCheckDisable).setOnClickListener(new HomeClickListener(this, 3));

                mainView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);

                updateGDriveWarning(mainView);

                // The delayed task is queued only if no background sync has been stamped in the
                // last 60 s. It is posted on the view, not the handler.
                if (System.currentTimeMillis() - BaseDeviceActivity.lastStartupMillis > 60_000) {
                    mainView.postDelayed(new HomeTask(this, 0), 6_000);
                }
                UserPreferences prefs = UserPreferences.getInstance(context);
                if (prefs != null) {
                    // The band DND warning shows only for these models, only when its check has
                    // not been turned off, and only when the DND mode is 1; in every other case it
                    // is hidden.
                    boolean miBandAndMiWatch = prefs.isMiBandOrWatchModel();
                    if (miBandAndMiWatch) {
                        if (!PreferenceStore.instance.getBoolean(getContext(), "bandDNDCheckDisable", false)) {
                            mainView.findViewById(R.id.containerBandDNDWarning)
                                    .setVisibility(prefs.getBandDndMode() == 1 ? View.VISIBLE : View.GONE);
                        } else {
                            mainView.findViewById(R.id.containerBandDNDWarning).setVisibility(View.GONE);
                        }
                    } else {
                        mainView.findViewById(R.id.containerBandDNDWarning).setVisibility(View.GONE);
                    }
                }

                // Until this line adapter is null, so sendStatusUpdate and sendStatusCode do
                // nothing. The list is filled by a task posted 200 ms later on the RecyclerView.
                adapter = new HomeAdapter(getActivity(), callback);
                RecyclerView recyclerHome = (RecyclerView) mainView.findViewById(R.id.recyclerHome);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                recyclerHome.setLayoutManager(llm);

                recyclerHome.postDelayed(new RecyclerUpdateTask(this, recyclerHome, mainView), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context context = getContext();
        View mainView = getView();
        if (mainView == null || context == null)
            return;

        View destView = getView();
        // The full layout is rebuilt only if the last build is over 60 s old; otherwise only the
        // backup warning and the async data load run.
        if (TimeUtils.now() - lastLayoutTime > 60_000) {
            refreshViews(destView);
        }
        updateGDriveWarning(destView);

        loadHomeInfoAsync(destView);

        sendStatusCode(lastWarningState);
        updateConnectionProblem();
        sendStatusUpdate();
        // Removing before posting keeps one pending delayed refresh, even if the fragment resumes
        // several times within 8.5 s.
        handler.removeCallbacks(delayedRefreshTask);
        handler.postDelayed(delayedRefreshTask, 8_500);
        ConnectionState2.refreshStatus();
        CommonHelper.sendInternalAction(getContext(), "46166f65-e183-4aae-9228-95d93da98722");

        throttledUpdate(destView);
    }

    @Override
    public final void onDestroyView() {
        // The receiver is captured before super.onDestroyView; the handler is then cleared so no
        // queued update runs against the destroyed view.
        HomeReceiver r = actionReceiver;
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        // Unregistering a receiver that was never registered throws, so each removal is in its own
        // try and a failure in one does not skip the other.
        try {
            getContext().unregisterReceiver(r);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(r);
        } catch (Exception e) {
        }
        try {
            getContext().unregisterReceiver(bluetoothReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onDetach() {
        // Clearing the host reference after detach stops later callbacks from reaching an activity
        // that is gone.
        super.onDetach();
        this.callback = null;
    }
}
