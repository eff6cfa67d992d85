/*
 * Builds and maintains a settings screen for voice triggers, custom notification rules and Login
 * with Amazon cards. onCreate resolves the audio directory and registers an authorization listener
 * on a RequestContext, and onResume later asks that context's interactive state to deliver pending
 * responses to it. onViewCreated wires the static rows and rebuilds the trigger list. It ends with
 * onInitViewsDone, which rebuilds the custom notification rows. Every trigger row shares the
 * single recordTask through startRecording and updateRecordButtons. loginPending and
 * timeoutRunnable work as a pair: cancelLoginTimeout clears both, and onLoginFailed acts only when
 * that call reports a pending login.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.amazon.identity.auth.device.interactive.InteractiveState;
import com.amazon.identity.auth.device.interactive.RequestSourceActivityWrapper;
import com.amazon.identity.auth.device.interactive.RequestSourceContextWrapper;
import com.amazon.identity.auth.device.interactive.RequestSourceFragmentActivityWrapper;
import com.amazon.identity.auth.device.utils.MCPartyResourceParser;
import com.amazon.identity.auth.map.device.utils.MAPLog;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.tools.TaskerSettingsActivity;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Settings screen for voice triggers, custom notification rules and the Login with Amazon cards.
 * onViewCreated and refreshCustomNotifications rebuild their rows from preferences each time they run.
 */
public class AlexaFragment extends BaseFragment implements AppListHost, OnViewReadyListener {

    /**
     * Passed as the action code for each Play button's AudioActionClickListener. The Test and
     * Settings buttons use the literal codes 1 and 2 with the same listener class.
     */
    public static final int defaultValue = 0;

    /**
     * Holds one recording per trigger, named by the trigger's key. It is set in onCreate only when
     * a context exists, so it stays null otherwise.
     */
    public File audioDir;

    /**
     * One recorder shared by all trigger rows. startRecording cancels or replaces it, and
     * updateRecordButtons reads its status to choose which buttons each row shows.
     */
    public WavRecordTask recordTask;
    /**
     * Set in onAttach only when the host implements AlexaListener, and cleared in onDetach, so it
     * is null whenever the fragment is detached.
     */
    public AlexaListener listener;
    public MediaPlayer mediaPlayer;

    // ---------------------------------------------------------------------------
    // LWA (Login with Amazon) state
    // ---------------------------------------------------------------------------
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while a login attempt awaits its result. cancelLoginTimeout clears it, and its return
     * value lets onLoginFailed run its UI steps at most once per attempt.
     */
    public boolean loginPending;
    public long timeoutMillis;
    /**
     * Kept as one final instance so that handler.removeCallbacks in cancelLoginTimeout finds the
     * same object that was queued.
     */
    public final ActionRunnable3 timeoutRunnable =
            new ActionRunnable3(this, 15);

