/*
 * Hosts the watchface gallery screen: a drawer of navigation entries, a two-column RecyclerView
 * grid, an optional bottom banner, and routing of watchface files to
 * AmazfitWatchfaceUploadActivity. showList records the chosen list type, recolours the tabs and
 * title, and starts WatchfaceHolder task 1 on a new thread. Before each new type, resetList clears
 * the adapter and reinitialises page, pageLimit and lastResetTime. onActivityResult chains picks,
 * image cropping and gallery building into upload intents keyed by request code. The broadcast
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.mc.miband1.ui.watchfaces;

import okhttp3.Request;

import okhttp3.OkHttpClient;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.builder.BuildWatchfaceGalleryActivity;

import java.util.ArrayList;

import unnamed.ActivityDrawerListener;
import unnamed.AdHolder;
import unnamed.Analytics;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.CropResult;
import unnamed.DeveloperModeListener;
import unnamed.DialogUtils;
import unnamed.DispatchReceiver;
import unnamed.Finishable;
import unnamed.HttpClientFactory;
import unnamed.LicenseChecker;
import unnamed.ModeDispatcher;
import unnamed.NavigationCallbacks;
import unnamed.NavigationClickListener;
import unnamed.PostRunnable;
import unnamed.SharedImageFile;
import unnamed.SnackbarWrapper;
import unnamed.UiTask;
import unnamed.ViewUtils2;
import unnamed.WatchfaceHolder;
import unnamed.WatchfacesClickListener;
import unnamed.WatchfacesGridAdapter;
import unnamed.WatchfacesScrollListener;
import unnamed.WatchfacesSpanSizeLookup;

public class WatchfacesActivity extends BaseActivity2 implements Finishable, NavigationCallbacks {
    /**
     * Passing this to showList restarts loading of the current type without clearing the list or
     * touching the tabs and title.
     */
    public static final int NO_TYPE = 0;
    public WatchfacesGridAdapter adapter;
    public AdHolder adManager;
    /**
     * Stays 0 until onFinished sets it to the bottom ad view id. onCreate hides that view only
     * when the value is already positive.
     */
    public int adViewId;
    /**
     * Wall-clock milliseconds of the latest resetList call.
     */
    public long lastResetTime;
    public DrawerLayout drawerLayout;
    public Handler uiHandler;
    public Handler delayHandler;
    public View rootView;
    /**
     * Reset to 1 by resetList.
     */
    public int page;
    /**
     * Reset by resetList to Integer.MAX_VALUE - 1, which puts no real cap on pages.
     */
    public int pageLimit;
    /**
     * Set to true each time showList starts a load.
     */
    public boolean loading;
    /**
     * Starts at 1, the latest list. It then holds the type last passed to showList with a non-zero
     * value, and adapter.type is given the same value.
     */
    public int currentType;
    public RecyclerView watchfaceList;
    public SnackbarWrapper snackbar;
    public ArrayList items;
    public String filterText;
    /**
     * Created once here, so the instance registered in onCreate is the same one onDestroy
     * unregisters.
     */
    public final DispatchReceiver dispatchReceiver;

    public WatchfacesActivity() {
        this.currentType = 1;
        this.items = new ArrayList();
        this.filterText = "";
        dispatchReceiver = new DispatchReceiver(this, 19);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils2.applyLanguageLocale(this);
        setContentView(R.layout.activity_watchfaces);
        // A failure here is ignored and leaves adManager null. Every later ad step checks
        // adManager for null first.
        try {
            this.adManager = new AdHolder(this);
        } catch (Exception e) {
        }
        this.rootView = findViewById(R.id.rootView);
        this.uiHandler = new Handler(Looper.getMainLooper());
        // delayHandler is separate because showMessage clears all of its pending callbacks, which
        // would otherwise cancel unrelated posts.
        this.delayHandler = new Handler(Looper.getMainLooper());
        // At licence code codeFor(16) no banner is requested, and the ad container is hidden
        // instead.
        if (new LicenseChecker().getStatus(getApplicationContext()) == LicenseChecker.codeFor(16)) {
            if(adManager!=null)
                adManager.setVisibility(View.GONE);

            // adViewId is positive only once onFinished has set it. Otherwise there is no extra
            // view id to hide.
            if (this.adViewId > 0) {
                View adView = findViewById(this.adViewId);
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }
        } else {
            WatchfaceHolder getAdRunnable = new WatchfaceHolder(this, 6);
            PostRunnable loadAdRunnable = new PostRunnable(22);

            if (this.adManager != null) {
                ViewGroup adViewContainer = (ViewGroup) this.findViewById(R.id.containerBottom);
                // bannerShown is logged only when attachBanner reports success, while
                // bannerRequested below is logged whenever an ad holder exists.
                if (adManager.attachBanner(this, adViewContainer, getAdRunnable, loadAdRunnable)) {
                    Analytics.logEvent(this.getApplicationContext(), Analytics.bannerShown, null);
                }

                BaseAdView adView = adManager.adView;
                // A banner load is started only if the holder has an ad view.
                if (adView != null) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }

                Analytics.logEvent(this.getApplicationContext(), Analytics.bannerRequested, null);

                try {
                    // A failure in prepare is ignored so the rest of the screen is still set up.
                    this.adManager.prepare(this, false, false, null, null);
                } catch (Exception e) {
                }
            }
        }

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.drawerLayout = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (this.drawerLayout != null) {
            this.drawerLayout.addDrawerListener(new ActivityDrawerListener(this));
        }

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this
                , this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(this.getWindow(), color, false);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        TextView textViewCustomWatchfaceTitle = (TextView) this.findViewById(R.id.textViewCustomWatchfaceTitle);
        String watchfaceTitleCustom = this.getString(R.string.firmware_custom_watchface);
        textViewCustomWatchfaceTitle.setText(watchfaceTitleCustom + " (.bin)");

        TextView textViewCustomWatchfacePrivateTitle = (TextView) this.findViewById(R.id.textViewCustomWatchfacePrivateTitle);
        String watchfacePrivate = this.getString(R.string.watchface_private);
        textViewCustomWatchfacePrivateTitle.setText(watchfacePrivate + " (.bin)");

        // Each entry gets its own NavigationClickListener with a distinct index, 0 to 11 across
        // this method, so one listener class can tell the entries apart.
        findViewById(R.id.navigationLatest).setOnClickListener(new NavigationClickListener(this, drawerLayout, 0));
        findViewById(R.id.navigationTop).setOnClickListener(new NavigationClickListener(this, drawerLayout, 1));
        findViewById(R.id.navigationFavourite).setOnClickListener(new NavigationClickListener(this, drawerLayout, 2));
        findViewById(R.id.navigationBandbbsCn).setOnClickListener(new NavigationClickListener(this, drawerLayout, 3));
        findViewById(R.id.navigationBuild).setOnClickListener(new NavigationClickListener(this, drawerLayout, 4));
        findViewById(R.id.navigationCustom).setOnClickListener(new NavigationClickListener(this, drawerLayout, 5));
        findViewById(R.id.navigationCustomPrivate).setOnClickListener(new NavigationClickListener(this, drawerLayout, 6));
        findViewById(R.id.navigationAmazfitwatchfacesCom).setOnClickListener(new NavigationClickListener(this, drawerLayout, 7));

        findViewById(R.id.navigationChangeSkin).setOnClickListener(new NavigationClickListener(this, drawerLayout, 8));
        findViewById(R.id.navigationResetList).setOnClickListener(new NavigationClickListener(this, drawerLayout, 9));
        findViewById(R.id.navigationRestoreStock).setOnClickListener(new NavigationClickListener(this, drawerLayout, 10));
        // The developer-mode row and its switch start from the stored preference, and changes go
        // to DeveloperModeListener.
        DialogUtils.bindSwitch(
                this.findViewById(R.id.navigationDeveloperMode),
                this.findViewById(R.id.switchWatchfaceDeveloperMode),
                userPreferences.isWatchfaceDeveloperMode(),
                new DeveloperModeListener(this, 23),
                null
        );
        // Runs after the switch is bound, so the entries that developer mode hides already match
        // the stored flag when the screen first shows.
        this.updateNavigation();
        DialogUtils.setClickListener(this.findViewById(R.id.navigationResetWatch), new WatchfaceHolder(this, 0));
        this.findViewById(R.id.navigationExit).setOnClickListener(new NavigationClickListener(this, this.drawerLayout, 11));
        // Change skin, reset watch and test are always hidden on this screen, whatever the
        // preferences.
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.navigationChangeSkin));
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.navigationResetWatch));
        // Bandbbs is hidden without Bandbbs support. Restore stock is hidden only when neither
        // Bandbbs nor builder support is present.
        if (!userPreferences.hasBandbbsSupport()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.navigationBandbbsCn));
        }

        if (!userPreferences.hasBandbbsSupport() && !userPreferences.hasBuilderSupport()) {
            DialogUtils.setVisibility(View.GONE, findViewById(R.id.navigationRestoreStock));
        }

        DialogUtils.setVisibility(View.GONE, findViewById(R.id.navigationTest));
        this.findViewById(R.id.toolbarTitle).setOnClickListener(new WatchfacesClickListener(this, 0));
        this.findViewById(R.id.imageViewFilter).setOnClickListener(new WatchfacesClickListener(this, 1));
        IntentFilter completionFilter = new IntentFilter();
        // The receiver listens for this single custom action only.
        completionFilter.addAction("af935a3c-c140-4535-a284-521dbcc7991e");

        // Flag 2 is ContextCompat.RECEIVER_EXPORTED. Delivery is limited by the permission from
        // AppConstants.broadcastPermission.
        ContextCompat.registerReceiver(this, dispatchReceiver
                , completionFilter, AppConstants.broadcastPermission.get()
                , null
                , ContextCompat.RECEIVER_EXPORTED
        );

        watchfaceList = (RecyclerView) this.findViewById(R.id.recyclerWatchfaces);
        adapter = new WatchfacesGridAdapter(this, this);
        // The grid has two spans. The span size lookup returns, for each position, how many of the
        // two columns that item takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        WatchfacesSpanSizeLookup spanSizeLookup = new WatchfacesSpanSizeLookup(this, layoutManager);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        this.watchfaceList.setLayoutManager(layoutManager);
        this.watchfaceList.addOnScrollListener(new WatchfacesScrollListener(this));
        this.watchfaceList.setAdapter(this.adapter);

        // Must come after the adapter is created because resetList reads adapter.items.
        // showList(1) then resets once more before loading the latest list.
        this.resetList();
        this.showList(1);
        // Request whose URL is the text of ModeDispatcher(4); the result goes to ModeDispatcher(5)
        OkHttpClient okHttpClient = new OkHttpClient();
        ModeDispatcher callback = new ModeDispatcher(4);
        String statsUrl = callback.toString();
        Request.Builder requestBuilder = HttpClientFactory.create();
        requestBuilder.url(statsUrl);
        requestBuilder.get();
        Request request = requestBuilder.build();
        (okHttpClient.newCall(request)).enqueue(new ModeDispatcher(5));

        // The launch extra picks a startup action: values 1, 3, 2 and 4 post WatchfaceHolder tasks
        // 2, 3, 4 and 5. The default -1 or any other value posts nothing. Example: extra 3 queues
        // task 3, which runs only after onCreate returns, since it is posted to the main looper.
        if (this.getIntent() != null) {
            int buttonType = this.getIntent().getIntExtra("4436627f-408a-43f1-a12b-983c5b501c01", -1);
            Handler handler = new Handler(Looper.getMainLooper());

            if (buttonType == 1) {
                handler.post(new WatchfaceHolder(this, 2));
            } else if (buttonType == 3) {
                handler.post(new WatchfaceHolder(this, 3));
            } else if (buttonType == 2) {
                handler.post(new WatchfaceHolder(this, 4));
            } else if (buttonType == 4) {
                handler.post(new WatchfaceHolder(this, 5));
            }

            // Runs whether or not a startup action was posted.
            this.handleIntent();
        }

    }

    @Override
    public final void onFinished() {
        // Supplies the view id that onCreate hides when the licence status disables ads.
        adViewId = R.id.adViewBottom;
    }

    @Override
    public final void onLatestSelected() {
        // The latest list is type 1.
        this.showList(1);
    }

    @Override
    public final void onTopSelected() {
        // Top opens type 5, shown with the weekly top title. Types 6 and 7 highlight the same tab
        // with other top titles.
        this.showList(5);
    }

    /**
     * Opens the upload screen with customAction firmwareWatchFacesCom instead of showing a list.
     */
    @Override
    public final void onWatchfacesComSelected() {
        Intent intent = new Intent(this, AmazfitWatchfaceUploadActivity.class);
        intent.putExtra("customAction", "firmwareWatchFacesCom");
        this.startActivity(intent);
    }

    /**
     * In developer mode, reset list, the website entry, build and custom are all hidden. Otherwise
     * reset list, the website entry and custom are shown, and build is shown only with Bandbbs or
     * builder support. Each lookup is null-checked, so an entry absent from the layout is skipped.
     */
    public final void updateNavigation() {
        UserPreferences prefs = UserPreferences.getInstance(getApplicationContext());
        if (prefs.isWatchfaceDeveloperMode()) {
            View view = this.findViewById(R.id.navigationResetList);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.navigationAmazfitwatchfacesCom);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.navigationBuild);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

            view = this.findViewById(R.id.navigationCustom);
            if (view != null) {
                view.setVisibility(View.GONE);
            }

        } else {
            View view = this.findViewById(R.id.navigationResetList);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            view = this.findViewById(R.id.navigationAmazfitwatchfacesCom);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            if (prefs.hasBandbbsSupport() || prefs.hasBuilderSupport()) {
                view = this.findViewById(R.id.navigationBuild);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                view = this.findViewById(R.id.navigationBuild);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }

            view = this.findViewById(R.id.navigationCustom);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * For a non-zero type it clears the list, stores the type and resets all four tab labels
     * before highlighting one. Types 1, 5, 6, 7 and 4 mark the adapter online and type 3 marks it
     * offline. The filter icon is visible only for 1, 5, 6 and 7. Any other value resets list and
     * tabs but leaves title, online flag and filter unchanged. NO_TYPE skips all of this and only
     * starts the loader.
     */
    public final void showList(int type) {
        // Set first, so it is already true by the time the loader thread starts.
        this.loading = true;

        try {
            if (type != NO_TYPE) {
                this.resetList();
                currentType = type;
                TextView toolbarTitle = (TextView) findViewById(R.id.toolbarTitle);
                View imageViewFilter = findViewById(R.id.imageViewFilter);
                TextView textViewLatest = (TextView) findViewById(R.id.textViewLatest);
                TextView textViewTop = (TextView) findViewById(R.id.textViewTop);
                TextView textViewFavourite = (TextView) findViewById(R.id.textViewFavourite);
                TextView textViewBbs = (TextView) findViewById(R.id.textViewBandbbsCn);

                int colorOnSurface = ViewUtils2.getThemeColor(R.attr.colorOnSurface, this);
                int colorAccent = ViewUtils2.getThemeColor(R.attr.colorAccent, this);
                // All four tabs go back to the surface colour, so afterwards at most the branch
                // below leaves one highlighted.
                textViewLatest.setTextColor(colorOnSurface);
                textViewTop.setTextColor(colorOnSurface);
                textViewFavourite.setTextColor(colorOnSurface);
                textViewBbs.setTextColor(colorOnSurface);

                WatchfacesGridAdapter adapter = this.adapter;
                int selectedType = this.currentType;
                adapter.type = selectedType;

                if (selectedType == 1) {
                    textViewLatest.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.latest));
                    adapter.online = true;
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (selectedType == 5) {
                    textViewTop.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.top_watchfaces_week));
                    adapter.online = true;
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (selectedType == 6) {
                    textViewTop.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.top_watchfaces_month));
                    adapter.online = true;
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (selectedType == 7) {
                    textViewTop.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.top_watchfaces));
                    adapter.online = true;
                    imageViewFilter.setVisibility(View.VISIBLE);
                } else if (selectedType == 3) {
                    textViewFavourite.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.my_watchfaces));
                    adapter.online = false;
                    imageViewFilter.setVisibility(View.INVISIBLE);
                } else if (selectedType == 4) {
                    textViewBbs.setTextColor(colorAccent);
                    toolbarTitle.setText(this.getString(R.string.bandbbs_cn));
                    adapter.online = true;
                    imageViewFilter.setVisibility(View.INVISIBLE);
                }
            }

            // A new loader thread is started on every call, including NO_TYPE calls.
            Thread thread = new Thread(new WatchfaceHolder(this, 1));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Parcelable watchface;
        // Request codes route each result, and a resultCode of -1 is Activity.RESULT_OK.
        switch (requestCode) {
            // For 10037 and 10097 the returned URI goes to the upload screen, and the request code
            // itself is passed as privateMode.
            case 10037:
            case 10097:
                if (resultCode == -1) {
                    Intent i = new Intent(this, AmazfitWatchfaceUploadActivity.class);
                    i.putExtra("installFromURI", data.getData());
                    i.putExtra("privateMode", requestCode);
                    this.startActivity(i);
                }
                break;
            // A watchface parcel returned under "watchface" is forwarded to the upload screen as
            // it is.
            case 10075:
                if (resultCode == -1 && data != null) {
                    watchface = data.getParcelableExtra("watchface");
                    if (watchface != null) {
                        Intent i = new Intent(this, AmazfitWatchfaceUploadActivity.class);
                        i.putExtra("watchface", watchface);
                        this.startActivity(i);
                    }
                }
                break;
            // On success the cropped image opens BuildWatchfaceGalleryActivity for result 10076. A
            // cancel or a missing crop result shows the failed message instead.
            case 203:
                CropResult cropResult;
                if (data != null) {
                    cropResult = (CropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                } else {
                    cropResult = null;
                }

                if (resultCode == -1 && cropResult != null) {
                    Uri croppedImageUri = cropResult.uri;
                    Intent i = new Intent(this, BuildWatchfaceGalleryActivity.class);
                    i.putExtra("picture", croppedImageUri);
                    this.startActivityForResult(i, 10076);
                } else {
                    this.showMessage(-1, this.getString(R.string.failed));
                }
                break;
            // Ends the chain begun at 203. The returned file's preview URI and cache URI both go
            // to the upload screen and are also listed together under exitRemove.
            case 10076:
                if (resultCode == -1 && data != null) {
                    SharedImageFile sharedImageFile = (SharedImageFile) data.getParcelableExtra("watchface");
                    if (sharedImageFile != null) {
                        Intent watchfaceUploadIntent = new Intent(this, AmazfitWatchfaceUploadActivity.class);
                        Uri previewUri = sharedImageFile.fileUri;
                        Uri cacheUri = sharedImageFile.cacheUri;
                        watchfaceUploadIntent.putExtra("picUri", previewUri);
                        watchfaceUploadIntent.putExtra("installFromURI", cacheUri);
                        watchfaceUploadIntent.putExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", true);
                        watchfaceUploadIntent.putExtra("exitRemove", new Parcelable[]{previewUri, cacheUri});
                        this.startActivity(watchfaceUploadIntent);
                    }
                }
        }
    }

    /**
     * Example: with 40 items shown, the list is emptied and one notifyDataSetChanged is sent,
     * while with 0 items no notification is sent. Paging always restarts at page 1.
     */
    public final void resetList() {
        boolean hadItems = adapter.items.size() > 0;
        adapter.items.clear();
        if (hadItems) {
            try {
                // A failure to notify is printed and ignored, so the paging reset below still
                // happens.
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.lastResetTime = System.currentTimeMillis();
        this.page = 1;
        this.pageLimit = Integer.MAX_VALUE - 1;
    }

    /**
     * Posts UiTask 24 with the text after a 10 ms delay, unless the text is null or empty or
     * silent mode is on. Pending callbacks on delayHandler are dropped first, so two calls within
     * 10 ms leave only the second one's task. synchronized serialises callers on different
     * threads.
     */
    public final synchronized void showMessage(int textId, String text) {
        if (!TextUtils.isEmpty(text)) {
            UserPreferences prefs = UserPreferences.getInstance(this.getApplicationContext());
            if (!prefs.isSilentMode()) {
                this.delayHandler.removeCallbacksAndMessages(null);
                Runnable runnable = new UiTask(24, this, text);
                this.delayHandler.postDelayed(runnable, 10L);
            }
        }
    }

    /**
     * A watchface file opened with this screen (a view intent with data) goes to the upload
     * screen, as a chosen custom file does.
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Intent i = new Intent(this, AmazfitWatchfaceUploadActivity.class);
            i.putExtra("installFromURI", intent.getData());
            // 10037 is passed as privateMode, the same value onActivityResult passes for a result
            // with that request code.
            i.putExtra("privateMode", 10037);
            startActivity(i);
        }
    }

    /**
     * Opens a system chooser for any openable file type with the given title, and the result comes
     * back to onActivityResult under requestCode. If no app handles GET_CONTENT, a short toast
     * asks for a file manager instead.
     */
    public final void openFileChooser(int requestCode, String title) {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            this.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // failed before registering it, so the error is swallowed and super.onDestroy still runs.
        try {
            this.unregisterReceiver(dispatchReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }
}
