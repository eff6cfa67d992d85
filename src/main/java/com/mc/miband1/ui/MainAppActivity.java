/*
 * Hosts the main screen: a drawer, a pager of pages chosen from the preferences and the theme,
 * floating workout buttons, and a bottom bar that shows the last sync, the band mode and any
 * warnings. Pages and helper listeners call back through its interfaces. Their action codes,
 * intent extras and activity results become screens, band requests and licence dialogs. onCreate
 * registers receivers, starts the band service, sets up billing and ad consent, builds the
 * navigation and runs the startup checks; onResume re-checks Bluetooth, permissions and purchases
 * and schedules a sync; onDestroy undoes these steps. State is shared through the UserPreferences
 * singleton, static ConnectionState2 and BaseDeviceActivity fields, and MainPagerAdapter's weakly
 * held pages.
 */
package com.mc.miband1.ui;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import java.util.LinkedHashMap;
import unnamed.LicenseChecker;
import unnamed.AccountCheck;
import unnamed.ActionCallback;
import unnamed.ActionClickListener3;
import unnamed.ActionCode;
import unnamed.ActionRunnable3;
import unnamed.ActivityWrapper;
import unnamed.AdManager;
import unnamed.AddonsLicenseChecker;
import unnamed.AiHolder;
import unnamed.AlarmListener;
import unnamed.AlexaListener;
import unnamed.AppConstants;
import unnamed.AppsFragmentListener;
import unnamed.BandSyncListener;
import unnamed.BaseDeviceActivity;
import unnamed.BaseListenerContract;
import unnamed.ButtonClickListener;
import unnamed.ChartListener;
import unnamed.CipherCheck;
import unnamed.CipherEngine;
import unnamed.CommonHelper;
import unnamed.CommonType;
import unnamed.ConfigListener;
import unnamed.DashboardFragment;
import unnamed.DeviceCallback;
import unnamed.DialogClickListener;
import unnamed.DismissListener;
import unnamed.ExtLicenseChecker;
import unnamed.ExtraCallback;
import unnamed.Finishable;
import unnamed.FirmwareLimitUtils;
import unnamed.HomeHost;
import unnamed.ItemListener;
import unnamed.LicenseCheckListener;
import unnamed.LicenseTermsClickListener;
import unnamed.MainAppMenuClickListener;
import unnamed.MainAppTask;
import unnamed.MainDialogClickListener;
import unnamed.MiscUtils;
import unnamed.MultiActionReceiver;
import unnamed.NotificationAppsListener;
import unnamed.PageListener;
import unnamed.ProLicenseChecker;
import unnamed.ProfileListener;
import unnamed.RecoverClickListener;
import unnamed.RefreshListener;
import unnamed.ReminderListener;
import unnamed.SettingsFragment;
import unnamed.SettingsListener;
import unnamed.ShareListener;
import unnamed.StatusListener;
import unnamed.SyncRequestListener;
import unnamed.ThemeListener;
import unnamed.UiActionHandler;
import unnamed.UiUtils;
import unnamed.ViewUpdateTask;
import unnamed.WatchfacesHost;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.help.MIUIHelpActivity;
import com.mc.miband1.ui.main10.health.CaloriesActivity;
import com.mc.miband1.ui.main10.health.FitnessWeeklyActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.main10.health.StepsActivity;
import com.mc.miband1.ui.main10.health.WeightActivity;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.main10.notif.RemindersActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.menstrual.MenstrualCycleActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.UserProfileActivity;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;
import com.mc.miband1.ui.tools.StopWatchActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.widget.SwitchModeWidget;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import unnamed.ActionRunnable;
import unnamed.PermissionRequest;
import unnamed.BackupSyncCheck;
import unnamed.Constants;
import unnamed.ChannelIds;
import unnamed.FeatureFlags;
import unnamed.ViewShownRunnable;
import unnamed.ActivityResultHandler;
import unnamed.FragmentBase;
import unnamed.CloudSyncCheck;
import com.mc.miband1.model2.TimestampStore;
import unnamed.HomeFragment;
import unnamed.PurchaseUpdateListener;
import unnamed.FabAnimationListener;
import unnamed.ConnectionState2;
import unnamed.Analytics;
import unnamed.NotificationFilterManager;
import unnamed.StartupCheck;
import unnamed.SleepFragment;
import unnamed.SleepHost;
import unnamed.BackgroundStartupTask;
import unnamed.Tooltip;
import unnamed.SyncTask2;
import unnamed.MiFitConnectionHelper;
import unnamed.PreferenceStore;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewParent;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Date;
import unnamed.DeviceModel;
import unnamed.WorkoutsFragment;
import unnamed.SimpleClickListener;
import unnamed.ModelCopy;
import unnamed.ChartFragment;
import unnamed.HeartWorkoutsFragment;
import unnamed.HomeFragment2;
import unnamed.MainTabSelectedListener;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.WindowManager;
import androidx.fragment.app.Fragment;
import com.mc.miband1.ui.workouts.WorkoutInfo;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import java.lang.ref.Reference;
import unnamed.AlarmHelper2;
import unnamed.AlexaFragment;
import unnamed.BillingManager;
import unnamed.BleTaskRunnable;
import unnamed.ButtonPressScreen;
import unnamed.CaloriesFragment;
import unnamed.ClickDispatcher2;
import unnamed.DataListUtils;
import unnamed.DeviceOverviewFragment;
import unnamed.DialogUtils;
import unnamed.HomeAdapter;
import unnamed.HeartRateViewHolder;
import unnamed.HintsFragment;
import unnamed.HomeLiteFragment;
import unnamed.MainTabsFragment;
import unnamed.MainTabsFragment2;
import unnamed.MainTweaksFragment;
import unnamed.MapsSettingsFragment;
import unnamed.NotificationFragment;
import unnamed.PagerFragment;
import unnamed.ProfileFragment;
import unnamed.RemindersFragment;
import unnamed.ScreenFragment;
import unnamed.ScreenView;
import unnamed.SettingsOwner;
import unnamed.SleepGoalFragment;
import unnamed.SmartFragment;
import unnamed.SummaryFragment;
import unnamed.SyncHelper;
import unnamed.ToolsFragment;
import unnamed.TweaksFragment;
import unnamed.WatchfacesFragment;
import unnamed.WeightFragment;
import unnamed.WorkoutLaunchTask;
import unnamed.ViewPagerFragment;
import android.database.Cursor;
import android.os.Bundle;
import android.content.DialogInterface;
import android.provider.ContactsContract;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.NotificationRule;
import unnamed.BaseActivity3;
import unnamed.BluetoothState;
import unnamed.FeatureRowHolder;
import unnamed.LayoutItemAdapter;
import unnamed.NotificationAppsFragment;
import unnamed.OptionItem;
import unnamed.PresenterHolder;
import unnamed.ProfileHelper;
import unnamed.ScrollToTabRunnable;
import unnamed.TimeUtils;
import android.app.UiModeManager;
import android.content.IntentFilter;
import android.view.Window;
import android.view.animation.Animation;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import com.google.android.ump.ConsentRequestParameters;
import java.io.File;
import java.util.Iterator;
import unnamed.ListUtils;
import unnamed.ActionKey;
import unnamed.PurchaseUtils;
import unnamed.AdHolder;
import unnamed.ConsentFailureCallback;
import unnamed.ChartStyler;
import unnamed.DrawerBackListener;
import unnamed.StartupHelper;
import unnamed.CallbackDispatcher2;
import unnamed.MultiHandler;
import unnamed.DrawerStateListener;
import unnamed.FetchTask;
import unnamed.SecureLockTouchListener;
import unnamed.BackPressHandler;
import unnamed.NavigationItemAction;
import unnamed.NavigationColorAction;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatDialog;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.ui.ls.LLoginActivity;
import com.mc.miband1.ui.sleep.SleepNotesActivity;
import com.mc.miband1.ui.tools.PhoneLostActivity;
import com.mc.miband1.ui.workouts.WorkoutStartDelayActivity;
import java.util.List;
import unnamed.ExerciseCatalog;
import unnamed.BluetoothPermissionTask;
import unnamed.FileUtils;
import unnamed.LoginChecker;
import unnamed.WorkoutStartRunnable;
import unnamed.SettingsChecker;
import unnamed.WorkoutUpdateTask;
import unnamed.WorkoutHelper;
import android.os.BaseBundle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import unnamed.QueryFactory;
import unnamed.SyncState;
import unnamed.IntegrityChecker;
import unnamed.BaseFragment;
import unnamed.BaseFragment3;
import unnamed.HintsTabsFragment;
import unnamed.OnViewReadyListener;
import unnamed.PageChangeHandler;

/**
 * Implements the callback interfaces through which pages, dialogs and helper objects reach this
 * screen. Most of the one-line overrides further down only forward to the methods that do the
 * work, so a change in behaviour belongs in those methods, not in the overrides.
 */
