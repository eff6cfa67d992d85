/*
 * Lets the user load a watchface file from one of several inputs: a content URI, a Watchface
 * passed in the intent, a URL, or a crop or browser result. It checks the file, shows it on a
 * sized device mockup and hands it to the app's service through internal broadcasts. onCreate
 * reads the intent extras and schedules numbered helper tasks (WatchfaceUploadTask, TaskRunnable2,
 * InstallRunnable) on the main looper or on new threads, and those tasks call back into methods
 * here. The fields watchfaceUri, watchfaceName, watchfaceSource and watchface are the shared
 * state: importWatchfaceUri, setWatchfaceInfo and onActivityResult fill them, and submitWatchface
 * and shareWatchface read them. The static methods post signed multipart uploads to a server, save
 * a custom watchface into preferences and download files behind a progress dialog.
 */
package com.mc.miband1.ui.watchfaces;

import okhttp3.MediaType;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.mc.miband1.GenericFileProvider;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model.Watchface;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.LanguageSelectListener;
import unnamed.CropResult;
import unnamed.FileType;
import unnamed.UploadActivityHolder;
import unnamed.Crypto;
import unnamed.CvState;
import unnamed.StreamReader;
import unnamed.InputStreamBody;
import unnamed.FileCopier;
import unnamed.AdHolder;
import unnamed.DateLogTask;
import unnamed.ChannelIds;
import unnamed.LanguageViewHolder;
import unnamed.AppConstants;
import unnamed.FirmwareInvalidException;
import unnamed.StreamSource;
import unnamed.ActivityResultHandler;
import unnamed.SimpleTask;
import unnamed.DownloadRunnable;
import unnamed.TimeUtils;
import unnamed.BatteryInfo;
import unnamed.MultiActionReceiver;
import unnamed.WatchfaceDownloader;
import unnamed.TaskRunnable2;
import unnamed.InstallRunnable;
import unnamed.DataListUtils;
import unnamed.CryptoUtils;
import com.bumptech.glide.request.RequestOptions;
import unnamed.CommonHelper;
import unnamed.CheckedChangeListener;
import unnamed.ModelCopy;
import unnamed.StorageUtils;
import unnamed.WatchfaceUploadTask;
import unnamed.ActivityClickListener;
import unnamed.RandomString;
import unnamed.BaseActivity2;
import unnamed.DialogUtils;
import unnamed.HttpClientFactory;
import unnamed.BackPressHandler;
import unnamed.UsernameCallback;
import unnamed.AlternativeCheckListener;
import unnamed.LicenseChecker;
import unnamed.UiUtils;
import unnamed.DelegateRunnable;
import unnamed.AdStateListener;
import unnamed.FileRequestBody;
import unnamed.LayoutSpec;
import unnamed.ResultCallback3;
import unnamed.ProgressCallback;
import unnamed.AbuseReportListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.UploadHolder;
import unnamed.PreferenceStore;

public class AmazfitWatchfaceUploadActivity extends BaseActivity2 {

    public static final int defaultCode = 0;
    /**
     * True only when the intent's "privateMode" extra is exactly 10097. It hides the share menu
     * item and, in onCreate, the watchface settings container, and it is forwarded as the private
     * flag in submitWatchface's broadcast.
     */
    public boolean privateMode = false;
    /**
     * Read only in finish: when true and firmwareMode is false, finish turns heart monitoring back
     * on and runs DataListUtils.sync.
     */
    public boolean clearOnExit = false;
    /**
     * Set in onCreate when the intent carries a Watchface. shareWatchface and the crop result then
     * fetch that stored watchface's file instead of using watchfaceUri.
     */
    public boolean hasWatchface = false;
    /**
     * While true, the toolbar home button refuses to leave and finish skips its first internal
     * action. submitWatchface sets it back to false.
     */
    public boolean firmwareMode = false;

    public long lastAttemptTime;

    public TextView progressText;
    public View progressBarUploadBg;
    public RingProgressBar uploadProgress;
    public ImageView previewImage;
    public View loadingView;
    public CompoundButton privateSwitch;
    public View noPreviewView;
    public Button startUpdateButton;
    /**
     * The file currently loaded, usually a FileProvider URI after importWatchfaceUri.
     * checkFirmwareFile returns at once while this is null, and submitWatchface skips the install
     * and list branches.
     */
    public Uri watchfaceUri;
    /**
     * Time of the last accepted checkFirmwareFile run, used for its 400 ms throttle.
     */
    public long lastPreviewTime;

    public MenuItem refreshPreviewItem;
    public MenuItem reportAbuseItem;
    /**
     * Per-session scratch directory under the cache dir, removed recursively in finish.
     */
    public File tempDir;
    public Watchface watchface;
    /**
     * Name forwarded in the broadcast extras. It is null rather than empty, so receivers see null
     * for a missing name.
     */
    public String watchfaceName;
    public String watchfaceSource;
    /** Author of the loaded watchface, as its store entry gives it. */
    public String author;
    /**
     * Cleared when a preview image is supplied by the intent or the watchface type is 2 or 3.
     * checkFirmwareFile starts task 7 only while this is still true.
     */
    public boolean showProgress = true;
    /**
     * Entries of the "exitRemove" intent extra. finish deletes the file behind each Uri entry and
     * ignores entries of any other type.
     */
    public Parcelable[] filesToRemove;
    public AdHolder adManager;

    /**
     * Registered in onCreate for the action list built there and unregistered in onDestroy.
     */
    public final MultiActionReceiver resultReceiver = new MultiActionReceiver(this, 3);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses go to BackPressHandler with code 1 rather than the default, which would
        // finish the activity directly.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_amazfit_watchface_upload);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.tools_update_watchface));