    /**
     * Shows a dialog with the login-failed text, the raw error code and two help hints, plus an OK
     * button and a reset-accounts button. A null context returns at once. Any exception while
     * building or showing the dialog is swallowed, so the caller continues either way.
     */
    public static void showLoginError(Context context, String errorCode) {
        if (context == null) {
            return;
        }
        try {
            // Example: for errorCode "x" the text is the failure line, a new line with "Alexa
            // error: x", a blank line, hint 3, a blank line, then hint 2.
            String message = context.getString(R.string.assistant_login_failed)
                    + "\nAlexa error: " + errorCode
                    + "\n\n" + context.getString(R.string.alexa_help_redo_login_hint3)
                    + "\n\n" + context.getString(R.string.alexa_help_redo_login_hint2);
            new MaterialAlertDialogBuilder(context)
                    .setTitle(context.getString(R.string.alexa))
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(25))
                    .setNeutralButton(context.getString(R.string.setting_reset_accounts), new OptionsDialogListener(context, 2))
                    .show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Most lookups here go through the rootView field; only the language picker uses the view
     * parameter. The trigger list is cleared before it is refilled, so a repeat call replaces the
     * rows instead of adding to them.
     */
    @Override
    public final void onViewCreated(View view) {
        UserPreferences prefs = UserPreferences.getInstance(getContext());

        // Legacy Alexa login buttons; their visibility depends on the stored profile
        rootView.findViewById(R.id.buttonAlexaOldLogin).setOnClickListener(new ClickListener3(this, 7));
        rootView.findViewById(R.id.buttonAlexaNewLogin).setOnClickListener(new ClickListener3(this, 8));
        // This may write a default profile to storage the first time it runs; see
        // updateOldLoginVisibility.
        updateOldLoginVisibility();

        // LWA (Login with Amazon) login card
        rootView.findViewById(R.id.buttonAlexaLogin).setOnClickListener(new LoginClickListener(this));

        rootView.findViewById(R.id.relativeButtonTutorial).setOnClickListener(new ClickListener3(this, 9));

        // Each switch row starts from the stored preference. Its SwitchListener is told apart only
        // by the numeric code.
        DialogUtils.bindSwitchRow(rootView.findViewById(R.id.relativeBackgroundMode),
                rootView.findViewById(R.id.switchBackgroundMode),
                prefs.isAlexaBackground(),
                new SwitchListener(this, 1),
                null);

        rootView.findViewById(R.id.buttonBackgroundModeHelp).setOnClickListener(new ClickListener3(this, 10));

        DialogUtils.bindSwitchRow(rootView.findViewById(R.id.relativePlaySpeech),
                rootView.findViewById(R.id.switchPlaySpeech),
                prefs.isAlexaPlaySpeech(),
                new SwitchListener(this, 2),
                null);

        // The switch shows the inverse of the stored flag: it is checked when forwarding is not
        // disabled.
        DialogUtils.bindSwitchRow(rootView.findViewById(R.id.relativeForwardSpeech),
                rootView.findViewById(R.id.switchForwardSpeech),
                prefs.isAlexaForwardSpeechDisable() ? false : true,
                new SwitchListener(this, 0),
                null);

        // Runs before any rows are built. onInitViewsDone runs it again at the end, after the
        // custom rows exist.
        updateNotificationVisibility(rootView);

        // Languages offered in the Alexa language picker
        ArrayList<LanguageOption> avsLocales = new ArrayList<>();
        avsLocales.add(new LanguageOption("", "Default"));
        avsLocales.add(new LanguageOption("en-US", "English (United States)"));
        avsLocales.add(new LanguageOption("en-CA", "English (Canada)"));
        avsLocales.add(new LanguageOption("en-GB", "English (United Kingdom)"));
        avsLocales.add(new LanguageOption("en-AU", "English (Australia)"));
        avsLocales.add(new LanguageOption("en-IN", "English (India)"));
        avsLocales.add(new LanguageOption("de-DE", "German (Germany)"));
        avsLocales.add(new LanguageOption("es-ES", "Spanish (Spain)"));
        avsLocales.add(new LanguageOption("es-MX", "Spanish (Mexico)"));
        avsLocales.add(new LanguageOption("es-US", "Spanish (United States)"));
        avsLocales.add(new LanguageOption("fr-FR", "French (France)"));
        avsLocales.add(new LanguageOption("fr-CA", "French (Canada)"));
        avsLocales.add(new LanguageOption("it-IT", "Italian (Italy)"));
        avsLocales.add(new LanguageOption("ja-JP", "Japanese (Japan)"));
        avsLocales.add(new LanguageOption("pt-BR", "Portuguese (Brazil)"));
        avsLocales.add(new LanguageOption("pt-PT", "Portuguese (Portugal)"));
        avsLocales.add(new LanguageOption("hi-IN", "Hindi (India)"));

        DialogUtils.instance.setupSpinner(getContext(), view.findViewById(R.id.relativeAlexaLanguage),
                new LanguageSelectListener(this, 5),
                getString(R.string.settings_language), avsLocales,
                view.findViewById(R.id.textViewAlexaLanguage),
                new LanguageChangeListener(this, 0));

        rootView.findViewById(R.id.buttonForwardHelp).setOnClickListener(new ClickListener3(this, 0));

        // The header shows the installed app's own icon and label when the package is present,
        // otherwise the mic icon and the alexa string. If getApplicationInfo throws, for example
        // because the package was removed after the install check, the exception is swallowed and
        // the header views stay as they were.
        try {
            ImageView imageView = rootView.findViewById(R.id.alexaAppIcon);
            TextView textView = rootView.findViewById(R.id.alexaAppName);
            Context context = getContext();
            if (context != null && CommonHelper.isPackageInstalled(context, AppConstants.alexaPackageName)) {
                PackageManager pm = getContext().getPackageManager();
                ApplicationInfo applicationInfo = pm.getApplicationInfo(AppConstants.alexaPackageName, PackageManager.GET_META_DATA);
                Glide.with(getContext())
                        .load(pm.getApplicationIcon(applicationInfo))
                        .into(imageView);
                textView.setText(pm.getApplicationLabel(applicationInfo));
            } else {
                Glide.with(getContext())
                        .load(R.drawable.ic_mic_black_24dp)
                        .into(imageView);
                textView.setText(R.string.alexa);
            }
        } catch (Exception ignored) {
        }

        rootView.findViewById(R.id.buttonRemoveAlexaAppList).setOnClickListener(new ClickListener3(this, 1));

        rootView.findViewById(R.id.relativeAlexaNotification).setOnClickListener(new ClickListener3(this, 2));
        rootView.findViewById(R.id.relativeAlexaNotificationCustomAdd).setOnClickListener(new ClickListener3(this, 3));
        // This is the first build of the custom rows. onInitViewsDone rebuilds them; each rebuild
        // clears its container first, so the rows are not doubled.
        refreshCustomNotifications();
        rootView.findViewById(R.id.buttonCustomNotificationHelp).setOnClickListener(new ClickListener3(this, 4));

        Context context = getContext();
        if (context != null) {
            final ViewGroup containerAlexa = rootView.findViewById(R.id.containerAlexaTriggers);
            // Clearing first lets onViewCreated run again without adding duplicate trigger rows.
            containerAlexa.removeAllViews();
            UserPreferences myPrefs = UserPreferences.getInstance(context);

            // Checked once before the loop, so every row uses the same icon choice.
            boolean hasAlexaApp = CommonHelper.isPackageInstalled(context, AppConstants.alexaPackageName);

            ArrayList<CustomTrigger> alexaTriggers = myPrefs.getAlexaTriggersList();

            if (myPrefs.isSetupComplete()) {
                // ArrayList.remove(Object) drops the first element equal to the new instance, so
                // this relies on CustomTrigger.equals. If no element matches, the list is
                // unchanged. Triggers 1 and 4 are not listed once setup is complete.
                alexaTriggers.remove(new CustomTrigger(1));
                alexaTriggers.remove(new CustomTrigger(4));
            }

            // Each trigger adds a row followed by an 8dp separator.
            for (CustomTrigger alexaTrigger : alexaTriggers) {
                View row = LayoutInflater.from(getContext())
                        .inflate(R.layout.list_row_alexa, containerAlexa, false);

                ((TextView) row.findViewById(R.id.appName)).setText(alexaTrigger.getTriggerName(context));

                try {
                    ImageView imageView = (ImageView) row.findViewById(R.id.appIcon);
                    if (hasAlexaApp) {
                        PackageManager pm = getContext().getPackageManager();
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(AppConstants.alexaPackageName, PackageManager.GET_META_DATA);
                        Glide.with(getContext())
                                .load(pm.getApplicationIcon(applicationInfo))
                                .into(imageView);
                    } else {
                        Glide.with(getContext())
                                .load(R.drawable.ic_mic_black_24dp)
                                .into(imageView);
                    }
                } catch (Exception ignored) {
                }

                // Links the trigger to its recording in audioDir. The value is null when no file
                // exists, and updateRecordButtons then hides Play.
                alexaTrigger.wavFile = new File(audioDir, alexaTrigger.getKey());
                if (!alexaTrigger.wavFile.exists())
                    alexaTrigger.wavFile = null;

                if (FeatureFlags.getInstance().check(getContext())
                        == FeatureFlags.code(86)) {
                    View viewImageViewPROBand = row.findViewById(R.id.imageViewPROBand);
                    viewImageViewPROBand.setVisibility(View.GONE);
                }

                // The checked state is set before the listener is attached, so restoring the saved
                // state does not fire TriggerSwitchListener.
                CompoundButton compoundButton = (CompoundButton) row.findViewById(R.id.switchEnable);
                compoundButton.setChecked(alexaTrigger.isEnabled());
                compoundButton.setOnCheckedChangeListener(new TriggerSwitchListener(0, this, alexaTrigger, row));
                ((TextView) row.findViewById(R.id.appDetails)).setText(alexaTrigger.getWarningText(context));
                // Record and Stop share one listener class, told apart by the last argument; Play,
                // Test and Settings share another in the same way.
                row.findViewById(R.id.buttonAudioRecord).setOnClickListener(new AudioRecordClickListener(this, row, alexaTrigger, 0));
                row.findViewById(R.id.buttonAudioStop).setOnClickListener(new AudioRecordClickListener(this, row, alexaTrigger, 1));
                row.findViewById(R.id.buttonAudioPlay).setOnClickListener(new AudioActionClickListener(this, alexaTrigger, defaultValue));
                row.findViewById(R.id.buttonAudioTest).setOnClickListener(new AudioActionClickListener(this, alexaTrigger, 1));
                row.findViewById(R.id.buttonSettings).setOnClickListener(new AudioActionClickListener(this, alexaTrigger, 2));
                // Icons are set in code. A failure only prints the stack trace and leaves the
                // buttons without icons.
                try {
                    Button buttonRecord = (Button) row.findViewById(R.id.buttonAudioRecord);
                    Button buttonStop = (Button) row.findViewById(R.id.buttonAudioStop);
                    Button buttonPlay = (Button) row.findViewById(R.id.buttonAudioPlay);
                    buttonRecord.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_mic_black_24dp), null, null, null);
                    buttonStop.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_stop_black_24dp), null, null, null);
                    buttonPlay.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_arrow_black_24dp), null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Must run after the switch state is set, because it reads switchEnable to decide
                // which buttons to show.
                updateRecordButtons(row, alexaTrigger);

