/*
 * Lets the user pick an installed app from a searchable list. searchInstalledApps builds the list
 * from PackageManager: it filters by label, flags entries whose labels collide, sorts them, and in
 * mode 0 may put built-in SMS and generic entries at the top. onCreate reads the mode from the
 * launching intent, wires the search field and a RecyclerView backed by AppAdapter, and starts an
 * AppSearchTask on a background thread with the current lowercase search text. AppAdapter binds
 * each AppEntry to a row, loading its icon with Glide and showing the package name only for
 * duplicate labels.
 */
package com.mc.miband1.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import unnamed.PreferenceStore;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.SearchTextWatcher;
import unnamed.UiUtils;

public class AddAppActivity extends BaseActivity2 {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Set from the intent extra "extra" in onCreate; only the value 0 allows the SMS and generic
     * entries in searchInstalledApps.
     */
    public int mode = 0;
    public AppAdapter appAdapter;
    public EditText searchField;
    /**
     * Incremented before each AppSearchTask is started, and the new value is handed to that task.
     */
    public int requestCounter;
    /**
     * Starts empty. AppAdapter copies its contents once, when it is built, so entries added here
     * later do not reach the adapter's own list.
     */
    public final ArrayList<AppEntry> items = new ArrayList<>();

    /**
     * The term must already be lowercased, since it is matched against the lowercased label. A
     * null or empty term keeps every app, and any app whose label lookup throws is skipped.
     */
    public final ArrayList<AppEntry> searchInstalledApps(String term) {
        final ArrayList<AppEntry> out = new ArrayList<AppEntry>();

        PackageManager pm = getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : packages) {
            try {
                String packageName = applicationInfo.packageName;
                String appName = pm.getApplicationLabel(applicationInfo).toString();
                // Example: the term "cam" keeps the label "Camera" because "camera" contains it,
                // while the term "Cam" would not match, since the term itself is not lowercased
                // here.
                if (!TextUtils.isEmpty(term) && !appName.toLowerCase().contains(term)) {
                    continue;
                }

                AppEntry entry = new AppEntry(packageName, appName);
                // Apps sharing a label are flagged so their package name gets shown
                int pos = out.indexOf(entry);
                // indexOf goes through AppEntry.equals, which compares labels only. With three
                // apps labelled alike, the second flags the first and itself, and the third flags
                // the first again and itself, so all three end up flagged.
                if (pos >= 0) {
                    out.get(pos).hasDuplicate = true;
                    entry.hasDuplicate = true;
                }
                out.add(entry);
            } catch (Exception ex) {

            }
        }

        // Sorting happens before the extra entries are inserted, so they stay at the front
        // whatever the comparator does.
        Collections.sort(out, new AppComparator());

        if (mode == 0) {
            if (PreferenceStore.getBoolean(getApplicationContext(), "")) {
                out.add(0, new AppEntry(AppConstants.smsAppPackage.get(), getString(R.string.app_sms_native)));
            }

            // This entry is inserted at index 0 after the SMS entry, so when both appear the
            // generic entry comes first and the SMS entry second. It is offered only when no
            // search term is typed.
            if (TextUtils.isEmpty(term) && PreferenceStore.getBoolean(getApplicationContext(), "")) {
                out.add(0, new AppEntry(AppConstants.genericAppPackage, getString(R.string.app_generic)));
            }
        }