        int ubbColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), ubbColor, false);
        toolbar.setBackgroundColor(ubbColor);

        // If preferences cannot be resolved, the method returns with the layout shown but nothing
        // bound and no receiver registered. That early return is one reason onDestroy wraps
        // unregisterReceiver in a try.
        final UserPreferences userPreferences = UserPreferences.resolveInstance(getApplicationContext(), true);
        if (userPreferences == null) {
            Toast.makeText(this, "Reload app correctly", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // The directory name uses the time in tenths of a second, so 12345 ms gives "wfz_123".
            // A failed mkdir is not checked, and only exceptions are caught.
            tempDir = new File(getCacheDir(), "wfz_" + System.currentTimeMillis() / 100);
            tempDir.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Asks for a status response by broadcast, and ActivityResultHandler (code 1) handles the
        // reply.
        CommonHelper.sendBroadcastWithResult(this, AppConstants.statusRequestAction, AppConstants.statusResponseAction, new ActivityResultHandler(this, 1), 500);
        BatteryInfo.init();
        int battery = BatteryInfo.getLevel(getApplicationContext());
        // The warning shows only for levels 1 to 29. A level of 0 or below hides it, as does 30
        // and above.
        if (battery > 0 && battery < 30) {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.containerBatteryLowWarning).setVisibility(View.GONE);
        }

        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeShop));
        findViewById(R.id.relativeShop).setOnClickListener(new ActivityClickListener(this, 5));

        // Deleting this file at start means uploadWatchface sends pE as "0" and attaches no
        // preview file until something recreates it.
        File cacheFile = getUploadCacheFile(getApplicationContext());
        cacheFile.delete();

        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceLanguage));
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceAuthor));
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceSource));
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceUploaded));

        if (CryptoUtils.isCustomizeSupported(userPreferences)) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeWatchfaceCustomize));
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceCustomize));
        }

        // The actions below are internal broadcasts that resultReceiver dispatches on.
        // Registration needs the app's broadcast permission and uses the exported flag, so senders
        // holding that permission outside this process can reach it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("97fdc00c-c7f1-42c0-91e8-17ac6d402ac1");
        intentFilter.addAction("2c1cdc19-8e2f-46c2-9d53-05832e1c0240");
        intentFilter.addAction("4e6f2413-e4bb-4340-8cb3-644164e5edae");
        intentFilter.addAction("f5f18b5b-0a86-4a07-b7f9-6ed2f233f221");
        intentFilter.addAction("35aaa635-3166-4d9d-a48c-d37f954b432f");
        DialogUtils.addActions(intentFilter, "435fbd9f-e231-4bdb-afbf-511dcccd3fc6", "d288b5ef-4b71-4432-9c49-ec641bf0c788",
                "440d7eaf-9aa2-426f-84cf-be56656c6b03", "2bc128ac-7a29-4a68-aad1-f9684058b77f");
        intentFilter.addAction("933f19c8-ad1e-4aee-b26a-c5df5c0b50ba");
        intentFilter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        ContextCompat.registerReceiver(this, resultReceiver, intentFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);

        // Sizes the background and preview views before onCreate looks them up and loads any
        // preview into them.
        applyDeviceLayout();

        progressText = findViewById(R.id.textViewProgress);
        progressText.setText("");

        progressBarUploadBg = findViewById(R.id.progressBarUploadBg);
        progressBarUploadBg.setVisibility(View.GONE);

        uploadProgress = (RingProgressBar) findViewById(R.id.progressBarUpload);
        uploadProgress.setVisibility(View.GONE);
        findViewById(R.id.buttonHelp).setVisibility(View.GONE);

        setStatusText("");

        // Disabled further down when no Watchface came with the intent, and its click handler is
        // ActivityClickListener code 1.
        startUpdateButton = (Button) findViewById(R.id.buttonStartUpdate);
        try {
            Drawable updButtonDrawable = getResources().getDrawable(R.drawable.ic_file_upload_black_24dp);
            DrawableCompat.setTint(updButtonDrawable, ContextCompat.getColor(this, R.color.drawableTintColor));
            // The bounds are raw pixels, not dp, so the icon is 60×60 px on every screen density.
            int padding = 60;
            updButtonDrawable.setBounds(0, 0, padding, padding);
            startUpdateButton.setCompoundDrawables(updButtonDrawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        previewImage = (ImageView) findViewById(R.id.imageViewPreview);
        loadingView = findViewById(R.id.progressBarLoading);
        noPreviewView = findViewById(R.id.imageViewNoPreview);
        noPreviewView.setVisibility(View.GONE);

        privateSwitch = (CompoundButton) findViewById(R.id.switchWatchfacePrivate);
        privateSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // Every intent read below relies on this guard.
        if (getIntent() == null) {
            finish();
            return;
        }

        // The default of 10037 makes a missing extra count as false, and only the exact value
        // 10097 turns private mode on.
        privateMode = getIntent().getIntExtra("privateMode", 10037) == 10097;
        filesToRemove = getIntent().getParcelableArrayExtra("exitRemove");

        if (getIntent().getBooleanExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", false)) {
            privateSwitch.setChecked(true);
        }

        // A preview supplied by URL string or by Uri is loaded through Glide. The spinner is
        // hidden and showProgress is cleared, so checkFirmwareFile does not start its own progress
        // task.
        String pic = getIntent().getStringExtra("pic");
        if (!TextUtils.isEmpty(pic)) {
            com.bumptech.glide.Glide.with(this).load(pic).into(previewImage);
            loadingView.setVisibility(View.GONE);
            showProgress = false;
        }

        Uri picUri = (Uri) getIntent().getParcelableExtra("picUri");
        if (picUri != null) {
            com.bumptech.glide.Glide.with(this).load(picUri).into(previewImage);
            loadingView.setVisibility(View.GONE);
            showProgress = false;
        }

        // A data URI is imported at once. A failure shows a toast, and the rest of onCreate still
        // runs.
        Uri intentUri = getIntent().getData();
        if (intentUri != null) {
            try {
                importWatchfaceUri(intentUri);
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.settings_import_error_title), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }

        Object watchfaceObj = getIntent().getParcelableExtra("watchface");
        if (watchfaceObj instanceof Watchface) {
            watchface = ((Watchface) watchfaceObj);
            hasWatchface = true;

            setWatchfaceInfo(watchface);

            // Types 2 and 3 need no progress task in checkFirmwareFile.
            if (watchface.getType() == 2 ||
                    watchface.getType() == 3) {
                showProgress = false;
            }

            // Starts the one-time background download for types 0 and 2, then queues task 12 so it
            // runs after onCreate returns.
            downloadWatchfaceIfNeeded(watchface);
            new Handler(Looper.getMainLooper()).post(new WatchfaceUploadTask(this, 12));
        }

        // Install-by-URL and install-by-URI are posted to the main looper, so they run only after
        // the activity has finished creating.
        String installURL = getIntent().getStringExtra("installFromURL");
        if (installURL != null && !installURL.isEmpty())
            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(17, this, installURL));

        Object intentUriRes = getIntent().getParcelableExtra("installFromURI");
        if (intentUriRes instanceof Uri)
            new Handler(Looper.getMainLooper()).post(new InstallRunnable(this, (Uri) intentUriRes, 1));

        String customAction = getIntent().getStringExtra("customAction");
        // Posting to the button runs the task once the view is attached. Custom action values
        // other than the two shown are ignored.
        if (customAction != null) {
            if (customAction.equals("firmwareWatchFacesCom")) {
                startUpdateButton.post(new WatchfaceUploadTask(this, 13));
            } else if (customAction.equals("firmwareLastWatchFace")) {
                startUpdateButton.post(new WatchfaceUploadTask(this, 0));
            }
        }

        int openMode = getIntent().getIntExtra("e1b2c081-3681-4985-87b0-4aa062f9787b", -1);
        // Open mode 4 opens the customize flow (task 1) one second after creation.
        if (openMode == 4) {
            findViewById(R.id.relativeWatchfaceCustomize).postDelayed(new WatchfaceUploadTask(this, 1), 1000);
        }

        View relativeWatchfaceCustomize = findViewById(R.id.relativeWatchfaceCustomize);
        View.OnClickListener downloadSubmit = new ActivityClickListener(this, 0);
        DialogUtils.setClickListener(downloadSubmit, relativeWatchfaceCustomize);

        DialogUtils.bindSwitchRow(findViewById(R.id.relativeWatchfaceSaveMyList), findViewById(R.id.switchWatchfaceSaveMyList), true);

        DialogUtils.INSTANCE.setupTextRow(findViewById(R.id.relativeUsername), this, getString(R.string.username), new LanguageSelectListener(this, 1), new UsernameCallback(this), findViewById(R.id.textViewWatchfaceUsernameValue));


        // With no Watchface the start button waits for a file. The private row is hidden only when
        // the extra is exactly 10037, and here the default is 0. So a missing extra keeps the row
        // visible, while an extra of 10037 hides it.
        if (watchface == null) {
            startUpdateButton.setEnabled(false);
            if (getIntent().getIntExtra("privateMode", 0) == 10037) {
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfacePrivate));
            }
        } else {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfacePrivate));
        }

        startUpdateButton.setOnClickListener(new ActivityClickListener(this, 1));

        // Without a valid firmware version the method stops here: no alternative-method
        // checkboxes, no task 2, no orientation lock, no help button handler and no ads.
        if (!userPreferences.isFirmwareVersionValid()) {
            Toast.makeText(this, "Pair band correctly first", Toast.LENGTH_LONG).show();
            return;
        }

        CheckBox checkboxAlternativeMethod = (CheckBox) findViewById(R.id.checkboxAlternativeMethod);
        // When band info is set, alternative method 1 is forced off, hidden and saved as false, so
        // the read on the next line always returns false in that case.
        if (userPreferences.isBandInfoSet()) {
            checkboxAlternativeMethod.setChecked(false);
            checkboxAlternativeMethod.setVisibility(View.GONE);
            PreferenceStore.setBoolean(getApplicationContext(), "firmwareUpdateAlternative1", false);
        }
        // Both checkboxes take their state from preferences, and AlternativeCheckListener codes 0
        // and 1 save later changes.
        checkboxAlternativeMethod.setChecked(PreferenceStore.getBoolean(getApplicationContext(), "firmwareUpdateAlternative1", false));
        checkboxAlternativeMethod.setOnCheckedChangeListener(new AlternativeCheckListener(this, 0));

        CheckBox checkboxAlternativeMethod2 = (CheckBox) findViewById(R.id.checkboxAlternativeMethod2);
        checkboxAlternativeMethod2.setChecked(PreferenceStore.getBoolean(getApplicationContext(), "firmwareUpdateAlternative2", false));
        checkboxAlternativeMethod2.setOnCheckedChangeListener(new AlternativeCheckListener(this, 1));

        // The container stays hidden whatever the checkbox states are.
        findViewById(R.id.containerUpdateAlternativeMethod).setVisibility(View.GONE);
        findViewById(R.id.imageViewIconHelpAlternativeMethod).setOnClickListener(new ActivityClickListener(this, 2));

        CommonHelper.sendInternalAction(getApplicationContext(), "e42ec2c6-8c99-4249-b99e-42b20ca22dbb");

        startUpdateButton.post(new WatchfaceUploadTask(this, 2));
        // Developer mode and private mode show the no-preview placeholder instead of the spinner
        // and hide the watchface settings.
        if (userPreferences.isWatchfaceDeveloperMode() || privateMode) {
            loadingView.setVisibility(View.GONE);
            noPreviewView.setVisibility(View.VISIBLE);
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.containerWatchfaceSettings));
        }

        try {
            // Locks orientation and keeps the screen on during the transfer. Platform errors here
            // are ignored.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
        }

        findViewById(R.id.buttonHelp).setOnClickListener(new ActivityClickListener(this, 3));

        LicenseChecker adChecker = new LicenseChecker();
        // The ad view is built only when the license status differs from
        // LicenseChecker.codeFor(69).
        if (adChecker.getStatus(this) != LicenseChecker.codeFor(69)) {
            ViewGroup containerAds = (ViewGroup) findViewById(R.id.containerAds);

            adManager = new AdHolder(this);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdUnitId(ChannelIds.adUnitId);
            containerAds.addView(adView);
            adView.setAdListener(new AdStateListener(this));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Called from onCreate and again after the skin menu item changes the stored skin, so it
     * always resets both views' layout params instead of adjusting them. Sizes come from
     * LayoutSpec in dp, are converted to pixels, and each view is centred in its RelativeLayout.
     */
    public final void applyDeviceLayout() {
        LayoutSpec spec = LayoutSpec.create(this, false);

        // The rectangular background is always shown and the circular one always hidden, whatever
        // the spec.
        findViewById(R.id.viewBackground).setVisibility(View.VISIBLE);
        findViewById(R.id.viewBackgroundCircle).setVisibility(View.GONE);

        View viewBackground = findViewById(R.id.viewBackground);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(CommonHelper.dpToPx(this, spec.bgWidth), CommonHelper.dpToPx(this, spec.bgHeight));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        viewBackground.setLayoutParams(layoutParams);
        viewBackground.setPadding(0, 0, 0, CommonHelper.dpToPx(this, spec.bgPaddingBottom));

        View imageViewPreview = findViewById(R.id.imageViewPreview);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(CommonHelper.dpToPx(this, spec.previewWidth), CommonHelper.dpToPx(this, spec.previewHeight));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        imageViewPreview.setLayoutParams(layoutParams2);
        imageViewPreview.setPadding(0, 0, 0, CommonHelper.dpToPx(this, spec.previewPaddingBottom));

        ImageView imageViewDevice = (ImageView) findViewById(R.id.imageViewDevice);
        // A full disk cache strategy keeps the device image, so repeated layout passes reuse the
        // cached copy.
        RequestOptions request = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        try {
            // Any error while starting the load is only printed, which leaves the device image
            // empty.
            com.bumptech.glide.Glide.with(this).load(AppConstants.getSdkBaseString() + new String(new byte[]{}) + spec.deviceImagePath).apply(request).into(imageViewDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given text in a message, then resets the username label to the guest string.
     */
    public final void showUsername(String name) {
        DialogUtils.showMessage(this, name);
        ((TextView) findViewById(R.id.textViewWatchfaceUsernameValue)).setText(getString(R.string.guest));
    }

    /**
     * Keeps the name and source in fields for the broadcast extras. A null watchface clears both,
     * and empty values are stored as null, so receivers never get an empty string from here.
     */
    public final void setWatchfaceInfo(Watchface watchface) {
        if (watchface == null) {
            watchfaceName = null;
            watchfaceSource = null;
            return;
        }

        String n = watchface.getName();
        if (TextUtils.isEmpty(n) && watchface.getType() == 1) {
            n = new String(new byte[]{});
        }
        watchfaceName = TextUtils.isEmpty(n) ? null : n;
        watchfaceSource = TextUtils.isEmpty(watchface.getSource()) ? null : watchface.getSource();
    }

    /**
     * The null check lets this run before or without the status view in the layout.
     */
    public final void setStatusText(String msg) {
        TextView textViewStatus = (TextView) findViewById(R.id.textViewStatus);
        if (textViewStatus != null) {
            textViewStatus.setText(msg);
        }
    }

    /**
     * Can be called from background tasks because it posts task 11 to the main looper. It does
     * nothing once the activity is finishing or destroyed.
     */
    public final void postUiRefresh() {
        if (!isFinishing() && !isDestroyed()) {
            new Handler(Looper.getMainLooper()).post(new WatchfaceUploadTask(this, 11));
        }
    }

    @Override
    public final void finish() {
        super.finish();
        if (!firmwareMode) {
            CommonHelper.sendInternalAction(getApplicationContext(), "e7486945-fce9-4142-8f09-99920d3727c9");
            final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
            if (clearOnExit) {
                userPreferences.setHeartMonitorEnabled(true);
                DataListUtils.sync(getApplicationContext());
            }
        }

        // This second internal action is sent on every finish, firmware mode or not.
        CommonHelper.sendInternalAction(getApplicationContext(), "4d03da76-7001-40b2-a007-c3031ff18bba");
        // One try wraps all deletions, so an exception stops the remaining file deletions.
        try {
            if (tempDir != null) {
                FileCopier.deleteRecursive(tempDir);
            }

            if (filesToRemove != null) {
                for (Parcelable parcelable : filesToRemove) {
                    if (parcelable instanceof Uri) {
                        new File(GenericFileProvider.getFilePath((Uri) parcelable)).delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_watchface_upload, menu);
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        MenuItem testItem = menu.findItem(R.id.action_change_band_skin);
        testItem.setVisible(false);
        refreshPreviewItem = menu.findItem(R.id.action_refresh_image_preview);
        refreshPreviewItem.setVisible(false);
        menu.findItem(R.id.action_test).setVisible(false);
        menu.findItem(R.id.action_test2).setVisible(false);
        // Sharing is offered only outside developer mode and private mode.
        menu.findItem(R.id.action_share_wf).setVisible(!userPreferences.isWatchfaceDeveloperMode() && !privateMode);
        reportAbuseItem = menu.findItem(R.id.action_report_abuse);
        reportAbuseItem.setVisible(false);

        return true;
    }

    @Override
    public final void onDestroy() {

        try {
            unregisterReceiver(resultReceiver);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_upload_failed:
                openHelpPage();
                return true;
            case R.id.action_report_abuse:
                // Reporting needs a loaded watchface, and without one the item is consumed
                // silently.
                if (watchface == null) {
                    return true;
                }
                DialogUtils.INSTANCE.showInputDialog(this, getString(R.string.report_abuse), getString(R.string.report_abuse_hint) + "\n" +
                        getString(R.string.report_abuse_warning) + "\n\n" +
                        getString(R.string.report_abuse_porn_report) + "\n" +
                        getString(R.string.report_abuse_remove_hint), "", new AbuseReportListener(this));
                return true;
            case android.R.id.home:
                // Returning false in firmware mode leaves the activity open while a firmware flow
                // is running.
                if (firmwareMode) {
                    Toast.makeText(this, R.string.firmware_cant_exit, Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    finish();
                }
                return true;
            case R.id.action_test: {
                // Task 3 runs on its own thread because it may block.
                new Thread(new WatchfaceUploadTask(this, 3)).start();
                return true;
            }
            case R.id.action_change_band_skin: {
                Context context = getApplicationContext();
                UserPreferences.getInstance(context);

                // The skin index cycles 0 → 1 → 2 → 0. A stored 2 becomes (2+1)%3 = 0, and
                // applyDeviceLayout redraws with it.
                int currentSkin = (PreferenceStore.getInt(context, 0, "watchfaceSkinVerge") + 1) % 3;
                PreferenceStore.setInt(context, currentSkin, "watchfaceSkinVerge");

                applyDeviceLayout();

                return true;
            }
            case R.id.action_test2: {
                // Falls back to "watchface.bin" in app storage, then sends the same extras as
                // submitWatchface's keep-in-list branch, without the default flag or the Watchface
                // object.
                if (watchfaceUri == null) {
                    watchfaceUri = StorageUtils.getFile(getApplicationContext(), "watchface.bin", false).getUri();
                }
                Intent intentStop = CommonHelper.createInternalIntent("e7486945-fce9-4142-8f09-99920d3727c9");
                intentStop.putExtra("8eab4f68-627c-40cd-be99-0ac484c8b733", true);
                intentStop.putExtra("file", watchfaceUri);
                intentStop.putExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d", watchfaceName);
                intentStop.putExtra("38d43343-e669-478b-9ca1-e53b43bde3a6", watchfaceSource);
                intentStop.putExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", privateMode);
                CommonHelper.sendInternalBroadcast(getApplicationContext(), intentStop);
                return true;
            }
            case R.id.action_refresh_image_preview:
                // The dialog is indeterminate, so its max and progress values do not show. The
                // dialog is handed to task 9 on a new thread.
                ProgressDialog progressDialog = new ProgressDialog(this);

                progressDialog.setIndeterminate(true);

                progressDialog.setMax(100);
                progressDialog.setProgress(0);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle(getString(R.string.loading));
                progressDialog.setMessage(getString(R.string.main_deleting_wait));
                progressDialog.show();

                new Thread(new TaskRunnable2(9, this, progressDialog)).start();
                return true;
            case R.id.action_share_wf:
                shareWatchface();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the choices as the local-language label, then each distinct English display name of
     * the available locales, in the order the platform returns them. Regional variants collapse
     * into one entry, so en_US and en_GB give a single "English". LanguageViewHolder gets the same
     * array, so a choice is resolved by its index in it.
     */
    public final void showLanguagePicker() {
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.multi_language_local));
        for (Locale loc : locales) {
            String language = loc.getDisplayLanguage(Locale.US);
            if (!list.contains(language)) {
                list.add(language);
            }
        }

        CharSequence[] items = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i);
        }

        DialogUtils.showChoiceDialog(this, getString(R.string.settings_language), items, new LanguageViewHolder(this, items));
    }

    /**
     * Handles three request codes and passes every result to super at the end, including unknown
     * codes.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        CropResult result = null;
        switch (requestCode) {
            // The file picker result is imported only on RESULT_OK.
            case 10037:
                if (resultCode == Activity.RESULT_OK) {
                    importWatchfaceUri(data.getData());
                }
                break;
            // For a crop result, a loaded watchface has its file fetched with the cropped image
            // URI passed to ProgressCallback. Otherwise the cropped URI is installed on a new
            // thread.
            case 203: {
                if (data != null) {
                    result = (CropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
                }
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.uri;
                    Toast.makeText(this, getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    if (hasWatchface) {
                        UserPreferences.getInstance(getApplicationContext());
                        fetchWatchfaceFile(watchface, "", true, new ProgressCallback(2, this, resultUri), new SimpleTask(3));
                    } else {
                        new Thread(new InstallRunnable(this, resultUri, 0)).start();
                    }
                }
                break;
            }
            // A browser result clears the source, takes the name from the browser extras and
            // fetches the file from two extras into the UploadHolder handler. Cancelling the
            // browser closes this activity.
            case 10051: {
                if (resultCode == Activity.RESULT_OK) {
                    UserPreferences.getInstance(getApplicationContext());
                    watchfaceSource = null;
                    watchfaceName = data.getStringExtra(WebBrowserActivity.EXTRA_RESULT_NAME);

                    fetchWatchfaceFile(data.getStringExtra("71d054f2-538b-4213-9060-db73286304d0"),
                            data.getStringExtra("01f76f31-8269-43c6-90dc-31862e70e169"),
                            false, new UploadHolder(this, 0), null);
                } else {
                    finish();
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the help page in WebBrowserActivity with a title, mode 2 and a URL built from the SDK
     * base string plus the system language.
     */
    public final void openHelpPage() {
        Intent internalIntent = CommonHelper.createIntentForClass(this, WebBrowserActivity.class);
        internalIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
        internalIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        UserPreferences.getInstance(getApplicationContext());
        internalIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString() + "help/watchface_upload_help.php?lang=" + CommonHelper.getSystemLanguage());
        startActivity(internalIntent);
    }

    /**
     * With sendIntent false it only sends the bare internal action. With true it saves the preview
     * and chooses how to install. When the default switch is on and a file is loaded, it installs
     * as default and returns without broadcasting. When the keep-in-list switch is on, a
     * non-private file goes into the broadcast extras and a private one is installed locally. If
     * neither switch is on, the broadcast goes out with no extras.
     */
    public final void submitWatchface(boolean sendIntent) {
        firmwareMode = false;
        Intent intentStop = CommonHelper.createInternalIntent("e7486945-fce9-4142-8f09-99920d3727c9");

        if (sendIntent) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeShop));

            // Snapshots what the preview ImageView currently shows. installWatchfaceFromUri later
            // copies "wf_preview.png" from the cache dir as the watchface's preview.
            previewImage.buildDrawingCache();
            Bitmap bitmap = previewImage.getDrawingCache();
            File bitmapFile = new File(getApplicationContext().getCacheDir(), "wf_preview.png");
            try {
                OutputStream fOut = new FileOutputStream(bitmapFile);
                boolean written = false;
                try {
                    // PNG is lossless, so the quality value 90 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                    fOut.flush();
                    written = true;
                } finally {
                    fOut.close();
                    // The written flag deletes the file if compress or flush threw, so no partial
                    // preview is left for installWatchfaceFromUri to copy.
                    if (!written) {
                        bitmapFile.delete();
                    }
                }
            } catch (Exception e) {
            }

            // For a type 0 watchface, every settings row except language is hidden, and the
            // language row gets ActivityClickListener code 4.
            if (watchface != null && watchface.getType() == 0) {
                findViewById(R.id.containerWatchfaceSettings).setVisibility(View.VISIBLE);
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceCustomize));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceSaveMyList));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceDefault));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfacePrivate));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceSource));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceAuthor));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeWatchfaceUploaded));
                DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeUsername));
                DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeWatchfaceLanguage));

                findViewById(R.id.relativeWatchfaceLanguage).setOnClickListener(new ActivityClickListener(this, 4));
            }

            CompoundButton defaultSwitch = (CompoundButton) findViewById(R.id.switchWatchfaceDefault);
            // Installs as the default watchface, then returns, and this is the only path that
            // skips the broadcast at the end.
            if (defaultSwitch.isChecked() && watchfaceUri != null) {
                installWatchfaceFromUri(this, watchfaceUri, true);
                return;
            }

            CompoundButton keepInMyList = (CompoundButton) findViewById(R.id.switchWatchfaceSaveMyList);
            CompoundButton privateSwitch = (CompoundButton) findViewById(R.id.switchWatchfacePrivate);
            if (keepInMyList.isChecked()) {
                if (!privateSwitch.isChecked() && watchfaceUri != null) {
                    intentStop.putExtra("8eab4f68-627c-40cd-be99-0ac484c8b733", true);
                    intentStop.putExtra("file", watchfaceUri);
                    intentStop.putExtra("2d4eb4be-64bf-4b62-8d84-5a86b6ca891d", watchfaceName);
                    intentStop.putExtra("38d43343-e669-478b-9ca1-e53b43bde3a6", watchfaceSource);
                    intentStop.putExtra("f3badd8b-7384-4968-b796-fd7fc5675c72", defaultSwitch.isChecked());
                    // The receiver sees private when either private mode or the private switch is
                    // set.
                    intentStop.putExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", privateMode || privateSwitch.isChecked());
                    // The Watchface object travels with the broadcast only for types 0 and 2.
                    if (watchface != null && (watchface.getType() == 0 ||
                            watchface.getType() == 2)) {
                        intentStop.putExtra("watchface", (Parcelable) watchface);
                    }
                } else {
                    installWatchfaceFromUri(this, watchfaceUri, false);
                }
            }
        }
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intentStop);
    }

    /**
     * Copies the content into "watchface" in the cache dir and swaps in a FileProvider URI for
     * that copy. If the copy fails, the original URI is kept. Name and source are cleared first,
     * since an imported file brings neither, and task 5 then runs on a new thread.
     */
    public final void importWatchfaceUri(Uri uri) {
        if (uri == null) {
            return;
        }

        watchfaceName = null;
        watchfaceSource = null;

        try {
            InputStream is = getContentResolver().openInputStream(uri);
            File file = new File(getCacheDir(), "watchface");
            // Removes the previous import so the copy starts from an empty file.
            file.delete();

            CommonHelper.copyStreamToFile(file, is);
            uri = GenericFileProvider.getUriForFile(this, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        watchfaceUri = uri;
        new Thread(new WatchfaceUploadTask(this, 5)).start();
    }

    /**
     * Reads and checks the loaded file on the calling thread. All UI work is posted to the main
     * looper. On success TaskRunnable2 code 11 receives the callback, so the callback is never run
     * directly here, and any failure goes to code 12 with the exception.
     */
    public final void checkFirmwareFile(final Runnable callback) {
        if (watchfaceUri == null) {
            return;
        }

        long now = TimeUtils.now();
        // Calls within 400 ms of the last accepted one are dropped. With runs at 1000 and 1300 the
        // second is skipped, and one at 1450 goes through.
        if (now - lastPreviewTime < 400) {
            return;
        }
        // The timestamp is updated before the finishing check, so a call during shutdown still
        // starts a new 400 ms window.
        lastPreviewTime = TimeUtils.now();

        if (isDestroyed() || isFinishing()) {
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // Task 6 is queued before the read and task 7 is started in parallel with it, so both
        // happen while the read is in progress.
        handler.post(new WatchfaceUploadTask(this, 6));
        try {
            if (showProgress) {
                new Thread(new WatchfaceUploadTask(this, 7)).start();
            }

            InputStream is;
            try {
                is = getContentResolver().openInputStream(watchfaceUri);
            } catch (Exception e) {
                e.printStackTrace();
                // When the content resolver cannot open the URI, its path is opened as a plain
                // file instead.
                String filePath = new File(watchfaceUri.getPath()).getAbsolutePath();

                is = new FileInputStream(filePath);
            }
            UserPreferences.getInstance(getApplicationContext());
            // Reads at most 4 × 1024 × 1024 = 4,194,304 bytes before validation.
            byte[] devFile = FileCopier.readBytes(new BufferedInputStream(is), 4l * 1024l * 1024l);
            // An invalid result becomes FirmwareInvalidException, so it takes the same error path
            // as I/O failures.
            if (!CvState.validate(getApplicationContext(), devFile, false, FileType.UNKNOWN).isValid(false)) {
                throw new FirmwareInvalidException("Invalid firmware file");
            }
            handler.post(new TaskRunnable2(11, this, callback));
        } catch (Exception e) {
            handler.post(new TaskRunnable2(12, this, e));
            e.printStackTrace();
        }
    }

    /**
     * Shows an indeterminate download dialog, clears any stale "watchface.bin" in the cache dir
     * and hands everything to UploadActivityHolder on a new thread. The extra argument is a
     * Watchface or a String, depending on the caller. The handler and dialog go with it so the
     * worker can report back on the main thread.
     */
    public final void fetchWatchfaceFile(Object extra, String lang, final boolean sendResultAction, final ResultCallback3 resultProcessor, final Runnable onComplete) {

        final Handler handler = new Handler(Looper.getMainLooper());

        ProgressDialog progressDialog = new ProgressDialog(this);

        progressDialog.setIndeterminate(true);

        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(getString(R.string.new_app_downloading));
        progressDialog.setMessage(getString(R.string.main_deleting_wait));
        progressDialog.show();

        File file = new File(getCacheDir(), "watchface.bin");
        if (file.exists()) {
            file.delete();
        }
        new Thread(new UploadActivityHolder(this, extra, file, lang, handler, progressDialog, resultProcessor, sendResultAction, onComplete)).start();
    }

    /**
     * A loaded watchface is fetched first and shared through UploadHolder code 2. A plain file is
     * shared directly from watchfaceUri.
     */
    public final void shareWatchface() {
        UserPreferences.getInstance(this.getApplicationContext());
        if (hasWatchface)
            fetchWatchfaceFile(watchface, "", true, new UploadHolder(this, 2), new SimpleTask(4));
        else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/bin");
            shareIntent.putExtra(Intent.EXTRA_STREAM, watchfaceUri);
            // The ClipData together with FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read
            // the FileProvider URI, since the stream extra alone does not carry the grant.
            ClipData clipData = ClipData.newRawUri("watchface.bin", watchfaceUri);
            shareIntent.setClipData(clipData);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.main_tab_watchfaces) + " - " + getString(R.string.app_name_short));
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share_watchface)));
        }
    }

    /**
     * Only types 0 and 2 are downloaded. Marking the watchface before starting the thread means a
     * second call for the same object starts no second download.
     */
    public static void downloadWatchfaceIfNeeded(final Watchface watchface) {
        if (watchface != null && (watchface.getType() == 0 ||
                watchface.getType() == 2) && !watchface.isDownloadStarted()) {
            watchface.markDownloadStarted();
            new Thread(new WatchfaceDownloader(watchface)).start();
        }
    }

    /**
     * Runs the HTTP request synchronously with call.execute, which Android rejects on the main
     * thread, so callers must run it on a worker thread. Build errors return with no callback.
     * Transport, HTTP and parse failures go through notifyUploadResult. Status 101 retries with
     * the preview file, a positive status delivers a new Watchface to resultCallback, and zero or
     * negative status calls nothing back.
     */
    public static void uploadWatchface(Context applicationContext, String wfId, StreamSource fileInputStream, String source, String author, boolean rejPublic, ResultCallback3 resultCallback, Runnable completionCallback, boolean checkPreviewRequest) {
        final UserPreferences userPreferences = UserPreferences.getInstance(applicationContext);

        if (userPreferences.isWatchfaceDeveloperMode()) {
            return;
        }
        // Maps band flags to a type code, checking them in order. When none of the flags is set,
        // the raw source plus 100 is used, so raw 5 gives 105.
        int bandType = userPreferences.isMiBand7Series() ? 30 : userPreferences.isBandSourceGroupB() ? 25 : userPreferences.isBandModelFive() ? 14 : userPreferences.isCompatibleBandSource() ? 6 : userPreferences.getBandSourceRaw() + 100;
        // A type of 0 comes only from a raw source of -100, and then nothing is uploaded.
        if (bandType == 0) {
            return;
        }

        // The stream is opened again on each call, including the status-101 retry. If it is null
        // the call ends silently.
        InputStream inputStream = fileInputStream.openStream();
        if (inputStream == null) {
            return;
        }

        // Null id, source and author are sent as empty strings so each form part is always
        // present.
        String id = (wfId == null) ? "" : wfId;
        String src = (source == null) ? "" : source;
        String a = author == null ? "" : author;
        boolean pe = false;
        // The pE flag reports whether the upload cache file exists, and onCreate deletes it at
        // start.
        File file = getUploadCacheFile(applicationContext);
        if (file.exists()) {
            pe = true;
        }

        // Once setup is complete, the request is always marked rP=1, pE=0 and carries no preview
        // file, even on a server retry.
        if (userPreferences.isSetupComplete()) {
            rejPublic = true;
            pe = false;
            checkPreviewRequest = false;
        }

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The 40 s connect, read and write timeouts apply only to the first request. The preview
        // retry keeps OkHttp's 10 s defaults.
        if (!checkPreviewRequest) {
            clientBuilder.connectTimeout(40L, TimeUnit.SECONDS);
            clientBuilder.readTimeout(40L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(40L, TimeUnit.SECONDS);
        }
        OkHttpClient client = clientBuilder.build();
        MultipartBody.Builder fileItemBuilder = new MultipartBody.Builder();
        fileItemBuilder.setType(MultipartBody.FORM);
        try {
            // The signed t and u fields come first in the form.
            addSignedHeaders(applicationContext, fileItemBuilder);

            // The file itself is sent only when there is no id. With an id, the server gets the id
            // alone.
            if (TextUtils.isEmpty(id)) {
                MediaType fileType = null;
                try {
                    fileType = MediaType.get("application/octet-stream");
                } catch (IllegalArgumentException e) {
                    // an unparsable type leaves the part without a content type
                }
                fileItemBuilder.addFormDataPart("file", "file", new InputStreamBody(fileType, inputStream));
            }

            fileItemBuilder.addFormDataPart("id", id);
            fileItemBuilder.addFormDataPart("rP", rejPublic ? "1" : "0");

            fileItemBuilder.addFormDataPart("s", src);
            fileItemBuilder.addFormDataPart("pE", pe ? "1" : "0");
            fileItemBuilder.addFormDataPart("a", a);
            // The app version code lets the server see which client build sent the upload.
            fileItemBuilder.addFormDataPart("v", String.valueOf(CommonHelper.getVersionCode()));

            if (checkPreviewRequest) {
                MediaType previewType = null;
                try {
                    previewType = MediaType.get("application/octet-stream");
                } catch (IllegalArgumentException e) {
                    // an unparsable type leaves the part without a content type
                }
                // The preview part reads the upload cache file from disk.
                fileItemBuilder.addFormDataPart("p", "p", new FileRequestBody(previewType, file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String pathSuffix = new String(new byte[]{});
        String url = AppConstants.getUploadUrl().concat(pathSuffix);
        Request.Builder requestBuilder = HttpClientFactory.create();
        requestBuilder.url(url);
        requestBuilder.method("POST", fileItemBuilder.build());
        Request request = requestBuilder.build();

        Response response;
        try {
            final Call call = client.newCall(request);
            response = call.execute();
        } catch (Exception e1) {
            e1.printStackTrace();
            // Network or I/O failure reports an empty body.
            notifyUploadResult(applicationContext, rejPublic, completionCallback, "");
            return;
        }

        // try-with-resources on the existing response closes it on every path below.
        try (response) {
            ResponseBody body = response.body();
            String json = (body != null) ? body.string() : "";

            if (!response.isSuccessful()) {
                // A non-2xx reply passes its body to notifyUploadResult, which logs it only when
                // rejPublic is set.
                notifyUploadResult(applicationContext, rejPublic, completionCallback, json);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(json);
                int status = jsonObject.getInt("status");
                if (status == 101) {
                    // server asks for the preview file too
                    uploadWatchface(applicationContext, id, fileInputStream, src, a, rejPublic, resultCallback, completionCallback, true);
                } else if (status > 0) {
                    String idS = jsonObject.getString("idS");
                    String picture = jsonObject.getString("picture");
                    String bin = jsonObject.getString("bin");
                    Watchface watchface = new Watchface(0, idS, picture, bin);
                    new Handler(applicationContext.getMainLooper())
                            .post(new TaskRunnable2(13, watchface, resultCallback));
                }

            } catch (Exception e2) {
                // Malformed JSON or missing fields report the raw body.
                e2.printStackTrace();
                notifyUploadResult(applicationContext, rejPublic, completionCallback, json);
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            notifyUploadResult(applicationContext, rejPublic, completionCallback, "");
        }
    }

    /**
     * Logs the server body through DateLogTask only when rejPublic is set. The completion callback
     * is always posted on the main looper through DelegateRunnable code 1.
     */
    public static void notifyUploadResult(Context context, boolean rejPublic, Runnable completionCallback, String json) {
        if (rejPublic) {
            new Handler(context.getMainLooper())
                    .post(new DateLogTask(json, context));
        }
        new Handler(context.getMainLooper())
                .post(new DelegateRunnable(completionCallback, 1));
    }

    /**
     * Saves a new custom watchface into preferences and then broadcasts the full list. When true,
     * the fetch flag also makes it the default and clears the stock flag. The copy is skipped when
     * the URI already is this watchface's own FileProvider URI, and then no data is set from the
     * file.
     */
    public static void installWatchfaceFromUri(Context context, Uri uri, boolean fetch) {
        final Watchface watchface = Watchface.newCustom();
        File wfFile = watchface.getFile(context);
        if (!GenericFileProvider.getUriForFile(context, wfFile).equals(uri)) {
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                FileOutputStream out = new FileOutputStream(wfFile);
                // Copies in 4 KiB chunks, then reads the finished file back as the watchface's
                // data.
                byte[] buff = new byte[1024 * 4];
                int read;
                while ((read = in.read(buff)) != -1) {
                    out.write(buff, 0, read);
                }
                out.flush();
                out.close();
                in.close();
                watchface.setData(StreamReader.readBytes(new FileInputStream(wfFile)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uses the preview PNG written by submitWatchface. A missing file is only logged, and the
        // watchface is saved without a preview.
        File fileTemp = new File(context.getCacheDir(), "wf_preview.png");
        File filePreview = watchface.getPreviewFile(context);
        try {
            FileCopier.copy(fileTemp, filePreview);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final UserPreferences userPreferences = UserPreferences.getInstance(context);
        userPreferences.saveWatchface(watchface);

        if (fetch) {
            userPreferences.setWatchfaceDefault(watchface.getId());
            userPreferences.setWatchfaceStock(false);
        }

        Intent intent = CommonHelper.createInternalIntent(AppConstants.watchfaceUpdateAction);
        intent.putExtra("type", "0e77fb31-d998-4631-8325-92a6e48fd58b");

        // The service receives the whole watchface list and the default and stock state, not just
        // the new entry.
        intent.putParcelableArrayListExtra("watchfaces", userPreferences.getWatchfaces());
        intent.putExtra("watchfaceDefault", userPreferences.getWatchfaceDefault());
        intent.putExtra("watchfaceStock", userPreferences.isWatchfaceStock());
        BaseService.dispatchIntent(context.getApplicationContext(), intent, true);

        CommonHelper.sendInternalAction(context, "af935a3c-c140-4535-a284-521dbcc7991e");
    }

    /**
     * Shows a download dialog on the given context, clears "wfDefault" in the files dir and runs
     * DownloadRunnable on a new thread with the handler and dialog. runnable2 is passed on to
     * DownloadRunnable. A null context returns before any UI is shown.
     */
    public static void downloadWatchfaceToFile(final Context application, final Watchface watchface, Runnable runnable2) {
        if (application == null) {
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(application);

        progressDialog.setIndeterminate(true);

        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(application.getString(R.string.new_app_downloading));
        progressDialog.setMessage(application.getString(R.string.main_deleting_wait));
        progressDialog.show();

        final Handler handler = new Handler(Looper.getMainLooper());
        File tempFile = new File(application.getFilesDir(), "wfDefault");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        new Thread(new DownloadRunnable(watchface, application, tempFile, false, handler, progressDialog, runnable2)).start();
    }

    /**
     * onCreate deletes this path, and uploadWatchface uses its existence for pE and reads it as
     * the preview part.
     */
    public static File getUploadCacheFile(Context context) {
        File customFile = new File(context.getCacheDir(), "");
        return customFile;
    }

    /**
     * Checks the flags in a different order from the type chain in uploadWatchface, so a band
     * matching several flags gets the first folder listed here. It returns null when none matches.
     */
    public static String getBandFolderPath(UserPreferences preferences) {
        StringBuilder str = new StringBuilder();
        str.append(CommonHelper.decodeBase64(""));
        if (preferences.isCompatibleBandSource()) {
            str.append("mi-band-4/");
            return str.toString();
        } else if (preferences.isBandModelFive()) {
            str.append("mi-band-5/");
            return str.toString();
        } else if (preferences.isBandSourceGroupB()) {
            str.append("mi-band-6/");
            return str.toString();
        } else if (preferences.isMiBand7Series()) {
            str.append("mi-band-7/");
            return str.toString();
        }
        return null;
    }

    /**
     * Adds the form-body t and u fields. t encrypts "<unix seconds>_<random token>". u encrypts
     * MAC, type code, two key fields, firmware version, channel id and app version, joined by
     * "|_|". If encryption throws, neither field is added.
     */
    public static void addSignedParams(Context context, FormBody.Builder builder) {
        Crypto cp = new Crypto();
        UserPreferences up = UserPreferences.getInstance(context);

        String t;
        String u;
        try {
            String inc = String.valueOf(System.currentTimeMillis() / 1000) + "_" + generateRandomToken();
            t = Crypto.encode(cp.encrypt(inc));

            StringBuilder sb = new StringBuilder().append(up.getMiBandMacUpper()).append("|_|");
            u = Crypto.encode(cp.encrypt(sb.append(up.isMiBand7Series() ? 30 : up.isBandSourceGroupB() ? 25 : up.isBandModelFive() ? 14 : up.isCompatibleBandSource() ? 6 : up.getBandSourceRaw() + 100).append("|_|")
                    .append(CommonHelper.getStringField(up, AppConstants.getPrimaryKeyName())).append("|_|")
                    .append(CommonHelper.getStringField(up, AppConstants.getSecondaryKeyName())).append("|_|")
                    .append(up.getFirmwareVersionOrZero()).append("|_|").append(ChannelIds.getChannelId()).append("|_|")
                    .append(up.getVersion()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        builder.add("t", t);
        builder.add("u", u);
    }

    /**
     * Builds the same t and u values as addSignedParams, but adds them as multipart form fields
     * rather than HTTP headers. On failure both are omitted, and uploadWatchface still sends the
     * request.
     */
    public static void addSignedHeaders(Context context, MultipartBody.Builder builder) {
        Crypto cp = new Crypto();
        UserPreferences up = UserPreferences.getInstance(context);

        String t;
        String u;
        try {
            String inc = String.valueOf(System.currentTimeMillis() / 1000) + "_" + generateRandomToken();
            t = Crypto.encode(cp.encrypt(inc));

            StringBuilder sb = new StringBuilder().append(up.getMiBandMacUpper()).append("|_|");
            u = Crypto.encode(cp.encrypt(sb.append(up.isMiBand7Series() ? 30 : up.isBandSourceGroupB() ? 25 : up.isBandModelFive() ? 14 : up.isCompatibleBandSource() ? 6 : up.getBandSourceRaw() + 100).append("|_|")
                    .append(CommonHelper.getStringField(up, AppConstants.getPrimaryKeyName())).append("|_|")
                    .append(CommonHelper.getStringField(up, AppConstants.getSecondaryKeyName())).append("|_|")
                    .append(up.getFirmwareVersionOrZero()).append("|_|").append(ChannelIds.getChannelId()).append("|_|")
                    .append(up.getVersion()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        builder.addFormDataPart("t", t);
        builder.addFormDataPart("u", u);
    }

    /**
     * A new RandomString(29) is made on each call, so every t value carries a different token even
     * within the same second.
     */
    public static final String generateRandomToken() {
        return new RandomString(29).toString();
    }
}
