/*
 * A store screen for watch apps that merges two sources: the store's catalog of apps and the list
 * of apps installed on the paired watch. fetchApps starts both requests at once. The HTTP answer
 * goes through ParseAppsTask into parsedApps and clears isFetching, while the watch answer comes
 * back through StoreResultCallback. refreshAppList returns early while isFetching or isPending is
 * set, so the merge runs only after both flags are cleared. The merge attaches the watch's version
 * label to matching store entries, optionally adds watch-only entries, orders installed apps
 * first, and hands the result to AppsAdapter, which draws the rows and their install or uninstall
 * buttons.
 */
package com.mc.miband1.ui.updateFirmware.zepposapp;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.FormBody;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ActionCommand;
import unnamed.AppActionDispatcher;
import unnamed.AppButtonClickListener;
import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.BroadcastCallback;
import unnamed.ClickListener;
import unnamed.CommonHelper;
import unnamed.DialogClickListener;
import unnamed.DialogUtils;
import unnamed.HttpClientFactory;
import unnamed.IdLabelPair;
import unnamed.MultiCallbackHandler;
import unnamed.QueryFactory;
import unnamed.StringUtils2;
import unnamed.UiUtils;

public class ZeppOsAppsStoreActivity extends BaseActivity2 {

    public final static int NO_ID = 0;

    /**
     * Filled only by ParseAppsTask; it holds the raw store catalog before merging.
     */
    public final ArrayList<AppItem> parsedApps = new ArrayList<>();
    public AppsAdapter adapter;
    /**
     * This exact list object is shared with the adapter, so refreshAppList edits it in place
     * instead of replacing it.
     */
    public ArrayList<AppItem> displayedApps;
    public RecyclerView appsRecyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    public SwipeRefreshLayout swipeRefresh;

    public String errorMessage;

