/*
 * Fragment showing the tweaks and integrations cards. onViewCreated registers a broadcast
 * receiver, reads UserPreferences once, wires each card to a listener with a numeric code, and
 * then hides cards according to the device model, installed packages, preferences, SDK level and
 * feature-flag states. Later steps can undo earlier ones, so their order decides what shows.
 * onAttach requires the host to implement ActionCallback, onDetach clears it, and onDestroy
 * unregisters the receiver. ThrottledClickListener subclasses share lastClickTime, so one accepted
 * click blocks all of them for a second.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

public class TweaksFragment extends BaseFragment3 implements OnViewReadyListener, SyncRequestListener
{

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    public ActionCallback callbacks;

    /**
     * elapsedRealtime in ms of the last click accepted by any ThrottledClickListener of this
     * fragment; it starts at 0.
     */
    public long lastClickTime;

    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    public final ActionReceiver receiver = new ActionReceiver(6);

    @Override
    public final void onViewCreated(View view)
    {
        Context context = getContext();
        // Registration happens only while a context is available; if it is skipped, the unregister
        // in onDestroy throws and is caught there.
        if (context != null)
        {
            IntentFilter filter = QueryFactory.intentFilterOf("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            // Only broadcasts from senders holding the permission from
            // AppConstants.broadcastPermission reach the receiver; RECEIVER_EXPORTED also accepts
            // them from other apps.
            ContextCompat.registerReceiver(context, receiver, filter, (String) AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        }
        Context context1 = getContext();
        if (context1 != null)
        {
            UserPreferences userPreferences = UserPreferences.getInstance(context1);

            View miButtonMiMusic = view.findViewById(R.id.cardViewButtonMusic);
            miButtonMiMusic.setOnClickListener(new MusicCardClickListener(this, userPreferences));

            View miButton = view.findViewById(R.id.cardViewButtonActions);
            miButton.setOnClickListener(new ActionsCardClickListener(this, userPreferences));

            // Hides the actions card after setup is complete; the branch below can make it visible
            // again.
            if (userPreferences.isSetupComplete() && miButton != null)
                miButton.setVisibility(View.GONE);

            view.findViewById(R.id.cardViewQuickReply).setOnClickListener(new QuickReplyCardClickListener(this));

            // Trace: tab button not force-disabled, a Mi Band 6, and not isMiBandOrWatchModel
            // means actions are shown and music and quick reply are hidden. Mi Band 6 and
            // isMiBandOrWatchModel changes nothing. Any other case hides music and quick reply and
            // leaves actions as set above.
            if (!userPreferences.isDisableTabButtonForce() && userPreferences.isMiBand6()) {
                if (!userPreferences.isMiBandOrWatchModel()) {
                    if (miButton != null)
                        miButton.setVisibility(View.VISIBLE);

                    View miButtonMusic = view.findViewById(R.id.cardViewButtonMusic);
                    if(miButtonMusic != null)
                        miButtonMusic.setVisibility(View.GONE);

                    View quickReply = view.findViewById(R.id.cardViewQuickReply);
                    if(quickReply != null)
                        quickReply.setVisibility(View.GONE);
                }
            } else {
                View miButtonMusic = view.findViewById(R.id.cardViewButtonMusic);
                if(miButtonMusic != null)
                    miButtonMusic.setVisibility(View.GONE);

                View quickReply = view.findViewById(R.id.cardViewQuickReply);
                if(quickReply != null)
                    quickReply.setVisibility(View.GONE);
            }


            // The sleep card gets its icon and click code 4 only when that package is enabled;
            // otherwise the card is hidden.
            if (CommonHelper.isPackageEnabled(context1, "com.urbandroid.sleep")) {
                ImageView imageViewSleepAsAndroid = (ImageView) view.findViewById(R.id.imageViewSleepAsAndroid);
                // Any failure to load the icon is swallowed, leaving the ImageView as laid out;
                // the card keeps its listener.
                try {
                    PackageManager packageManager = context1.getPackageManager();
                    ApplicationInfo appInfo = packageManager.getApplicationInfo("com.urbandroid.sleep", PackageManager.GET_META_DATA);
                    android.graphics.drawable.Drawable logo = packageManager.getApplicationIcon(appInfo);
                    Glide.with(this).load(logo).into(imageViewSleepAsAndroid);
                } catch (Throwable ignored) {
                }

                View cardViewSleepAsAndroid = view.findViewById(R.id.cardViewSleepAsAndroid);
                DialogUtils.setClickListener(new TweaksCardClickListener(this, 4), cardViewSleepAsAndroid);
            } else {
                View cardViewSleepAsAndroid = view.findViewById(R.id.cardViewSleepAsAndroid);
                DialogUtils.setVisibility(View.GONE, cardViewSleepAsAndroid);
            }


            ImageView imageViewGFit = (ImageView) view.findViewById(R.id.imageViewGFit);
            try {
                PackageManager packageManager = context1.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(AppConstants.gfitPackageName, PackageManager.GET_META_DATA);
                android.graphics.drawable.Drawable logo = packageManager.getApplicationIcon(appInfo);
                Glide.with(this).load(logo).into(imageViewGFit);
            } catch (Throwable ignored) {
            }

            // The Google Fit card gets code 5 whether or not its icon loaded.
            View cardViewGoogleFitSync = view.findViewById(R.id.cardViewGoogleFitSync);
            DialogUtils.setClickListener(new TweaksCardClickListener(this, 5), cardViewGoogleFitSync);



            ImageView imageViewHealthConnect = (ImageView) view.findViewById(R.id.imageViewHealthConnect);
            try {
                PackageManager packageManager = context1.getPackageManager();
                Supplier permissionSupplier = AppConstants.broadcastPermission;
                ApplicationInfo appInfo = packageManager.getApplicationInfo(new EncodedString(9).toString(), PackageManager.GET_META_DATA);
                android.graphics.drawable.Drawable logo = packageManager.getApplicationIcon(appInfo);
                Glide.with(this).load(logo).into(imageViewHealthConnect);
            } catch (Throwable ignored) {
            }

            View cardViewHealthConnect = view.findViewById(R.id.cardViewHealthConnect);
            // The Health Connect card gets code 6 and the export card code 7.
            DialogUtils.setClickListener(new TweaksCardClickListener(this, 6), cardViewHealthConnect);

            View cardViewExportData = view.findViewById(R.id.cardViewExportData);
            DialogUtils.setClickListener(new TweaksCardClickListener(this, 7), cardViewExportData);

            // Below API 26 the Health Connect card is hidden, even though its listener was already
            // set.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewHealthConnect));
            }

            ImageView imageViewAlexa = (ImageView) view.findViewById(R.id.imageViewAlexaIcon);
            try {
                PackageManager packageManager = context1.getPackageManager();
                ApplicationInfo appInfo = packageManager.getApplicationInfo(AppConstants.alexaPackageName, PackageManager.GET_META_DATA);
                android.graphics.drawable.Drawable logo = packageManager.getApplicationIcon(appInfo);
                Glide.with(getContext()).load(logo).into(imageViewAlexa);
            } catch (Throwable ignored) {
            }

            // The Alexa card uses code 8 and the Alexa app buttons card code 0.
            view.findViewById(R.id.cardViewAlexa).setOnClickListener(new TweaksCardClickListener(this, 8));
            view.findViewById(R.id.cardViewButtonsAlexaApp).setOnClickListener(new TweaksCardClickListener(this, 0));

            boolean packageInstalled = CommonHelper.isPackageEnabled(getContext(), CommonHelper.decodeBase64Segment(""));
            // Hidden when that package is installed, or when neither the Alexa app nor the widget is available
            if (!packageInstalled && !CommonHelper.isPackageEnabled(getContext(), AppConstants.alexaPackageName) ? !AlexaWidgetHelper.isAlexaWidgetEnabled(userPreferences) : packageInstalled) {
                View cardViewButtonsAlexaApp = view.findViewById(R.id.cardViewButtonsAlexaApp);
                DialogUtils.setVisibility(View.GONE, cardViewButtonsAlexaApp);
            }

            // Codes 1, 2 and 3 go to the Home Assistant, Tasker and custom triggers cards.
            view.findViewById(R.id.cardViewHomeAssistant).setOnClickListener(new TweaksCardClickListener(this, 1));
            view.findViewById(R.id.cardViewTasker).setOnClickListener(new TweaksCardClickListener(this, 2));
            view.findViewById(R.id.cardViewCustomTriggers).setOnClickListener(new TweaksCardClickListener(this, 3));

            // Hides all five assistant-related cards whatever was decided earlier; their click
            // listeners stay attached.
            if (userPreferences.isDisableTabSmartAssistant()) {
                View alexa = view.findViewById(R.id.cardViewAlexa);
                if(alexa != null)
                    alexa.setVisibility(View.GONE);

                View buttonsAlexaAPP = view.findViewById(R.id.cardViewButtonsAlexaApp);
                if(buttonsAlexaAPP != null)
                    buttonsAlexaAPP.setVisibility(View.GONE);
                View homeAssistant = view.findViewById(R.id.cardViewHomeAssistant);
                if(homeAssistant != null)
                    homeAssistant.setVisibility(View.GONE);
                View tasker = view.findViewById(R.id.cardViewTasker);
                if(tasker != null)
                    tasker.setVisibility(View.GONE);
                View customTriggers = view.findViewById(R.id.cardViewCustomTriggers);
                if(customTriggers != null)
                    customTriggers.setVisibility(View.GONE);
            }

            // The screen mirror card uses DispatchClickListener with code 7, a separate listener
            // type from the cards above.
            view.findViewById(R.id.cardViewScreenMirror).setOnClickListener(new DispatchClickListener(7, this, userPreferences));

            // The screen mirror card stays visible only when FirmwareLimitUtils.isAnyModeEnabled
            // returns true.
            if(!FirmwareLimitUtils.isAnyModeEnabled(userPreferences)){
                View cardViewScreenMirror = view.findViewById(R.id.cardViewScreenMirror);
                DialogUtils.hide(cardViewScreenMirror);
            }

            CompoundButton pulsoid = (CompoundButton) view.findViewById(R.id.switchPulsoid);
            // The switch is set from the preference before its listener is attached, so this
            // initial setChecked does not fire SwitchChangeListener.
            pulsoid.setChecked(userPreferences.isPulsoidEnabled());
            pulsoid.setOnCheckedChangeListener(new SwitchChangeListener(6, this, context1));

            // The card gets a ButtonClickListener bound to the switch, with code 15.
            view.findViewById(R.id.cardViewPulsoid).setOnClickListener(new ButtonClickListener(pulsoid, 15));

            if (userPreferences.getSimpleUIMode()) {
                // Arguments come in id and visibility pairs: screen mirror and Tasker are both set
                // to GONE in simple UI mode.
                StringUtils2.setVisibilities(view, R.id.cardViewScreenMirror, View.GONE,
                        R.id.cardViewTasker, View.GONE);
            }

            // Hides every view tagged "proBand" when the flag state equals stateOf(69).
            if (FeatureFlags.getInstance().getState(getContext()) == FeatureFlags.stateOf(69)) {
                UiUtils.setVisibilityAll(View.GONE,
                        CommonHelper.findViewsByTag((ViewGroup) view, "proBand"));
            }

            if (FeatureFlags.getInstance().check(getContext(), false) == FeatureFlags.stateOf(117)) {
                // Matches tags that contain "extBand", not only exact matches, and hides them when
                // check returns stateOf(117).
                ArrayList<View> extBandViews = CommonHelper.findViewsByTagContaining((ViewGroup) view, "extBand");
                for (View extBandView : extBandViews) {
                    extBandView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Nothing to do here; all view setup runs in onViewCreated.
     */
    @Override
    public final void onViewReady(View view)
    {
    }

    @Override
    public final androidx.fragment.app.Fragment asFragment() {
        // Lets callers that only know the interface reach this fragment as a Fragment.
        return this;
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that does not implement ActionCallback is passed to ThrowHelper.throwRuntime
        // instead of being stored.
        if (context instanceof ActionCallback)
            callbacks = (ActionCallback) context;
        else
            ThrowHelper.throwRuntime(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs in onCreate, before onCreateView inflates the layout.
        UiUtils.applyLanguageLocale(getContext());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.main_fragment_tweaks12, container, false);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when onViewCreated had no context; the exception is caught and
        // printed.
        try {
            Context context = getContext();
            if (context != null)
                context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDetach()
    {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding a detached host.
        callbacks = null;
    }


    /** Ignores a click that follows the previous accepted one within a second. */
    public abstract class ThrottledClickListener implements View.OnClickListener
    {

        /**
         * The flag is not used.
         */
        public ThrottledClickListener(boolean flag)
        {
        }

        public ThrottledClickListener()
        {
            this(false);
        }

        @Override
        public final void onClick(View view)
        {
            long elapsed = SystemClock.elapsedRealtime();
            TweaksFragment fragment = TweaksFragment.this;
            // Example: last accepted at 5000 ms, a click at 5800 gives 800 < 1000 and is dropped,
            // while one at 6000 gives 1000 and is accepted. Dropped clicks do not move
            // lastClickTime, so the window always counts from the last accepted click.
            if ((elapsed - fragment.lastClickTime) < 1000L)
                return;

            // The stamp is set before onThrottledClick, so a slow or throwing handler still blocks
            // clicks for the next second.
            fragment.lastClickTime = SystemClock.elapsedRealtime();

            onThrottledClick();
        }

        /**
         * Subclasses put the card's action here; it runs only for clicks that pass the one-second
         * check.
         */
        public abstract void onThrottledClick();
    }
}