public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener, ExtraCallback, PageListener, ThemeListener, ItemListener, ConfigListener, RefreshListener, SettingsListener, BandSyncListener, ChartListener, ProfileListener,
        ReminderListener, StatusListener, AlarmListener,
        ActionCallback, ShareListener, WatchfacesHost, BaseListenerContract, AlexaListener,
        SleepHost,
        AppsFragmentListener, CommonType, DeviceCallback, SyncRequestListener, HomeHost {
    public static int lastTabCount;
    public static int lastTabIndex;
    /**
     * Checked by onResume: while it is set, a missing or hidden progressDialog makes onResume run
     * MainAppTask 19 on the UI thread. onDestroy clears it.
     */
    public boolean isPurchaseShown;
    /**
     * Read by onResume only for band source J5. It is set while a BLUETOOTH_CONNECT request is
     * outstanding, so the request is not repeated on every resume, and it is cleared once the
     * permission is held.
     */
    public boolean isResumed2;
    public BottomNavigationView bottomNavigation;
    public DrawerLayout drawerLayout;
    /**
     * Holds the ad consent information. onCreate starts its consent update and hideProViews asks
     * it whether ads may be requested.
     */
    public AdManager adManager;
    /**
     * Shared by the purchase dialog of handleResultCode and the battery dialog of
     * showBatteryDialog, so opening one replaces the reference to the other. onDestroy dismisses
     * whichever one is showing.
     */
    public AlertDialog alertDialog;
    public AlertDialog alertDialog2;
    public ProgressDialog progressDialog;
    /**
     * Set only by onSyncStatusChanged for status -2 and cleared for every other status. While it
     * is set, onResume shows lastSyncError again as a status.
     */
    public boolean consentAccepted;
    /**
     * A notice message waiting for the activity to become active again. deliverOrQueueMessage
     * stores it; runPendingAction or onResume delivers it and clears it.
     */
    public String pendingAction;
    /**
     * Works with isResumed2 in the J5 Bluetooth permission flow of onResume. It is set when the
     * request is made, so the service is started once the permission turns up. While it is set it
     * also holds back requestPermissions.
     */
    public boolean isFabExpanded;
    public boolean isDialogShowing;
    public long lastRefreshTime;
    public boolean isBottomNavVisible;
    /**
     * The message of the last -2 sync status, shown again by onResume while consentAccepted is
     * set.
     */
    public String lastSyncError;
    public MainAppTask firstSyncTask;
    public MainAppTask closeRunnable;
    public boolean isDrawerOpenPending;
    /**
     * Main-looper handler created in onCreate. onSyncStatusChanged removes all of its callbacks on
     * every status change before posting new ones, so any other task posted here would be dropped.
     */
    public Handler handler;
    public CustomViewPager viewPager;
    /**
     * Index of the page the pager last made primary, or -1 before there is one. It is saved as
     * lastViewPagerPosition and handed back to runStartupChecks after the activity is recreated.
     */
    public int currentPage = -1;
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final MainAppTask hideFabRunnable = new MainAppTask(this, 13);
    /**
     * Registered in onCreate for the single action of ActionKey(0), with the app's broadcast
     * permission, and unregistered in onDestroy.
     */
    public final MultiActionReceiver connectionReceiver = new MultiActionReceiver(this, 16);
    /**
     * Registered twice in onCreate with the same filter: once with LocalBroadcastManager and once
     * as an exported system receiver guarded by a permission. onDestroy unregisters both.
     */
    public final MainAppReceiver broadcastReceiver = new MainAppReceiver(this);
    /**
     * The click listener of the main floating button, set once in onCreate.
     */
    public final AddButtonClickListener fabClickListener = new AddButtonClickListener(this);
    /**
     * Posted by onResume with a 4-second delay when the last sync was more than ten minutes ago.
     */
    public final MainAppTask delayedSyncTask = new MainAppTask(this, 5);
    public String lastTitle = "";
    public final Handler connectionTimerHandler = new Handler(Looper.getMainLooper());
    public final MainAppTask refreshTask = new MainAppTask(this, 11);
    /**
     * onResume posts MainAppTask 16 to the decor view only when this map holds entries.
     */
    public final LinkedHashMap fragmentCache = new LinkedHashMap<>();

    // Detaches background drawables and removes child views to release references
    public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
            // AdapterView subclasses throw UnsupportedOperationException from removeAllViews, so
            // their children are only unbound, not removed.
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    @Override
    public final void onPageRequested(int page) {
        // Pages ask for a pager position by index; selectPage ignores the request while no pager
        // exists.
        selectPage(page);
    }

    @Override
    public final void handleResultCode(int resultCode) {
        // Builds and shows the licence purchase dialog. resultCode chooses the preselected
        // licence: 10057 pro, 10058 extended, 10174 add-ons, anything else none. Without a
        // logged-in account the login screen opens and nothing is shown. Any exception while
        // building leads to showRetryOptions for 10058 and to the plain pro-only offer for every
        // other code.
        if(!ensureLoggedIn())
            return;

        try {
            // Throttled to one accepted call every 10 seconds. An accepted call also clears
            // lastMacAddress, which the product choice further down reads.
            requestDataRefresh();

            // A one-element array, so the background check and the continue button's listener
            // share one mutable flag. It starts true, and only when AccountCheck.isChinaUser()
            // holds does a thread run that may change it.
            final boolean[] connectionSuccess = new boolean[] {true};

            if(AccountCheck.isChinaUser())
                new Thread(new ActionRunnable3(new UiActionHandler(connectionSuccess, 16), 7)).start();

            try {
                // A missing or outdated Play services install that the user can resolve gets the
                // platform's error dialog, with request code 1. Any other result, or an exception,
                // is ignored and the dialog is still built.
                GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
                int result = googleAPI.isGooglePlayServicesAvailable(this);
                if (result != ConnectionResult.SUCCESS) {
                    if(googleAPI.isUserResolvableError(result)) {
                        googleAPI.getErrorDialog(this, 1, result).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            View view = View.inflate(this, R.layout.content_purchase, null);

            final View buttonRussia = view.findViewById(R.id.buttonRuHelp);

            final TextView buttonContinue = (Button) view.findViewById(R.id.buttonContinue);
            final Button buttonContinuePayPal = (Button) view.findViewById(R.id.buttonContinueTelegram);

            // The ruHelp button stays only when an account exists or its helper package is
            // enabled.
            if(!AccountCheck.hasAccount(this) && !CommonHelper.isPackageEnabled(this.getApplicationContext(), (String) AppConstants.ruHelpPackage.get())) {
                buttonRussia.setVisibility(View.GONE);
            }

            // The second continue button is shown only with an account. When it is visible, the
            // first button is relabelled below so the two can be told apart.
            if (!AccountCheck.hasAccount(this)) {
                buttonContinuePayPal.setVisibility(View.GONE);
            }

            buttonRussia.setOnClickListener(new MainAppMenuClickListener(this, 8));

            TextView licenseLifeWarningCheckout = (TextView) view.findViewById(R.id.textViewTableLicenseLife);
            licenseLifeWarningCheckout.setText("*" + getString(R.string.purchase_license_one_time));

            final TextView proPrice = (TextView) view.findViewById(R.id.textViewProPrice);
            final TextView addonsPrice = (TextView) view.findViewById(R.id.textViewAddons2023Price);
            final TextView extPrice = (TextView) view.findViewById(R.id.textViewExtPrice);

            // Fixed price texts. The ids of these three views are handed to dispatchWithWeakViews
            // below, together with the three product ids in the same order.
            proPrice.setText("3$");
            addonsPrice.setText("2-3$");
            extPrice.setText("2$");

            // Update button text when Google Play button is visible
            if (buttonContinuePayPal.getVisibility() == View.VISIBLE) {
                buttonContinue.setText("Google Play");
            }

            // Each details section starts hidden; its expand button is wired through
            // setupCollapsibleSection.
            setupCollapsibleSection(view, R.id.buttonExpandPROLicense, R.id.detailsPROLicense);
            setupCollapsibleSection(view, R.id.buttonExpandAddons2023, R.id.detailsAddons2023);
            setupCollapsibleSection(view, R.id.buttonExpandExtLicense, R.id.detailsExtLicense);

            // Add-ons title tap opens feature list
            view.findViewById(R.id.buttonAddons2023ShowMore).setOnClickListener(new MainAppMenuClickListener(this, 9));

            // The licence terms start hidden; a tap on their title is handled by
            // LicenseTermsClickListener, which gets the inflated view.
            view.findViewById(R.id.containerLicenseTerms).setVisibility(View.GONE);
            view.findViewById(R.id.containerLicenseTermsTitle).setOnClickListener(new LicenseTermsClickListener(view, 0));

            View imageViewPROCheckoutLicenseStatus = view.findViewById(R.id.imageViewPROLicenseStatusOk);
            // Each checker reports a state that is compared with that checker's own expected code.
            // The tick is shown only on a match, and a missing tick view is skipped.
            int s1 = new ProLicenseChecker().getLicenseState(getApplicationContext());
            boolean hasPRO = s1 == ProLicenseChecker.licenseCodeFor(60);
            if(imageViewPROCheckoutLicenseStatus != null)
                imageViewPROCheckoutLicenseStatus.setVisibility(hasPRO ? View.VISIBLE : View.GONE);

            View imageViewAddons2023LicenseStatus = view.findViewById(R.id.imageViewAddons2023LicenseStatusOk);
            s1 = new AddonsLicenseChecker().getLicenseState(getApplicationContext());
            boolean hasAddons223 = s1 == AddonsLicenseChecker.licenseCodeFor(23);
            if(imageViewAddons2023LicenseStatus!= null)
                imageViewAddons2023LicenseStatus.setVisibility(hasAddons223 ? View.VISIBLE : View.GONE);

            View imageViewExtLicenseStatus = view.findViewById(R.id.imageViewExtLicenseStatusOk);
            s1 = new ExtLicenseChecker().getLicenseState(getApplicationContext(), false);
            boolean hasExt = s1 == ExtLicenseChecker.licenseCodeFor(108);
            if(imageViewExtLicenseStatus != null)
                imageViewExtLicenseStatus.setVisibility(hasExt ? View.VISIBLE : View.GONE);

            final MaterialCardView containerPROLicense = view.findViewById(R.id.containerPROLicense);
            final MaterialCardView containerAddons2023 = view.findViewById(R.id.containerAddons2023);
            final MaterialCardView containerExtLicense = view.findViewById(R.id.containerExtLicense);

            final CompoundButton radioPROLicense = view.findViewById(R.id.radioPROLicense);
            final CompoundButton radioAddons2023License = view.findViewById(R.id.radioAddons2023License);
            final CompoundButton radioExtLicense = view.findViewById(R.id.radioExtLicense);
            radioExtLicense.setText(getString(R.string.in_app_purchase_3rd_app_title) + " (" + getString(R.string.workouts) + ")");

            // Parallel arrays in the order pro, add-ons, extended: index i names the radio, its
            // card and the colour resource for that card.
            final CompoundButton[] radios = {radioPROLicense, radioAddons2023License, radioExtLicense};
            final MaterialCardView[] containers = {containerPROLicense, containerAddons2023, containerExtLicense};
            final int[] colorRes = {R.color.license_pro, R.color.license_addons2023, R.color.license_ext};

            // The cards' default colours are captured before any listener is attached, so
            // LicenseCheckListener can give unselected cards their original colour back.
            final int[] defaultColors = new int[3];
            for (int i = 0; i < 3; i++) {
                defaultColors[i] = containers[i].getCardBackgroundColor().getDefaultColor();

                final int idx = i;
                radios[i].setOnCheckedChangeListener(new LicenseCheckListener(this, containers, idx, radios, colorRes, defaultColors));
            }

            // A tap anywhere on a card acts on that card's radio button through
            // ButtonClickListener.
            view.findViewById(R.id.containerPROLicense).setOnClickListener(new ButtonClickListener(radioPROLicense, 11));
            view.findViewById(R.id.containerAddons2023).setOnClickListener(new ButtonClickListener(radioAddons2023License, 12));
            view.findViewById(R.id.containerExtLicense).setOnClickListener(new ButtonClickListener(radioExtLicense, 13));

            // Preselection happens after the listeners are attached, so the matching card's
            // listener runs at once.
            if(resultCode == 10057) {
                radioPROLicense.setChecked(true);
            } else if(resultCode == 10058) {
                radioExtLicense.setChecked(true);
            } else if(resultCode == 10174) {
                radioAddons2023License.setChecked(true);
            }

            // show() returns a dialog that is already visible. It is kept in alertDialog, and its
            // dismiss listener receives the same instance.
            AlertDialog tmpAlertDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.buy_license))
                    .setView(view)
                    .setCancelable(true)
                    .show();
            alertDialog = tmpAlertDialog;
            tmpAlertDialog.setOnDismissListener(new DismissListener(this, tmpAlertDialog));

            // The default pro product. The alternate one is used only when the transformed
            // lastMacAddress passes CipherCheck with its expected code; any exception there keeps
            // the default.
            String proPriceGee = AppConstants.proProductId();

            if(!TextUtils.isEmpty(lastMacAddress)) {
                try {
                    CipherCheck cipherCheck = new CipherCheck();
                    CipherEngine cipherEngine = new CipherEngine();
                    if(cipherCheck.checkResult(cipherEngine.transform(2, lastMacAddress, new ActionCode(22).toString(), cipherEngine.keyMaterial)) == CipherCheck.expectedCode(77)) {
                        proPriceGee = AppConstants.proProductIdAlternate();
                    }
                } catch (Exception e) {

                }
            }

            // Hands the billing client, the dialog and the view to dispatchWithWeakViews. It also
            // passes three product ids and the three price view ids in matching order, plus the
            // ids of the disclaimer container and its divider.
            MiscUtils.dispatchWithWeakViews(billingClient, this, tmpAlertDialog, view, new String[]{proPriceGee, (String) AppConstants.addons2023ProductId.get(), AppConstants.extProductId()}, new int[]{R.id.textViewProPrice, R.id.textViewAddons2023Price, R.id.textViewExtPrice}, "", R.id.containerEstimatedPriceDisclaimer, R.id.dividerEstimatedPriceDisclaimer);

            // The cart icon is tinted before use. A failure only leaves the dialog without an
            // icon.
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart_black_24dp);
            if(drawable != null) {
                try {
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.drawableTintColor));
                    tmpAlertDialog.setIcon(drawable);
                } catch (Exception e) {

                }
            }

            // The continue button's listener gets the extended and add-ons radios, the dialog and
            // the shared connectionSuccess flag.
            view.findViewById(R.id.buttonContinue).setOnClickListener(new ActivityWrapper(this, radioExtLicense, radioAddons2023License, tmpAlertDialog, connectionSuccess));

            view.findViewById(R.id.buttonContinueTelegram).setOnClickListener(new AiHolder(this, radioExtLicense, radioAddons2023License, tmpAlertDialog, 2));

            view.findViewById(R.id.buttonProRecover).setOnClickListener(new RecoverClickListener(this, tmpAlertDialog, 0));

            view.findViewById(R.id.buttonAddons2023Recover).setOnClickListener(new RecoverClickListener(this, tmpAlertDialog, 1));

            // Each recover button is shown only when a key for that licence is already stored in
            // the preferences.
            View buttonRecoverPro = view.findViewById(R.id.buttonProRecover);
            boolean noProKey = TextUtils.isEmpty(CommonHelper.getStringField(userPreferences, AppConstants.proLicenseKey()));
            if(buttonRecoverPro != null)
                buttonRecoverPro.setVisibility(noProKey ? View.GONE : View.VISIBLE);

            View buttonRecoverAddons2023 = view.findViewById(R.id.buttonAddons2023Recover);
            boolean noAddonsKey = TextUtils.isEmpty(CommonHelper.getStringField(userPreferences, AppConstants.addons2023LicenseKey()));
            if(buttonRecoverAddons2023 != null)
                buttonRecoverAddons2023.setVisibility(noAddonsKey ? View.GONE : View.VISIBLE);

            View buttonRecoverExtLicense = view.findViewById(R.id.buttonRecoverExt);
            boolean noExtKey = TextUtils.isEmpty(CommonHelper.getStringField(userPreferences, AppConstants.extLicenseKey()));
            if(buttonRecoverExtLicense != null)
                buttonRecoverExtLicense.setVisibility(noExtKey ? View.GONE : View.VISIBLE);

            // The restore button gets its listener but stays hidden.
            view.findViewById(R.id.buttonRestore).setOnClickListener(new ActionClickListener3(13, this, view));
            view.findViewById(R.id.buttonRestore).setVisibility(View.GONE);

            // ViewUpdateTask runs 600 ms after the dialog is shown, with the same resultCode and
            // view.
            CommonHelper.runDelayed(this, new ViewUpdateTask(this, tmpAlertDialog, resultCode, view), 600);
        } catch (Exception e) {
            e.printStackTrace();
            if(resultCode == 10058) {
                showRetryOptions();
            } else {
                showDefaultOptions();
            }
        }
    }

    @Override
    public final void showDefaultFragment() {
        // Rebuilds the navigation, then opens the settings page through the OpenFragmentRunnable
        // that setupBottomNavigation posts.
        setupBottomNavigation(SettingsFragment.class);
    }

    @Override
    public final void refreshPagerFragments() {
        // Moves to the dashboard tab, then posts OpenAlexaRunnable so it runs after the page
        // change has been handled.
        if(this.viewPager != null && this.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            ((MainPagerAdapter) this.viewPager.getAdapter()).selectTabByClass(this.viewPager, DashboardFragment.class);
            this.viewPager.post(new OpenAlexaRunnable(this));
        }
    }

    @Override
    public final void onFinished() {
        // Stores the bottom ad view's id in tapCount. hideProViews looks up and hides the view
        // with that id whenever tapCount is positive.
        tapCount = R.id.adViewBottom;
    }

    public final void showAddChooser() {
        // Lists two choices: add profile at position 0 and add device at position 1. The listener
        // with code 9 receives the tapped position.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.select_dialog_item_compact);
        arrayAdapter.add(getString(R.string.add_profile));
        arrayAdapter.add(getString(R.string.add_device));
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.main_choose_action));
        builder.setNegativeButton(
                getString(android.R.string.cancel),
                new DialogClickListener(2));
        builder.setNeutralButton(
                getString(R.string.help),
                new MainDialogClickListener(this, 8));
        builder.setAdapter(
                arrayAdapter,
                new MainDialogClickListener(this, 9));
        builder.show();
    }

    @Override
    public final void resetSelectedProfile() {
        // Disables the weight tab, saves the setting and rebuilds the pager so the tab list
        // follows it, with no page to reopen.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setDisableTabWeight(true);
        userPreferences.savePreferences(getApplicationContext());
        setupBottomNavigation(null);
    }

    public final void openHelp() {
        // Opens the help page in the in-app browser. The three extras carry the title, a mode
        // value of 2 and the page address, which starts with the help base address and ends with
        // the system language.
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra(
                "8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef",
                getString(R.string.help));
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b",
                2);
        intent.putExtra(
                "ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a",
                AppConstants.helpBaseUrl() + CommonHelper.decodeBase64("") + CommonHelper.getSystemLanguage());
        startActivity(intent);
    }

    public final boolean requestDataRefresh() {
        // Asks the companion package, when it is installed and enabled, to reply by broadcast,
        // guarded by the ActionCode(5) permission, and shows a loading message. A call within 10
        // seconds of the last accepted one returns false at once and changes nothing: after a call
        // at 0 s, one at 9 s is refused and one at 10 s goes through. Returns true only when the
        // broadcast was sent; scheduleDelayedRefresh then waits 1400 ms instead of 1 ms.
        if (System.currentTimeMillis() - lastNewsCheckMillis < 10000L)
            return false;

        lastNewsCheckMillis = System.currentTimeMillis();

        // Cleared on every accepted call, even when the companion package turns out to be missing.
        lastMacAddress = null;

        if (CommonHelper.isPackageEnabled(this.getApplicationContext(), AppConstants.companionPackage.get())) {
            Intent intent = new Intent(AppConstants.companionAction);
            intent.putExtra(AppConstants.companionPackageExtra.get(), AppConstants.companionPackage.get());
            intent.setPackage(AppConstants.companionPackage.get());
            sendBroadcast(intent, new ActionCode(5).toString());

            onResult(Activity.RESULT_OK, getString(R.string.loading));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Progress reports are ignored on this screen.
     */
    @Override
    public final void onProgress(int progress) {
    }

    public final boolean hideFabMenu() {
        // Returns true when the workout menu was open and its closing animations were started, so
        // a caller can treat the event as consumed; returns false when the menu was already
        // hidden. Relies on the animations that setupWorkoutFab loads.
        if (findViewById(R.id.containerFabWorkouts).getVisibility() == View.VISIBLE) {
            FloatingActionButton fab = findViewById(R.id.fabMain);
            View fabWorkouts = findViewById(R.id.containerFabWorkouts);

            fab.startAnimation(fadeOutAnimation);
            fabWorkouts.startAnimation(slideOutAnimation);

            return true;
        } else {
            return false;
        }
    }

    public final void showFindMyBand() {
        // Shows the first-run guidance if it is due, and stops when the firmware limitation
        // warning was shown. Otherwise it sends the find action and keeps a non-cancelable dialog
        // up; its Stop button is handled by listener code 7.
        showOnboardingIfNeeded();
        if(FirmwareLimitUtils.showLimitationWarning(this, getString(R.string.fw_limitation_warning)))
            return;
        CommonHelper.sendInternalAction(this, "eb87d409-78f7-4c02-ba7b-65aafbe2d14f");
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.find_my_band))
                .setMessage(UiUtils.capitalizeFirstLower(getString(R.string.is_running)))
                .setIcon(R.drawable.test_vibrate)
                .setCancelable(false)
                .setPositiveButton(R.string.stop, new MainDialogClickListener(this, 7))
                .show();
    }

    /**
     * A choice for an ArrayAdapter list; toString returns the label because the adapter displays
     * each item's toString.
     */
    public static class ChoiceItem {
        public final int id;
        public final String label;

        public ChoiceItem(int id, String label) { this.id = id; this.label = label; }

        @Override
        public final String toString() { return label; }
    }

    /**
     * One pager tab. id is the navigation menu item (0 for the fitness tab, which has none).
     * iconRes is the page-type code 1 to 11 that getItem and BaseFragment.isTabType switch on.
     * colorRes is the drawable shown as the tab's icon, and title is its content description.
     * fragmentRef is weak, so a page the fragment manager drops can be collected.
     */
    public static class TabInfo {
        public final int id;
        public final int iconRes;
        public final int colorRes;
        public final String title;
        public WeakReference fragmentRef;

        public TabInfo(int id, int icon, int color, String title) {
            this.id = id; this.iconRes = icon; this.colorRes = color; this.title = title;
        }
    }

    /**
     * Zeroed by refreshMenu(true) before the options menu is invalidated.
     */
    public long menuLastUpdateHashCode;
    /**
     * Elapsed-realtime stamp of the last stop accepted by stopWorkout, used for its one-second
     * debounce.
     */
    public long cooldownMillis;
    public boolean isChecking;
    /**
     * Set when runLicenseValidation sends the licence off to be verified.
     */
    public boolean licenseChecking;
    /**
     * A dialog that is dismissed when the results 10004 and 10148 come back.
     */
    public AlertDialog pendingDialog;
    public boolean isClosing;
    public boolean isConnected;
    public boolean pendingSync;
    public boolean waitingForMiFit;
    public boolean busy;
    public boolean promptHandled;
    public boolean notificationAccessPrompted;
    public boolean officialAppWarningShown;
    public boolean purchaseRequested;
    public boolean purchaseStarted;
    /** Whether the extended licence is active; no purchase activates it in this build. */
    public boolean extLicenseActive;
    public boolean stopAcknowledged;
    /**
     * Set to the wall-clock time of each connectDevice call.
     */
    public long lastConnectTime;
    public long lastPurchaseUpdateTime;
    /** The purchase controller that a restore goes through; no billing connection sets it in this build. */
    public Object mainController;
    public long permissionRequestTime;
    public int bandTestCount;
    public int heartTestCount;
    public int syncErrorState;
    public String pendingExtra;
    public String unlockCode;
    public MainAppTask miFitWaitTask;
    public MainAppTask connectTimeoutTask;
    /** Alerts that arrive while the activity is in the background, oldest first, at most three. */
    public final LinkedHashMap pendingAlerts = new LinkedHashMap<>();

    @Override
    public final Activity getActivity() {
        // Pages that need a host activity get this screen itself.
        return this;
    }

    @Override
    public final void onMenuAction(int action) {

        // Dispatches the numeric actions that pages and cards send. Nothing happens until the
        // pager has a MainPagerAdapter, so actions sent before setupBottomNavigation or after
        // onDestroy are dropped. Codes open health screens (1-4, 11, 25, 26, 35, 50), gate tools
        // behind licence checks (6, 7, 17), open screens whose results onActivityResult handles
        // (9, 12, 16), start a sync (18, 34) and handle the connection-problem card (52-55).
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();

            if (action == 1) {
                startActivity(new Intent(this, StepsActivity.class));
            } else if (action == 2) {
                startActivity(new Intent(this, SleepActivity.class));
            } else if (action == 3) {
                startActivity(new Intent(this, HeartActivity.class));
            } else if (action == 25) {
                // Statistics type 6 for action 25 and type 8 for action 26.
                Intent intentStats = new Intent(this, StatisticsHealthActivity.class);
                intentStats.putExtra("type", 6);
                startActivity(intentStats);
            } else if (action == 26) {
                Intent intentStats = new Intent(this, StatisticsHealthActivity.class);
                intentStats.putExtra("type", 8);
                startActivity(intentStats);
            } else if (action == 27) {
                // Stores the current time under the news key before updateNewsDot runs, so the dot
                // is computed from the new time.
                PreferenceStore.putLong(getApplicationContext(), "9432e147-e57b-4f16-ad38-2e5152f8d6ab", System.currentTimeMillis());

                updateNewsDot();
                BaseDeviceActivity.openWhatsNew(this);
            } else if (action == 32) {
                // Stays false when no drawer view is found, so that case takes the else branch.
                boolean drawerOpen = drawerLayout.isDrawerOpen(Gravity.START);

                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            } else if (action == 34) {
                // Logs the tap, with the last-sync view id as the event id, before the sync
                // options open.
                Analytics.logEvent(R.id.containerLastSync, getApplicationContext());
                startSync();
            } else if (action == 35) {
                startActivity(new Intent(this, FitnessWeeklyActivity.class));
            } else if (action == 36) {
                // Points at the start list with a tooltip that closes on any touch, and after 4000
                // ms through ViewShownRunnable.
                Tooltip.Builder builder = new Tooltip.Builder(MainAppActivity.this);
                builder.setTarget(findViewById(R.id.recyclerViewStart));
                builder.setText(getString(R.string.tap_here));
                builder.params.dismissOnTouch = true;
                builder.params.dismissOnOutsideTouch = true;
                Tooltip overlay = builder.build();
                overlay.show();
                overlay.postDelayed(new ViewShownRunnable(overlay, 5), 4000);
            } else if (action == 4) {
                startActivity(new Intent(this, WeightActivity.class));
            } else if (action == 5) {
                // Opens the workouts tab; getFragmentClass picks its class for the current theme.
                adapter.selectTabByClass(viewPager, adapter.getFragmentClass());
            } else if (action == 14) {
                adapter.selectTabByClass(viewPager, adapter.getFragmentClass());
                // OpenWorkoutRunnable runs 100 ms after the tab switch, not at once.
                viewPager.postDelayed(new OpenWorkoutRunnable(this), 100);
            } else if (action == 18) {
                startSync();
            } else if (action == 19) {
                SleepFragment.showSleepRangeDialog(this);
            } else if (action == 6) {
                // Each of these tool actions is gated by a licence code: when the check returns
                // that code, the pro offer appears instead of the tool.
                if (new LicenseChecker().check(this) == LicenseChecker.codeFor(87)) {
                    showProFeatureDialog();
                } else {
                    FragmentBase.open(this, false);
                }
            } else if (action == 16) {
                // Request codes 10015 and 10127 make onActivityResult rebroadcast the code locally
                // when the screen returns.
                startActivityForResult(new Intent(this, RemindersActivity.class), 10015);
            } else if (action == 12) {
                startActivityForResult(new Intent(this, AlarmsActivity.class), 10127);
            } else if (action == 17) {
                if (new LicenseChecker().getLicenseState(getApplicationContext(), false) == LicenseChecker.codeFor(48)) {
                    showProFeatureDialog();
                } else {
                    startActivity(new Intent(this, StopWatchActivity.class));
                }
            } else if (action == 7) {
                if (new FeatureFlags().check(this, false) == FeatureFlags.code(76)) {
                    showProFeatureDialog();
                } else {
                    Intent serviceIntent = new Intent(this, ToolsActivity.class);
                    // Extra value 1 for ToolsActivity; runStartupChecks opens GoogleFitActivity
                    // with the same key and value.
                    serviceIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);

                    startActivity(serviceIntent);
                }
            } else if (action == 9) {
                // Result 10090 carries the chosen help entry, which onActivityResult uses to
                // switch tab and point at its view.
                startActivityForResult(new Intent(getApplicationContext(), HelpSearchActivity.class), 10090);
            } else if (action == 15) {
                startActivity(new Intent(this, ButtonActivity.class));
            } else if (action == 10) {
                startActivity(new Intent(this, ToolsActivity.class));
            } else if (action == 20) {
                startActivity(new Intent(this, WatchfacesActivity.class));
            } else if (action == 11) {
                startActivity(new Intent(this, CaloriesActivity.class));
            } else if (action == 50) {
                startActivity(new Intent(this, MenstrualCycleActivity.class));
            } else if (action == 21) {
                // The home page's reorder card: the home page opens its reorder screen.
                HomeFragment homeFragment = getCurrentFragment();
                if (homeFragment != null) homeFragment.openHomeReorder();
            } else if (action == 22) {
                setupBottomNavigation(null);
            } else if (action == 52
                    || action == 53
                    || action == 54
                    || action == 55) {
                // Both values come from ConnectionState2: type is the kind of problem (negative
                // codes) and bandProblem a static state code.
                int type = ConnectionState2.getProblemType(this);
                int bandProblem = ConnectionState2.bandProblem;

                // Action 55 only asks for a recheck and redraws the problem card; no connection is
                // attempted.
                if (action == 55) {
                    ConnectionState2.recheckRequested = true;
                    HomeFragment homeFragment = getCurrentFragment();
                    if (homeFragment != null) homeFragment.updateConnectionProblem();
                } else if (action == 54
                        || (bandProblem == 3 && action == 52)
                        || (bandProblem == 4 && type == -6 && action == 52)) {
                    // Reached for action 54 always, and for 52 when bandProblem is 3, or 4 with
                    // type -6. Example: action 52, bandProblem 4, type -6 stores the time,
                    // refreshes the card and runs connectBand.
                    ConnectionState2.lastHandledTime = System.currentTimeMillis();
                    HomeFragment homeFragment = getCurrentFragment();
                    if (homeFragment != null) homeFragment.updateConnectionProblem();
                    MainAppActivity.this.connectBand();
                } else if (bandProblem == 1) {
                    // For bandProblem 1 and 2, actions 52 and 53 are treated alike; only other
                    // states reach the type-specific help below.
                    MainAppActivity.this.connectBand();
                } else if (bandProblem == 2) {
                    // Before Android S, connecting starts directly. From S on, BLUETOOTH_SCAN and
                    // BLUETOOTH_CONNECT are runtime permissions and are requested first, with
                    // PurchaseUpdateListener as the callback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        MainAppActivity.this.connectBand();
                    } else {
                        PermissionRequest request = PermissionRequest.with(this);
                        request.permissions = Arrays.asList("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
                        request.callback = new PurchaseUpdateListener(this);
                        request.request();
                    }
                } else if (action == 52) {
                    // Action 52 in any other state: type -3 opens the auth key screen (10166), -4
                    // the help centre and -5 the exit confirmation; other types do nothing.
                    if (type == -3) {
                        startActivityForResult(new Intent(this, AuthKeyActivity.class), 10166);
                    } else if (type == -4) {
                        HelpCenterActivity.open(this);
                    } else if (type == -5) {
                        MainAppActivity.this.showExitConfirmationAndHelp();
                    }
                } else if (action == 53) {
                    // Action 53: type -6 gets the exit confirmation, every other type the help
                    // centre.
                    if (type == -6) {
                        MainAppActivity.this.showExitConfirmationAndHelp();
                    } else {
                        HelpCenterActivity.open(this);
                    }
                }
            }
        }
    }

    public final HomeFragment getCurrentFragment() {
        // Returns the current page only when it is a HomeFragment, otherwise null, so callers
        // check for null.
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
            if (pagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                return (HomeFragment) pagerAdapter.getCurrentFragment();
            }
        }
        return null;
    }

    public final void startHeartRateTest() {
        // Starts a band heart rate test. updateMiBandVersion runs before isUserInfoNeeded so the
        // check uses the current model. isChecking is set (and saved as testHeartMode) and the
        // test broadcast goes out with testMode. On bands other than isMiBand6, a missing user id
        // or missing user info opens the profile prompt.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.updateMiBandVersion();

        if (!userPreferences.isUserInfoNeeded()) {
            Toast.makeText(this, R.string.miband_1s_2_only, Toast.LENGTH_LONG).show();
            return;
        }

        isChecking = true;
        onResult(-2, getString(R.string.heart_monitor_measuring));

        Intent intentCheck = CommonHelper.createInternalIntent("0ca3e437-f277-4dca-bf64-1115d4f3f4e6");
        intentCheck.putExtra("testMode", true);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intentCheck);

        UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());
        if (!userPrefs.isMiBand6()) {
            if (userPrefs.getMiBandUserID(getApplicationContext()) == 0
                    || userPrefs.getUserInfoChecked(getApplicationContext()) == null
                    || userPrefs.getUserInfoChecked(getApplicationContext()).length == 0) {
                showMissingProfileDialog();
            }
        }

        // retryCount is the counter that runLicenseValidation and scheduleDelayedRefresh raise. At
        // 3 or more the warning dialog is shown once and the count goes back to 0.
        if (retryCount >= 3) {
            showOnboardingIfNeeded();

            // MainAppTask 27 runs on its own thread before the dialog is built.
            new Thread(new MainAppTask(this, 27)).start();

            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.test_counter_warning))
                    .setCancelable(false)
                    .setPositiveButton(getString(android.R.string.ok),
                            new DialogClickListener(10))
                    .setNeutralButton(getString(R.string.help),
                            new MainDialogClickListener(this, 11));

            builder.create().show();

            retryCount = 0;
        }
    }

    /**
     * A band test was started from the drawer: it counts toward the notice that the tests may not
     * work, shown after three.
     */
    public final void onTestCountChanged() {
        failedTestCount++;
        showTestsNotWorkingDialog();
    }

    /** The vibrate test was sent: in the no-vibration mode the band stays still, so say so. */
    public final void onVibrateTestSent() {
        if (UserPreferences.getInstance(getApplicationContext()).getMode() == 1) {
            onResult(-1, getString(R.string.mode_vibrationdisabled_toast));
        }
    }

    public final void setupWorkoutFab() {
        // Prepares the workout menu of the main floating button, which starts hidden. The four
        // animations are loaded only once, so calling this again keeps the same listeners:
        // FabAnimationListener 0 on opening, 1 on closing. The fade pair are the main button's
        // forward and backward rotations. isZdOrLdDevice devices get the band sync and options
        // entries; other devices hide them.
        View containerWorkouts = findViewById(R.id.containerFabWorkouts);
        if (containerWorkouts == null) return;

        containerWorkouts.setVisibility(View.GONE);

        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            slideInAnimation.setAnimationListener(new FabAnimationListener(this, containerWorkouts, 0));
        }

        if (slideOutAnimation == null) {
            slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            slideOutAnimation.setAnimationListener(new FabAnimationListener(this, containerWorkouts, 1));
        }

        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_forward);
        }

        if (fadeOutAnimation == null) {
            fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_backward);
        }

        UserPreferences userPrefs = UserPreferences.getInstance(getApplicationContext());

        if (!userPrefs.isZdOrLdDevice()) {
            findViewById(R.id.fabLayoutSyncBip).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutSyncBipManual).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutOptions).setVisibility(View.GONE);
        }else{
            findViewById(R.id.fabLayoutSyncBip).setVisibility(View.VISIBLE);
            findViewById(R.id.fabLayoutSyncBipManual).setVisibility(View.GONE);
            findViewById(R.id.fabLayoutOptions).setVisibility(View.VISIBLE);
            TextView textViewFabSyncBip = (TextView) findViewById(R.id.textViewFabSyncBip);
            textViewFabSyncBip.setText(getString(R.string.sync_activities));
        }
        findViewById(R.id.fabWorkoutSettings).setOnClickListener(new MainAppMenuClickListener(this, 1));
        findViewById(R.id.fabWorkoutImportTCXFile).setOnClickListener(new MainAppMenuClickListener(this, 2));

        // The TCX import entry is hidden when the licence state equals the code for 11.
        if (new LicenseChecker().getLicenseState(getApplicationContext(), false) == LicenseChecker.codeFor(11)) {
            View lay = findViewById(R.id.fabLayoutWorkoutImportTCXFile);
            if (lay != null) lay.setVisibility(View.GONE);
        }

        // Listener codes 3 to 7 tell the menu entries apart for MainAppMenuClickListener.
        findViewById(R.id.fabSyncBip).setOnClickListener(new MainAppMenuClickListener(this, 3));
        findViewById(R.id.fabLayoutStartWorkout).setOnClickListener(new MainAppMenuClickListener(this, 4));
        findViewById(R.id.fabLayoutAddWorkoutManual).setOnClickListener(new MainAppMenuClickListener(this, 5));
        findViewById(R.id.fabWorkoutStatistics).setOnClickListener(new MainAppMenuClickListener(this, 6));
        findViewById(R.id.fabSyncBipManual).setOnClickListener(new MainAppMenuClickListener(this, 7));
    }

    public final void runStartupChecks(int listViewSelected, int fragmentSelected) {

        // Runs the startup prompts in a fixed order, showing at most one. officialAppDialogShown
        // starts false, each later step runs only while it is still false, and a step that shows
        // something sets it. The two arguments are the restored outer and inner pager positions
        // (-1 when none was saved), passed to SelectTabRunnable 400 ms later.
        officialAppDialogShown = false;
        // BackgroundStartupTask runs off the main thread while the views refresh.
        new Thread(new BackgroundStartupTask(this)).start();
        refreshViews(false, true, true);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.getBandSource();
        // For isMiBand6 bands only. A missing auth key, with sync on and no connection, leads to
        // the official-app prompt. With the band connected but no key, a broadcast expecting a
        // reply within 1000 ms is sent unless that check is disabled. Otherwise a missing height,
        // weight or heart zone opens the profile prompt.
        if (userPreferences.isMiBand6()) {
            if (userPreferences.hasAnyDataSyncEnabled() && userPreferences.isMiBandAuthKeyMissing() &&
                    !MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                MainAppActivity.this.isConnecting = true;
                MainAppActivity.this.showOfficialAppRequired();
            } else if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)
                        && userPreferences.isMiBandAuthKeyMissing()) {
                if (!PreferenceStore.getBoolean(getApplicationContext(), "officialAppNotificationCheckDisable", false)) {
                    Context context = MainAppActivity.this.getApplicationContext();
                    UiActionHandler handler = new UiActionHandler(MainAppActivity.this, 17);
                    CommonHelper.sendBroadcastWithResult(context, "65ae6f0b-453c-4046-8653-7a4b17a698e0", "99fd79fd-0acc-42b6-836c-19137b7d72e1", new ActivityResultHandler(handler, 23), 1000);
                }
            } else if (userPreferences.getHeight2() == 0 || userPreferences.getWeightKg() == 0 || userPreferences.getHeartZone3() <= 0) {
                showMissingProfileDialog();
            }
        }

        if (!userPreferences.isBandSourceJ5()) {
            if (!officialAppDialogShown) {
                // When the premium check fails, the notification access dialog is shown, and it
                // sets officialAppDialogShown itself. When it passes, an unconnected band with an
                // incomplete profile opens the profile editor instead.
                boolean showDialog = !isPremiumEnabled();
                if (showDialog) {
                    showNotificationAccessDialog();
                }
                else if (!MiFitConnectionHelper.isBandConnected(MainAppActivity.this.getApplicationContext(), false)
                        && UserPreferences.getInstance(getApplicationContext()).isProfileIncomplete()) {
                    try {
                        startActivityForResult(new Intent(this, UserProfileActivity.class), 10023);
                        officialAppDialogShown = true;
                        Toast.makeText(MainAppActivity.this.getApplicationContext(), MainAppActivity.this.getString(R.string.missing_profile_alert),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
            }
            // The overlay notice counts as this run's prompt only when showOverlayPermissionNotice
            // reports that it was shown.
            if (!officialAppDialogShown
                    && MiFitConnectionHelper.isBandConnected(this, false)
                    && userPreferences.isMiBandAuthKeyMissing()
                    && UiUtils.showOverlayPermissionNotice(this, true)) {
                officialAppDialogShown = true;
            }

        }
        if (!officialAppDialogShown) {
            // A positive stored time marks a failed automatic backup. The second key holds the day
            // it was last reported, so the notice appears at most once a day. Example: today's
            // value T is not yet stored, so T is stored and the dialog shown; a later run on the
            // same day reads T and skips.
            long l = TimestampStore.getLong(getApplicationContext(), "269256d7-1611-425b-b9bb-9318481511a0");
            long alarmTime = CommonHelper.today();
            if (l > 0 && !userPreferences.isDisableAutoBackup()) {
                boolean showDialog = TimestampStore.getLong(getApplicationContext(), "da5232fd-10f1-4962-bb98-5350a7b7232c") != alarmTime;
                if (showDialog) {
                    TimestampStore.putLong(getApplicationContext(), "da5232fd-10f1-4962-bb98-5350a7b7232c", alarmTime);
                    new MaterialAlertDialogBuilder(this).setTitle(
                            this.getString(R.string.notice_alert_title)).setMessage(
                            this.getString(R.string.autobackup_failed_message)).setPositiveButton(
                            this.getString(R.string.settings), new MainDialogClickListener(this, 3)).setNegativeButton(
                            this.getString(android.R.string.ok), null).show();

                    officialAppDialogShown = true;
                }
            }
        }
        if (!officialAppDialogShown) {
            // The same once-a-day rule for the Drive backup failure, with its own pair of keys.
            long l = TimestampStore.getLong(getApplicationContext(), "633b685f-35d9-4d29-b06c-8f2a3543c49c");
            long alarmTime = CommonHelper.today();
            if (l > 0 && userPreferences.isEnableBackupGDrive2()) {
                boolean showDialog = TimestampStore.getLong(getApplicationContext(), "dcf2c4da-b702-4453-9ff4-c2d7a90c3dfa") != alarmTime;
                if (showDialog) {
                    TimestampStore.putLong(getApplicationContext(), "dcf2c4da-b702-4453-9ff4-c2d7a90c3dfa", alarmTime);
                    new MaterialAlertDialogBuilder(this).setTitle(
                            this.getString(R.string.notice_alert_title)).setMessage(
                            this.getString(R.string.gdrive_autobackup_failed_message)).setPositiveButton(
                            this.getString(R.string.settings), new MainDialogClickListener(this, 4)).setNegativeButton(
                            this.getString(android.R.string.ok), null).show();

                    officialAppDialogShown = true;
                }
            }
        }
        if (!officialAppDialogShown && !userPreferences.getUserConfirmedPowerSaving()) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Shown only while the platform still optimises battery use for this package; a null
            // PowerManager counts as no need.
            boolean showDialog = pm != null && !pm.isIgnoringBatteryOptimizations(getPackageName());
            if (showDialog) {
                new MaterialAlertDialogBuilder(this).setTitle(
                        this.getString(R.string.notice_alert_title)).setMessage(
                        this.getString(R.string.battery_saving_warning)).setPositiveButton(
                        this.getString(android.R.string.ok), new MainDialogClickListener(this, 5)).show();

                officialAppDialogShown = true;
            }
        }
        if (!officialAppDialogShown && !userPreferences.getUserConfirmedMIUIHelp()) {
            if (CommonHelper.isXiaomiDevice()) {
                // Here ignoreBackPress marks that MIUIHelpActivity was already opened (it is saved
                // as miuiHelpActivityStarted), so it opens only once. Other phones are marked as
                // confirmed, so this is never checked again.
                if (!ignoreBackPress) {
                    ignoreBackPress = true;
                    startActivity(new Intent(this, MIUIHelpActivity.class));
                }
            } else {
                userPreferences.setUserConfirmedMIUIHelp(true);
            }
        }
        if (!officialAppDialogShown) {
            // A set flag sends the user to GoogleFitActivity with the same extra that
            // ToolsActivity uses.
            boolean showDialog = PreferenceStore.isFlagSet(getApplicationContext(), "6c810b85-6fc5-4c7c-9fcb-a2507a55bb9f");
            if (showDialog) {
                Intent serviceIntent = new Intent(this, GoogleFitActivity.class);
                serviceIntent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 1);

                startActivity(serviceIntent);
                officialAppDialogShown = true;
            }
        }
        if (!BaseDeviceActivity.wasLaunched) {
            // First launch only: the background task starts only when a band MAC is stored, and in
            // that case permissionPending is cleared.
            Thread thread = new Thread(new MainAppTask(this, userPreferences));
            if (!userPreferences.getMiBandMacUpper().equals("")) {
                thread.start();
                permissionPending = false;
            }
            if (!userPreferences.isAlertLicenseCheck2()) {
                boolean showDialog = false;
                // If either check returns true, the licence notice is shown; an exception counts
                // as false. When no notice is needed, the preference is set so this check never
                // runs again.
                try {
                    showDialog = new NotificationFilterManager().check(getApplicationContext());
                    if (!showDialog) {
                        showDialog = new StartupCheck().check(getApplicationContext());
                    }
                } catch (Exception e) {
                    showDialog = false;
                }
                if (showDialog) {
                    // The title and message are string resources looked up by name at runtime with
                    // getIdentifier.
                    new MaterialAlertDialogBuilder(this).setTitle(this.getString(this.getResources().getIdentifier(new String(Base64.decode(
                            "ZGlzY2xhaW1lcl90aXRsZQ==", 0)), "string", this.getPackageName()))).setMessage(this.getString(this.getResources().getIdentifier(new String(Base64.decode(
                            "bGljZW5zZV9uZWVkX2NoZWNr", 0)), "string", this.getPackageName()))).setCancelable(
                            false).setPositiveButton(this.getString(R.string.fixit_step1_check),
                            new MainDialogClickListener(this, 6)
                    ).show();

                    officialAppDialogShown = true;
                } else {
                    userPreferences.enableAlertLicenseCheck2();
                }
            }
        }
        updateBottomBar();
        if (viewPager != null) {
            // MainAppTask 15 runs after 2000 ms; the saved pager positions are restored after 400
            // ms.
            viewPager.postDelayed(new MainAppTask(this, 15), 2000);
            viewPager.postDelayed(new SelectTabRunnable(this, listViewSelected, fragmentSelected), 400);
        }
        // A sync task runs when either cloud sync or backup sync is active.
        if (new CloudSyncCheck().isActive(getApplicationContext()) || new BackupSyncCheck().isActive(getApplicationContext())) {
            (new SyncTask2(this, ChannelIds.getDefault(), "g", UserPreferences.getInstance(getApplicationContext()), AppConstants.getSyncParameter(), null, true)).execute();
        }
        // The widget is refreshed only on the first launch, before wasLaunched is set below.
        // wasLaunched stays true until onDestroy of a finishing activity resets it.
        if (!BaseDeviceActivity.wasLaunched) {
            Intent widgetIntent = new Intent(this, SwitchModeWidget.class);
            widgetIntent.setAction(AppConstants.ACTION_UPDATE_WIDGET);
            CommonHelper.sendInternalBroadcast(this, widgetIntent);
        }
        BaseDeviceActivity.wasLaunched = true;
        Intent intent = getIntent();
        // A firmware file Uri in installFirmware is handed to ActionRunnable 21 through a post to
        // the pager; other extra types are ignored.
        if (intent != null) {
            Parcelable parcelable = intent.getParcelableExtra("installFirmware");
            if (parcelable instanceof Uri) {
                if (viewPager != null) {
                    viewPager.post(new ActionRunnable(21, this, (Uri) parcelable));
                }
            }
        }
    }

    public final void setupBottomNavigation(Class prevClass) {
        // Rebuilds the pager and its navigation from the preferences: themes 1 to 3 use top tabs,
        // theme 0 and 4 or more a bottom navigation bar. The old adapter is detached and its
        // fragments removed before a new MainPagerAdapter is set, so the tabs always follow the
        // current preferences. When prevClass is not null, that page is reopened by a post.
        // Returns early, leaving the navigation untouched, when the layout has no pager.
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // pageIndex records the band version the tabs were built for; onSaveInstanceState keeps it
        // as lastMiBandVersion.
        pageIndex = userPreferences.getMiBandVersion();
        bottomNavigation = findViewById(R.id.bottom_navigation);

        viewPager = findViewById(R.id.container);

        if (viewPager == null) {
            return;
        }

        bottomNavigation.setLabelVisibilityMode(userPreferences.isHideBottomNavigationLabels() ? LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);

        // Each bottom menu item is hidden according to its tab's disable flag.
        bottomNavigation.getMenu().findItem(R.id.main_page_home).setVisible(!userPreferences.isDisableTabHome());
        bottomNavigation.getMenu().findItem(R.id.main_page_workouts).setVisible(!userPreferences.getDisableTabWorkouts());
        bottomNavigation.getMenu().findItem(R.id.main_page_notifications).setVisible(!userPreferences.isDisableTabNotifications());
        bottomNavigation.getMenu().findItem(R.id.main_page_integrations).setVisible(!userPreferences.isDisableTabIntegrations());
        bottomNavigation.getMenu().findItem(R.id.main_page_device).setVisible(!userPreferences.isDisableTabSettings());

        if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
            findViewById(R.id.containerToolbarTop).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_navigation).setVisibility(View.GONE);
        } else {
            findViewById(R.id.containerToolbarTop).setVisibility(View.GONE);
            findViewById(R.id.bottom_navigation).setVisibility(View.VISIBLE);
        }


        if (viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter oldAdapter = (MainPagerAdapter) viewPager.getAdapter();

            if (oldAdapter != null) {
                try {
                    // The pager lets go of the old adapter first, so it no longer asks that
                    // adapter for fragments while they are being removed.
                    viewPager.setAdapter(null);

                    // Each surviving fragment is removed in its own transaction. Any exception
                    // abandons this cleanup but not the rebuild.
                    for (TabInfo tab : (ArrayList<TabInfo>) oldAdapter.tabs) {
                        WeakReference<androidx.fragment.app.Fragment> ref = tab.fragmentRef;
                        if (ref.get() != null) {
                            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
                            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
                            ft.remove(ref.get());
                            ft.commit();
                        }
                    }

                    // Clearing the old list drops its weak references, so no later lookup can
                    // return a page of the old layout.
                    oldAdapter.clearTabs();
                } catch (Exception ignored) {
                }
            }
        }


        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), UserPreferences.getInstance(getApplicationContext()));
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this, adapter));

        if (userPreferences.getDisableUIEffects()) {
            // With UI effects disabled, paging by swipe is switched off, and setSwipeEnabled then
            // leaves it off.
            viewPager.setPagingEnabled(false);
        }

        if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
            TabLayout tabLayout = findViewById(R.id.tabs);

            // setupWithViewPager creates one tab per page. getPageTitle returns an empty title, so
            // each tab is labelled by its icon and content description. The default selection
            // listeners are cleared before MainTabSelectedListener is added.
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.clearOnTabSelectedListeners();

            tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

            int colorIndicator = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIconSelected);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIcon);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);

                // Only the first tab starts in the selected colour, because a new adapter starts
                // at position 0; onTabChanged recolours the tabs later.
                if (tab != null && i < adapter.tabs.size()) {
                    tab.setContentDescription(((TabInfo) adapter.tabs.get(i)).title);
                    tab.setIcon(((TabInfo) adapter.tabs.get(i)).colorRes);

                    if (tab.getIcon() != null) {
                        if (i == 0) {
                            tab.getIcon().setColorFilter(colorIndicator, PorterDuff.Mode.SRC_IN);
                        } else {
                            tab.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
            }

            // Lite mode removes every tab after setup, leaving the pager without a tab strip.
            if (userPreferences.isNotifyLiteMode()) {
                tabLayout.removeAllTabs();
            }
        } else {
            bottomNavigation.setOnItemSelectedListener(
                    new BottomNavItemListener(MainAppActivity.this, adapter)
            );
        }

        if (prevClass != null) {
            // The post defers the switch until the pager has taken its new adapter's pages.
            viewPager.post(new OpenFragmentRunnable(this, prevClass));
        }
    }

    /**
     * A top tab was selected: the pager moves to it and only its icon gets the selected colour.
     */
    public final void onTabChanged() {
        TabLayout tabLayout = findViewById(R.id.tabs);
        if (tabLayout == null) {
            return;
        }
        // getSelectedTabPosition returns -1 when no tab is selected. Then every icon gets the
        // normal colour and the pager stays where it is.
        int selected = tabLayout.getSelectedTabPosition();
        int colorIndicator = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIconSelected);
        int color = ContextCompat.getColor(getApplicationContext(), R.color.toolbarIcon);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getIcon() != null) {
                tab.getIcon().setColorFilter(i == selected ? colorIndicator : color, PorterDuff.Mode.SRC_IN);
            }
        }
        if (selected >= 0 && this.viewPager != null) {
            this.viewPager.setCurrentItem(selected, false);
        }
    }

    public final void refreshDeviceNavigation() {
        // Rebuilds the drawer's device list from scratch on every call, one row per stored
        // profile. Each row's icon is the profile's custom image or a phone or band drawable. The
        // current profile is highlighted only when there is more than one, and only the current,
        // non-J5 profile keeps its reconnect button. The profile is stored as the row's tag for
        // ProfileMenuClickListener.
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        ViewGroup containerDeviceItems = (ViewGroup) findViewById(R.id.navigationMyDevicesContainer);
        containerDeviceItems.removeAllViews();

        ArrayList<UserPreferences> profiles = userPreferences.getProfiles(false);

        for (UserPreferences user : profiles) {
            View v = LayoutInflater.from(MainAppActivity.this).inflate(R.layout.navigation_device, containerDeviceItems, false);

            AppCompatImageView imageViewDeviceIcon = v.findViewById(R.id.imageViewDeviceIcon);

            int resourceIcon;

            if (user.getBandSourceRaw() == DeviceModel.PHONE_CODE) {
                resourceIcon = R.drawable.tool_screen;
            } else {
                String defaultText = Constants.DEFAULT_TEXT;
                resourceIcon = R.drawable.device_band;
            }

            // Glide shows the default drawable while loading and on failure, so a broken custom
            // address still shows an icon; default icons get the theme tint instead.
            if (user.hasCustomIcon()) {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                        .placeholder(resourceIcon)
                        .error(resourceIcon);

                com.bumptech.glide.Glide.with(MainAppActivity.this).load(user.getProfileIconUrl()).apply(options).into(imageViewDeviceIcon);
            } else {
                ImageViewCompat.setImageTintList(imageViewDeviceIcon, ColorStateList.valueOf(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColor)));
                com.bumptech.glide.Glide.with(MainAppActivity.this).load(resourceIcon).into(imageViewDeviceIcon);
            }

            TextView textViewDeviceName = v.findViewById(R.id.textViewDeviceName);
            textViewDeviceName.setText(user.getDisplayProfileName());

            // Profiles are matched by their name or MAC.
            if (userPreferences.getProfileNameOrMac().equals(user.getProfileNameOrMac())) {
                if (profiles.size() > 1) {
                    ViewParent viewParent = textViewDeviceName.getParent();

                    if (viewParent instanceof ViewGroup) {
                        ViewGroup itemRoot = (ViewGroup) viewParent;
                        TextView textView = (TextView) UiUtils.findChildOfClass(itemRoot, TextView.class);
                        ImageView imageView = (ImageView) UiUtils.findChildOfClass(itemRoot, ImageView.class);

                        if (textView != null) {
                            itemRoot.setBackgroundResource(R.drawable.menu_item_selected);
                            textView.setTextColor(UiUtils.getThemeColor(R.attr.colorOnPrimary, MainAppActivity.this));
                        }

                        if (imageView != null) {
                            imageView.setColorFilter(UiUtils.getThemeColor(R.attr.colorOnPrimary, MainAppActivity.this));
                        }
                    }
                }

                if (user.isBandSourceJ5()) {
                    v.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
                }
            } else {
                v.findViewById(R.id.buttonDeviceReconnect).setVisibility(View.GONE);
            }

            v.findViewById(R.id.buttonDeviceReconnect).setOnClickListener(new MainAppMenuClickListener(this, 19));

            v.setTag(user);
            v.setOnClickListener(new ProfileMenuClickListener(this));

            containerDeviceItems.addView(v);
        }
    }

    public final void updateLastSyncText(long time) {
        // Shows the last sync time or a connection status in the bottom bar. A time of 0 or more
        // is stored in lastPromptMillis; -1 keeps the stored one. The time is stored before the
        // syncing check, so a time reported mid-sync is used by the next call. Nothing is drawn in
        // lite mode, without the view, after destruction, or while a sync runs.
        if (UserPreferences.getInstance(getApplicationContext()).isNotifyLiteMode()) {
            return;
        }

        TextView textView = findViewById(R.id.textViewLastSync);

        if (textView == null || isDestroyed()) {
            return;
        }

        if (time >= 0) {
            lastPromptMillis = time;
        }

        if (ConnectionState2.syncing) {
            return;
        }

        String timeValue = ConnectionState2.formatLastSync(MainAppActivity.this, lastPromptMillis);
        ImageView imageViewSyncIcon = findViewById(R.id.imageViewHomeSync);
        String status = ConnectionState2.getStatusText(MainAppActivity.this);

        // A status text replaces the time and hides the sync icon; the content description still
        // reads both, as "status. time".
        if (status != null) {
            textView.setText(status);
            if (imageViewSyncIcon != null)
                imageViewSyncIcon.setVisibility(View.GONE);
            textView.setContentDescription(new StringBuilder(status).append(". ").append(timeValue).toString());
        } else {
            if (imageViewSyncIcon != null)
                imageViewSyncIcon.setVisibility(View.VISIBLE);
            textView.setText(timeValue);
            textView.setContentDescription(timeValue);
        }
    }

    public final void updateBottomBar() {
        // Sets up the bottom bar for the licence state, band source, workout and current page.
        // Without the pro state it only decides where the upgrade button goes. With it, a running
        // workout shows its own button; otherwise the first matching warning (band mode,
        // do-not-disturb, weekend sleeping time, sleeping time, heart measuring, silent ringer)
        // turns the bar red. Everything runs in one try, so an exception ends the update but is
        // not thrown on.
        View containerBottom = findViewById(R.id.containerBottom);
        try {
            if (containerBottom != null) {
                ImageView imageViewHomeSync = findViewById(R.id.imageViewHomeSync);
                TextView textViewLastSync = findViewById(R.id.textViewLastSync);

                final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                if (new ProLicenseChecker().getState(getApplicationContext()) != ProLicenseChecker.stateOf(3)) {
                    Button buttonUpgrade = findViewById(R.id.buttonUpgradePROBottom);


                    // A stored key makes the button offer to check the pro file instead of buying,
                    // and tags it with 2, which onLicenseClick passes to openLockScreen.
                    if (!TextUtils.isEmpty(CommonHelper.getStringField(userPreferences, AppConstants.getKey()))) {
                        buttonUpgrade.setText(R.string.menu_check_pro_file);
                        buttonUpgrade.setTag(R.id.TAG_BTN_MAIN_LICENSE_PRO, 2);
                    } else {
                        buttonUpgrade.setText(R.string.buy_app);
                    }

                    if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                        if (userPreferences.isNotifyLiteMode()) {
                            findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                            findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            if (UiUtils.isTallScreen(MainAppActivity.this))
                                buttonUpgrade.setVisibility(View.VISIBLE);
                            else
                                buttonUpgrade.setVisibility(View.GONE);
                        } else {
                            MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                            // On the home page the last-sync button replaces the upgrade button;
                            // for band source J5 the other bottom buttons are hidden instead.
                            if (mainPagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                                if (userPreferences.isBandSourceJ5()) {
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                }
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                buttonUpgrade.setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);

                                // On other pages the upgrade button is shown only on tall screens
                                // and not on HomeFragment2.
                                if (UiUtils.isTallScreen(MainAppActivity.this) && !(mainPagerAdapter.getCurrentFragment() instanceof HomeFragment2)) {
                                    buttonUpgrade.setVisibility(View.VISIBLE);
                                } else {
                                    buttonUpgrade.setVisibility(View.GONE);
                                }
                            }
                        }
                    }


                    // This licence code hides the upgrade button and the warning row and gives the
                    // last-sync button the plain toolbar colours.
                    if (new LicenseChecker().getLicenseState(MainAppActivity.this, false) == LicenseChecker.codeFor(13)) {
                        buttonUpgrade.setVisibility(View.GONE);
                        findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                        imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                        textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast));
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        findViewById(R.id.relativeBottomWarning).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);

                    // Band source J5 or a disabled bottom bar hides the whole container, and the
                    // method ends.
                    if (userPreferences.isBandSourceJ5() || userPreferences.isDisableBottomBar()) {
                        findViewById(R.id.containerBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        return;
                    }


                    // Check for workout
                    if (userPreferences.isWorkoutSession()) {
                        // During a workout only the running or paused button is shown, chosen by
                        // isWorkoutPause, and the warnings below are skipped. On the workout
                        // pages, where updateFloatingButtons shows pause and stop, all three bar
                        // buttons are hidden.
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();

                            // Not shown on these pages
                            if (mainPagerAdapter.getCurrentFragment() instanceof ChartFragment || mainPagerAdapter.getCurrentFragment() instanceof HeartWorkoutsFragment || mainPagerAdapter.getCurrentFragment() instanceof WorkoutsFragment) {
                                findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                return;
                            }

                            if (userPreferences.isWorkoutPause()) {
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.VISIBLE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    }

                    // The warnings are tested in order and only the first match applies, each with
                    // its own click listener for the warning row.
                    String warning = "";
                    boolean hasWarning = false;
                    int mode = userPreferences.getMode();

                    // Any mode other than normal shows the fourth entry of the switch_mode array,
                    // whatever the mode is; with fewer than four entries the text is empty.
                    if (mode != 0) {
                        String[] modes = getResources().getStringArray(R.array.switch_mode);

                        hasWarning = true;
                        warning = modes.length >= 4 ? modes[3] : "";

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new SimpleClickListener(3));
                    } else if (userPreferences.getZenModeEnabled() && userPreferences.getZenMode() != 0 && userPreferences.getZenMode() != 1 && CommonHelper.getInterruptionFilter(getApplicationContext()) >= userPreferences.getZenMode()) {
                        // Do-not-disturb warns only for zen modes above 1, and only while the
                        // phone's interruption filter is at least that mode. Example: zen mode 2
                        // with filter 3 warns; with filter 1 it does not.
                        warning = getString(R.string.zenmode_app);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 20));
                    } else if (userPreferences.isSleepingTimeWeekend() && userPreferences.isInSleepingTimeWeekend(System.currentTimeMillis(), true)) {
                        warning = getString(R.string.setting_sleeping_time_weekend);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 21));
                    } else if (userPreferences.isSleepingTime() && userPreferences.isInSleepingTime(System.currentTimeMillis(), false)) {
                        warning = getString(R.string.setting_sleeping_time);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 22));
                    } else if (userPreferences.isHeartIgnoreNotifications() && userPreferences.isHeartMonitorEnabled()) {
                        // Warns when heart measuring runs every minute (interval 1) or a
                        // measurement started less than 25 s ago. Example: started 10 s ago, 10000
                        // < 25000, so it warns.
                        if (userPreferences.getHeartMonitorInterval() == 1 || (userPreferences.getHeartLastMeasureStart() > 0 && (new Date().getTime() - userPreferences.getHeartLastMeasureStart()) < (25 * DateUtils.SECOND_IN_MILLIS))) {
                            warning = getString(R.string.heart_ignore_notifications_title);
                            hasWarning = true;

                            findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 23));
                        }
                    } else if (userPreferences.isIgnoreSilenceMode() && (CommonHelper.getRingerMode(getApplicationContext()) == AudioManager.RINGER_MODE_SILENT)) {
                        // Ignoring silence mode warns only while the ringer is actually silent.
                        warning = getString(R.string.app_ignore_silence_mode);
                        hasWarning = true;

                        findViewById(R.id.relativeBottomWarning).setOnClickListener(new MainAppMenuClickListener(this, 24));
                    }

                    // Themes 1 to 3 draw the bar: red with white text and the warning row when a
                    // warning applies, toolbar colours otherwise. All other themes hide every bar
                    // button.
                    if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
                        if (hasWarning) {
                            findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.red));
                            imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.white), PorterDuff.Mode.MULTIPLY);
                            textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.white));
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.VISIBLE);
                            findViewById(R.id.relativeBottomWarning).setVisibility(View.VISIBLE);

                            TextView textView = findViewById(R.id.textViewBottomWarning);
                            textView.setText(warning);
                        } else {
                            findViewById(R.id.buttonLastSyncBottom).setBackgroundColor(ContextCompat.getColor(MainAppActivity.this, R.color.toolbarTab));
                            imageViewHomeSync.setColorFilter(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast), PorterDuff.Mode.MULTIPLY);
                            textViewLastSync.setTextColor(ContextCompat.getColor(MainAppActivity.this, R.color.drawableTintColorLowContrast));
                            findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                            findViewById(R.id.relativeBottomWarning).setVisibility(View.GONE);
                        }

                        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                            // In lite mode the warning button takes the place of the last-sync
                            // button.
                            if (userPreferences.isNotifyLiteMode()) {
                                if (hasWarning) {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.VISIBLE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                }
                                findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                            } else {
                                MainPagerAdapter mainPagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                                if (mainPagerAdapter.getCurrentFragment() instanceof HomeFragment) {
                                    if (userPreferences.getAppTheme() != 0 && userPreferences.getAppTheme() < 4) {
                                        findViewById(R.id.buttonLastSyncBottom).setVisibility(View.VISIBLE);
                                    }
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                                } else {
                                    findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                                    findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        findViewById(R.id.buttonLastSyncBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);
                        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean refreshPending;

    public final LinkedHashMap cache = new LinkedHashMap<>();

    public final void updateFabForFragment(Fragment fragment) {
        // Updates the floating buttons for the shown page, then looks inside MainTabsFragment2 for
        // its selected page. If that page is a DataListUtils and the licence check does not return
        // its code 42, showAdThen is called.
        if (fragment != null) {
            updateFloatingButtons(fragment);
            if (fragment instanceof MainTabsFragment2) {
                fragment = ((MainTabsFragment2) fragment).getSelectedFragment();
            }
            if (fragment instanceof DataListUtils) {
                int ver = new LicenseChecker().check(getApplicationContext());
                boolean checkBanner = LicenseChecker.codeFor(42) != ver;
                if (checkBanner) {
                    showAdThen(null, false, null);
                }
            }
        }
    }

    @Override
    public final boolean isReady() {
        return CommonHelper.isReady(getApplicationContext());
    }

    public final void updateFloatingButtons(Fragment fragment) {
        // Chooses the floating buttons for a page. Nothing changes unless all five views exist.
        // Everything starts hidden; the page's effective class is found, looking inside
        // MainTabsFragment2, PagerFragment and MainTabsFragment for their current page; then the
        // class picks the icon and description. Themes 0 and 4 or more never show the main button.
        FloatingActionButton fabMain = findViewById(R.id.fabMain);
        FloatingActionButton fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        FloatingActionButton fabStopWorkout = findViewById(R.id.fabStopWorkout);
        ImageView imageViewLock = findViewById(R.id.imageViewPauseSecureLock);
        View containerFabWorkouts = findViewById(R.id.containerFabWorkouts);
        if (fabMain != null && fabPauseWorkout != null && fabStopWorkout != null && containerFabWorkouts != null && imageViewLock != null) {
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            containerFabWorkouts.setVisibility(View.GONE);
            fabPauseWorkout.setVisibility(View.GONE);
            fabStopWorkout.setVisibility(View.GONE);
            fabMain.clearAnimation();

            // Get fragment class
            Class fragmentClass = null;
            // A lookup that fails leaves fragmentClass at the last value assigned to it, which may
            // be the container's own class.
            try {
                fragmentClass = fragment != null ? fragment.getClass() : null;
                if (fragmentClass == MainTabsFragment2.class) {
                    fragmentClass = ((MainTabsFragment2) fragment).getSelectedFragment().getClass();
                } else if (fragmentClass == PagerFragment.class) {
                    Fragment current = null;
                    PagerFragment pagerFragment = (PagerFragment) fragment;
                    if (pagerFragment.viewPager != null && pagerFragment.viewPager.getAdapter() instanceof PagerFragment.PagerAdapter) {
                        Reference ref = ((PagerFragment.PagerAdapter) pagerFragment.viewPager.getAdapter()).fragmentRef;
                        if (ref != null) {
                            current = (Fragment) ref.get();
                        }
                    }
                    // Without a current page this throws and the pager's own class is kept
                    fragmentClass = current.getClass();
                } else if (fragmentClass == MainTabsFragment.class) {
                    Fragment current = null;
                    MainTabsFragment tabsFragment = (MainTabsFragment) fragment;
                    if (tabsFragment.viewPager != null && tabsFragment.viewPager.getAdapter() instanceof MainTabsFragment.MainPagerAdapter) {
                        Reference ref = ((MainTabsFragment.MainPagerAdapter) tabsFragment.viewPager.getAdapter()).currentRef;
                        if (ref != null) {
                            current = (Fragment) ref.get();
                        }
                    }
                    // Without a current page this throws and the pager's own class is kept
                    fragmentClass = current.getClass();
                }
            } catch (Exception e) {
            }


            // These pages have no add action, and a null class (no page) is treated the same way.
            if (fragmentClass == null ||
                    fragmentClass == HomeFragment.class ||
                    fragmentClass == SummaryFragment.class ||
                    fragmentClass == HintsFragment.class ||
                    fragmentClass == MainTweaksFragment.class ||
                    fragmentClass == CaloriesFragment.class ||
                    fragmentClass == SleepGoalFragment.class ||
                    fragmentClass == ButtonPressScreen.class ||
                    fragmentClass == ProfileFragment.class ||
                    fragmentClass == RemindersFragment.class ||
                    fragmentClass == AlarmHelper2.class ||
                    fragmentClass == MapsSettingsFragment.class ||
                    fragmentClass == AlexaFragment.class ||
                    fragmentClass == SmartFragment.class ||
                    fragmentClass == WatchfacesFragment.class ||
                    fragmentClass == ToolsFragment.class ||
                    fragmentClass == HomeLiteFragment.class ||
                    fragmentClass == ScreenFragment.class ||
                    fragmentClass == TweaksFragment.class ||
                    fragmentClass == ScreenView.class ||
                    fragmentClass == DeviceOverviewFragment.class) {
                fabMain.setVisibility(View.GONE);
            } else if (fragmentClass == ViewPagerFragment.class) {
                // Special case for NotificationFragment
                Class tabClass = null;
                // The tab class comes from the inner pager's current item. On failure tabClass
                // stays null and the main button shows the add-app action.
                try {
                    ViewPagerFragment pagerFragment = (ViewPagerFragment) fragment;
                    tabClass = (Class) pagerFragment.pagerAdapter.getItemClasses().get(pagerFragment.viewPager.getCurrentItem());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tabClass == NotificationFragment.class) {
                    fabMain.setVisibility(View.GONE);
                } else {
                    fabMain.setVisibility(View.VISIBLE);
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.add_app));
                }
            } else if (fragmentClass == SettingsOwner.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.steps_add_new));
            } else if (fragmentClass == WeightFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.weight_add_new));
            } else if (fragmentClass == SleepFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.sleep_add_new));
            } else if (fragmentClass == DataListUtils.class) {
                fabMain.setVisibility(View.VISIBLE);
                // DataListUtils pages offer measure-now for band sources other than J5 and add-new
                // for J5.
                if (!userPreferences.isBandSourceJ5()) {
                    String defaultValue = Constants.defaultValue;
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_measure));
                    fabMain.setContentDescription(getString(R.string.heart_monitor_measure_now_title));
                } else {
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.heart_add_new));
                }
            } else if (fragmentClass == ChartFragment.class || fragmentClass == HeartWorkoutsFragment.class || fragmentClass == WorkoutsFragment.class) {
                fabMain.setVisibility(View.VISIBLE);
                // During a session the main button gives way to the stop button. Pause is offered
                // only when the workout does not run without the app, and its icon, mirrored on
                // the lock image, shows play while paused.
                if (userPreferences.isWorkoutSession()) {
                    fabMain.setVisibility(View.GONE);
                    fabStopWorkout.setVisibility(View.VISIBLE);
                    if (!userPreferences.isWorkoutWithoutApp()) {
                        fabPauseWorkout.setVisibility(View.VISIBLE);
                        if (userPreferences.isWorkoutPause()) {
                            fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_play));
                            imageViewLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_play));
                            fabPauseWorkout.setContentDescription(getString(R.string.resume));
                        } else {
                            fabPauseWorkout.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                            imageViewLock.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_128));
                            fabPauseWorkout.setContentDescription(getString(R.string.pause));
                        }
                    }
                } else {
                    fabStopWorkout.setVisibility(View.GONE);
                    fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                    fabMain.setContentDescription(getString(R.string.workout_new_title));
                }
            } else {
                fabMain.setVisibility(View.VISIBLE);
                fabMain.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_material_plus));
                fabMain.setContentDescription(getString(R.string.home_new));
            }

            if (userPreferences.getAppTheme() == 0 || userPreferences.getAppTheme() >= 4) {
                fabMain.setVisibility(View.GONE);
            }
        }
    }

    public final void handleIntentAction(Intent intent) {
        // Runs the action named by an intent's extras. Each handled extra is removed, because
        // onResume feeds getIntent() back in and would otherwise repeat it. Some actions finish
        // the activity afterwards. For an intent that CommonHelper.isExternalIntent does not flag,
        // the "action" extra selects further steps, and a queued message is delivered at the end.
        Context context = getApplicationContext();
        UserPreferences preferences = UserPreferences.getInstance(context);
        String actionUuid = intent.getStringExtra(AppConstants.actionExtra);
        if ("1a444881-6950-48b9-8883-ebc106bbf4f8".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            // Opened with true, while onMenuAction's path for action 6 passes false.
            FragmentBase.open(this, true);
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("277a730f-d696-4902-b2ac-27e0063af74c".equals(actionUuid)) {
            UserPreferences userPreferences2 = UserPreferences.getInstance(this);
            Intent intent2 = new Intent(this, CustomNotificationActivity.class);
            // The notify-friend notification is passed as a transient object id; result 10087
            // finishes the activity.
            intent2.putExtra("customNotification", userPreferences2.putTransientObject(userPreferences2.getNotifyFriend(this)));
            intent2.putExtra("notifyFriendMode", true);
            startActivityForResult(intent2, 10087);
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("31111538-0e34-4022-96cc-eb54e2b66286".equals(actionUuid)) {
            WeightFragment.openAddDialog(this, new MainAppTask(this, 0));
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("772f0027-cace-49c9-a28a-503fefc84d9f".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            HeartRateViewHolder.showHeartMonitor(this, this);
            intent.removeExtra(AppConstants.actionExtra);
            finish();
        } else if ("96bc6546-d7f1-42fd-932e-984f30752368".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            // Gated by the same licence code as isPremiumEnabled. Then a running workout is
            // stopped; otherwise WorkoutNewActivity opens and its OK result (10033) starts the
            // chosen workout.
            int dataStatus = new LicenseChecker().check(getApplicationContext());
            if (dataStatus != LicenseChecker.codeFor(15)) {
                onDisconnected();
            } else {
                if (preferences.isWorkoutSession()) {
                    stopWorkout();
                } else {
                    Intent intent2 = new Intent(this, WorkoutNewActivity.class);
                    startActivityForResult(intent2, 10033);
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("3c50b5ea-1d28-40c7-8931-bfd2f9843614".equals(actionUuid)) {
            preferences.getClass();
            String defaultValue = Constants.defaultValue;
            int dataStatus = new LicenseChecker().check(getApplicationContext());
            if (dataStatus != LicenseChecker.codeFor(67)) {
                onDisconnected();
            } else {
                // Toggles the power nap and tells the user which way it went.
                if (!preferences.isPowerNap()) {
                    AlarmHelper2.startPowerNap(this);
                    Toast.makeText(this, getString(R.string.powernap_enabled), Toast.LENGTH_LONG).show();
                } else {
                    AlarmHelper2.stopPowerNap(this);
                    Toast.makeText(this, getString(R.string.powernap_finished), Toast.LENGTH_LONG).show();
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
            finish();
        } else if ("0d78d001-0aeb-4a9f-882b-a9d007ead346".equals(actionUuid)) {
            int dataStatus = new LicenseChecker().check(getApplicationContext());
            if (dataStatus != LicenseChecker.codeFor(77)) {
                onDisconnected();
            } else {
                // Result 10030 with the shortcut extra enables the shortcut for results 10031 and
                // 10032 and finishes the activity.
                Intent intent2 = SleepGoalFragment.createIntent(this, true, true);
                startActivityForResult(intent2, 10030);
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if ("5da1ef04-1b3d-4d8e-abb1-936b9279e54a".equals(actionUuid)) {
            // Only isZdOrLdDevice devices open quick notes; other devices get the warning message.
            if (!preferences.isZdOrLdDevice()) {
                String defaultValue = Constants.defaultValue;
                DialogUtils.showMessage(this, getString(R.string.welcome_band_found_warning));
            } else {
                int dataStatus = new LicenseChecker().check(getApplicationContext());
                if (dataStatus != LicenseChecker.codeFor(71)) {
                    onDisconnected();
                } else {
                    startActivity(new Intent(this, QuickNoteActivity.class));
                }
            }
            intent.removeExtra(AppConstants.actionExtra);
        } else if (!CommonHelper.isExternalIntent(intent)) {
            String action = intent.getStringExtra("action");
            if (action != null && !action.isEmpty()) {
                // The extra is removed before acting, so an exception or a later resume cannot run
                // it twice.
                intent.removeExtra("action");
                if (action.equals("96bc6546-d7f1-42fd-932e-984f30752368")) {
                    int dataStatus = new LicenseChecker().check(getApplicationContext());
                    if (dataStatus != LicenseChecker.codeFor(13)) {
                        onDisconnected();
                        return;
                    }
                    WorkoutInfo workout = intent.getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
                    if (workout != null) {
                        // The workout is launched 800 ms later through WorkoutLaunchTask.
                        new Handler(Looper.getMainLooper()).postDelayed(new WorkoutLaunchTask(this, workout, 0), 800L);
                    }
                } else if (action.equals("4db9bf92-49b5-4ba7-8978-edc50032b1be")) {
                    // A failed sync check gets the pro-only notice; a passed one runs MainAppTask
                    // 1 after 1000 ms.
                    int result = SyncHelper.getInstance().check(getApplicationContext());
                    if (result != SyncHelper.code(27)) {
                        onDisconnected();
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 1), 1000L);
                } else if (action.equals("49a94bc1-0e6a-4d21-a03a-9f1e596b06fc")) {
                    // Here a failed check does not show the notice but runs MainAppTask 2 at once.
                    int result = SyncHelper.getInstance().checkWithOption(getApplicationContext(), false);
                    if (result != SyncHelper.code(120)) {
                        new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 2));
                        return;
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 3), 1000L);
                } else if (action.equals("f3463bef-cf86-4132-8957-ab8deff68793")) {
                    // Hides the custom colour hint for good, then opens the notify_bar settings
                    // category with the hint key set.
                    preferences.hideNotificationCustomColorHint();
                    preferences.savePreferences(getApplicationContext());
                    CommonHelper.sendInternalAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
                    Intent intent2 = CommonHelper.createIntentForClass(getApplicationContext(), SettingsActivity.class);
                    intent2.putExtra("com.mc.miband1.settings.CATEGORY", "notify_bar");
                    intent2.putExtra("f3463bef-cf86-4132-8957-ab8deff68793", true);
                    startActivity(intent2);
                } else if (action.equals("3105bacd-fdcb-40e0-8375-09738d7103f2")) {
                    // The launched Intent comes whole from the "data" extra, under request code
                    // 10079.
                    Intent intent2 = intent.getParcelableExtra("data");
                    startActivityForResult(intent2, 10079);
                } else if (action.equals("44756e92-1495-4e5f-b6a8-899bc6d2e535")) {
                    CommonHelper.sendInternalAction(getApplicationContext(), "6d345e57-31af-4f2c-840b-a52a7e0151ba");
                    finish();
                } else if (action.equals("56e9f0ca-d0fa-46f1-ad3a-4a06fc7fd1e4")) {
                    // Cancels notification 51 before warning that the band may not work during
                    // workouts.
                    NotificationManager nm = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (nm != null) {
                        nm.cancel(51);
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.notice_alert_title))
                            .setMessage(getString(R.string.workout_band_not_working_warning))
                            .setPositiveButton(getString(android.R.string.ok), new ButtonAction(this))
                            .setNegativeButton(getString(android.R.string.cancel), new DialogClickListener(27));
                    builder.show();
                }
                try {
                    // A message queued while the activity was paused is delivered after the
                    // action; any exception is ignored.
                    runPendingAction();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public final void showNotificationAccessDialog() {
        // Asks for notification access unless that is disabled or the band source is J5. A dialog
        // already showing is dismissed first, so only one sits in currentDialog. Sets
        // officialAppDialogShown, so the later startup prompts in runStartupChecks are skipped.
        if (!isFinishing()) {
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (!userPreferences.isDisableAskNotificationAccess()) {
                if (!userPreferences.isBandSourceJ5()) {
                    currentDialog = new MaterialAlertDialogBuilder(this)
                            .setMessage(getString(R.string.please_enable_notification_access))
                            .setTitle(getString(R.string.notification_access))
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 0))
                            .setNeutralButton(R.string.disable_app, new MainDialogClickListener(this, 15))
                            .setNegativeButton(android.R.string.cancel, new MainDialogClickListener(this, 14))
                            .create();
                    try {
                        currentDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    officialAppDialogShown = true;
                }
            }
        }
    }

    public final void stopWorkout() {
        // Stops a running workout at most once per second. elapsedRealtime is not affected by
        // clock changes; calls at 5000 ms and 5600 ms accept only the first. A failed sync check
        // shows the pro-only notice and clears the session flag without asking the service.
        // Otherwise the screen flag is cleared and BleTaskRunnable 14 gets the start time on its
        // own thread.
        if (SystemClock.elapsedRealtime() - cooldownMillis >= 1000L) {
            cooldownMillis = SystemClock.elapsedRealtime();
            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            long currentTs = userPreferences.getLastWorkoutStart();

            if (userPreferences.isWorkoutSession()) {
                String tag = Analytics.tag;
                Analytics.logEvent(this, new String(new byte[]{119, 111, 114, 107, 111, 117, 116, 83, 116, 111, 112}), null);

                if (SyncHelper.getInstance().check(this) == SyncHelper.altCode(119)) {
                    onDisconnected();
                    userPreferences.setWorkoutSession(false);
                    return;
                } else {
                    // The screen flag is cleared only if this activity set it, which is tracked
                    // through isResumed.
                    if (isResumed)
                        setKeepScreenOn(false);

                    new Thread(new BleTaskRunnable(this, userPreferences, currentTs, 14)).start();
                }
            }
        }
    }

    public final void updateLicenseText() {
        // Runs hideProViews, then writes the version label: the pro or ads version name, followed
        // by " + " and the add-ons or ads text when the first licence state matches code 123.
        // Example: both codes matching without ads gives proVersionName + " + " + the
        // version_addons text.
        hideProViews();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textView = findViewById(R.id.textViewLicense2);
        if (textView != null && userPreferences != null) {
            String appType = "";
            LicenseChecker lh = new LicenseChecker();
            int cv = lh.getLicenseState(getApplicationContext(), true);
            if (cv == LicenseChecker.codeFor(123)) {
                boolean hasAds = BillingManager.getInstance().hasAds(getApplicationContext());
                appType += " + " + (hasAds ? getString(R.string.new_features) + " ADS" : getString(R.string.version_addons));
            }
            LicenseChecker premiumHelper = new LicenseChecker();
            appType = premiumHelper.getLicenseState(getApplicationContext(), false) == LicenseChecker.codeFor(107) ? AppConstants.proVersionName + appType : AppConstants.adsVersionName + appType;
            textView.setText(appType);
        }
    }

    public final void resetSyncState() {
        // Marks the sync as no longer active, clears its error, shows the sync icon again and
        // redraws the time from the stored value.
        ConnectionState2.active = false;
        ConnectionState2.error = null;
        ImageView imageViewHomeSync = findViewById(R.id.imageViewHomeSync);
        if (imageViewHomeSync != null) {
            imageViewHomeSync.setVisibility(View.VISIBLE);
        }
        updateLastSyncText(-1L);
        HomeFragment fragmentInterface = getCurrentFragment();
        if (fragmentInterface != null) {
            long time = this.lastPromptMillis;
            HomeAdapter dispatcher = fragmentInterface.adapter;
            if (dispatcher != null) {
                // Event 101 carries {1, syncTime}. This is sent only when a current fragment with
                // an adapter exists.
                dispatcher.postOnMain(101, new Object[]{1, time});
            }
        }
    }

    public final void setKeepScreenOn(boolean activate) {
        // Here isResumed records whether this activity set the keep-screen-on flag. stopWorkout
        // and onDestroy clear the flag only when it is set, and it is saved as isKeepScreenOn.
        this.isResumed = activate;
        if (activate) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void setLastSyncClickable(boolean clickable) {
        TextView textView = findViewById(R.id.textViewLastSync);
        // Turning it off removes the listener only when one is set, and also makes the row not
        // clickable.
        if (textView != null) {
            if (clickable) {
                textView.setOnClickListener(new MainAppMenuClickListener(this, 12));
            } else {
                if (textView.hasOnClickListeners()) {
                    textView.setOnClickListener(null);
                    textView.setClickable(false);
                }
            }
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    public final void setupCollapsibleSection(View root, int headerId, int contentId) {
        View headerView = root.findViewById(headerId);
        View contentLayout = root.findViewById(contentId);
        // The content starts hidden; ClickDispatcher2 with code 1 receives the content and header
        // views.
        contentLayout.setVisibility(View.GONE);
        headerView.setOnClickListener(new ClickDispatcher2(1, this, contentLayout, headerView));
    }

    @Override
    public final void refreshTheme() {
        // Shows a loading message and caches the stored theme (0 when there is none) in UiUtils
        // before applying it. MainAppTask 6 runs 100 ms later.
        onResult(-1, getString(R.string.loading));
        SharedPreferences appPrefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
        int theme = appPrefs.getInt("theme", 0);
        UiUtils.cachedThemeMode = theme;
        UiUtils.applyThemeMode(this);
        new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 6), 100L);
    }

    public final void showBatteryDialog(boolean forceRefresh) {
        // Refreshes the text of an open battery dialog in place, or creates a new one only when
        // forceRefresh is set. Example: with forceRefresh false and no dialog showing, nothing
        // happens.
        if (!isFinishing() || !isDestroyed()) {
            boolean shown = alertDialog != null && alertDialog.isShowing();
            if (forceRefresh || shown) {
                SpannableStringBuilder stringBuilder = UiUtils.getBatteryInfoText(this);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.setMessage(stringBuilder);
                } else {
                    alertDialog = new MaterialAlertDialogBuilder(this)
                            .setTitle(getString(R.string.battery_level))
                            .setMessage(stringBuilder)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(9))
                            .setNegativeButton(R.string.statistics, new MainDialogClickListener(this, 10))
                            .show();
                }
            }
        }
    }

    public final MainAppTask postedTask = new MainAppTask(this, 13);

    public final MainActivityHelper activityHelper = new MainActivityHelper(this);

    /**
     * Dismissed when request 10231 returns OK with its flag set.
     */
    public AlertDialog activeDialog;

    public final void showStatus(int code, String message) {
        // showStatus, showMessage and showToast all pass the code and message unchanged to
        // onResult.
        onResult(code, message);
    }

    public final void showMessage(int code, String message) {
        onResult(code, message);
    }

    public final void showToast(int code, String message) {
        onResult(code, message);
    }

    /**
     * Drops a pending status message and dismisses the one on screen.
     */
    public final void hideStatus() {
        // Removes every pending callback and message of mainHandler, not only the status one,
        // before dismissing the snackbar.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (statusHolder != null) {
            statusHolder.snackbar.dismiss();
            statusHolder = null;
        }
    }

    public final void refreshMenu(boolean force) {
        // force zeroes the stored hash code before the options menu is rebuilt.
        if (force) {
            menuLastUpdateHashCode = 0;
        }
        invalidateOptionsMenu();
    }

    /** The band service asked for a band request: sent unless one went out in the last minutes. */
    public final void handleDeviceRequest() {
        // The request is neither forced nor exempt from the throttle, so sendBandRequest applies
        // its four-minute gap and its workout check.
        sendBandRequest(false, false, false);
    }

    public final void refreshDevice() {
        refreshDeviceNavigation();
    }

    public final void onDeviceInfoChanged() {
        // A device change affects both the drawer's device list and the licence label.
        refreshDeviceNavigation();
        updateLicenseText();
    }

    public final void refreshProfiles() {
        refreshDeviceNavigation();
    }

    public final void refreshStatus() {
        updateLastSyncText(-1L);
    }

    public final void refreshUi() {
        refreshViews(false, true, true);
    }

    public final void refreshUi(boolean showToast, boolean bottomBar, boolean lastSync) {
        refreshViews(showToast, bottomBar, lastSync);
    }

    /** Whether the band service is meant to run; cleared when the screen stops it (retry after a sync problem). */
    public boolean serviceRunning = true;

    public final void setServiceRunning(boolean running) {
        // Only records the value; nothing here starts or stops the service.
        this.serviceRunning = running;
    }

    /** Stops the band service. */
    public final void stopServices() {
        // Stops BaseService directly, without sending any broadcast first.
        stopService(new Intent(getApplicationContext(), BaseService.class));
    }

    public final void onPageFragmentChanged(Fragment fragment) {
        updateFabForFragment(fragment);
    }

    public final void showErrorCode(int resultCode) {
        // Error codes from pages open the purchase dialog with the code as its preselection.
        handleResultCode(resultCode);
    }

    @Override
    public final void onErrorCode(int code) {
        showErrorCode(code);
    }

    @Override
    public final void onData(Object data) {
        // Sleep data from a page opens the sleep notes screen through onItemAction 23.
        openSleepNotes(data);
    }

    @Override
    public final void onConnected() {
        updateConnectionUi();
    }

    @Override
    public final boolean isListenerEnabled() {
        // True when this app's notification listener is enabled.
        return CommonHelper.isNotificationListenerEnabled(getApplicationContext());
    }

    @Override
    public final Activity getHostActivity() {
        return this;
    }

    @Override
    public final void showAccessDialog() {
        showNotificationAccessDialog();
    }

    /** A page's action may run only with the premium features. */
    @Override
    public final boolean isActionEnabled() {
        return isPremiumEnabled();
    }

    /** No page of the main screen needs anything done when its action starts. */
    @Override
    public final void onActionStarted() {
    }

    /** A page asks for an action its licence does not cover: the pro-only notice. */
    @Override
    public final void onActionRequested() {
        onDisconnected();
    }

    @Override
    public final void showMessage(String message) {
        // Plain messages use code -1.
        onResult(-1, message);
    }

    /** A button action edited on a page is kept with the settings. */
    @Override
    public final void onActionUpdated(com.mc.miband1.model.ButtonSetting action) {
        // The action parameter is not read; the whole preferences object is saved.
        UserPreferences.getInstance(getApplicationContext()).savePreferences(getApplicationContext());
    }

    /**
     * A sync problem makes the last-sync row clickable, so its details can be opened.
     */
    public final void showSyncProblem(boolean problem) {
        setLastSyncClickable(problem);
    }

    /**
     * A positive time is the newest activity data parsed; -1 keeps the stored time.
     */
    public final void refreshActivityData(long time) {
        updateLastSyncText(time);
    }

    public final void refreshHome(boolean force) {
        // force is not read; the current page is always refreshed.
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            ((MainPagerAdapter) viewPager.getAdapter()).refreshCurrentFragment();
        }
    }

    public final void updateConnectionUi() {
        // Redraws the bottom bar and the drawer's device list after a connection change.
        updateBottomBar();
        refreshDeviceNavigation();
    }

    public final void reloadSettings(boolean showToast) {
        // Reloads the preferences from storage before redrawing, so the views show the stored
        // values.
        UserPreferences.reload(getApplicationContext());
        refreshViews(showToast, true, true);
    }

    public final void showAlert(int type, String message, boolean important) {
        // type and important are not read; the message goes to the notice dialog.
        showNoticeDialog(message);
    }

    public final void startSync() {
        showSyncOptions();
    }

    /**
     * Asks the service to sync with the band now, without the options dialog: silent hides a
     * failure message, miFitMode and continueSync are handed to the sync as they are.
     */
    public final void connectDevice(boolean silent, boolean miFitMode, boolean continueSync) {
        // Records the wall-clock time of the request before broadcasting it.
        lastConnectTime = System.currentTimeMillis();
        Intent intent = CommonHelper.createInternalIntent("8c639ee0-9ca0-4405-a0fe-21865d5aea92");
        intent.putExtra("silent", silent);
        intent.putExtra("miFitMode", miFitMode);
        intent.putExtra("continueSync", continueSync);
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
    }

    /**
     * Without the service running there is nothing to sync with: it is started with the current
     * preferences, as after a profile change.
     */
    public final void showBandSetup() {
        Bundle extras = new Bundle();
        // The service is given the whole preferences object as a parcelable extra.
        extras.putParcelable("", UserPreferences.getInstance(getApplicationContext()));
        BaseService.startServiceWithExtras(getApplicationContext(), extras);
    }

    public final void selectPage(int page) {
        if (viewPager != null) {
            // Uses the pager's default, animated page change.
            viewPager.setCurrentItem(page);
        }
    }

    public final void refreshMainViews() {
        updateModeIcons(false);
        updateBottomBar();
        updateLicenseText();
    }

    public final void refreshViews(boolean showToast, boolean bottomBar, boolean lastSync) {
        // updateModeIcons already ends with updateBottomBar, so bottomBar only adds another
        // redraw; lastSync passes -1, which keeps the stored sync time.
        updateModeIcons(showToast);
        if (bottomBar) {
            updateBottomBar();
        }
        if (lastSync) {
            updateLastSyncText(-1L);
        }
    }

    public final void initActivityState() {
        // Redraws the mode icons, bottom bar and sync time, then the licence label of the drawer
        // header.
        refreshViews(false, true, true);
        updateDrawerHeader();
    }

    public final void updateDrawerHeader() {
        updateLicenseText();
    }

    /**
     * A queued message (see deliverOrQueueMessage) is delivered once the activity is active again.
     */
    public final void runPendingAction() {
        String message = this.pendingAction;
        if (message != null && !isPaused && !isFinishing() && !isDestroyed()) {
            // Cleared before handling, so the handler can queue a new message without it being
            // overwritten.
            this.pendingAction = null;
            handlePendingAction(message);
        }
    }

    public final void handlePendingAction(String message) {
        deliverOrQueueMessage(message);
    }

    /**
     * Licensed when the license check gives its expected code, as in the actions that otherwise
     * call onDisconnected().
     */
    public final boolean isPremiumEnabled() {
        return new LicenseChecker().check(getApplicationContext()) == LicenseChecker.codeFor(15);
    }

    /**
     * The answer to a feature that the license does not cover.
     */
    public final void onDisconnected() {
        Toast.makeText(getApplicationContext(), getString(R.string.pro_only), Toast.LENGTH_LONG).show();
    }

    public final void showWorkoutBlocked() {
        onDisconnected();
    }

    /**
     * Shows the connection problem ConnectionState2 holds; kept in lastDialog so MainAppReceiver
     * opens no second one while it is showing.
     */
    public final void showConnectionProblemDialog() {
        if (isDestroyed() || isFinishing()) return;
        lastDialog = new MaterialAlertDialogBuilder(this)
                .setTitle(ConnectionState2.problemTitle)
                .setMessage(ConnectionState2.problemMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Offers the purchase for a feature the license does not cover.
     */
    public final void showProFeatureDialog() {
        if (isDestroyed() || isFinishing()) return;
        new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.pro_only))
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK goes through launchPurchaseThrottled, which opens the purchase dialog
                        // with the pro licence preselected (10057).
                        launchPurchaseThrottled();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), null)
                .show();
    }

    /**
     * When the purchase dialog cannot be shown: the restore request (10058) is retried later,
     * any other request falls back to the plain offer.
     */
    public final void showRetryOptions() {
        onResult(-1, getString(R.string.retry_after_few_seconds));
    }

    public final void showDefaultOptions() {
        showProFeatureDialog();
    }

    /** Starts the store's purchase flow for the extended licence; without billing it retries later. */
    public final void buyExtLicense() {
        if (billingClient == null) {
            showRetryOptions();
            return;
        }
        // Marks that the store flow has been launched; without a billing client the user was asked
        // to retry instead.
        purchaseStarted = true;
        billingClient.launchBillingFlow(AppConstants.extProductId());
    }

    /** After a failed verification of the pro licence purchase: its licence is verified again. */
    public final void handleFullPurchase() {
        runLicenseValidation();
    }

    /** After a failed verification of the add-ons purchase: its stored key is verified again. */
    public final void handleBasicPurchase() {
        if (billingClient == null) {
            showRetryOptions();
            return;
        }
        billingClient.verifyLicense(CommonHelper.getStringField(UserPreferences.getInstance(getApplicationContext()), AppConstants.defaultKey()));
    }

    /** After a failed verification of any other product: the purchase options open again. */
    public final void handleNoPurchase() {
        showDefaultOptions();
    }

    /**
     * During a workout session (the workout pages' stop button, a start asked while one runs) the
     * running workout is stopped and the workouts tab brought forward instead of starting another.
     */
    public final void startWorkoutIfReady() {
        // The tab switch below runs even when stopWorkout's one-second debounce ignored the stop.
        stopWorkout();
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            ((MainPagerAdapter) viewPager.getAdapter()).selectTabByClass(viewPager, WorkoutsFragment.class);
        }
    }

    public final void showSyncOptions() {
        // For isMiBand6 bands, offers sync ranges (ids 0 to 3 for 1, 2, 7 and 15 days, 4 for
        // custom), 5 for sync settings and 99 for a warning row; PresenterHolder with code 10 gets
        // the tapped item. Other bands sync at once: a forced request goes to a running service,
        // and the service is started when it is not running.
        if (isDestroyed() || isFinishing()) return;
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences.isMiBand6()) {
            MaterialAlertDialogBuilder builder =
                    new MaterialAlertDialogBuilder(this);
            builder.setTitle(getString(R.string.sync));
            ArrayList<OptionItem> items = new ArrayList<OptionItem>();
            items.add(new OptionItem(0, getString(R.string.menu_v2_sync_last_1day), R.drawable.drawer_sync));
            items.add(new OptionItem(1, getString(R.string.menu_v2_sync_last_2days), R.drawable.drawer_sync));
            items.add(new OptionItem(2, getString(R.string.menu_v2_sync_last_7days), R.drawable.drawer_sync));
            items.add(new OptionItem(3, getString(R.string.menu_v2_sync_last_15days), R.drawable.drawer_sync));
            items.add(new OptionItem(4, getString(R.string.menu_v2_sync_custom), R.drawable.drawer_sync));
            items.add(new OptionItem(5, getString(R.string.sync_settings), R.drawable.ic_edit_black_24dp));
            items.add(new OptionItem(99, getString(R.string.sync_data_not_available_warning), R.drawable.ic_baseline_warning_24));

            LayoutItemAdapter adapter = new LayoutItemAdapter(this, R.layout.row_dialog_option, items);
            builder.setNegativeButton(android.R.string.cancel, new DialogClickListener(29));
            builder.setAdapter(adapter, new PresenterHolder(this, adapter, false, 10));
            builder.show();
        } else {
            if (CommonHelper.isServiceRunning(getApplicationContext(), BaseService.class)) {
                sendBandRequest(true, false, true);
            } else {
                showBandSetup();
            }
        }
    }

    @Override
    public final void onSettingsChanged() {
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());

        // A disabled smart assistant tab is turned back on and saved before the pager returns to
        // the dashboard.
        if (preferences.isDisableTabSmartAssistant()) {
            preferences.setDisableTabSmartAssistant(false);
            preferences.savePreferences(getApplicationContext());
        }

        refreshPagerFragments();
    }

    /**
     * Delivers the message at once if the activity is active,
     * otherwise keeps it in pendingAction.
     */
    public final void deliverOrQueueMessage(String message) {
        if (!isPaused && !isFinishing() && !isDestroyed()) {
            // The message reaches the notice dialog in an Intent's "message" extra.
            Intent intent = new Intent();
            intent.putExtra("message", message);
            UiUtils.showNoticeDialog(this, intent);
        } else {
            this.pendingAction = message;
        }
    }

    @Override
    public final void onLicenseClick() {
        // Without a stored key the purchase dialog opens. With one, the lock screen opens with the
        // tag that updateBottomBar set (2), or 0 when there is none.
        if (TextUtils.isEmpty(CommonHelper.getStringField(UserPreferences.getInstance(getApplicationContext()), AppConstants.getStringA()))) {
            launchPurchaseThrottled();
        } else {
            Object tag = findViewById(R.id.buttonUpgradePROBottom).getTag(R.id.TAG_BTN_MAIN_LICENSE_PRO);
            openLockScreen(tag != null ? (Integer) tag : 0);
        }
    }

    public final void launchPurchaseThrottled() {
        // Opens the purchase dialog at most once per second of elapsed realtime, so a double tap
        // gives one dialog. Example: taps at 10000 and 10400 ms open it once.
        long now = SystemClock.elapsedRealtime();
        if (now - lastPurchaseQueryMillis < 1000) return;
        lastPurchaseQueryMillis = now;
        handleResultCode(10057);
    }

    public final void runLicenseValidation() {
        // Sends the stored purchase token to be verified. With no billing client, or one in state
        // -1, the first two calls start billing, ask the user to retry and raise retryCount; from
        // the third call on, verification is attempted anyway. Example: retryCount 0 inits and
        // becomes 1; 1 inits and becomes 2; 2 verifies. Any exception is reported through
        // ActionRunnable 29 on the UI thread.
        if (!ensureLoggedIn()) return;
        try {
            int localRetry = retryCount;
            if (localRetry < 2 && (billingClient == null || billingClient.connectionState == -1)) {
                initBilling();
                onResult(-1, getString(R.string.retry_after_few_seconds));
                retryCount += 1;
            } else {
                licenseChecking = true;
                // Application-wide flag that marks a licence check as running.
                ApplicationMC.licenseInProgress = true;
                String localPurchaseToken = AppConstants.getStringCc();
                billingClient.verifyLicense(localPurchaseToken);
                Analytics.logEvent(getApplicationContext(), new String(new byte[]{}), null);
            }
        } catch (Exception e) {
            runOnUiThread(new ActionRunnable(29, this, e));
            Analytics.logEvent(getApplicationContext(), new String(new byte[]{}), null);
        }
    }

    @Override
    public final androidx.fragment.app.Fragment getFragment() { return null; }

    public final void scheduleDelayedRefresh() {
        // Same billing retry gate as runLicenseValidation, then asks the companion for fresh data.
        // When requestDataRefresh sent its broadcast, MainAppTask 4 runs after 1400 ms; otherwise
        // after 1 ms.
        if (!ensureLoggedIn()) return;
        try {
            int localRetry = retryCount;
            if (localRetry < 2 && (billingClient == null || billingClient.connectionState == -1)) {
                initBilling();
                onResult(-1, getString(R.string.retry_after_few_seconds));
                retryCount += 1;
            } else {
                boolean localKeepDisplay = requestDataRefresh();
                int localDelayMs = localKeepDisplay ? 1400 : 1;
                final Handler delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(new MainAppTask(this, 4), localDelayMs);
            }
        } catch (Exception e) {
            runOnUiThread(new ActionRunnable(29, this, e));
        }
    }

    public final boolean sendBandRequest(boolean force, boolean setModeOnly, boolean ignoreFlag) {
        // Asks the band service to reconnect or only to set the mode. Returns false when Bluetooth
        // is off (unless setModeOnly), when a request that is not forced is refused during a
        // workout, or when the service is not running. Returns true without sending for band
        // source J5 and for throttled requests. Only full requests restart the four-minute window:
        // with the last at 0, a non-forced call at 200000 ms returns true unsent, and one at
        // 240000 ms is sent.
        if (!setModeOnly) {
            if (!BluetoothState.isEnabled()) {
                return false;
            }
        }
        UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
        if (preferences != null) {
            if (!preferences.isBandSourceJ5()) {
                // Requests not forced are throttled to one every 4 minutes
                if (force || ignoreFlag || TimeUtils.currentMillis() - lastScanMillis >= 240000) {
                    // A workout session blocks only requests that are neither forced nor exempt
                    // from the throttle.
                    if (!force && !ignoreFlag && preferences.isWorkoutSession()) {
                        return false;
                    }
                    boolean requestSent = CommonHelper.isServiceRunning(getApplicationContext(), BaseService.class);
                    if (requestSent) {
                        Intent intent = CommonHelper.createInternalIntent("");
                        intent.putExtra("setModeOnly", setModeOnly);
                        intent.putExtra("force", force);
                        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);
                        if (!setModeOnly) {
                            lastScanMillis = TimeUtils.currentMillis();
                        }
                    }
                    return requestSent;
                }
                return true;
            }
        }
        return true;
    }

    @Override
    public final void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        // Two separate chains: the first tests request 10231 and then the resultCode values that
        // child screens return (10015, 10007, 10085 and so on); the second tests the request code.
        // A single result can take one branch in each chain. super.onActivityResult runs last
        // unless a branch returns early.
        final int RESULT_CANCELED = 0;
        final int RESULT_OK = -1;

        if (requestCode == 10231) {
            // The flag extra must be true as well as RESULT_OK before the dialog closes and a sync
            // starts.
            if (resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("", false)) {
                if (activeDialog != null && activeDialog.isShowing()) {
                    activeDialog.dismiss();
                }
                Toast.makeText(this, R.string.done, Toast.LENGTH_LONG).show();
                onResult(-1, getString(R.string.loading));
                SyncTask2 syncTask = new SyncTask2(this, ChannelIds.getChannelId(), "", UserPreferences.getInstance(getApplicationContext()), AppConstants.getStringW(), null, true, 0);
                syncTask.execute(new Void[0]);
            }
        } else if (resultCode == 10015) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + resultCode));
            // A flow started from a shortcut finishes the activity once its screen returns.
            if (intent != null && intent.getBooleanExtra("shortcut", false)) {
                this.finish();
            }
        } else if (resultCode == 10007) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + resultCode));
        } else if (resultCode == 10085) {
            // Both results open the contact picker: 10005 adds the picked caller, 10061 adds it
            // disabled.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10005);
        } else if (resultCode == 10060) {
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 10061);
        } else if (resultCode == 10004) {
            // Profile change: the service restarts with the current preferences, views and drawer
            // are redrawn, the band's default settings applied, the pager rebuilt (errors ignored)
            // and the theme refreshed.
            Bundle extras = new Bundle();
            UserPreferences preferences = UserPreferences.getInstance(getApplicationContext());
            extras.putParcelable("", preferences);
            BaseService.startServiceWithExtras(getApplicationContext(), extras);
            refreshMainViews();
            refreshDeviceNavigation();
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            UserPreferences.getInstance(getApplicationContext()).applyMiBandVersionDefaults();
            try {
                setupBottomNavigation(null);
            } catch (Exception e) {
                // Ignored
            }
            CommonHelper.sendInternalAction(getApplicationContext(), "");
            refreshTheme();
            ApplicationMC.clearPendingState();
        } else if (resultCode == 10148) {
            if (pendingDialog != null && pendingDialog.isShowing()) {
                pendingDialog.dismiss();
            }
            ApplicationMC.clearPairingState();
            // The ignored device and the font alert from pairing are stored only when the pairing
            // backup is ready.
            if (ApplicationMC.pairBackupReady) {
                PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_Name", ApplicationMC.pairIgnoreLastName != null ? ApplicationMC.pairIgnoreLastName : "");
                PreferenceStore.putString(getApplicationContext(), "pairDeviceIgnoreLast_MAC", ApplicationMC.pairIgnoreLastMac != null ? ApplicationMC.pairIgnoreLastMac : "");
                PreferenceStore.putBoolean(getApplicationContext(), "firmwareFontAlert", ApplicationMC.firmwareFontAlert);
            }
            UserPreferences pendingPrefs = (UserPreferences) ApplicationMC.pairBackup;
            // Without a backed-up profile the pending state is simply cleared. With one, profiles
            // not named in pairProfileNames are removed before the backup is copied into the
            // current preferences.
            if (pendingPrefs == null) {
                ApplicationMC.clearPendingState();
            } else {
                UserPreferences currentPrefs = UserPreferences.getInstance(getApplicationContext());
                if (ApplicationMC.pairProfileNames != null) {
                    ArrayList profiles = currentPrefs.getProfiles(true);
                    // Walking the list backwards keeps the indexes of entries not yet visited
                    // valid while entries are removed.
                    for (int i = profiles.size() - 1; i >= 0; i--) {
                        if (!ApplicationMC.pairProfileNames.contains(((UserPreferences) profiles.get(i)).getProfileNameOrMac())) {
                            profiles.remove(i);
                        }
                    }
                }
                currentPrefs.copyFrom(pendingPrefs);
                currentPrefs.runWithIntent(getApplicationContext(), ProfileHelper.buildProfilesIntent(currentPrefs));
                ApplicationMC.clearPendingState();
            }
            refreshDeviceNavigation();
            Intent intent2 = CommonHelper.createInternalIntent("");
            intent2.putExtra("completePairingInit", true);
            CommonHelper.sendInternalBroadcast(getApplicationContext(), intent2);
            try {
                setupBottomNavigation(null);
            } catch (Exception e) {
                // Ignored
            }
        } else if (resultCode == 10014) {
            // Back from settings: the service restarts without extras and the locale is reapplied.
            // MainAppTask 20 runs after 2000 ms, and theme and home refreshes, when the result
            // asks for them, after 400 ms.
            BaseService.startServiceWithExtras(getApplicationContext(), null);
            updateBottomBar();
            updateMiFitStatus();
            UiUtils.applyLanguageLocale(this);
            new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 20), 2000);
            if (intent != null) {
                if (intent.getBooleanExtra("needThemeRefresh", false)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 21), 400);
                }
                if (intent.getBooleanExtra("needHomeRefresh", false)) {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 22), 400);
                }
            }
        } else if (resultCode == 10022) {
            if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                if (UserPreferences.getInstance(getApplicationContext()).isMiBand6()) {
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                } else {
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                }
            }
        } else if (resultCode == 10057) {
            // The purchase result codes post MainAppTask 23 or 24 to run after this callback.
            new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 23));
        } else if (resultCode == 10058) {
            new Handler(Looper.getMainLooper()).post(new MainAppTask(this, 24));
        }

        if (requestCode == 10127 || requestCode == 10015) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent("" + requestCode));
        } else if (requestCode == 10005 || requestCode == 10061) {
            if (resultCode == RESULT_OK) {
                // A picked contact becomes a call rule. The display name is read from the first
                // row, or left empty when there is none. The rule takes its colour and, on
                // isMiBand6 bands, its text and VoIP settings from the incoming call defaults
                // before the editor opens (10094).
                Uri contactUri = intent.getData();
                if (contactUri != null) {
                    String crudValue = contactUri.getLastPathSegment();
                    Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                    String sourceValue;
                    if (cursor != null && cursor.moveToFirst()) {
                        sourceValue = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        cursor.close();
                    } else {
                        sourceValue = "";
                    }

                    UserPreferences preferences = UserPreferences.getInstance(this);
                    NotificationRule tempCall = new CallNotification(contactUri.toString(), crudValue, sourceValue);
                    tempCall.setBandColour(preferences.getAppCallIncoming().getBandColour());

                    if (preferences.isMiBand6()) {
                        if (preferences.getAppCallIncoming().isDisplayCallText()) {
                            tempCall.setDisplayCallTextEnabled_v2(true);
                        }
                        tempCall.setVoipCalls(preferences.getAppCallIncoming().isVoipCalls());
                    }
                    if (requestCode == 10061) {
                        tempCall.setDisabled(true);
                    }

                    Intent appIntent = BaseActivity3.createAppEditIntent(this, UserPreferences.getInstance(this));
                    appIntent.putExtra("app", UserPreferences.getInstance(this).putTransientObject(tempCall));
                    appIntent.putExtra("isNew", true);
                    this.startActivityForResult(appIntent, 10094);
                }
            }
        } else if (requestCode == 10094) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(CommonHelper.createInternalIntent(""));
        } else if (requestCode != 10027) {
            // Request 10027 is onResume's Bluetooth enable request; it is handled by the last
            // branch of this chain.
            if (requestCode == 10033) {
                if (resultCode == RESULT_OK) {
                    // The new workout comes back in the "workout" extra; without one nothing
                    // starts.
                    WorkoutInfo workoutInfo = (WorkoutInfo) intent.getParcelableExtra("workout");
                    if (workoutInfo == null) {
                        return;
                    }
                    requestWorkoutStart(workoutInfo);
                }
            } else if (requestCode == 10086) {
                // The countdown screen was cancelled: the delayed start is removed and forgotten,
                // so it never runs.
                if (resultCode == RESULT_CANCELED) {
                    if (this.refreshHandler != null) {
                        this.refreshHandler.removeCallbacksAndMessages(null);
                    }
                    this.refreshHandler = null;
                    this.bleCallback = null;
                    CommonHelper.sendInternalAction(getApplicationContext(), "");
                } else if (resultCode == 10118) {
                    // 10118 asks to start now: the delayed post is removed first and the start
                    // runnable run once by hand, so it cannot run again when the delay ends.
                    if (this.refreshHandler != null) {
                        this.refreshHandler.removeCallbacksAndMessages(null);
                    }
                    this.refreshHandler = null;
                    if (this.bleCallback != null) {
                        this.bleCallback.run();
                    }
                    this.bleCallback = null;
                }
            } else if (requestCode == 10048) {
                if (this.viewPager != null && (this.viewPager.getAdapter() instanceof MainPagerAdapter)) {
                    MainPagerAdapter adapter = (MainPagerAdapter) this.viewPager.getAdapter();
                    androidx.fragment.app.Fragment fragment = adapter.getCurrentFragment();
                    if (fragment instanceof HomeFragment) {
                        ((HomeFragment) fragment).startBackgroundSync();
                    }
                }
            } else if (requestCode != 10117) {
                if (requestCode == 10065) {
                    if (resultCode == RESULT_OK) {
                        NotificationAppsFragment.launchAppEditor(this, intent);
                    }
                } else if (requestCode == 10001) {
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(CommonHelper.createInternalIntent("" + requestCode));
                } else if (requestCode == 10030) {
                    // Only flows started from a shortcut finish; results 10031 and 10032 also
                    // enable the shortcut.
                    if (intent != null && intent.getBooleanExtra("shortcut", false)) {
                        if (resultCode == 10031 || resultCode == 10032) {
                            SleepGoalFragment.setShortcutEnabled(this, true);
                        }
                        this.finish();
                    }
                } else if (requestCode == 10087) {
                    this.finish();
                } else if (requestCode == 10013) {
                    if (resultCode == 10088) {
                        // 10088 means a sync was started: both timestamps are set to now, so
                        // sendBandRequest's four-minute throttle counts from this moment.
                        lastScanMillis = System.currentTimeMillis();
                        lastTimeMillis = System.currentTimeMillis();
                        CommonHelper.sendTypedMessage(this, 0, getString(R.string.starting_few_seconds));
                    }
                } else if (requestCode == 10090) {
                    if (resultCode == RESULT_OK) {
                        // The chosen help entry names a tab class and a view. The tab is selected,
                        // the scroll target posted, and the view, found by its resource name,
                        // handed to ViewUpdateTask.
                        FeatureRowHolder row = (FeatureRowHolder) intent.getParcelableExtra("");
                        if (row != null) {
                            CustomViewPager vp = this.viewPager;
                            String targetTabClass = row.targetClassName;
                            if (vp != null) {
                                if (!TextUtils.isEmpty(targetTabClass)) {
                                    try {
                                        Class tabClass = Class.forName(targetTabClass);
                                        if (this.viewPager.getAdapter() instanceof MainPagerAdapter) {
                                            ((MainPagerAdapter) this.viewPager.getAdapter()).selectTabByClass(this.viewPager, tabClass);
                                        }
                                        if (!TextUtils.isEmpty(row.scrollTarget)) {
                                            vp.post(new ScrollToTabRunnable(row, vp));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                int viewId = getResources().getIdentifier(row.targetViewName, "", getPackageName());
                                // getIdentifier returns 0 when no resource matches, and then
                                // nothing is posted.
                                if (viewId > 0) {
                                    vp.post(new ViewUpdateTask(row, this, viewId, 9, false));
                                }
                            }
                        }
                    }
                } else if (requestCode == 10111) {
                    if (resultCode == RESULT_OK) {
                        // The cached home view is dropped and the sleep refresh action sent after
                        // notes were saved.
                        HomeFragment.cachedViewRef = null;
                        CommonHelper.sendInternalAction(getApplicationContext(), "com.mc.miband.uiSleepRefresh");
                    }
                } else if (requestCode == 10149) {
                    updateBottomBar();
                }
            } else if (resultCode == RESULT_OK) {
                // Profile icon result: an empty address resets to the default icon (null). The
                // current profile and its entry in the profile list are both updated, then saved
                // through the profiles intent.
                String urlIcon = intent.getStringExtra("");
                String profileKey = intent.getStringExtra("");
                if (profileKey == null) {
                    return;
                }
                UserPreferences current = UserPreferences.getInstance(getApplicationContext());
                Context context = getApplicationContext();
                String selectedIcon = TextUtils.isEmpty(urlIcon) ? null : urlIcon;
                if (current.getProfileNameOrMac().equals(profileKey)) {
                    current.setProfileIconUrl(selectedIcon);
                }
                int profileIndex = ProfileHelper.indexOfProfile(current, profileKey);
                // Only an index above 0 updates the list entry.
                if (profileIndex > 0) {
                    UserPreferences userPreferences = (UserPreferences) current.getProfiles(false).get(profileIndex);
                    userPreferences.setProfileIconUrl(selectedIcon);
                }
                current.runWithIntent(context, ProfileHelper.buildProfilesIntent(current));
                refreshDeviceNavigation();
            }
        } else if (BluetoothState.isEnabled()) {
            // Back from the Bluetooth request with Bluetooth on: the loading message adds a
            // reminder to enable location when it is off, and a forced mode-only request follows.
            if (!CommonHelper.isLocationEnabled(getApplicationContext())) {
                onResult(-2, getString(R.string.loading) + "\n" + getString(R.string.enable_gps_remind));
            } else {
                onResult(-2, getString(R.string.loading));
            }
            sendBandRequest(true, true, true);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // -1 means no saved pager position; SelectTabRunnable receives these values through
        // runStartupChecks.
        int lastViewPagerPosition = -1;
        int lastViewPagerInnerPosition = -1;

        super.onCreate(savedInstanceState);
        // Restores only a bundle that this activity marked as saved, then clears it so the values
        // are not read again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSaved", false)) {
            ignoreBackPress = savedInstanceState.getBoolean("miuiHelpActivityStarted");
            lastTimeMillis = savedInstanceState.getLong("lastStartSyncActivities");
            lastSyncMillis = savedInstanceState.getLong("lastBluetoothTurnOnAsked");
            lastPromptMillis = savedInstanceState.getLong("lastSync");
            HomeFragment.lastStatusValue = savedInstanceState.getLong("lastSyncHome");
            lastScanMillis = savedInstanceState.getLong("lastForceBleReconnect");
            permissionPending = savedInstanceState.getBoolean("skipStartSyncActivities");
            isChecking = savedInstanceState.getBoolean("testHeartMode");
            wasStarted = savedInstanceState.getBoolean("alreadyNLSAsked");
            lastViewPagerPosition = savedInstanceState.getInt("lastViewPagerPosition", -1);
            lastViewPagerInnerPosition = savedInstanceState.getInt("lastViewPagerInnerPosition", -1);
            pageIndex = savedInstanceState.getInt("lastMiBandVersion");
            isResumed = savedInstanceState.getBoolean("isKeepScreenOn");
            savedInstanceState.putBoolean("isSaved", false);
            savedInstanceState.clear();
        }

        // Content is laid out edge to edge, with the default transparent status bar and scrimmed
        // navigation bar styles.
        EdgeToEdge.enable(this);

        handler = new Handler(Looper.getMainLooper());

        // An "Exit me" launch only finishes; the extra is removed so a later reuse of the intent
        // does not exit again.
        if (getIntent() != null && getIntent().getBooleanExtra("Exit me", false)) {
            getIntent().removeExtra("Exit me");
            finish();
            return;

        }

        // Theme and locale are applied before the layout is inflated, so its views use them.
        UiUtils.applyThemeMode(this);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_main);

        AppConstants.loadLocalizedStrings(this);

        try {
            // If the ad holder cannot be created it stays null; the ad code in hideProViews checks
            // for null.
            interstitialAdLoader = new AdHolder(this);
        } catch (Exception e) {
        }

        // Preferences fall back in two steps: first load them from storage, and if that still
        // yields nothing or throws, save fresh defaults. getInstance then returns usable
        // preferences.
        UserPreferences prefs = UserPreferences.resolveInstance(getApplicationContext(), true);
        if (prefs == null) {
            try {
                UserPreferences.loadFromStorage(this);
                if (UserPreferences.resolveInstance(getApplicationContext(), true) == null) {
                    throw new Exception("Unable to load last settings saved");
                }
            } catch (Exception e) {
                new UserPreferences(getApplicationContext(), false).savePreferences(getApplicationContext());
            }
            prefs = UserPreferences.getInstance(getApplicationContext());
        }

        // Runs once: the notification text direction follows the device's layout direction at
        // first start.
        if (!PreferenceStore.getBoolean(this, "", false)) {
            prefs.setNotificationNotifyRTL(getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            PreferenceStore.putBoolean(this, "", true);
        }

        // For a band with a product id, and stats consent not denied, a generic or unknown model
        // name is reported once per product id and version pair; the pair's key is handed to
        // MultiHandler 29.
        if (prefs != null && prefs.getDeviceProductID() > 0 && !prefs.isAppStatsConsentDenied()) {
            String bandName = DeviceModel.getDisplayName(DeviceModel.detectModel(false, prefs));
            if ("Amazfit ZeppOS Generic".equalsIgnoreCase(bandName) || "Unknown".equalsIgnoreCase(bandName)) {
                int bandID = prefs.getDeviceProductID();
                int bandVersion = prefs.getDeviceProductVersion();
                String checkKey = TimeUtils.joinNumbers(bandID, bandVersion, "", "_");
                if (!PreferenceStore.getBoolean(getApplicationContext(), checkKey, false)) {
                    String fullText = ListUtils.newBuilder(bandID, "amazfit: ", " ", " ", bandVersion)
                            .append(prefs.getMiBandName()).toString();
                    MultiHandler resultHandler = new MultiHandler(29, this, checkKey);
                    try {
                        new FetchTask(resultHandler)
                                .execute(new String[]{fullText});
                    } catch (Exception ex) {
                    }
                }
            }
        }

        // The debug flag and daily step limit are copied into application statics.
        ApplicationMC.debugFlag = prefs.getDebugFlag();
        ApplicationMC.stepsMaxDaily = prefs.getStepsMaxDaily();

        IntentFilter systemFilter = new IntentFilter();
        systemFilter.addAction("");
        systemFilter.addAction("");
        systemFilter.addAction("");
        systemFilter.addAction("");
        ChartStyler.addActions(systemFilter, AppConstants.mainAction, "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        systemFilter.addAction("");
        ChartStyler.addActions(systemFilter, AppConstants.secondaryAction, "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        ChartStyler.addActions(systemFilter, "", "", "", "");
        systemFilter.addAction("");
        // Here batteryWarningShown marks the receiver as registered: it is set below and cleared
        // in onDestroy. If it is still set when onCreate runs again, the old system registration
        // is dropped first so the receiver is not registered twice.
        if (batteryWarningShown) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception ignored) {
            }
        }
        // Registered both locally and as an exported system receiver guarded by the broadcast
        // permission, with the same filter.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, systemFilter);

        ContextCompat.registerReceiver(this, broadcastReceiver, systemFilter, AppConstants.broadcastPermission.get(), null,
                ContextCompat.RECEIVER_EXPORTED);
        batteryWarningShown = true;

        try {
            IntentFilter connectionFilter = new IntentFilter();
            connectionFilter.addAction(new ActionKey(0).toString());
            ContextCompat.registerReceiver(this, connectionReceiver, connectionFilter, AppConstants.broadcastPermission.get(), null,
                    ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception e) {
        }

        if (getIntent() != null) {
            // A launch with skipInit true counts as already set up: the service start below and
            // the first-launch steps of runStartupChecks are skipped.
            BaseDeviceActivity.wasLaunched = getIntent().getBooleanExtra("skipInit", false);
        }

        if (!BaseDeviceActivity.wasLaunched) {
            Bundle extras = new Bundle();
            extras.putBoolean("skipInit", true);
            extras.putInt("exitAppMode", 2);
            extras.putParcelable("", prefs);
            // When the service cannot be started, wasLaunched is reset so the first-launch steps
            // run again.
            if (!BaseService.startServiceWithExtras(getApplicationContext(), extras)) {
                BaseDeviceActivity.wasLaunched = false;
            }
        }

        // The billing listener is kept in a field and given to the billing client; the ad manager
        // then asks for updated consent information with default parameters.
        billingListener = new PurchaseUpdateListener(this);
        billingClient = new PurchaseUtils(this, billingListener);
        new StartupHelper(this);
        adManager = new AdManager(this, new MainAppTask(this, 18));
        ConsentRequestParameters consentParameters = new ConsentRequestParameters.Builder().build();
        CallbackDispatcher2 consentSuccessListener = new CallbackDispatcher2(11, adManager, this);
        ConsentFailureCallback consentFailureListener = new ConsentFailureCallback(adManager, 1);
        adManager.consentInformation.requestConsentInfoUpdate(this, consentParameters, consentSuccessListener,
                consentFailureListener);

        updateLicenseText();

        initActivityState();

        // Data sync without an auth key and without a connected band sets isConnecting, which
        // makes onResume show the auth key prompt.
        if (prefs.hasAnyDataSyncEnabled() && prefs.isMiBandAuthKeyMissing()) {
            if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                isConnecting = true;
            }
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View fabMain = findViewById(R.id.fabMain);
        // The main floating button starts hidden; updateFloatingButtons shows it when the page has
        // an action.
        fabMain.setVisibility(View.GONE);

        fabMain.setOnClickListener(fabClickListener);

        View fabPauseWorkout = findViewById(R.id.fabPauseWorkout);
        fabPauseWorkout.setVisibility(View.GONE);
        findViewById(R.id.layoutPauseSecure).setVisibility(View.GONE);
        // The pause button works in one of three ways: plain click 17 when the secure toggle is
        // disabled, click 13 when UI effects are off, and otherwise a slide-to-confirm touch
        // listener with bouncing lock and arrow animations.
        if (prefs.getDisableWorkoutSecureToggle()) {
            fabPauseWorkout.setOnClickListener(new MainAppMenuClickListener(this, 17));
        } else {
            View fabPause = findViewById(R.id.fabPauseWorkout);
            if (UserPreferences.getInstance(this).getDisableUIEffects()) {
                fabPause.setOnClickListener(new MainAppMenuClickListener(this, 13));
            } else {
                View layoutPause = findViewById(R.id.layoutPauseSecure);
                final View imageViewPauseSecure = findViewById(R.id.imageViewPauseSecureLock);
                final View imageViewPauseSecureArrow = findViewById(R.id.imageViewPauseSecureLockArrow);

                imageViewPauseSecureArrow.clearAnimation();
                imageViewPauseSecure.clearAnimation();

                final Animation animSecureJump = AnimationUtils.loadAnimation(this, R.anim.securelock_jump);
                final Animation animSecureJumpFast = AnimationUtils.loadAnimation(this, R.anim.securelock_jump_fast);
                imageViewPauseSecureArrow.startAnimation(animSecureJumpFast);
                imageViewPauseSecure.startAnimation(animSecureJump);
                fabPause.setOnTouchListener(new SecureLockTouchListener(this,
                        fabPause,
                        layoutPause,
                        imageViewPauseSecureArrow,
                        imageViewPauseSecure,
                        animSecureJumpFast,
                        animSecureJump
                        , 0));
            }
        }

        View fabStopWorkout = findViewById(R.id.fabStopWorkout);
        fabStopWorkout.setVisibility(View.GONE);
        findViewById(R.id.layoutStopSecure).setVisibility(View.GONE);
        // The stop button follows the same three cases, with click codes 18 and 14 and touch mode
        // 1.
        if (prefs.getDisableWorkoutSecureToggle()) {
            fabStopWorkout.setOnClickListener(new MainAppMenuClickListener(this, 18));
        } else {
            View fabStop = findViewById(R.id.fabStopWorkout);
            if (UserPreferences.getInstance(getApplicationContext()).getDisableUIEffects()) {
                fabStop.setOnClickListener(new MainAppMenuClickListener(this, 14));
            } else {
                View layoutStop = findViewById(R.id.layoutStopSecure);
                final View imageViewStopSecure = findViewById(R.id.imageViewStopSecureLock);
                final View imageViewStopSecureArrow = findViewById(R.id.imageViewStopSecureLockArrow);

                imageViewStopSecureArrow.clearAnimation();
                imageViewStopSecure.clearAnimation();

                final Animation animSecureJump = AnimationUtils.loadAnimation(this, R.anim.securelock_jump);
                final Animation animSecureJumpFast = AnimationUtils.loadAnimation(this, R.anim.securelock_jump_fast);
                imageViewStopSecureArrow.startAnimation(animSecureJumpFast);
                imageViewStopSecure.startAnimation(animSecureJump);
                fabStop.setOnTouchListener(new SecureLockTouchListener(this,
                        fabStop,
                        layoutStop,
                        imageViewStopSecureArrow,
                        imageViewStopSecure,
                        animSecureJumpFast,
                        animSecureJump,
                        1));
            }
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout != null) {
            drawerLayout.addDrawerListener(new DrawerStateListener(this));
        }
        // The back callback is enabled only while the drawer is open, so back closes the drawer
        // first; DrawerBackListener keeps that state in step as the drawer opens and closes.
        BackPressHandler backPressHandler = new BackPressHandler(this, 9);
        getOnBackPressedDispatcher().addCallback(this, backPressHandler);
        drawerLayout.addDrawerListener(new DrawerBackListener(backPressHandler));
        
        backPressHandler.setEnabled(drawerLayout.isDrawerOpen(GravityCompat.START));
        // The toggle ties the toolbar's menu icon to the drawer; syncState draws it for the
        // current open state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setupBottomNavigation(null);
        CommonHelper.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.toolbarTab), false);

        boolean isNightMode = UiUtils.isNightMode(this);
        UiUtils.cachedThemeMode = getSharedPreferences("settings", 0).getInt("theme", 0);
        if (UiUtils.cachedThemeMode == 2) {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            if (uiModeManager != null) {
                uiModeManager.getNightMode();
            }
        }

        final UserPreferences prefs2 = UserPreferences.getInstance(getApplicationContext());
        
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The new-version banner and the repair entry start hidden.
        findViewById(R.id.containerNewAppVersion).setVisibility(View.GONE);
        findViewById(R.id.navigationRepairBand).setVisibility(View.GONE);
        TextView textViewAppName = (TextView) findViewById(R.id.textViewAppName);
        if (textViewAppName != null) {
            String versionName = "";
            try {
                // The version name comes from the package manager; a failure leaves it empty.
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception ex) {
            }
            textViewAppName.setText(getString(R.string.app_name_short) + " " + versionName);
        }

        findViewById(R.id.imageViewForceReconnection).setOnClickListener(new MainAppMenuClickListener(this, 15));

        findViewById(R.id.imageViewThemeMode).setOnClickListener(new NavigationItemAction(this, drawer, 0));
        // The theme button shows the icon of the other theme, and the theme tab selects 0 for
        // night and 1 for day.
        ImageView imageView = (ImageView) findViewById(R.id.imageViewThemeMode);
        if (isNightMode) {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.theme_light));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.theme_dark));
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_theme);

        tabLayout.clearOnTabSelectedListeners();

        tabLayout.selectTab(tabLayout.getTabAt(isNightMode ? 0 : 1));

        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));

        updateDrawerHeader();
        refreshDeviceNavigation();
        if (!prefs2.isNotificationButtonProfiles()) {
            if (PreferenceStore.contains(getApplicationContext(), "")) {
                findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.containerProfilesHeader).setVisibility(View.GONE);
        }

        findViewById(R.id.buttonProfileHelp).setOnClickListener(new MainAppMenuClickListener(this, 16));

        findViewById(R.id.navigationRepairBand).setOnClickListener(new NavigationItemAction(this, drawer, 1));
        findViewById(R.id.navigationAddProfileDevice).setOnClickListener(new NavigationItemAction(this, drawer, 2));

        // The drawer's test entries depend on the band. isMiBand6 bands get the display text test,
        // and once set up lose the entries that need an auth key. Older models get the colour or
        // the display test by model. Band source J5 loses every band test.
        if (!prefs2.isBandSourceJ5()) {
            if (prefs2.isMiBand6()) {
                findViewById(R.id.navigationTestColor).setVisibility(View.GONE);
                if (prefs2.isZdOrLdDevice()) {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.navigationTestDisplayText).setVisibility(View.VISIBLE);

                if (prefs2.isSetupComplete()) {
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                    if (prefs2.isMiBandAuthKeyMissing()) {
                        findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);
                        findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
                    }
                    findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
                    // From firmware code 1512 on, a missing auth key also hides band settings.
                    if (prefs2.getDeviceFirmwareCode() >= 1512) {
                        if (prefs2.isMiBandAuthKeyMissing()) {
                            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                if (!prefs2.isMiBand5Compatible() && !prefs2.isMiBand2() && !prefs2.isMiBand32() && !prefs2.isMiBand4()) {
                    findViewById(R.id.navigationTestColor).setVisibility(View.GONE);
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.navigationTestColor).setVisibility(View.VISIBLE);
                    findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
                }

                findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
                findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
            findViewById(R.id.navigationPairBand).setVisibility(View.GONE);
            findViewById(R.id.navigationTestColor).setVisibility(View.GONE);

            if (prefs2.isBandSourceJ5()) {
                findViewById(R.id.navigationTestDisplay).setVisibility(View.GONE);
            } else {
                findViewById(R.id.navigationTestDisplay).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.navigationTestVibrate).setVisibility(View.GONE);
            findViewById(R.id.navigationFindMyBand).setVisibility(View.GONE);

            findViewById(R.id.navigationTestDisplayText).setVisibility(View.GONE);
            findViewById(R.id.navigationTestHeart).setVisibility(View.GONE);
        }

        // The test entry and its divider are always hidden.
        findViewById(R.id.navigationTest).setVisibility(View.GONE);
        findViewById(R.id.lineNavigationTest).setVisibility(View.GONE);

        if (prefs2.isBandSourceJ5()) {
            View imageViewForceReconnection = findViewById(R.id.imageViewForceReconnection);
            if (imageViewForceReconnection != null) {
                imageViewForceReconnection.setVisibility(View.GONE);
            }
        }

        // Themes 0 and 3 or more hide band settings whatever the band.
        if (prefs2.getAppTheme() == 0 || prefs2.getAppTheme() >= 3) {
            findViewById(R.id.navigationBandSettings).setVisibility(View.GONE);
        }

        // Each drawer entry passes its index (0 to 26) to NavigationItemAction, together with the
        // drawer.
        findViewById(R.id.navigationTestColor).setOnClickListener(new NavigationColorAction(this, drawer, prefs2));
        findViewById(R.id.navigationTestDisplay).setOnClickListener(new NavigationItemAction(this, drawer, 3));
        findViewById(R.id.navigationTestVibrate).setOnClickListener(new NavigationItemAction(this, drawer, 4));
        findViewById(R.id.navigationFindMyBand).setOnClickListener(new NavigationItemAction(this, drawer, 5));
        findViewById(R.id.navigationTestHeart).setOnClickListener(new NavigationItemAction(this, drawer, 6));
        findViewById(R.id.navigationTestDisplayText).setOnClickListener(new NavigationItemAction(this, drawer, 7));
        findViewById(R.id.navigationProfile).setOnClickListener(new NavigationItemAction(this, drawer, 8));
        findViewById(R.id.navigationSettings).setOnClickListener(new NavigationItemAction(this, drawer, 9));
        findViewById(R.id.navigationBandSettings).setOnClickListener(new NavigationItemAction(this, drawer, 10));
        findViewById(R.id.navigationExportBackup).setOnClickListener(new NavigationItemAction(this, drawer, 11));
        findViewById(R.id.navigationImportBackup).setOnClickListener(new NavigationItemAction(this, drawer, 12));
        findViewById(R.id.navigationStatistics).setOnClickListener(new NavigationItemAction(this, drawer, 13));
        findViewById(R.id.navigationLike).setOnClickListener(new NavigationItemAction(this, drawer, 14));
        findViewById(R.id.navigationMakeDonation).setOnClickListener(new NavigationItemAction(this, drawer, 15));
        findViewById(R.id.navigationPrivacy).setOnClickListener(new NavigationItemAction(this, drawer, 16));
        findViewById(R.id.navigationTranslate).setOnClickListener(new NavigationItemAction(this, drawer, 17));
        findViewById(R.id.navigationNews).setOnClickListener(new NavigationItemAction(this, drawer, 18));
        findViewById(R.id.navigationHelp).setOnClickListener(new NavigationItemAction(this, drawer, 19));

        findViewById(R.id.navigationReportAppIssue).setOnClickListener(new NavigationItemAction(this, drawer, 20));

        findViewById(R.id.navigationSearch).setOnClickListener(new NavigationItemAction(this, drawer, 21));
        findViewById(R.id.navigationExit).setOnClickListener(new NavigationItemAction(this, drawer, 22));
        findViewById(R.id.navigationSendAppLogReport).setOnClickListener(new NavigationItemAction(this, drawer, 23));
        findViewById(R.id.navigationSendAppLogReport).setVisibility(CommonHelper.getVersionCode() % 1 != 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.navigationBuy).setOnClickListener(new NavigationItemAction(this, drawer, 24));
        findViewById(R.id.navigationLicenseStatus).setOnClickListener(new NavigationItemAction(this, drawer, 25));

        findViewById(R.id.navigationTest).setOnClickListener(new NavigationItemAction(this, drawer, 26));

        findViewById(R.id.textViewBadgeDrawer).setVisibility(View.GONE);

        findViewById(R.id.buttonUpgradePROBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonNormalBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutPausedBottom).setVisibility(View.GONE);
        findViewById(R.id.buttonWorkoutRunningBottom).setVisibility(View.GONE);

        // The running and paused workout buttons of the bottom bar get their own listeners.
        findViewById(R.id.buttonWorkoutRunningBottom).setOnClickListener(new ReloadPageClickListener(this));
        findViewById(R.id.buttonWorkoutPausedBottom).setOnClickListener(new RefreshPageClickListener(this));

        setupWorkoutFab();

        // One listener serves both mode icons, in the toolbar and in the bottom bar.
        final MainAppMenuClickListener modeClickListener = new MainAppMenuClickListener(this, 25);
        findViewById(R.id.imageViewIconBottomBattery).setOnClickListener(new MainAppMenuClickListener(this, 0));
        findViewById(R.id.imageViewIconBottomSwitchMode).setOnClickListener(modeClickListener);
        findViewById(R.id.imageViewIconBottomNormalSwitchMode).setOnClickListener(modeClickListener);
        updateModeIcons(false);

        boolean serviceStarted = true;
        // Without a stored band MAC, the searching notice opens, the welcome screen starts and
        // runStartupChecks is skipped; with one, the band version is refreshed.
        if (TextUtils.isEmpty(prefs.getMiBandMacUpper()) ||
                prefs.getMiBandMacUpper().equals("") ||
                prefs.getMiBandMacUpper().equals("")) {
            retryDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.notice_alert_title))
                    .setMessage(getString(R.string.searching))
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(28))
                    .show();
            // permissionPending holds back onResume's automatic sync, and
            // locationPermissionRequested holds back its permission requests.
            permissionPending = true;
            locationPermissionRequested = true;
            startWelcomeActivity(false);
            serviceStarted = false;
        } else {
            prefs.updateMiBandVersion();
        }

        findViewById(R.id.buttonLastSyncBottom).setOnClickListener(new MainAppMenuClickListener(this, 10));
        findViewById(R.id.buttonUpgradePROBottom).setOnClickListener(new MainAppMenuClickListener(this, 11));

        Intent hideMainFabIntent = CommonHelper.createInternalIntent("");
        hideMainFabIntent.putExtra("enabled", false);
        CommonHelper.sendInternalBroadcast(this, hideMainFabIntent);

        CommonHelper.sendInternalAction(this, "");

        String ANALYTICS_EVENT = Analytics.eventKey;
        Intent appOpenIntent = CommonHelper.createInternalIntent("");
        appOpenIntent.putExtra(ANALYTICS_EVENT, "app_open");
        CommonHelper.sendInternalBroadcast(this, appOpenIntent);

        try {
            UserPreferences prefs3 = UserPreferences.getInstance(null);
            // Band details are reported to analytics only when a band name is stored.
            if (prefs3 != null && !TextUtils.isEmpty(prefs3.getMiBandName())) {
                Bundle params = new Bundle();
                params.putString(new String(new byte[]{}), ChannelIds.getId());
                params.putString(new String(new byte[]{}), String.valueOf(CommonHelper.getVersionCode()));
                params.putInt(new String(new byte[]{}), prefs3.getBandSource());
                params.putString(new String(new byte[]{}), prefs3.getMiBandName());
                params.putString(new String(new byte[]{}), prefs3.getFirmwareVersion());

                Intent analyticEvent = CommonHelper.createInternalIntent("");
                analyticEvent.putExtra(ANALYTICS_EVENT, new String(new byte[]{}));
                analyticEvent.putExtra(Analytics.paramsKey, params);
                CommonHelper.sendInternalBroadcast(this, analyticEvent);
            }
        } catch (Exception ignored) {
        }

        // Old log files are deleted once per new app version. Example: stored 100 and current 101
        // delete them and store 101, so the next start skips this.
        int lastAppVersion = PreferenceStore.getInt(getApplicationContext(), "lastAppVersion");
        if (lastAppVersion < CommonHelper.getVersionCode()) {
            try {
                File logUFile = new File(getCacheDir(), "logU.txt");
                logUFile.delete();
                logUFile = new File(getExternalFilesDir(null), "logU.txt");
                logUFile.delete();
                logUFile = new File(getCacheDir(), "logL.txt");
                logUFile.delete();
            } catch (Exception ignored) {
            }
            PreferenceStore.putInt(getApplicationContext(), CommonHelper.getVersionCode(), "lastAppVersion");
        }

        if (serviceStarted) {
            try {
                // Exceptions are logged so a failing check does not stop onCreate.
                runStartupChecks(lastViewPagerPosition, lastViewPagerInnerPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so onOptionsItemSelected can hide the alert item.
        optionsMenu = menu;

        return true;
    }

    @Override
    public final void onDestroy() {
        // Dismisses dialogs and clears handlers before super.onDestroy, whose exceptions are
        // ignored, then resets the static connection state. When finishing, it saves the
        // preferences, unbinds the view tree and clears wasLaunched. Receivers, the billing client
        // and the pager adapter are released either way.
        AppCompatDialog dialog = alertDialog2;
        if (dialog != null) {
            dialog.dismiss();
        }

        alertDialog2 = null;
        mainHandler2.removeCallbacksAndMessages(null);
        Dialog progress = progressDialog;
        if (progress != null) {
            if (progress.isShowing()) {
                progressDialog.dismiss();
            }
        }

        progressDialog = null;
        isPurchaseShown = false;

        try {
            super.onDestroy();
        } catch (Throwable ignored) {
        }

        connectionTimerHandler.removeCallbacksAndMessages(null);
        firstSyncTask = null;
        closeRunnable = null;
        // These statics outlive the activity, so the next instance starts with no connection
        // shown.
        ConnectionState2.isConnected = false;
        ConnectionState2.lastChangeDate = null;

        // Only a real finish, not a configuration change, sends the action and resets wasLaunched
        // for the next launch.
        if (this.isFinishing()) {
            CommonHelper.sendAction(this.getApplicationContext(), "199f1c71-201b-4416-9ee3-3143d217fe1e");

            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).savePreferences(getApplicationContext());
            }

            try {
                MainAppActivity.unbindDrawables(this.findViewById(R.id.rootView));
            } catch (Exception ignored) {
            }

            // An empty content view replaces the unbound hierarchy, so the window no longer holds
            // it.
            this.setContentView(new View(this));

            if (this.isResumed) {
                this.setKeepScreenOn(false);
            }

            BaseDeviceActivity.wasLaunched = false;
        }

        try {
            LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(this.broadcastReceiver);
            this.unregisterReceiver(this.broadcastReceiver);
        } catch (Exception ignored) {
        }

        // Cleared so the next onCreate does not try to unregister a receiver that is gone.
        batteryWarningShown = false;

        try {
            this.unregisterReceiver(this.connectionReceiver);
        } catch (Exception ignored) {
        }

        try {
            PurchaseUtils client = billingClient;
            if (client != null) {
                client.release();
            }
        } catch (Exception ignored) {
        }

        Dialog shownDialog = alertDialog;
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        shownDialog = currentDialog;
        if (shownDialog != null) {
            if (shownDialog.isShowing()) {
                currentDialog.dismiss();
            }
        }

        currentDialog = null;
        wasStarted = false;

        // The adapter's weak references are dropped and the pager forgotten, so later calls skip
        // pager work.
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            ((MainPagerAdapter) viewPager.getAdapter()).clearTabs();
        }
        viewPager = null;

        // Reset so the next start counts as fresh.
        BaseDeviceActivity.lastStartupMillis = 0L;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are handled at once, through the same path onResume uses.
        this.handleIntentAction(intent);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The alert icon: error codes 11 and 12 open the exit confirmation. Otherwise a connected
        // band gets a repair dialog chosen in order: one-connection firmware limit, unsupported
        // app version after setup, auto-start off, general steps. A band that is not connected
        // gets the pairing message. The icon then hides until the menu is rebuilt.
        int itemId = item.getItemId();
        if (itemId == R.id.action_alert) {
            int errorCode = lastErrorCode;
            if (!(errorCode == 11) && !(errorCode == 12)) {
                if (MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                    Bundle bundle = new Bundle();
                    // Records now as the last parsed activity time before any dialog opens.
                    bundle.putLong("lastActivityDataParsed", (new Date()).getTime());
                    ContentProviderDB.call(this.getApplicationContext(), "2f0bbc46-87af-4ad5-9ddd-db6cf66d628d", bundle);
                    UserPreferences prefs = UserPreferences.getInstance(this.getApplicationContext());

                    if (FirmwareLimitUtils.hasOneConnectionLimit(prefs)) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.welcome_mifit_one_connection_warning) + '\n'
                                        + '\n' + this.getString(R.string.help_remove_official_app_suggest))
                                .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 16))
                                .show();
                    } else if (prefs.isSetupComplete()
                            && !MiFitConnectionHelper.isMiFitVersionSupported(this.getApplicationContext())) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.welcome_mifit_warning1) + '\n' + this
                                        .getString(R.string.mifit_statusbar_check_warning))
                                .setPositiveButton(android.R.string.ok, new MainDialogClickListener(this, 17))
                                .show();
                    } else if (!prefs.isMiFitAutoStart()
                            && !MiFitConnectionHelper.isMiFitVersionSupported(this.getApplicationContext())) {
                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.repair_mifit_autostart_enable))
                                .setPositiveButton(android.R.string.ok,
                                        new MainDialogClickListener(this, 18))
                                .setNegativeButton(android.R.string.cancel, new DialogClickListener(0))
                                .show();
                    } else {
                        String msg = "";

                        // The auth key hint is added only when data sync is on and the supported
                        // version is installed.
                        if (prefs.hasAnyDataSyncEnabled()
                                && MiFitConnectionHelper
                                .isMiFitVersionSupported(this.getApplicationContext())) {
                            msg = "\n\n" + this.getString(R.string.auth_key_may_wrong);
                        }

                        (new MaterialAlertDialogBuilder(this))
                                .setTitle(this.getString(R.string.notice_alert_title))
                                .setMessage(this.getString(R.string.repair_mifit_title) + "\n"
                                        + this.getString(R.string.repair_mifit_step1) + '\n'
                                        + this.getString(R.string.repair_mifit_step2) + '\n'
                                        + this.getString(R.string.repair_mifit_step3) + msg)
                                .setPositiveButton(android.R.string.ok, new DialogClickListener(1))
                                .show();
                    }
                } else {
                    this.onResult(0, this.getString(R.string.drawer_pair_miband));
                    CommonHelper.sendAction(this.getApplicationContext(), "1872046a-f570-474d-bc92-7eb92a692330");
                }

                Menu menu = optionsMenu;

                if (menu != null) {
                    MenuItem alertItem = menu.findItem(R.id.action_alert);

                    if (alertItem != null) {
                        alertItem.setVisible(false);
                    }
                }
            } else {
                this.showExitConfirmationAndHelp();
            }
        }

        // Every menu item counts as handled.
        return true;
    }

    @Override
    public final void onPause() {
        // Preferences are saved before super.onPause; wasVisible and ApplicationMC.isAppVisible
        // record that the screen is in the background.
        try {
            if (UserPreferences.getInstance(this.getApplicationContext()) != null) {
                UserPreferences.getInstance(this.getApplicationContext()).savePreferences(getApplicationContext());
            }

            super.onPause();
            wasVisible = true;
            ApplicationMC.isAppVisible = false;
            this.scheduleRefresh();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        // Reacts to the screen coming back: redelivers a queued message, shows any sync error,
        // checks Bluetooth, permissions and the auth key, and queries purchases. It schedules a
        // sync unless a workout runs or permissions are pending, and handles the launch intent
        // again. Everything sits in one try that catches Throwable, so a failure skips only the
        // rest of the method.
        try {
            try {
                super.onResume();
            } catch (Exception ignored) {
            }

            wasVisible = false;

            // Cached pages are handled by MainAppTask 16, posted to the decor view.
            if (!fragmentCache.isEmpty()) {
                getWindow().getDecorView().post(new MainAppTask(this, 16));
            }

            boolean isFirst;
            label41:
            {
                // A -2 sync status reported while the activity was away is shown again.
                if (this.consentAccepted) {
                    String err = this.lastSyncError;
                    if (err != null) {
                        this.showStatus(-2, err);
                    }
                }

                // A queued message takes precedence. Only without one is the purchase progress
                // dialog checked, and MainAppTask 19 runs when it is missing or hidden. The
                // labelled break only skips the rest of that block.
                String action = this.pendingAction;
                if (action != null) {
                    this.pendingAction = null;
                    this.handlePendingAction(action);
                } else {
                    isFirst = this.isPurchaseShown;
                    if (isFirst) {
                        Dialog dialog = this.progressDialog;
                        if (dialog == null) {
                            this.runOnUiThread(new MainAppTask(this, 19));
                            break label41;
                        }

                        if (!dialog.isShowing()) {
                            this.runOnUiThread(new MainAppTask(this, 19));
                        }
                    }
                }
            }

            ApplicationMC.isAppVisible = true;
            UserPreferences prefs = UserPreferences.getInstance(this.getApplicationContext());

            // A GPS workout sends an intent with checkRunning set.
            if (prefs.isWorkoutSession() && prefs.isWorkoutGPS()) {
                Intent checkIntent = CommonHelper.createIntent("d4586e7f-5f60-4052-9af7-f3fe682a242d");
                checkIntent.putExtra("checkRunning", true);
                CommonHelper.sendIntent(this.getApplicationContext(), checkIntent);
            }

            if (prefs.getPhoneLostMinutes() > 0) {
                PhoneLostActivity.showPhoneLostNotification(this, true);
            }

            CommonHelper.sendAction(this.getApplicationContext(), "4b24bdbb-d70f-45c0-8425-6b90cdd1816f");
            if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
                ((MainPagerAdapter) viewPager.getAdapter()).refreshCurrentFragment();
            }

            if (!prefs.isBandSourceJ5()) {
                try {
                    BluetoothState bluetoothState = BluetoothState.instance;
                    if (!BluetoothState.isEnabled()) {
                        // With auto-enable, Bluetooth is turned on silently; otherwise the user is
                        // asked at most once an hour. Example: asked at 0, a resume 30 minutes
                        // later stays silent, and one after 3600000 ms asks again. lastSyncMillis
                        // holds the time of that request.
                        if (prefs.isTurnOnBluetoothAutomaticallyApp()) {
                            BluetoothState.enable(this.getApplicationContext());
                            lastSyncMillis = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - lastSyncMillis > 3600000L) {
                            try {
                                startActivityForResult(
                                    new Intent(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE), 10027);
                            } catch (Exception ignored) {
                            }
                            lastSyncMillis = System.currentTimeMillis();
                        }
                    }

                    // On Android Q and later, a missing background location permission together
                    // with the internal status marker opens the help centre, at most once per
                    // instance (isTesting).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isTesting
                            && !locationPermissionRequested
                            && ContextCompat.checkSelfPermission(this,
                            "android.permission.ACCESS_BACKGROUND_LOCATION") != PackageManager.PERMISSION_GRANTED
                            && prefs.getInternalStatus()
                            .contains("e0346785-85b4-42d4-a7ad-9e7d33ba15fa")) {
                        isTesting = true;
                        HelpCenterActivity.open(this);
                        officialAppDialogShown = true;
                    }

                    // With isConnecting set, a missing auth key while syncing and disconnected
                    // shows the auth key prompt, replacing the official-app dialog; MainAppTask 28
                    // is handed to it.
                    if (isConnecting && prefs.hasAnyDataSyncEnabled()
                            && prefs.isMiBandAuthKeyMissing()
                            && !MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                        officialAppDialogShown = true;
                        Dialog dialog = officialAppDialog;
                        if (dialog != null && dialog.isShowing()) {
                            officialAppDialog.dismiss();
                        }
                        DialogUtils.showMessage(this,
                                this.getString(R.string.pairing_key),
                                this.getString(R.string.auth_key_required),
                                new MainAppTask(this, 28));
                    } else if (isConnecting) {
                        String constantValue = Constants.VALUE;
                        if (prefs.hasAnyDataSyncEnabled()
                                && prefs.isMiBandAuthKeyMissing()
                                && !MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
                            this.showOfficialAppRequired();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // isFirst is reused to hold whether the band source is J5.
            isFirst = prefs.isBandSourceJ5();
            if (!isFirst) {
                this.isResumed2 = false;
                this.isFabExpanded = false;
            } else {
                Context ctx = this.getApplicationContext();
                // With the permission, the service starts only when a request had been made
                // before. Without it, BLUETOOTH_CONNECT is requested once, and isResumed2 keeps it
                // from being asked on every resume.
                if (FileUtils.hasBluetoothPermission(this)) {
                    if (this.isResumed2 || this.isFabExpanded) {
                        this.isFabExpanded = false;
                        BaseService.startServiceWithExtras(ctx, null);
                    }
                    this.isResumed2 = false;
                } else if (!this.isResumed2) {
                    this.isResumed2 = true;
                    this.isFabExpanded = true;
                    BluetoothPermissionTask callback = new BluetoothPermissionTask(this, 0);
                    BluetoothPermissionTask callbackb = new BluetoothPermissionTask(this, 1);
                    PermissionRequest request = PermissionRequest.with(this);
                    request.permissions = (List) Arrays.asList("android.permission.BLUETOOTH_CONNECT");
                    request.callback = new ExerciseCatalog(22, this, callback, callbackb);
                    request.autoRequest = true;
                    request.request();
                }
            }

            // General permissions are requested only when no location or Bluetooth request is
            // outstanding.
            if (!this.locationPermissionRequested &&
                    !this.isFabExpanded) {
                this.requestPermissions();
            }

            this.showOnboardingIfNeeded();
            MiFitConnectionHelper.checkMiFitStatus(getApplicationContext());
            ConnectionState2.refresh();
            CommonHelper.sendAction(this.getApplicationContext(), "46166f65-e183-4aae-9228-95d93da98722");

            PurchaseUtils client = billingClient;
            // A connected billing client (state 0) queries purchases with a 10000 ms timeout;
            // otherwise a sync task runs.
            if (client != null && client.connectionState == 0) {
                billingClient.runQuery(null, 10000L, "queryPurchases", false);
            } else {
                new SyncTask2(this,
                        ChannelIds.current(), "g",
                        UserPreferences.getInstance(this.getApplicationContext()),
                        AppConstants.getDefault(), null,
                        false, 0).execute(new Void[0]);
            }

            new Handler(Looper.getMainLooper()).postDelayed(new MainAppTask(this, 17), 400L);

            // More than ten minutes (600000 ms) since lastSyncMillis delays the sync by 4 s and
            // sends the action; otherwise the device is connected quietly at once. lastSyncMillis
            // is also the time of the hourly Bluetooth prompt, so that prompt resets this interval
            // too.
            if (!prefs.isWorkoutSession() && !permissionPending) {
                if (new Date().getTime() - lastSyncMillis > 600000L) {
                    delayHandler = new Handler(Looper.getMainLooper());
                    delayHandler.postDelayed(this.delayedSyncTask, 4000L);
                    CommonHelper.sendAction(this.getApplicationContext(), "8c8554de-c26d-423e-a726-50ce35f82448");
                } else {
                    this.connectDevice(false, false, false);
                }
            }

            // The bottom bar is redrawn unless the licence status matches code 78.
            if (new LicenseChecker().getStatus(this) !=
                    LicenseChecker.codeFor(78)) {
                this.updateBottomBar();
            }

            if (this.getIntent() != null) {
                Intent intent = this.getIntent();
                // The package extra is added before the intent is handled again; handled actions
                // were removed earlier, so they do not repeat.
                intent.putExtra(AppConstants.PACKAGE_EXTRA.get(),
                        "com.mc.miband1");
                this.handleIntentAction(intent);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Saves the fields that onCreate restores, under the same keys, with isSaved marking the
        // bundle as this activity's. The inner pager position is saved only for a PagerFragment
        // page and is -1 otherwise.
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("isSaved", true);
        bundle.putBoolean("miuiHelpActivityStarted", ignoreBackPress);
        bundle.putLong("lastStartSyncActivities", lastTimeMillis);
        bundle.putLong("lastBluetoothTurnOnAsked", lastSyncMillis);
        bundle.putLong("lastSync", lastPromptMillis);
        bundle.putLong("lastSyncHome", HomeFragment.lastStatusValue);
        bundle.putLong("lastForceBleReconnect", lastScanMillis);
        bundle.putBoolean("skipStartSyncActivities", permissionPending);
        bundle.putBoolean("testHeartMode", isChecking);
        bundle.putBoolean("alreadyNLSAsked", wasStarted);
        bundle.putInt("lastMiBandVersion", pageIndex);
        bundle.putBoolean("isKeepScreenOn", this.isResumed);

        bundle.putInt("lastViewPagerPosition", currentPage);
        bundle.putInt("lastViewPagerInnerPosition", -1);
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            androidx.fragment.app.Fragment fragment = ((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
            if (fragment instanceof PagerFragment) {
                bundle.putInt("lastViewPagerInnerPosition", ((PagerFragment) fragment).currentPosition);
            }
        }
    }

    public final void startWorkout(WorkoutInfo workoutInfo) {
        // Starts a workout now. It warns when another heart monitor mode will stop, locks the
        // heart monitor controls and starts the session. Then it refreshes whichever workout page
        // is shown, asks to turn on GPS for a GPS workout, and redraws the bottom bar and floating
        // buttons.
        String analyticsTag = Analytics.TAG;
        Analytics.logEvent(this, new String(new byte[]{119, 111, 114, 107, 111, 117, 116, 83, 116, 97, 114, 116}), null);
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if(prefs.isHeartMonitorEnabled() && prefs.getHeartMonitorMode() != 1) {
            Toast.makeText(this, getString(R.string.main_workout_other_heartmonitor_stopping), Toast.LENGTH_LONG).show();
        }

        View heartMonitorSwitch = (CompoundButton) findViewById(R.id.switchHeartMonitor);
        // Stays false when the GPS lookup throws, so the enable-GPS dialog is shown in that case.
        boolean gpsEnabled = false;
        if(heartMonitorSwitch != null) {
            heartMonitorSwitch.setEnabled(false);
        }
        Spinner spinnerHeartMonitorInterval = findViewById(R.id.spinnerHeartMonitorInterval);
        if(spinnerHeartMonitorInterval != null) {
            spinnerHeartMonitorInterval.setEnabled(false);
        }
        WorkoutHelper.startWorkoutSession(getApplicationContext(), workoutInfo);
        // Refresh workout UI in the current fragment
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            androidx.fragment.app.Fragment fragment = ((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment();
            if (fragment instanceof ChartFragment) {
                ChartFragment chart = (ChartFragment) fragment;
                chart.reload();
                chart.bindView(chart.getView());
            } else if (fragment instanceof HeartWorkoutsFragment) {
                HeartWorkoutsFragment heartWorkouts = (HeartWorkoutsFragment) fragment;
                // The page's refresh timer is cancelled before a fresh update runs on its own
                // thread.
                if (heartWorkouts.refreshTimer != null) {
                    heartWorkouts.refreshTimer.cancel();
                }
                new Thread(new WorkoutUpdateTask(heartWorkouts, 4)).start();
                heartWorkouts.showWorkoutCurrent(true);
                if (heartWorkouts.getView() != null) {
                    heartWorkouts.loadSettings();
                }
            } else if (fragment instanceof WorkoutsFragment) {
                WorkoutsFragment workouts = (WorkoutsFragment) fragment;
                if (workouts.refreshTimer != null) {
                    workouts.refreshTimer.cancel();
                }
                new Thread(new WorkoutUpdateTask(workouts, 4)).start();
                workouts.showWorkoutCurrent(true);
                if (workouts.getView() != null) {
                    workouts.loadSettings();
                }
            }
        }

        // The GPS check runs only when requestLocationPermission returns true.
        if(workoutInfo.isWorkoutGPS() && CommonHelper.requestLocationPermission(this)) {
            Context applicationContext = getApplicationContext();
            try {
                gpsEnabled = ((LocationManager) applicationContext.getSystemService("location")).isProviderEnabled("gps");
            } catch (Exception ignored) {
            }
            if(!gpsEnabled) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(getString(R.string.enable_gps_workout))
                        .setPositiveButton(getString(android.R.string.ok), new MainDialogClickListener(this, 1))
                        .show();
            }
        }
        updateBottomBar();
        if (viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            updateFloatingButtons(((MainPagerAdapter) viewPager.getAdapter()).getCurrentFragment());
        }
        CommonHelper.sendAction(getApplicationContext(), "da7c18ad-a9f8-4c02-a1d5-ac71ed0fa0d4");
    }

    public final void requestWorkoutStart(WorkoutInfo workoutInfo) {

        // Starts a workout after the settings gate, first moving to the workouts page: a workouts
        // page already shown is refreshed; otherwise the tab switches and VibrationPattern runs
        // 1000 ms later. A positive start delay in seconds posts the start that much later (5
        // gives 5000 ms) and opens the countdown screen (10086); a delay of 0 starts at once.
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        // A blocked result gets the pro-only notice and marks workouts as not allowed.
        if (new SettingsChecker().check(this) == SettingsChecker.resultOf(7)) {
            showWorkoutBlocked();
            prefs.setWorkoutAllowed(false);
            return;
        }


        if(viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter) {
            MainPagerAdapter adapter = (MainPagerAdapter) viewPager.getAdapter();
            if (adapter.getCurrentFragment() instanceof ChartFragment
                    || adapter.getCurrentFragment() instanceof HeartWorkoutsFragment
                    || adapter.getCurrentFragment() instanceof WorkoutsFragment) {

                adapter.refreshCurrentFragment();
            } else {
                if (viewPager.getAdapter() instanceof MainPagerAdapter) {
                    MainPagerAdapter pagerAdapter = (MainPagerAdapter) viewPager.getAdapter();
                    pagerAdapter.selectTabByClass(viewPager, pagerAdapter.getFragmentClass());
                }
                final MainPagerAdapter agent = adapter;
                new Handler(Looper.getMainLooper()).postDelayed(new VibrationPattern(this, agent), 1000);
            }
        }

        if(workoutInfo.getWorkoutStartDelay() > 0) {

            if(workoutInfo.isWorkoutGPS()) {
                CommonHelper.sendAction(getApplicationContext(), "d4586e7f-5f60-4052-9af7-f3fe682a242d");
            }

            // The runnable and the handler are kept in fields, so result 10086 can cancel the
            // start or run it early.
            bleCallback = new WorkoutStartRunnable(this, workoutInfo, 1);
            refreshHandler = new Handler(Looper.getMainLooper());
            refreshHandler.postDelayed(bleCallback, workoutInfo.getWorkoutStartDelay() * 1000);
            Intent intent = new Intent(MainAppActivity.this, WorkoutStartDelayActivity.class);
            intent.putExtra("workout", (Parcelable) workoutInfo);
            startActivityForResult(intent, 10086);

        } else {
           startWorkout(workoutInfo);
        }
    }

    @Override
    public final void onItemAction(int action, Object data) {
        // Handles item taps from pages; nothing happens until the pager has its adapter. Action 23
        // opens sleep notes for a Parcelable item (10111); action 24 starts the workout type given
        // as an Integer.
        if (viewPager == null || !(viewPager.getAdapter() instanceof MainPagerAdapter)) {
            return;
        }

        if (action == 23) {
            Intent it = new Intent(this, SleepNotesActivity.class);
            it.putExtra("data", (Parcelable) data);
            startActivityForResult(it, 10111);
        } else if (action == 24) {
            // With a workout already in progress, tapping a workout goes to that session
            // (startWorkoutIfReady) instead of starting a new one.
            if (UserPreferences.getInstance(this.getApplicationContext()).isWorkoutSession()) {
                startWorkoutIfReady();
                return;
            }

            // data must be an Integer for action 24; the saved settings for that type are looked
            // up.
            int workoutType = (Integer) data;

            WorkoutInfo workoutInfo = UserPreferences.getInstance(this.getApplicationContext())
                    .getWorkoutInfo(workoutType, false);

            // A type with no saved settings opens the new-workout screen preset to it, and its
            // result 10033 then starts the workout.
            if (workoutInfo == null) {
                Intent it = new Intent(this, WorkoutNewActivity.class);
                it.putExtra("ff21e5a6-c53e-48dd-8369-1512f9e092a1", workoutType);
                startActivityForResult(it, 10033);
            } else {
                requestWorkoutStart(workoutInfo);
            }
        }
    }

    public final boolean ensureLoggedIn() {
        // Returns true when logged in. Otherwise it stores a weak reference to this activity in
        // ApplicationMC, opens the login screen and returns false, so callers stop.
        if (LoginChecker.isLoggedIn(this, true)) return true;
        ApplicationMC.activityRef = new WeakReference<>(this);
        startActivity(new Intent(this, LLoginActivity.class));
        return false;
    }

    @Override
    public final void openSleepNotes(Object data) {
        this.onItemAction(23, data);
    }

    public final void toggleFabMenu() {
        // Opens or closes the workout menu depending on its current visibility, using the
        // animations that setupWorkoutFab loaded.
        FloatingActionButton fabMain = (FloatingActionButton) findViewById(R.id.fabMain);
        View containerFabWorkouts = findViewById(R.id.containerFabWorkouts);
        if (containerFabWorkouts.getVisibility() == View.VISIBLE) {
            fabMain.startAnimation(fadeOutAnimation);
            containerFabWorkouts.startAnimation(slideOutAnimation);
        } else {
            fabMain.startAnimation(fadeInAnimation);
            containerFabWorkouts.startAnimation(slideInAnimation);
        }
    }

    @Override
    public final void setSwipeEnabled(boolean allow) {
        // With UI effects disabled, paging stays off whatever a page asks.
        if (!UserPreferences.getInstance(getApplicationContext()).getDisableUIEffects()) {
            if (viewPager != null) {
                viewPager.setPagingEnabled(allow);
            }
        }
    }

    @Override
    public final void onSyncStatusChanged(int r, String message) {
        // Shows a sync status in the last-sync row and schedules what follows. All earlier handler
        // callbacks are removed first, so only the latest status's timers remain. -16 marks a
        // pending sync without a message. -2 marks a pending sync whose message onResume can show
        // again, followed by MainAppTask 7 at 45 s and 8 at 2 minutes. Any other code runs
        // MainAppTask 9 after 100 ms for -12, 6000 ms for 0 and 3000 ms otherwise.
        TextView tvLastSync = (TextView) findViewById(R.id.textViewLastSync);
        ImageView imageViewSync = (ImageView) findViewById(R.id.imageViewHomeSync);
        if (tvLastSync == null || imageViewSync == null)
            return;

        tvLastSync.setText(message);

        imageViewSync.setVisibility(View.GONE);

        handler.removeCallbacksAndMessages(null);

        // Only -16 leaves the row's click state untouched.
        if (r != -16) {
            setLastSyncClickable(false);
        }

        SyncState.pending = r == -16 || r == -2;
        SyncState.pendingMessage = r == -2 ? message : null;

        if (r == -16) {
            consentAccepted = false;
            return;
        }

        if (r == -2) {
            consentAccepted = true;
            lastSyncError = message;
            handler.postDelayed(new MainAppTask(this, 7), 45000);
            handler.postDelayed(new MainAppTask(this, 8), 2 * 60000);
            return;
        }

        consentAccepted = false;
        int delay = 3000;
        if (r == -12) {
            delay = 100;
        } else if (r == 0) {
            delay = 6 * 1000;
        }
        handler.postDelayed(new MainAppTask(this, 9), delay);
    }

    public final void hideProViews() {
        // With the licensed status, hides the ad views, the views tagged proBand or adsBand, the
        // add-on views when the record check yields the add-on code, and the buy entries of the
        // drawer. Otherwise it shows the banner and loads the interstitial when consent allows,
        // and hides the ad views when it does not.
        ApplicationMC.resetProLastCheck();
        Context context = getApplicationContext();
        if (new LicenseChecker().getStatus(context) == LicenseChecker.codeFor(27)) {
            if (interstitialAdLoader != null) {
                interstitialAdLoader.setVisibility(View.GONE);
            }
            // An tapCount of zero or below means there is no extra ad container to look up.
            if (tapCount > 0) {
                View summaryStatsContainer = findViewById(tapCount);
                if (summaryStatsContainer != null) {
                    summaryStatsContainer.setVisibility(View.GONE);
                }
            }
            View adsView = findViewById(R.id.adViewBottomWebview);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
            ViewGroup mainView = (ViewGroup) findViewById(R.id.rootView);
            if (mainView != null) {
                // Views are matched by resource name and by tag text, so all three kinds are
                // hidden.
                ArrayList<View> res = CommonHelper.findViewsByResourceName(MainAppActivity.this, mainView, "proBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }
                res = CommonHelper.findViewsByTagContaining(mainView, "proBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }
                res = CommonHelper.findViewsByTagContaining(mainView, "adsBand");
                for (View v : res) {
                    v.setVisibility(View.GONE);
                }

                // Checks the stored record; the resulting code decides whether the addon views are hidden.
                IntegrityChecker checker = new IntegrityChecker();
                int initialStage = checker.stage;
                int decoyLimit = checker.decoyLimit;
                if (initialStage < decoyLimit) {
                    BaseBundle decoyBundle = new Bundle();
                    String[] decoyStrings = new String[184];
                    decoyStrings[0] = "WVT2R";
                    for (int index = 0; index < 24; index++) {
                        decoyStrings[index] = String.valueOf(index);
                    }
                    decoyBundle.putString("V", "8");
                    decoyBundle.putInt("0aM9O", 133);
                }
                if (checker.stage < decoyLimit) {
                    Object[] decoyObjects = new Object[101];
                    decoyObjects[0] = TimeUtils.combine("Lvqd", "4mXRpm");
                    for (int decoyIndex = 0; decoyIndex < 58; decoyIndex++) {
                        decoyObjects[decoyIndex] = decoyIndex;
                    }
                }
                int earlyLimit = checker.earlyLimit;
                int parseStage = checker.stage;
                int parseLimit = checker.parseLimit;
                if (parseStage < parseLimit) {
                    String[] leftParts = "TcEC".split("2");
                    String[] rightParts = "01aOK".split("j");
                    int pairCount = Math.min(leftParts.length, rightParts.length);
                    int index = 0;
                    while (index < pairCount) {
                        if (checker.parseCode(rightParts[index]) == 0) {
                            index++;
                        }
                    }
                }
                if (checker.stage < decoyLimit) {
                    try {
                        Class.forName("pyC15").getDeclaredMethod("gX4bq", String.class, Integer.class);
                    } catch (Exception e) {}
                }
                if (checker.stage < decoyLimit) {
                    Object[] decoyObjects = new Object[149];
                    decoyObjects[0] = TimeUtils.combine("RqF", "d3Z");
                    for (int index = 0; index < 97; index++) {
                        decoyObjects[index] = index;
                    }
                }
                // Loads the stored record; without one the code falls back to fallbackCode(54).
                Object record = checker.loadRecord(this);
                int recordStage = checker.stage;
                int pixelLimit = checker.pixelLimit;
                int licenseCode;
                codeResolved: {
                    if (record != null) {
                        if (recordStage < pixelLimit) {
                            try {
                                Field decoyField = checker.getClass().getDeclaredField("WJIO");
                                decoyField.setAccessible(true);
                                decoyField.set(checker, "y2YM");
                            } catch (Exception e) {}
                        }
                        if (checker.stage < decoyLimit) {
                            String[] decoyStrings = "xhkwq6Kt".toLowerCase().split("D");
                            for (String part : decoyStrings) {
                                "TulgnUMz".contains(part);
                            }
                        }
                        checkDone: {
                            Throwable failure;
                            checkFailed: {
                                int fieldStage;
                                String fieldValue;
                                try {
                                    if (checker.stage < decoyLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        String[] decoyStrings = new String[101];
                                        decoyStrings[0] = "fUboOT";
                                        for (int index = 0; index < 19; index++) {
                                            decoyStrings[index] = String.valueOf(index);
                                        }
                                        decoyBundle.putString("H", "2lg");
                                        decoyBundle.putInt("9OGwMp", 174);
                                    }
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("cizHE")
                                                    .getDeclaredMethod("1ZccJ", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    // A blank field value ends the check with the fallback code.
                                    fieldValue = checker.readField(record, new String(new byte[]{98, 65, 83}));
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("57GK2")
                                                    .getDeclaredMethod("iPpXF", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    if (IntegrityChecker.isBlank(fieldValue)) {
                                        break checkDone;
                                    }
                                    if (checker.stage < decoyLimit) {
                                        try {
                                            Class.forName("9vGPR")
                                                    .getDeclaredMethod("QrjNf", String.class, Integer.class);
                                        } catch (Exception ignored) {}
                                    }
                                    fieldStage = checker.stage;
                                    // While the checker's stage is below a limit, its preset
                                    // result for that step becomes the code and the remaining
                                    // steps are skipped.
                                    if (fieldStage < earlyLimit) {
                                        licenseCode = checker.earlyResult;
                                        break codeResolved;
                                    }
                                } catch (Exception caught) {
                                    failure = caught;
                                    break checkFailed;
                                }
                                int reflectLimit = checker.reflectLimit;
                                if (fieldStage < reflectLimit) {
                                    try {
                                        Class.forName("Hka9e2").getDeclaredMethod("JuyR", String.class, String.class);
                                    } catch (Exception ignored) {}
                                }
                                Class<?> holderClass;
                                Method accessor;
                                int lookupStage;
                                try {
                                    // The holder class and its accessor are found through
                                    // reflection, by the names IntegrityChecker returns.
                                    holderClass = Class.forName(IntegrityChecker.holderClassName());
                                    accessor = holderClass.getDeclaredMethod(IntegrityChecker.accessorName(), null);
                                    lookupStage = checker.stage;
                                    if (lookupStage < reflectLimit) {
                                        licenseCode = checker.reflectResult;
                                        break codeResolved;
                                    }
                                } catch (Exception caught) {
                                    failure = caught;
                                    break checkFailed;
                                }
                                int invokeLimit = checker.invokeLimit;
                                try {
                                    if (lookupStage < invokeLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        decoyBundle.putString("q5dU", "ufLP");
                                        decoyBundle.putString("DgJY", "gBHg");
                                    }
                                    Object accessorResult = accessor.invoke(null, null);
                                    if (checker.stage < invokeLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        decoyBundle.putString("Liub", "6ncx");
                                        decoyBundle.putString("LsvZ", "gY9x");
                                    }
                                    Method decoder = holderClass.getDeclaredMethod(IntegrityChecker.decoderName(),
                                            Object.class, String.class);
                                    if (checker.stage < pixelLimit) {
                                        int[] pixels = new int[31524];
                                        for (int row = 0; row < 222; row++) {
                                            for (int col = 0; col < 142; col++) {
                                                int pixel = pixels[row * 142 + col];
                                                pixels[col + row] = QueryFactory.packColor(
                                                        (byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                                        pixel >> 8 & 0xff, pixel & 0xff);
                                            }
                                        }
                                    }
                                    if (checker.stage < parseLimit) {
                                        licenseCode = checker.invokeResult;
                                        break codeResolved;
                                    }
                                    // The decoder gets the accessor's result and the field value
                                    // and returns bytes, which are read as a string and split into
                                    // parts.
                                    String decoded = new String((byte[]) decoder.invoke(null, accessorResult, fieldValue));
                                    if (checker.stage < parseLimit) {
                                        String[] leftParts = "X57b".split("F");
                                        String[] rightParts = "yygk1".split("8");
                                        int pairCount = Math.min(leftParts.length, rightParts.length);
                                        int index = 0;
                                        while (index < pairCount) {
                                            if (checker.parseCode(rightParts[index]) == 0) {
                                                index++;
                                            }
                                        }
                                    }
                                    String[] parts = checker.splitRecord(decoded);
                                    if (checker.stage < parseLimit) {
                                        String[] leftParts = "sVL7".split("z");
                                        String[] rightParts = "iwZEZ".split("i");
                                        int pairCount = Math.min(leftParts.length, rightParts.length);
                                        int index = 0;
                                        while (index < pairCount) {
                                            if (checker.parseCode(rightParts[index]) == 0) {
                                                index++;
                                            }
                                        }
                                    }
                                    // parts[1] is parsed as a number. The check passes when
                                    // parts[0] equals the record's signature and that number
                                    // divides evenly by either of the checker's divisors, which
                                    // gives code 36.
                                    int checksum = checker.parseCode(parts[1]);
                                    if (checker.stage < decoyLimit) {
                                        BaseBundle decoyBundle = new Bundle();
                                        String[] decoyStrings = new String[148];
                                        decoyStrings[0] = "zwA9";
                                        for (int index = 0; index < 59; index++) {
                                            decoyStrings[index] = String.valueOf(index);
                                        }
                                        decoyBundle.putString("cJQU8N", "TNw");
                                        decoyBundle.putInt("2G", 148);
                                    }
                                    if (parts[0].equals(checker.readSignature(record, IntegrityChecker.signatureKey()))
                                            && (checksum % checker.primaryDivisor == 0
                                            || checksum % checker.secondaryDivisor == 0)) {
                                        if (checker.stage < pixelLimit) {
                                            int[] pixels = new int[79833];
                                            for (int row = 0; row < 299; row++) {
                                                for (int col = 0; col < 267; col++) {
                                                    int pixel = pixels[row * 267 + col];
                                                    pixels[col + row] = QueryFactory.packColor(
                                                            (byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff,
                                                            pixel >> 8 & 0xff, pixel & 0xff);
                                                }
                                            }
                                        }
                                        licenseCode = 36;
                                        break codeResolved;
                                    }
                                    break checkDone;
                                } catch (Exception caught) {
                                    failure = caught;
                                }
                            }
                            if (checker.stage < earlyLimit) {
                                String padding = "";
                                for (int index = 0; index < 80; index++) {
                                    padding = padding.concat("CwJH".substring(index));
                                }
                            }
                            // An exception in any step above is printed and the fallback code is
                            // used.
                            failure.printStackTrace();
                            if (checker.stage < decoyLimit) {
                                BaseBundle decoyBundle = new Bundle();
                                String[] decoyStrings = new String[128];
                                decoyStrings[0] = "DUE0";
                                for (int index = 0; index < 58; index++) {
                                    decoyStrings[index] = String.valueOf(index);
                                }
                                decoyBundle.putString("a", "J");
                                decoyBundle.putInt("7rJzK7", 120);
                            }
                        }
                        if (checker.stage < parseLimit) {
                            String[] leftParts = "hDma".split("C");
                            String[] rightParts = "31CyB".split("m");
                            int pairCount = Math.min(leftParts.length, rightParts.length);
                            int index = 0;
                            while (index < pairCount) {
                                if (checker.parseCode(rightParts[index]) == 0) {
                                    index++;
                                }
                            }
                        }
                    }
                    if (checker.stage < pixelLimit) {
                        int[] pixels = new int[75589];
                        for (int row = 0; row < 269; row++) {
                            for (int col = 0; col < 281; col++) {
                                int pixel = pixels[row * 281 + col];
                                pixels[col + row] = QueryFactory.packColor((byte) (255 - (pixel >> 24 & 0xff)),
                                        pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                            }
                        }
                    }
                    if (checker.stage < decoyLimit) {
                        String[] decoyStrings = "G73sMARm".toLowerCase().split("c");
                        for (String part : decoyStrings) {
                            "Bod1CGdU".contains(part);
                        }
                    }
                    // Every path that did not resolve a code earlier ends here.
                    licenseCode = IntegrityChecker.fallbackCode(54);
                }

                // The add-on views are hidden only when the resolved code equals addonCode(30).
                if (licenseCode == IntegrityChecker.addonCode(30)) {
                    UiUtils.setViewsVisibility(View.GONE, CommonHelper.findViewsByTagContaining(mainView, "addon23Band"));
                }

                // Licensed users lose the buy and trial entries of the drawer, and the bottom bar
                // is redrawn.
                findViewById(R.id.navigationBuy).setVisibility(View.GONE);
                findViewById(R.id.navigationTrialTest).setVisibility(View.GONE);
                findViewById(R.id.navigationGroupBuy).setVisibility(View.GONE);
                findViewById(R.id.lineNavigationBuy).setVisibility(View.GONE);
                updateBottomBar();
            }
        } else {
            // The two tasks are handed to showBanner, for an action on the banner and for its
            // dismissal.
            MainAppTask onAction = new MainAppTask(MainAppActivity.this, 25);
            MainAppTask onDismiss = new MainAppTask(MainAppActivity.this, 26);
            if (adManager != null) {
                ConsentInformation consentInfo = adManager.consentInformation;
                // Missing consent information is treated as permission to request ads.
                if (consentInfo != null ? consentInfo.canRequestAds() : true) {
                    if (interstitialAdLoader != null) {
                        ViewGroup containerBottomAds = (ViewGroup) findViewById(R.id.containerBottomAds);
                        if (interstitialAdLoader.showBanner(this, containerBottomAds, onAction, onDismiss))
                            Analytics.logEvent(getApplicationContext(), Analytics.BANNER_SHOWN_EVENT, null);
                        if (interstitialAdLoader.adView != null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitialAdLoader.adView.loadAd(adRequest);
                        }
                        // The success and failure callbacks are cleared before the interstitial
                        // loads, so it is loaded without any.
                        onSuccessCallback = null;
                        onFailureCallback = null;
                        Analytics.logEvent(getApplicationContext(), Analytics.ADS_REQUESTED_EVENT, null);
                        try {
                            interstitialAdLoader.loadInterstitial(this, false, false, onSuccessCallback, onFailureCallback);
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                }
            }
            // When ads may not be requested, the ad views are hidden the same way as for the
            // licensed case.
            if (interstitialAdLoader != null) {
                interstitialAdLoader.setVisibility(View.GONE);
            }
            if (tapCount > 0) {
                View summaryStatsContainer = findViewById(tapCount);
                if (summaryStatsContainer != null) {
                    summaryStatsContainer.setVisibility(View.GONE);
                }
            }
            View adsView = findViewById(R.id.adViewBottomWebview);
            if (adsView != null) {
                adsView.setVisibility(View.GONE);
            }
        }
    }

    public final void updateModeIcons(boolean showToast) {
        // Sets both mode icons from the band mode: 0 normal, 1 no vibration, 2 no LEDs, 3 neither;
        // modes 1 to 3 get the warning background. Any other value leaves the icons unchanged. The
        // toast appears only when showToast is set, and the bottom bar is redrawn at the end.
        ImageView toolbarModeIcon = (ImageView) findViewById(R.id.imageViewIconBottomSwitchMode);
        ImageView bottombarModeIcon = (ImageView) findViewById(R.id.imageViewIconBottomNormalSwitchMode);
        switch (UserPreferences.getInstance(getApplicationContext()).getMode()) {
            case 0:
                // Normal Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_normal);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_normal);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_normal_toast));
                }
                toolbarModeIcon.setBackgroundResource(0);
                toolbarModeIcon.setColorFilter(UiUtils.getThemeColor(R.attr.colorOnSurface, this), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.normal_mode_back);
                break;
            case 1:
                // No vibration Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_vibration);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_vibration);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_vibrationdisabled_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;
            case 2:
                // No LEDs Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_led);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_led);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_leddisabled_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;
            case 3:
                // No vibration and LEDs Mode
                toolbarModeIcon.setImageResource(R.drawable.ic_state_all);
                bottombarModeIcon.setImageResource(R.drawable.ic_state_all);
                if (showToast) {
                    onResult(-1, getString(R.string.mode_disabledall_toast));
                }
                toolbarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                toolbarModeIcon.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
                bottombarModeIcon.setBackgroundResource(R.drawable.warning_mode_back);
                break;

        }
        updateBottomBar();
    }

    public final void showMissingProfileDialog() {
        // Without a connected band, the profile editor opens (10023) with a toast; with one, a
        // dialog offers a quick solution or a contact option.
        if (!MiFitConnectionHelper.isBandConnected(getApplicationContext(), false)) {
            startActivityForResult(new Intent(MainAppActivity.this, UserProfileActivity.class), 10023);
            Toast.makeText(getApplicationContext(), getString(R.string.missing_profile_alert), Toast.LENGTH_LONG).show();
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setMessage(getString(R.string.missing_profile_alert))
                    .setTitle(getString(R.string.notice_alert_title))
                    .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(12))
                    .setNeutralButton(getString(R.string.button_quick_solution), new MainDialogClickListener(MainAppActivity.this, 13))
                    .setNegativeButton(getString(R.string.contact_me), new MainDialogClickListener(MainAppActivity.this, 12));
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public final void onFragmentShown(androidx.fragment.app.Fragment fragment) {
        updateFabForFragment(fragment);
    }

    public final void handleFabClick() {
        Context c = getApplicationContext();
        // During a workout the main button broadcasts its action and goes through
        // startWorkoutIfReady; otherwise it opens or closes the workout menu.
        if (UserPreferences.getInstance(c).isWorkoutSession()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    CommonHelper.createActionIntent("e2e173a2-15a0-445f-b183-d9566dffc11b"));
            startWorkoutIfReady();
        } else {
            // Show or hide the workout options
            toggleFabMenu();
        }
    }

    public final LinkedHashMap fragments = new LinkedHashMap<>();

    /**
     * Supplies the main pages. The constructor lists the tabs from the preferences and the theme,
     * and getItem creates each page from its type code. Pages are held only through TabInfo's weak
     * references and currentIndex, which setPrimaryItem keeps current, so getCurrentFragment can
     * return null once a page was dropped.
     */
    public class MainPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter implements PageChangeHandler {
        public final ArrayList<TabInfo> tabs = new ArrayList<>();
        public int currentIndex;
        /**
         * Previous and current primary pages, used to mark the old page inactive when another one
         * becomes primary.
         */
        public WeakReference previousFragmentRef;
        public WeakReference currentFragmentRef;

        public MainPagerAdapter(androidx.fragment.app.FragmentManager fm, UserPreferences preferences) {
            // Home, fitness and workouts come first, then the tabs of the theme. Example: theme 0
            // with home and workouts on, fitness off, notifications on and integrations off gives
            // types [1, 3, 9, 11].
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

            // Themes 1 and 2: band source J5 gets one tab of type 6. Other band sources get type 6
            // when any of the four notification sub-tabs is on, and type 5 when button or tools
            // are on.
            if(preferences.getAppTheme() == 1 || preferences.getAppTheme() == 2){
                if(preferences.isBandSourceJ5()){
                    tabs.add(new TabInfo(R.id.main_page_notifications, 6,
                            R.drawable.main_notif,
                            getString(R.string.main_tab_notifications)));

                }else{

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

                // Theme 0 and 4 or more: notifications (9) and tweaks (10) follow their flags;
                // device (11) is always added.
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

                tabs.add(new TabInfo(R.id.main_page_device, 11,
                        R.drawable.main_tools,
                        getString(R.string.main_tab_device)));

            }else {

                // The remaining themes, 3 and any negative value: types 7 and 8 follow their
                // flags; settings (6) is always added.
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

                tabs.add(new TabInfo(R.id.main_page_device, 6,
                    R.drawable.main_tools,
                    getString(R.string.settings)));

            }
        }

        @Override
        public final void onPageSelected(CustomViewPager pager, int position) {
            // Jumps without animation.
            pager.setCurrentItem(position, false);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // Tabs show icons only, so every title is empty.
            return "";
        }

        @Override
        public final int getCount() {
            return tabs.size();
        }

        @Override
        public final Parcelable saveState() {
            // The saved fragment states are dropped, so pages are created afresh after the
            // activity is restored instead of being restored.
            Bundle bundle = (Bundle) super.saveState();
            if (bundle != null) {
                bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
            }
            return bundle;
        }

        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Runs each time the pager settles on a page. currentIndex is set first, and
            // isNewFragment then compares object with the page held for this tab. On a change, the
            // weak references shift, the new page is told it is shown (and activated, for
            // BaseFragment3), the previous page is marked inactive, and a view refresh is posted.
            currentIndex = position;
            boolean isNewFragment = getCurrentFragment() != object;
            if (isNewFragment && object instanceof androidx.fragment.app.Fragment) {
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) object;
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

                if (previousFragmentRef != null && previousFragmentRef.get() != null &&
                        previousFragmentRef.get() instanceof BaseFragment3){
                    ((BaseFragment3)previousFragmentRef.get()).pageActive = false;
                }

                if (fragment.getActivity() != null && fragment instanceof OnViewReadyListener) {
                    if(fragment.getView() != null) {
                        fragment.getView().post(new RefreshFragmentRunnable(this));
                    }
                }
            }

            // Also kept on the activity for onSaveInstanceState.
            currentPage = position;

            super.setPrimaryItem(container, position, object);

            if (viewPager != null) {
                UiUtils.runOnActivityUiSafe(MainAppActivity.this, new PageSelectRunnable(this));
            }
        }

        @Override
        public final androidx.fragment.app.Fragment getItem(int position) {
            // Returns the tab's existing page while its weak reference still holds one. Otherwise
            // it creates the page from the type code, records a weak reference and sets the page's
            // position and page callback. An unknown type gives null, and any exception, such as a
            // position past the list, is printed and null returned.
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
                        // Theme 1 gets the fitness tabs (MainTabsFragment2). Every other theme that
                        // reaches here gets HomeFragment2.
                        if (preferences.getAppTheme() == 1) {
                            fragment = new MainTabsFragment2();
                        }else {
                            fragment = new HomeFragment2();
                        }
                        fragment.setArguments(new Bundle());
                        break;
                    case 3:
                        // Workouts page by theme: charts for 1 and 2, heart workouts for 3, plain
                        // workouts otherwise; getFragmentClass gives the same mapping.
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
                        // Type 6 is the tools page for themes 1 to 3 and the lite home otherwise,
                        // both with the same flag set to false.
                        if(preferences.getAppTheme() > 0 &&
                                preferences.getAppTheme() <= 3){
                            fragment = new ToolsFragment();
                        }else{
                            fragment = new HomeLiteFragment();
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false);
                        fragment.setArguments(bundle);
                        break;

                    case 7:
                        NotificationAppsFragment notificationAppsFragment2 = new NotificationAppsFragment();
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

                tabs.get(position).fragmentRef = new WeakReference<>(fragment);

                if(fragment != null){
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

        public final void clearTabs(){
            // Clears each weak reference before emptying the list, so no page stays reachable
            // through it.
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
            // Null when the index is past the list (as after clearTabs), the tab has no page yet,
            // or the page was collected.
            if (tabs != null && currentIndex < tabs.size() && tabs.get(currentIndex).fragmentRef != null) {
                return (androidx.fragment.app.Fragment)tabs.get(currentIndex).fragmentRef.get();
            }
            return null;
        }

        public final androidx.fragment.app.Fragment getFirstFragment() {
            // Gives an empty Fragment instead of null when there is no first page, so callers need
            // no null check.
            if (tabs != null && tabs.size() != 0 && tabs.get(0).fragmentRef != null && tabs.get(0).fragmentRef.get() != null) {
                return (androidx.fragment.app.Fragment)tabs.get(0).fragmentRef.get();
            }
            return new androidx.fragment.app.Fragment();
        }

        public final void selectTabByClass(CustomViewPager pager, Class clazz){

            // Moves to the first tab whose type BaseFragment.isTabType matches with clazz, and to
            // tab 0 when none matches. Example: if only the tab at index 1 matches, the pager
            // moves to 1.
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
            // Refreshes only a page that implements OnViewReadyListener and is attached to an
            // activity, passing null.
            androidx.fragment.app.Fragment currentFragment = getCurrentFragment();

            if(currentFragment != null &&
                    currentFragment instanceof OnViewReadyListener &&
                    currentFragment.getActivity() != null) {

                ((OnViewReadyListener)currentFragment).onViewReady(null);
            }
        }

        public final Class getFragmentClass(){

            // Same theme mapping as type 3 in getItem, so callers can select the workouts tab by
            // its class.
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
}
