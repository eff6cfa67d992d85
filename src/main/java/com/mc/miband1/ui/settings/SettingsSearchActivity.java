/*
 * Searches the settings screens. onResume collects a SearchResult for every view id that each
 * settings group lists, reusing entries cached in SettingsSearchIndex.PAGE_MAP and inflating a
 * group's layout only when one of its ids has no cached entry. The cache is reset whenever the
 * configuration string changes. filterItems matches the trimmed, lower-cased query against group
 * text and those results, then fills the shared adapter and shows emptyView when nothing matches.
 * onCreate attaches a TextChangeWatcher to the input, and onResume reruns the filter on the
 * current text.
 */
package com.mc.miband1.ui.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNotifier;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.QueryFactory;
import unnamed.SearchResult;
import unnamed.SearchTarget;
import unnamed.SettingsCatalog;
import unnamed.SettingsCategory;
import unnamed.SettingsGroup;
import unnamed.SettingsListAdapter;
import unnamed.SettingsNavItem;
import unnamed.SettingsSearchIndex;
import unnamed.TextChangeWatcher;
import unnamed.UiUtils;

public class SettingsSearchActivity extends BaseActivity2 {

    /**
     * onResume replaces this list as a whole rather than editing it in place, and filterItems
     * reads it.
     */
    public ArrayList<SearchResult> searchables = new ArrayList<>();
    public SettingsListAdapter adapter;
    public View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_settings_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.settings_search_hint);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbarTab));
        CommonHelper.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.toolbarTab), false);

        emptyView = findViewById(R.id.settingsSearchEmptyContainer);
        RecyclerView recyclerView = findViewById(R.id.settingsSearchList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingsListAdapter(new ArrayList<>(), new ActivityNotifier(this, 23));
        recyclerView.setAdapter(adapter);

        EditText input = findViewById(R.id.settingsSearchInput);
        input.addTextChangedListener(new TextChangeWatcher(this, 6));
    }

    @Override
    public void onResume() {
        super.onResume();
        int[] layoutIds = SettingsSearchIndex.SETTINGS_LAYOUTS;
        // Cached entries depend on the current configuration (locale, theme, ...)
        String configuration = getResources().getConfiguration().toString();
        if (!configuration.equals(SettingsSearchIndex.lastLocaleKey)) {
            SettingsSearchIndex.PAGE_MAP.clear();
            SettingsSearchIndex.lastLocaleKey = configuration;
        }
        ArrayList<SearchResult> results = new ArrayList<>();
        // Index i pairs layoutIds[i] with getTarget(i) and getGroupViewIds(i).
        for (int i = 0; i < layoutIds.length; i++) {
            SearchTarget target = SettingsSearchIndex.createSettingsEntry(this, i);
            int[] viewIds = SettingsCatalog.getGroupViewIds(i);
            View layout = null;
            for (int viewId : viewIds) {
                String resourceEntryName = getResources().getResourceEntryName(viewId);
                SearchResult result = (SearchResult) SettingsSearchIndex.PAGE_MAP.get(resourceEntryName);
                if (result == null) {
                    // The layout is inflated lazily, at most once per group in each pass, and is
                    // reused for all of that group's ids. It is inflated without a parent.
                    if (layout == null) {
                        layout = LayoutInflater.from(this).inflate(layoutIds[i], null, false);
                    }
                    result = SettingsSearchIndex.buildEntryFromView(target, layout.findViewById(viewId), resourceEntryName);
                }
                // When buildEntryFromView returns null, that view is left out of the search.
                if (result != null) {
                    results.add(result);
                }
            }
        }
        searchables = results;
        EditText input = findViewById(R.id.settingsSearchInput);
        filterItems(input.getText());
    }

    public void filterItems(CharSequence query) {
        // For example, "  Heart Rate " becomes "heart rate". A null query counts as empty.
        String normalizedQuery = query == null ? "" : query.toString().trim().toLowerCase(Locale.ROOT);
        ArrayList<SettingsNavItem> items = new ArrayList<>();
        for (SettingsGroup group : (List<SettingsGroup>) SettingsCatalog.settingGroups) {
            int titleRes = group.titleRes;
            String entryName = group.key;
            String categoryKey = group.categoryKey;
            // The group's title, summary and keywords, joined by spaces, form its own search text.
            // pageTitle reads "Category › Group" when the category is found, and just the group
            // title otherwise.
            String searchText = (getString(titleRes) + " " + getString(group.summaryRes) + " " + group.keywords)
                    .toLowerCase(Locale.ROOT);
            SettingsCategory category = SettingsCatalog.findCategory(categoryKey);
            String pageTitle = category == null ? getString(titleRes)
                    : getString(category.titleRes) + " \u203a " + getString(titleRes);
            // Holds the group's target view for the query when the group text contains the query,
            // and 0 otherwise.
            int matchedViewId = searchText.contains(normalizedQuery)
                    ? SettingsCatalog.findSearchTargetId(group, normalizedQuery) : 0;

            boolean matched = false;
            // With a non-empty query, each searchable whose resolved id is one of the group's
            // viewIds becomes its own item if it is the matched target or if its matchScore over
            // the whitespace-split query words is above 0. For example, "heart rate" is scored as
            // ["heart", "rate"]. The item's subtitle puts the result text on a new line under
            // pageTitle, and its order is the result's score.
            if (!TextUtils.isEmpty(normalizedQuery)) {
                for (SearchResult result : searchables) {
                    Resources resources = getResources();
                    String description = result.text;
                    int identifier = resources.getIdentifier(result.viewIdName, "id", getPackageName());
                    boolean inGroup = false;
                    for (int viewId : group.viewIds) {
                        if (viewId == identifier) {
                            inGroup = true;
                        }
                    }
                    if (!inGroup) continue;
                    if (identifier != matchedViewId) {
                        if (result.matchScore(normalizedQuery.trim().toLowerCase(Locale.getDefault()).split("\\s+")) <= 0) {
                            continue;
                        }
                    }
                    String subtitle = QueryFactory.newBuilder(pageTitle)
                            .append(TextUtils.isEmpty(description) ? "" : "\n".concat(description))
                            .toString();
                    SettingsNavItem item = new SettingsNavItem(entryName, group.titleRes, group.summaryRes, categoryKey, identifier, group.iconRes, subtitle);
                    item.order = result.score;
                    items.add(item);
                    matched = true;
                }
            }
            // A group with no per-view hits still appears once when the query is empty or its own
            // text contains the query, so an empty query lists every group.
            if (!matched && (TextUtils.isEmpty(normalizedQuery) || searchText.contains(normalizedQuery))) {
                int viewId = SettingsCatalog.findSearchTargetId(group, normalizedQuery);
                items.add(new SettingsNavItem(entryName, group.titleRes, group.summaryRes, categoryKey, viewId, group.iconRes, pageTitle));
            }
        }
        // The adapter's own list is cleared and refilled in place before notifyDataSetChanged, so
        // the adapter keeps the same list object.
        ArrayList adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(items);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