    /**
     * Set while the HTTP store request is outstanding; ParseAppsTask clears it.
     */
    public boolean isFetching;
    /**
     * Set while the watch's installed-apps reply is outstanding; refreshAppList will not merge
     * while it is set.
     */
    public boolean isPending;
    /**
     * Comes from an intent extra and controls three things: the title, whether uninstall buttons
     * can appear, and whether apps known only to the watch are listed.
     */
    public boolean watchAppsOnly;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_zepp_os_apps_store);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the back button in the toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        watchAppsOnly = getIntent().getBooleanExtra("e3b6f1a2-7c94-4d58-9a0e-5f2d81c47b36", false);
        int titleRes = watchAppsOnly ? R.string.notifyxms_watch_apps_title : R.string.zeppos_notify_apps;
        getSupportActionBar().setTitle(getResources().getString(titleRes));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        Window window = getWindow();
        CommonHelper.setStatusBarColor(window, color, false);
        toolbar.setBackgroundColor(color);

        appsRecyclerView = findViewById(R.id.apps_recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        emptyView = findViewById(R.id.empty_view);
        Button openTutorialButton = findViewById(R.id.open_tutorial_button);

        appsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        displayedApps = new ArrayList<>();
        adapter = new AppsAdapter(this, displayedApps, watchAppsOnly, new AppActionDispatcher(this, 10));
        appsRecyclerView.setAdapter(adapter);


        openTutorialButton.setOnClickListener(new ClickListener(this, 15));
        
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        final int deviceId = userPreferences.getPairedDeviceId();

        // Without a paired device id there is no fetch, and swipeRefresh is never assigned. That
        // is acceptable only because refreshAppList, which uses it, runs after a fetch.
        if (deviceId <= 0) {
            final String message = "Please repair watch correctly first";
            final String title = getString(R.string.notice_alert_title);
            final DialogClickListener noClickListener = new DialogClickListener(this, 11);
            DialogUtils.showAlert(this, title, message, noClickListener);
        } else {
            swipeRefresh = findViewById(R.id.swipe_refresh);
            // A pull-to-refresh repeats the same fetch for the same device id.
            swipeRefresh.setOnRefreshListener(new ActionCommand(this, deviceId));
            fetchApps(deviceId);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void fetchApps(int deviceId) {
        // Both flags are raised before either request starts, so a fast reply from one side cannot
        // trigger a merge with stale data from the other.
        isFetching = true;
        isPending = true;
        errorMessage = null;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Builds a client with setting 20 and sends the device id as the form field "d".
        OkHttpClient client = HttpClientFactory.createClient(20);
        FormBody formBody = new FormBody.Builder()
                .add("d", String.valueOf(deviceId))
                .build();
        final String urlPath = new String(new byte[]{122, 101, 112, 112, 111, 115, 47, 97, 112, 112, 115, 47, 103, 101, 116});
        // The endpoint is the shared API base URL followed by the fixed path above.
        final String url = AppConstants.getApiBaseUrl().concat(urlPath);

        Request request = HttpClientFactory.buildPostRequest(url, formBody);

        Call call = client.newCall(request);
        // Runs asynchronously; the reply reaches ParseAppsTask through this handler.
        call.enqueue(new MultiCallbackHandler(this, 10));

        // Also ask the watch for its installed apps
        isPending = true;
        final BroadcastCallback storeResultCallback = new StoreResultCallback(this);
        final String appsAction = "bb94049b-ca6a-40c1-8a29-42794fa7a904";
        final Intent intent = CommonHelper.createInternalIntent(appsAction);
        // The watch broadcast uses a timeout of 40000. When it expires, StoreResultCallback still
        // runs and passes along a null list.
        int timeout = 40000;
        CommonHelper.sendBroadcastWithTimeout(getApplicationContext(), intent, "a1ef3336-3160-428a-bda2-66563ead3e1c".replace("3160", "f160").equals("") ? "" : "a1ef3336-f160-428a-bda2-66563ead3e1c", storeResultCallback, timeout);

    }

    public final void refreshAppList() {
        // Runs fully only once both replies are in. Until then it only returns.
        if (isFetching || isPending)
            return;

        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);

        ArrayList listToDisplay = new ArrayList();
        ArrayList listDescending = new ArrayList();
        HashSet appIdsInLocalList = new HashSet();

        // Step 1: Match the store apps with the apps reported by the watch.
        for (AppItem localApp : parsedApps) {
            // Uses the same decimal-then-hex id parse as RemoveAppTask. An id that cannot be
            // parsed stays 0, and the check below never matches 0.
            int appIdAsInt = NO_ID;
            try {
                long val = Long.parseLong(localApp.appId.trim());
                appIdAsInt = (int) val;
            } catch (NumberFormatException e) {
                try {
                    long val = Long.parseLong(localApp.appId.trim(), 16);
                    appIdAsInt = (int) val;
                } catch (NumberFormatException ignore) {
                }
            }
            // Unparseable ids add 0 to this set, so a watch entry with id 0 is never added as an
            // extra item in Step 2.
            appIdsInLocalList.add(appIdAsInt);

            IdLabelPair serverApp = null;
            if (serverApps != null && appIdAsInt != NO_ID) {
                for (IdLabelPair server : serverApps) {
                    if (server.id == appIdAsInt) {
                        serverApp = server;
                        break;
                    }
                }
            }

            // Version doubles as the "installed" marker: non-null means the watch reported this
            // id, and the adapter uses it to pick the button.
            localApp.version = (serverApp != null) ? serverApp.label :null;

            if (serverApp != null) {
                // For example, with store apps A (id 5) and B (id 7) and the watch reporting only
                // id 7, B goes into the first list and A into the second.
                listToDisplay.add(localApp);
            } else {
                listDescending.add(localApp);
            }
        }

        // Step 2: If watchAppsOnly, create items for watch apps that are missing from the store list.
        if (watchAppsOnly && serverApps != null) {
            for (IdLabelPair pair : serverApps) {
                int serverAppId = pair.id;

                if (!appIdsInLocalList.contains(serverAppId)) {
                    AppItem appItem = new AppItem(
                            String.valueOf(serverAppId), // appId
                            null,                        // zpkPath
                            QueryFactory.join(serverAppId, "App #"),   // title
                            "",                                 // subtitle
                            null                                 // iconUrl
                    );
                    appItem.version = pair.label;

                    listToDisplay.add(appItem);
                }
            }
        }

        // Step 3: Update the adapter and UI
        displayedApps.clear();
        displayedApps.addAll(listToDisplay);
        displayedApps.addAll(listDescending);

        adapter.notifyDataSetChanged();

        if (displayedApps.isEmpty()) {
            appsRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            appsRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The text is set every time, but it is seen only when the list is empty. A recorded error
        // replaces the default "no data" message.
        emptyView.setText(errorMessage != null ? errorMessage : getString(R.string.no_data_found));
    }

    /**
     * Watch-reported id/label pairs; null until a reply arrives or when the reply failed.
     */
    public List<IdLabelPair> serverApps;


    /**
     * One row of the list. Version is the only mutable field; the merge rewrites it on every
     * refresh.
     */
    public static class AppItem {
        public final String appId;
        public final String zpkPath;
        public final String title;
        public final String subtitle;
        public final String iconUrl;
        public String version;

        public AppItem(String appId, String zpkPath, String title, String subtitle, String iconUrl) {
            this.appId = appId;
            this.zpkPath = zpkPath;
            this.title = title;
            this.subtitle = subtitle;
            this.iconUrl = iconUrl;
        }
    }

    /**
     * Draws each AppItem as a row with an icon, title, subtitle and install or uninstall button.
     * Button clicks go to AppButtonClickListener along with the item and the listener given at
     * construction.
     */
    public static class AppsAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final List<AppItem> apps;
        public final com.mc.miband1.ui.updateFirmware.zepposapp.FirmwareDownloadListener listener;

        public final boolean watchMode;

        public AppsAdapter(Context context, List<AppItem> apps, boolean watchAppsOnly, com.mc.miband1.ui.updateFirmware.zepposapp.FirmwareDownloadListener listener) {
            this.context = context;
            this.apps = apps;
            this.watchMode = watchAppsOnly;
            this.listener = listener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_zeppos_app, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            AppItem item = apps.get(position);

            viewHolder.titleView.setText(item.title);
            String subtitle = item.subtitle;

            // With a version present, the subtitle gains a "v" plus the label, placed after the
            // original subtitle when that is not empty.
            if (item.version != null) {
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(subtitle)) sb.append(StringUtils2.concat(subtitle, " - "));
                sb.append("v").append(item.version);
                subtitle = sb.toString();
            }

            viewHolder.subtitleView.setText(subtitle);

// Load placeholder icon
            Drawable placeholderIcon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_apps_24);
            if (placeholderIcon != null) {
                // mutate() is called before tinting so the gray tint does not leak into other
                // drawables loaded from the same resource.
                placeholderIcon = DrawableCompat.wrap(placeholderIcon.mutate());
                DrawableCompat.setTint(placeholderIcon, 0xFF888888);
            }

// Load image with Glide
            Glide.with(context)
                    .load(item.iconUrl)
                    .placeholder(placeholderIcon)
                    .error(placeholderIcon)
                    .fallback(placeholderIcon)
                    .into(viewHolder.icon);


            // Uninstall is offered only in watch mode and only for an app the watch reported. In
            // every other case the install button shows instead.
            viewHolder.installButton.setVisibility(item.version != null && watchMode ? View.GONE : View.VISIBLE);
            viewHolder.uninstallButton.setVisibility(item.version != null && watchMode ? View.VISIBLE : View.GONE);

            viewHolder.uninstallButton.setOnClickListener(new AppButtonClickListener(this, item, 0));

            viewHolder.installButton.setOnClickListener(new AppButtonClickListener(this, item, 1));
        }

        @Override
        public final int getItemCount() {
            return apps.size();
        }

        /**
         * Caches the five child views of one inflated row so binding does not look them up again.
         */
        public static class AppViewHolder extends RecyclerView.ViewHolder {

            public final Button uninstallButton;
            public final ImageView icon;
            public final TextView titleView;
            public final TextView subtitleView;
            public final Button installButton;

            public AppViewHolder(View itemView) {
                super(itemView);
                uninstallButton = itemView.findViewById(R.id.uninstall_button);
                icon = itemView.findViewById(R.id.app_icon);
                titleView = itemView.findViewById(R.id.app_title);
                subtitleView = itemView.findViewById(R.id.app_subtitle);
                installButton = itemView.findViewById(R.id.install_button);
            }
        }
    }

}