                containerAlexa.addView(row);

                containerAlexa.addView(LayoutInflater.from(getContext())
                        .inflate(R.layout.line_separator_8dp, containerAlexa, false));
            }
        }

        // The Tasker help row is hidden when Tasker is unavailable, but the next lines still
        // attach its click listener.
        if (!TaskerSettingsActivity.isTaskerAvailable(getContext())) {
            DialogUtils.setViewVisibility(View.GONE, rootView.findViewById(R.id.relativeHelpTaskerIntegration));
        }

        rootView.findViewById(R.id.relativeHelpTaskerIntegration).setOnClickListener(new ClickListener3(this, 5));
        rootView.findViewById(R.id.relativeHelp).setOnClickListener(new ClickListener3(this, 6));

        // Show correct card based on login state
        updateLoginState(rootView);

        // Runs after the trigger list and the login cards are in place.
        onInitViewsDone();
    }

    /** The last step of building the screen: the custom notification rows and their section. */
    public final void onInitViewsDone() {
        // The container is cleared and refilled, so the rows built earlier in onViewCreated are
        // replaced, not duplicated.
        refreshCustomNotifications();
        updateNotificationVisibility(rootView);
    }

    @Override
    public final void onViewReady(View rootView) {

    }

    // ---------------------------------------------------------------------------
    // LWA (Login with Amazon) handlers
    // ---------------------------------------------------------------------------

    public RequestContext requestContext;

    /**
     * Creates a RequestContext from the current context using the most specific wrapper:
     * FragmentActivity first, then Activity, then plain Context. FragmentActivity is tested first
     * because it is also an Activity. The result is kept in requestContext for onResume. Without a
     * context nothing is registered, and requestContext keeps its previous value.
     */
    public final void registerAuthListener() {
        // Registers the authorization listener for Login with Amazon.
        Context ctx = getContext();
        if (ctx == null) return;
        RequestContext rc;
        if (ctx instanceof FragmentActivity) {
            rc = RequestContext.create(new RequestSourceFragmentActivityWrapper((FragmentActivity) ctx));
        } else if (ctx instanceof Activity) {
            rc = RequestContext.create(new RequestSourceActivityWrapper((Activity) ctx));
        } else {
            rc = RequestContext.create(new RequestSourceContextWrapper(ctx));
        }
        this.requestContext = rc;
        AlexaAuthorizeListener authorizeListener = new AlexaAuthorizeListener(this);
        // Logs the context id and the new listener before registering it.
        MAPLog.i("com.amazon.identity.auth.device.api.workflow.RequestContext",
                "RequestContext " + rc.id
                + ": registerListener for of request type com.amazon.identity.auth.device.authorization.request.authorize",
                "listener=" + authorizeListener, null);
        // The check and create happen under a lock on rc.listeners, so concurrent registrations share one
        // set and no listener is lost. onCreate calls this on every creation, and each call adds a
        // new listener instance.
        synchronized (rc.listeners) {
            // Listeners are grouped by request-type string. The lookup returns null the first time
            // that type is registered on this context.
            Set listeners = (Set) rc.listeners.get("com.amazon.identity.auth.device.authorization.request.authorize");
            if (listeners == null) {
                listeners = new HashSet<>();
                rc.listeners.put("com.amazon.identity.auth.device.authorization.request.authorize", listeners);
            }
            listeners.add(authorizeListener);
        }
    }

    /**
     * Returns true only for the call that ends a pending login. That call clears the flag and
     * removes the queued timeout. Any later call returns false and changes nothing.
     */
    public final boolean cancelLoginTimeout() {
        if (!loginPending) {
            return false;
        }
        loginPending = false;
        handler.removeCallbacks(timeoutRunnable);
        return true;
    }

    /**
     * The timeout is cancelled before the context is checked, so a detached fragment still stops
     * waiting. A second failure for the same attempt returns early. Otherwise it logs the event,
     * shows the suggestion text and the failure card when present, and opens the error dialog.
     */
    public final void onLoginFailed(String errorCode) {
        if (!cancelLoginTimeout()) {
            return;
        }
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        Analytics.logEvent(ctx, "alexa_login_failed", null);
        if (rootView != null) {
            View tvSuggestion = rootView.findViewById(R.id.textViewSuggestion);
            if (tvSuggestion != null) {
                tvSuggestion.setVisibility(View.VISIBLE);
            }
            View card = rootView.findViewById(R.id.cardAlexaLoginFailure);
            if (card != null) {
                card.setVisibility(View.VISIBLE);
            }
        }
        showLoginError(ctx, errorCode);
    }

    /**
     * Reverses the view changes made by onLoginFailed. Each view is skipped when the layout lacks
     * it, and nothing happens before a view exists.
     */
    public final void hideLoginFailure() {
        if (rootView == null) {
            return;
        }
        View tvSuggestion = rootView.findViewById(R.id.textViewSuggestion);
        if (tvSuggestion != null) {
            tvSuggestion.setVisibility(View.GONE);
        }
        View card = rootView.findViewById(R.id.cardAlexaLoginFailure);
        if (card != null) {
            card.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one row per stored custom notification rule, reusing the trigger row layout with
     * the PRO badge and the button strip hidden. A tap goes to ActionClickListener3 and a long
     * press to ItemLongClickListener, both given the rule. It returns at once before the view
     * exists.
     */
    public final void refreshCustomNotifications() {
        if (rootView == null) return;
        
        final ViewGroup containerNotifications = rootView.findViewById(R.id.containerAlexaNotificationsCustom);
        containerNotifications.removeAllViews();
        
        UserPreferences myPrefs = UserPreferences.getInstance(getContext());

        Context context = getContext();
        // Every row gets the same app icon and label, not data from the rule. Only the detail text
        // differs from rule to rule.
        boolean hasAlexaApp = context != null && CommonHelper.isPackageInstalled(context, AppConstants.alexaPackageName);
        
        ArrayList<NotificationRule> notificationRules = myPrefs.getAlexaAppNotificationsCustom(getContext());
        for (NotificationRule rule : notificationRules) {
            View row = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_row_alexa, containerNotifications, false);
            
            try {
                ImageView imageView = (ImageView) row.findViewById(R.id.appIcon);
                TextView appNameText = (TextView) row.findViewById(R.id.appName);
                if (hasAlexaApp) {
                    PackageManager pm = getContext().getPackageManager();
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(AppConstants.alexaPackageName, PackageManager.GET_META_DATA);
                    Glide.with(getContext())
                            .load(pm.getApplicationIcon(applicationInfo))
                            .into(imageView);
                    appNameText.setText(pm.getApplicationLabel(applicationInfo));
                } else {

                    Glide.with(getContext())
                            .load(R.drawable.ic_mic_black_24dp)
                            .into(imageView);
                    appNameText.setText(R.string.alexa);
                }
            } catch (Exception ignored) {
            }
            
            StringUtils2.setVisibilityPair(row, R.id.imageViewPROBand, View.GONE, R.id.containerButtons, View.GONE);
            
            TextView detailsText = (TextView) StringUtils2.showAndFindView(R.id.switchEnable, View.GONE, R.id.appDetails, row);
            // The row's detail text is the rule's main filter text.
            detailsText.setText(rule.getMainFilterText());
            
            row.setOnClickListener(new ActionClickListener3(12, this, rule));
            row.setOnLongClickListener(new ItemLongClickListener(this, rule, 1));
            
            containerNotifications.addView(row);
            // Adds a separator after each row, matching the trigger list.
            containerNotifications.addView(LayoutInflater.from(getContext())
                    .inflate(R.layout.line_separator_8dp, containerNotifications, false));
        }
    }
    
    /**
     * Shows the login card or the logged-in card depending on the login state.
     */
    public final void updateLoginState(View rootView) {
        if (rootView == null) return;
        
        // Login state is read fresh on each call, so calling again after a login change swaps the
        // cards. Views missing from the layout are skipped.
        boolean loggedIn = AlexaAccount.isLoggedIn(getContext());
        
        if (loggedIn) {
            View layoutLogin = rootView.findViewById(R.id.containerAlexaLogin);
            if (layoutLogin != null) layoutLogin.setVisibility(View.GONE);
            View layoutLogged = rootView.findViewById(R.id.containerAlexaLogged);
            if (layoutLogged != null) layoutLogged.setVisibility(View.VISIBLE);
        } else {
            View layoutLogin = rootView.findViewById(R.id.containerAlexaLogin);
            if (layoutLogin != null) layoutLogin.setVisibility(View.VISIBLE);
            View layoutLogged = rootView.findViewById(R.id.containerAlexaLogged);
            if (layoutLogged != null) layoutLogged.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the legacy login row only while the stored profile is below 2.
     * A missing profile is stored as 2.
     */
    public final void updateOldLoginVisibility() {
        Context ctx = getContext();
        // Without a context both rows are hidden. rootView is used without a null check, so it
        // must already exist.
        if (ctx == null) {
            rootView.findViewById(R.id.relativeAlexaOldLogin).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAlexaNewLogin).setVisibility(View.GONE);
            return;
        }
        // -1 is the marker for no stored profile.
        int currentProfile = ctx.getSharedPreferences("amzn_mc", Context.MODE_PRIVATE).getInt("profile", -1);
        // A missing profile is written through both the content provider call and saveProfile.
        // This run then continues as if 2 had been read.
        if (currentProfile < 0) {
            Bundle profileNoBundle = new Bundle();
            profileNoBundle.putInt("4bcf0ea6-e0da-4998-bedb-dd248d108d67", 2);
            ContentProviderDB.call(ctx, "a4c29964-3624-4b2e-894b-d5a8592e1b0f", profileNoBundle);
            MCPartyResourceParser.saveProfile(2, ctx);
            currentProfile = 2;
        }
        // Example: a stored 1 shows only the old login row, while 2 or higher hides both. The new
        // login row is hidden in every branch of this method.
        if (currentProfile >= 2) {
            rootView.findViewById(R.id.relativeAlexaOldLogin).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAlexaNewLogin).setVisibility(View.GONE);
        } else {
            // Only the old login row is shown
            rootView.findViewById(R.id.relativeAlexaOldLogin).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.relativeAlexaNewLogin).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. On RESULT_OK or result code 10001 the
        // preferences are saved and the custom rows are rebuilt; any other result leaves
        // everything unchanged.
        if (requestCode == 10104) {
            if (resultCode == Activity.RESULT_OK
                    || resultCode == 10001) {
                UserPreferences.getInstance(getContext()).savePreferences(getContext());
                refreshCustomNotifications();
            }
        } else if (requestCode == 10105) {
            if (resultCode == Activity.RESULT_OK
                    || resultCode == 10001) {
                UserPreferences.getInstance(getContext()).savePreferences(getContext());
                refreshCustomNotifications();
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // When the host lacks the interface, only an error is logged and listener keeps its
        // previous value.
        if (context instanceof AlexaListener) {
            listener = (AlexaListener) context;
        } else {
            AppLogger.logError(context.toString(), AlexaListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();

        if (getContext() != null) {
            // audioDir stays null when there is no context at this point.
            audioDir = StorageUtils.getAudioDirectory(getContext());
        }

        // Register LWA authorization listener for login callbacks.
        registerAuthListener();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_alexa, container, false);
        // Hide both containers initially; updateLoginState() will show the correct one
        StringUtils2.setVisibilityPair(rootView, R.id.containerAlexaLogin, View.GONE, R.id.containerAlexaLogged, View.GONE);
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * When a request context exists, pending authorization responses are delivered to the
     * listeners added in registerAuthListener. If the request source has no interactive state,
     * nothing is processed. The notification section is then refreshed from the current
     * preferences.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Resume any pending authorization request so its listener is called.
        if (requestContext != null) {
            UUID callbackId = requestContext.id;
            Objects.toString(callbackId);
            InteractiveState state = requestContext.requestSource.getInteractiveState();
            if (state != null) {
                state.processPendingResponses(requestContext);
            } else {
                Objects.toString(callbackId);
            }
        }

        // Refresh the notification section.
        if (rootView != null) {
            updateNotificationVisibility(rootView);
        }
    }

    /**
     * Shows the Alexa notification settings unless speech forwarding is disabled.
     */
    public final void updateNotificationVisibility(View targetRoot) {
        // When forwarding is disabled, the whole notification container is hidden. Otherwise it is
        // shown, and the remove-app row appears only when a notify entry exists for the Alexa
        // package.
        if (targetRoot == null) return;

        UserPreferences myPrefs = UserPreferences.getInstance(getContext());
        if (myPrefs.isAlexaForwardSpeechDisable()) {
            DialogUtils.setViewVisibility(View.GONE, targetRoot.findViewById(R.id.containerAlexaNotifications));
        } else {
            DialogUtils.setViewVisibility(View.VISIBLE, targetRoot.findViewById(R.id.containerAlexaNotifications));
            View v = targetRoot.findViewById(R.id.relativeRemoveAlexaAppList);
            boolean hasOfficial = myPrefs.getAppToNotify(AppConstants.alexaPackageName) != null;
            DialogUtils.setViewVisibility(hasOfficial ? View.VISIBLE : View.GONE, v);
        }
    }

    /**
     * Reuses or replaces the shared recordTask according to its status. A RUNNING task is
     * cancelled and the method returns without recording, so pressing Record during a recording
     * stops it. A FINISHED task, or a PENDING one that was cancelled, is replaced, because an
     * AsyncTask can execute only once. An uncancelled PENDING task is reused.
     */
    public final void startRecording(View alertRow, CustomTrigger alexaTrigger) {
        DispatchRunnable onRecord = new DispatchRunnable(21, this, alertRow, alexaTrigger);

        if (recordTask == null) {
            recordTask = new WavRecordTask(onRecord);
        } else {
            switch (recordTask.getStatus()) {
                case RUNNING:
                    recordTask.cancel(false);
                    return;
                case PENDING: {
                    if (recordTask.isCancelled()) {
                        recordTask = new WavRecordTask(onRecord);
                    }
                    break;
                }
                case FINISHED: {
                    recordTask = new WavRecordTask(onRecord);
                    break;
                }
            }
        }

        // Deletes the old recording, then the file at the key path, which may be the same file.
        // delete on a missing file just returns false.
        if (alexaTrigger.wavFile != null)
            alexaTrigger.wavFile.delete();

        alexaTrigger.wavFile = new File(audioDir, alexaTrigger.getKey());
        alexaTrigger.wavFile.delete();

        recordTask.execute(alexaTrigger.wavFile);

        Toast.makeText(getContext(), getString(R.string.alexa_routine_say), Toast.LENGTH_LONG).show();
        // Runs after execute, when the task status is already RUNNING, so the row shows Stop
        // instead of Record.
        updateRecordButtons(alertRow, alexaTrigger);
    }

    /**
     * When the row's switch is off, every button is hidden. When it is on, Settings and Test show.
     * Stop shows while any recording runs; otherwise Record shows, and Play shows only if the
     * trigger's file exists. Because recordTask is shared, a recording started in one row makes
     * any row refreshed meanwhile show Stop.
     */
    public final void updateRecordButtons(View row, CustomTrigger unifiedTrigger) {
        if (!((CompoundButton) row.findViewById(R.id.switchEnable)).isChecked()) {
            StringUtils2.setVisibilityPair(row, R.id.buttonAudioRecord, View.GONE, R.id.buttonAudioStop, View.GONE);
            StringUtils2.setVisibilityPair(row, R.id.buttonAudioPlay, View.GONE, R.id.buttonAudioTest, View.GONE);
            row.findViewById(R.id.buttonSettings).setVisibility(View.GONE);
        } else {
            StringUtils2.setVisibilityPair(row, R.id.buttonSettings, View.VISIBLE, R.id.buttonAudioTest, View.VISIBLE);

            if (recordTask != null && recordTask.getStatus() == AsyncTask.Status.RUNNING) {
                StringUtils2.setVisibilityPair(row, R.id.buttonAudioRecord, View.GONE, R.id.buttonAudioStop, View.VISIBLE);
                row.findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
                row.findViewById(R.id.buttonAudioStop).requestFocusFromTouch();
            } else {
                StringUtils2.setVisibilityPair(row, R.id.buttonAudioRecord, View.VISIBLE, R.id.buttonAudioStop, View.GONE);
                if (unifiedTrigger.wavFile == null || !unifiedTrigger.wavFile.exists()) {
                    row.findViewById(R.id.buttonAudioPlay).setVisibility(View.GONE);
                } else {
                    row.findViewById(R.id.buttonAudioPlay).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