        return out;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyThemeMode(AddAppActivity.this);
        setContentView(R.layout.activity_add_app);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_select_app));

        int color = ContextCompat.getColor(AddAppActivity.this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // With no intent, or no extra, mode stays 0.
        if (getIntent() != null) {
            mode = getIntent().getIntExtra("extra", 0);
        }

        // Anything posted to this handler runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        searchField = (EditText) findViewById(R.id.editTextSearch);
        searchField.addTextChangedListener(new SearchTextWatcher(AddAppActivity.this, handler));

        AppClickListener clickListener = new AppClickListener(AddAppActivity.this);
        // The adapter copies items, which is still empty at this point.
        appAdapter = new AppAdapter(AddAppActivity.this, items, clickListener);
        RecyclerView listView = (RecyclerView) findViewById(R.id.recyclerView);
        listView.setAdapter(appAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AddAppActivity.this);
        listView.setLayoutManager(layoutManager);

        // The value 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked rows.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(listView.getContext(), 1);
        Drawable divider = ContextCompat.getDrawable(AddAppActivity.this, R.drawable.home_recycler_divider);
        if (divider != null) {
            // The divider is inset by 4 dp on the left and right. If the drawable cannot be
            // loaded, no divider is added at all.
            int pL = CommonHelper.dpToPx(AddAppActivity.this, 4.0F);
            int pR = pL;
            mDividerItemDecoration.setDrawable(new InsetDrawable(divider, pL, 0, pR, 0));
            listView.addItemDecoration(mDividerItemDecoration);
        }


        requestCounter++;
        final int requestValue = requestCounter;
        // The term is lowercased here because searchInstalledApps compares it against lowercased
        // labels without lowercasing it.
        String term = searchField.getText().toString().toLowerCase();

        new Thread(new AppSearchTask(this, term, requestValue)).start();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        //respond to menu item selection
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * One row of the list: a package name, its display label, and whether another entry shares
     * that label.
     */
    public static class AppEntry {
        public boolean hasDuplicate;
        public final String packageName;
        public final String label;

        public AppEntry(String packageName, String label) {
            this.packageName = packageName;
            this.label = label;
        }

        /**
         * Two entries are equal when their labels match, even when their packages differ.
         * searchInstalledApps relies on this to find label collisions.
         */
        @Override
        public final boolean equals(Object otherObject2) {
            if (otherObject2 instanceof AppEntry) {
                AppEntry otherObject = (AppEntry) otherObject2;
                return this.label.equals(otherObject.label);
            } else {
                return this == otherObject2;
            }
        }
    }

    /**
     * Keeps its own list, filled once from the constructor argument; rows are bound by position
     * from that list.
     */
    public class AppAdapter extends RecyclerView.Adapter {
        public final ArrayList<AppEntry> items = new ArrayList<>();
        public final LayoutInflater inflater;
        public final AppClickListener clickListener;

        public AppAdapter(Context context, List<AppEntry> data, AppClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            items.addAll(data);
            this.clickListener = clickListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = inflater.inflate(R.layout.list_addapp_row_layout, parent, false);
            AppViewHolder holder = new AppViewHolder(view);
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int listPosition) {
            AppViewHolder h = (AppViewHolder) holder;
            AppEntry entry = items.get(listPosition);
            // A null entry leaves the holder as it was and attaches no click listener.
            if (entry == null) {
                return;
            }

            String labelName = entry.label;
            String packageName = entry.packageName;
            // The two built-in entries use bundled icons and never show a details line.
            if (packageName.equals(AppConstants.smsAppPackage.get())) {
                Glide.with(AddAppActivity.this).load(R.drawable.icon_sms_native).into(h.icon);
                h.name.setText(labelName);
                h.details.setVisibility(View.GONE);
            } else if (packageName.equals(AppConstants.genericAppPackage)) {
                Glide.with(AddAppActivity.this).load(R.drawable.icon_app_generic).into(h.icon);
                h.name.setText(labelName);
                h.details.setVisibility(View.GONE);
            } else {
                // For a real package the icon is fetched again by package name. If that package
                // can no longer be found, the exception is swallowed and this row's icon, name and
                // details are not set.
                try {
                    PackageManager pm = AddAppActivity.this.getPackageManager();
                    ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    Drawable appIcon = pm.getApplicationIcon(ai);
                    Glide.with(AddAppActivity.this).load(appIcon).into(h.icon);
                    h.name.setText(labelName);

                    // The package name is the only thing that tells apart apps with the same
                    // label.
                    if (entry.hasDuplicate) {
                        h.details.setText(packageName);
                        h.details.setVisibility(View.VISIBLE);
                    } else {
                        h.details.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                }
            }

            // A new listener is attached on every bind and is given this adapter and the holder.
            h.root.setOnClickListener(new ItemClickListener(this, h));
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final long getItemId(int position) {
            // Ids are simply the row positions.
            return position;
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public final View root;
            public final ImageView icon;
            public final TextView name;
            public final TextView details;

            public AppViewHolder(View itemView) {
                super(itemView);

                root = itemView.findViewById(R.id.view);
                icon = (ImageView) itemView.findViewById(R.id.appIcon);
                name = (TextView) itemView.findViewById(R.id.appName);
                details = (TextView) itemView.findViewById(R.id.appDetails);
            }
        }
    }
}
