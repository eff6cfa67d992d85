package com.mc.miband1.ui;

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
import unnamed.ResultListener;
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

public class MainAppActivity extends BaseDeviceActivity implements Finishable, NotificationAppsListener, ExtraCallback, PageListener, ThemeListener, ItemListener, ConfigListener, RefreshListener, SettingsListener, BandSyncListener, ChartListener, ProfileListener,
        ReminderListener, StatusListener, AlarmListener,
        ResultListener, ActionCallback, ShareListener, WatchfacesHost, BaseListenerContract, AlexaListener,
        AppsFragmentListener, CommonType, DeviceCallback, SyncRequestListener, HomeHost {
    public static int lastTabCount;
    public static int lastTabIndex;
    public boolean isPurchaseShown;
    public boolean isResumed2;
    public BottomNavigationView bottomNavigation;
    public DrawerLayout drawerLayout;
    public AdManager adManager;
    public AlertDialog alertDialog;
    public AlertDialog alertDialog2;
    public ProgressDialog progressDialog;
    public boolean consentAccepted;
    public String pendingAction;
    public boolean isFabExpanded;
    public boolean isDialogShowing;
    public long lastRefreshTime;
    public boolean isBottomNavVisible;
    public String lastSyncError;
    public MainAppTask firstSyncTask;
    public MainAppTask closeRunnable;
    public boolean isDrawerOpenPending;
    public Handler handler;
    public CustomViewPager viewPager;
    public int currentPage = -1;
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final MainAppTask hideFabRunnable = new MainAppTask(this, 13);
    public final MultiActionReceiver connectionReceiver = new MultiActionReceiver(this, 16);
    public final MainAppReceiver broadcastReceiver = new MainAppReceiver(this);
    public final AddButtonClickListener fabClickListener = new AddButtonClickListener(this);
    public final MainAppTask delayedSyncTask = new MainAppTask(this, 5);
    public String lastTitle = "";
    public final Handler uiHandler2 = new Handler(Looper.getMainLooper());
    public final MainAppTask refreshTask = new MainAppTask(this, 11);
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
            if (!(view instanceof AdapterView)) {
                group.removeAllViews();
            }
        }
    }

    @Override
    public final void onPageRequested(int page) {
        selectPage(page);
    }

    @Override
    public final void handleResultCode(int resultCode) {
        if(!ensureLoggedIn())
            return;

        try {
            requestDataRefresh();

            final boolean[] connectionSuccess = new boolean[] {true};

            if(AccountCheck.isSignedIn())
                new Thread(new ActionRunnable3(new UiActionHandler(connectionSuccess, 16), 7)).start();

            try {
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

            if(!AccountCheck.hasAccount(this) && !CommonHelper.isPackageEnabled(this.getApplicationContext(), (String) AppConstants.ruHelpPackage.get())) {
                buttonRussia.setVisibility(View.GONE);
            }

            if (!AccountCheck.hasAccount(this)) {
                buttonContinuePayPal.setVisibility(View.GONE);
            }

            buttonRussia.setOnClickListener(new MainAppMenuClickListener(this, 8));

            TextView licenseLifeWarningCheckout = (TextView) view.findViewById(R.id.textViewTableLicenseLife);
            licenseLifeWarningCheckout.setText("*" + getString(R.string.purchase_license_one_time));

            final TextView proPrice = (TextView) view.findViewById(R.id.textViewProPrice);
            final TextView addonsPrice = (TextView) view.findViewById(R.id.textViewAddons2023Price);
            final TextView extPrice = (TextView) view.findViewById(R.id.textViewExtPrice);

            proPrice.setText("3$");
            addonsPrice.setText("2-3$");
            extPrice.setText("2$");

            // Update button text when Google Play button is visible
            if (buttonContinuePayPal.getVisibility() == View.VISIBLE) {
                buttonContinue.setText("Google Play");
            }

            setupCollapsibleSection(view, R.id.buttonExpandPROLicense, R.id.detailsPROLicense);
            setupCollapsibleSection(view, R.id.buttonExpandAddons2023, R.id.detailsAddons2023);
            setupCollapsibleSection(view, R.id.buttonExpandExtLicense, R.id.detailsExtLicense);

            // Add-ons title tap opens feature list
            view.findViewById(R.id.buttonAddons2023ShowMore).setOnClickListener(new MainAppMenuClickListener(this, 9));

            view.findViewById(R.id.containerLicenseTerms).setVisibility(View.GONE);
            view.findViewById(R.id.containerLicenseTermsTitle).setOnClickListener(new LicenseTermsClickListener(view, 0));

            View imageViewPROCheckoutLicenseStatus = view.findViewById(R.id.imageViewPROLicenseStatusOk);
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

            final CompoundButton[] radios = {radioPROLicense, radioAddons2023License, radioExtLicense};
            final MaterialCardView[] containers = {containerPROLicense, containerAddons2023, containerExtLicense};
            final int[] colorRes = {R.color.license_pro, R.color.license_addons2023, R.color.license_ext};

            final int[] defaultColors = new int[3];
            for (int i = 0; i < 3; i++) {
                defaultColors[i] = containers[i].getCardBackgroundColor().getDefaultColor();

                final int idx = i;
                radios[i].setOnCheckedChangeListener(new LicenseCheckListener(this, containers, idx, radios, colorRes, defaultColors));
            }

            view.findViewById(R.id.containerPROLicense).setOnClickListener(new ButtonClickListener(radioPROLicense, 11));
            view.findViewById(R.id.containerAddons2023).setOnClickListener(new ButtonClickListener(radioAddons2023License, 12));
            view.findViewById(R.id.containerExtLicense).setOnClickListener(new ButtonClickListener(radioExtLicense, 13));

            if(resultCode == 10057) {
                radioPROLicense.setChecked(true);
            } else if(resultCode == 10058) {
                radioExtLicense.setChecked(true);
            } else if(resultCode == 10174) {
                radioAddons2023License.setChecked(true);
            }

            AlertDialog tmpAlertDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.buy_license))
                    .setView(view)
                    .setCancelable(true)
                    .show();
            alertDialog = tmpAlertDialog;
            tmpAlertDialog.setOnDismissListener(new DismissListener(this, tmpAlertDialog));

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

            MiscUtils.dispatchWithWeakViews(billingClient, this, tmpAlertDialog, view, new String[]{proPriceGee, (String) AppConstants.addons2023ProductId.get(), AppConstants.extProductId()}, new int[]{R.id.textViewProPrice, R.id.textViewAddons2023Price, R.id.textViewExtPrice}, "", R.id.containerEstimatedPriceDisclaimer, R.id.dividerEstimatedPriceDisclaimer);

            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_shopping_cart_black_24dp);
            if(drawable != null) {
                try {
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.drawableTintColor));
                    tmpAlertDialog.setIcon(drawable);
                } catch (Exception e) {

                }
            }

            view.findViewById(R.id.buttonContinue).setOnClickListener(new ActivityWrapper(this, radioExtLicense, radioAddons2023License, tmpAlertDialog, connectionSuccess));

            view.findViewById(R.id.buttonContinueTelegram).setOnClickListener(new AiHolder(this, radioExtLicense, radioAddons2023License, tmpAlertDialog, 2));

            view.findViewById(R.id.buttonProRecover).setOnClickListener(new RecoverClickListener(this, tmpAlertDialog, 0));

            view.findViewById(R.id.buttonAddons2023Recover).setOnClickListener(new RecoverClickListener(this, tmpAlertDialog, 1));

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

            view.findViewById(R.id.buttonRestore).setOnClickListener(new ActionClickListener3(13, this, view));
            view.findViewById(R.id.buttonRestore).setVisibility(View.GONE);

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
        setupBottomNavigation(SettingsFragment.class);
    }

    @Override
    public final void refreshPagerFragments() {
        if(this.viewPager != null && this.viewPager.getAdapter() instanceof MainAppActivity.MainPagerAdapter) {
            ((MainPagerAdapter) this.viewPager.getAdapter()).selectTabByClass(this.viewPager, DashboardFragment.class);
            this.viewPager.post(new OpenAlexaRunnable(this));
        }
    }

    @Override
    public final void onFinished() {
        tapCount = R.id.adViewBottom;
    }

    public final void showAddChooser() {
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
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.setDisableTabWeight(true);
        userPreferences.savePreferences(getApplicationContext());
        setupBottomNavigation(null);
    }

    public final void openHelp() {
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
        if (System.currentTimeMillis() - lastNewsCheckMillis < 10000L)
            return false;

        lastNewsCheckMillis = System.currentTimeMillis();

        lastMacAddress = null;

        if (CommonHelper.isPackageEnabled(this.getApplicationContext(), (String) AppConstants.companionPackage.get())) {
            Intent intent = new Intent(AppConstants.companionAction);
            intent.putExtra((String) AppConstants.companionPackageExtra.get(), (String) AppConstants.companionPackage.get());
            intent.setPackage((String) AppConstants.companionPackage.get());
            sendBroadcast(intent, new ActionCode(5).toString());

            onResult(Activity.RESULT_OK, getString(R.string.loading));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onProgress(int progress) {
    }

    public final boolean hideFabMenu() {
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
        showOnboardingIfNeeded();
        if(FirmwareLimitUtils.showWarningToast(this, getString(R.string.fw_limitation_warning)))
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

}
