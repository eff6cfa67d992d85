/*
 * Searches the app's screens and settings by keyword and shows matches as tappable rows. onCreate
 * builds a table of feature entries, picks a button layout id, wires the search box and voice
 * button, and starts a background thread to build the index. updateSearchResults shares
 * pendingQuery and the volatile indexReady flag with that work: a query typed too early is parked,
 * otherwise entries are scored, sorted, de-duplicated and capped. A voice result under request
 * code 10089 is written into the search box. The main-looper handler is emptied in onDestroy.
 */
package com.mc.miband1.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Supplier;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.assistant.HomeAssistantActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsV2Activity;
import com.mc.miband1.ui.main10.health.CaloriesActivity;
import com.mc.miband1.ui.main10.health.HeartActivity;
import com.mc.miband1.ui.main10.health.SleepActivity;
import com.mc.miband1.ui.main10.health.StepsActivity;
import com.mc.miband1.ui.main10.health.WeightActivity;
import com.mc.miband1.ui.main10.notif.AlarmsActivity;
import com.mc.miband1.ui.main10.notif.AlexaActivity;
import com.mc.miband1.ui.main10.notif.AppsActivity;
import com.mc.miband1.ui.main10.notif.GMapsActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.main10.tools.ToolsActivity;
import com.mc.miband1.ui.main10.tools.WatchfacesWrapperActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.tools.TaskerSettingsActivity;
import com.mc.miband1.ui.tools.TriggersActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.EditorActionListener;
import unnamed.Constants;
import unnamed.TextChangeWatcher;
import unnamed.AppConstants;
import unnamed.ActionClickListener3;
import unnamed.SearchResult;
import unnamed.ScoredResult;
import unnamed.HelpSearchClickListener;
import unnamed.SettingsSearchIndex;
import unnamed.SearchTarget;
import unnamed.CommonHelper;
import unnamed.FeatureRowHolder;
import unnamed.MultiComparator;
import unnamed.ChartFragment;
import unnamed.BaseActivity2;
import unnamed.HomeFragment2;
import unnamed.UiUtils;
import unnamed.HelpSearchRunnable;

public class HelpSearchActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Feature rows keyed by the same int each FeatureRowHolder gets as its first argument; the
     * whole table is passed to SettingsSearchIndex.getEntries on every search.
     */
    public SparseArray<FeatureRowHolder> featureEntries;
    /**
     * Layout id handed to SettingsSearchIndex.getEntries; the music variant is used when setup is
     * complete, the plain one otherwise.
     */
    public int buttonLayoutId;
    public Handler uiHandler;
    /**
     * Holds the latest non-empty query typed before the index was ready. It is cleared whenever a
     * search runs or the input becomes empty.
     */
    public String pendingQuery;
    /**
     * Volatile, so a change made on one thread is seen on another without locking; the index is
     * built on a separate thread started in onCreate, while the views belong to the main thread.
     */
    public volatile boolean indexReady;

    public ViewGroup resultsContainer;
    public View noResultView;
    public View hintView;
    public EditText searchInput;
    public View progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_help_search);

        // Read only to decide whether the Mi Band 6 entries are added.
        UserPreferences userPreferences = UserPreferences.getInstance(HelpSearchActivity.this);

        // Keys 100 to 106 all open SettingsActivity with the same title and differ only in the
        // fourth argument, "0" to "6". Entries 200 to 204 and 240 also carry two view ids from
        // their target screens.
        SparseArray<FeatureRowHolder> array = new SparseArray<>();
        array.put(100, new FeatureRowHolder(100, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "0", "-1"));
        array.put(101, new FeatureRowHolder(101, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "1", "-1"));
        array.put(102, new FeatureRowHolder(102, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "2", "-1"));
        array.put(103, new FeatureRowHolder(103, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "3", "-1"));
        array.put(104, new FeatureRowHolder(104, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "4", "-1"));
        array.put(105, new FeatureRowHolder(105, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "5", "-1"));
        array.put(106, new FeatureRowHolder(106, getString(R.string.settings), SettingsActivity.class.getCanonicalName(), "6", "-1"));
        array.put(200, new FeatureRowHolder(200, getString(R.string.main_tab_steps), StepsActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeStepsMoreOptions, R.id.stepsMoreOptionsContainer));
        array.put(201, new FeatureRowHolder(201, getString(R.string.main_tab_sleep), SleepActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeSleepMoreOptions, R.id.sleepMoreOptionsContainer));
        array.put(202, new FeatureRowHolder(202, getString(R.string.main_tab_heart_monitor), HeartActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeHeartMoreOptions, R.id.heartMoreOptionsContainer));
        array.put(203, new FeatureRowHolder(203, getString(R.string.settings_miband2_display_calories), CaloriesActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeCaloriesMoreOptions, R.id.caloriesMoreOptionsContainer));
        array.put(204, new FeatureRowHolder(204, getString(R.string.main_tab_weight), WeightActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeWeightMoreOptions, R.id.weightMoreOptionsContainer));

        // These two open MainAppActivity and put a fragment class name in the fourth argument with
        // an empty fifth, where the other entries use "-1" for both.
        array.put(205, new FeatureRowHolder(205, getString(R.string.fitness_data), MainAppActivity.class.getCanonicalName(), HomeFragment2.class.getCanonicalName(), ""));
        array.put(210, new FeatureRowHolder(210, getString(R.string.main_tab_workouts), MainAppActivity.class.getCanonicalName(), ChartFragment.class.getCanonicalName(), ""));

        array.put(220, new FeatureRowHolder(220, getString(R.string.main_notif_more_options_title), AppsActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(221, new FeatureRowHolder(221, getString(R.string.google_maps), GMapsActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(222, new FeatureRowHolder(222, getString(R.string.alexa), AlexaActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(224, new FeatureRowHolder(224, getString(R.string.main_tab_alarms), AlarmsActivity.class.getCanonicalName(), "-1", "-1"));

        array.put(240, new FeatureRowHolder(240, getString(R.string.main_tab_button), ButtonActivity.class.getCanonicalName(), "-1", "-1", R.id.relativeMoreOptions, R.id.containerButtonSettings));
        array.put(241, new FeatureRowHolder(241, getString(R.string.main_tab_watchfaces), WatchfacesWrapperActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(242, new FeatureRowHolder(242, getString(R.string.main_tab_tools), ToolsActivity.class.getCanonicalName(), "-1", "-1"));

        array.put(243, new FeatureRowHolder(243, getString(R.string.band_settings), BandSettingsActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(244, new FeatureRowHolder(244, getString(R.string.tasker_locale_plugin_title), TaskerSettingsActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(245, new FeatureRowHolder(245, getString(R.string.home_assistant), HomeAssistantActivity.class.getCanonicalName(), "-1", "-1"));
        array.put(246, new FeatureRowHolder(246, getString(R.string.custom_triggers), TriggersActivity.class.getCanonicalName(), "-1", "-1"));

        // Entries 311 and 301 exist only for a Mi Band 6, so on other bands those screens never
        // appear in results.
        if (userPreferences.isMiBand6() ) {
            String constant = Constants.value;
            array.put(311, new FeatureRowHolder(311, getString(R.string.app_incoming_call), AppIncomingCallSettingsV2Activity.class.getCanonicalName(), "-1", "-1"));
            array.put(301, new FeatureRowHolder(301, getString(R.string.main_tab_apps), AppSettingsV2Activity.class.getCanonicalName(), "-1", "-1"));
        }

        featureEntries = array;

        buttonLayoutId = UserPreferences.getInstance(this).isSetupComplete() ? R.layout.main_fragment_button_music : R.layout.main_fragment_button;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow and title are set only when an action bar exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.fixit_step2_search));
        }
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), color, false);
        toolbar.setBackgroundColor(color);

        // Bound to the main looper so work posted to it touches views on the UI thread; onDestroy
        // removes anything still queued.
        uiHandler = new Handler(Looper.getMainLooper());

        resultsContainer = findViewById(R.id.containerResults);
        noResultView = findViewById(R.id.containerNoResult);
        hintView = findViewById(R.id.containerHint);
        progressBar = findViewById(R.id.progressBar);

        // Starts hidden and only appears after a search that matches nothing.
        noResultView.setVisibility(View.GONE);
        noResultView.setOnClickListener(new HelpSearchClickListener(this, 0));

        searchInput = findViewById(R.id.editTextSearch);
        searchInput.setOnEditorActionListener(new EditorActionListener(this, searchInput, 1));
        searchInput.addTextChangedListener(new TextChangeWatcher(this, 1));
        findViewById(R.id.imageViewVoice).setOnClickListener(new HelpSearchClickListener(this, 1));

        // Shown while the index thread runs.
        progressBar.setVisibility(View.VISIBLE);
        // The index is built off the main thread, on a thread named "feature-search-index", so the
        // layout appears without waiting for it.
        Thread thread = new Thread(new HelpSearchRunnable(this, 0), "feature-search-index");
        thread.start();
    }

    /**
     * Reads the search box and redraws the result list. An empty query resets to the hint, and a
     * query made before indexReady is parked in pendingQuery. Otherwise, entries from
     * SettingsSearchIndex are scored against the query words, sorted, de-duplicated, capped at 40
     * and inflated as rows.
     */
    public final void updateSearchResults() {
        String query = searchInput.getText().toString().trim();
        // Input made only of whitespace counts as empty after the trim; it clears the results and
        // any parked query.
        if (TextUtils.isEmpty(query)) {
            pendingQuery = null;
            resultsContainer.removeAllViews();
            noResultView.setVisibility(View.GONE);
            if(hintView != null) hintView.setVisibility(View.VISIBLE);
            return;
        }

        // The index is still being built; the query is run once it is ready
        if (!indexReady) {
            pendingQuery = query;
            return;
        }

        pendingQuery = null;

        if(hintView != null) hintView.setVisibility(View.GONE);

        // Entries are fetched again on every call, using the feature table and button layout
        // chosen in onCreate.
        List<SearchResult> entries = SettingsSearchIndex.getEntries(this, featureEntries, buttonLayoutId);

        List<SearchResult> response;
        if (TextUtils.isEmpty(query)) {
            response = Collections.emptyList();
        } else {
            // The query is lowercased with the default locale and split on runs of whitespace; for
            // example, "Heart  Rate" becomes the tokens "heart" and "rate".
            String normalized = query.trim().toLowerCase(Locale.getDefault());
            String[] tokens = normalized.split("\\s+");
            if (tokens.length == 0) {
                response = Collections.emptyList();
            } else {
                ArrayList<ScoredResult> scored = new ArrayList<>();
                for (SearchResult entry : entries) {
                    // Only entries that score above zero for these tokens are kept.
                    int score = entry.matchScore(tokens);
                    if (score > 0) {
                        scored.add(new ScoredResult(entry, score));
                    }
                }
                // The ranking comes from MultiComparator in mode 8; the de-duplication below keeps
                // whichever copy comes first in that order.
                Collections.sort(scored, new MultiComparator(8));
                ArrayList<SearchResult> filtered = new ArrayList<>();
                for (ScoredResult resultItem : scored) {
                    SearchResult candidate = resultItem.result;
                    boolean duplicate = false;
                    // Two results count as the same only when both have a target with equal id and
                    // their titles and texts are equal; results without a target are never dropped
                    // here.
                    for (SearchResult existing : filtered) {
                        SearchTarget existingTarget = existing.target;
                        SearchTarget candidateTarget = candidate.target;
                        if (existingTarget != null && candidateTarget != null && existingTarget.id == candidateTarget.id && TextUtils.equals(existing.title, candidate.title) && TextUtils.equals(existing.text, candidate.text)) {
                            duplicate = true;
                            break;
                        }
                    }
                    if (!duplicate) {
                        filtered.add(candidate);
                    }
                    // Checked after each addition, so no more than 40 rows are shown and
                    // lower-ranked matches past that are dropped.
                    if (filtered.size() >= 40) {
                        break;
                    }
                }
                response = filtered;
            }
        }

        // Old rows are removed before the empty check, so a search with no match leaves only the
        // no-result view.
        resultsContainer.removeAllViews();

        if (response.isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);
            return;
        } else {
            noResultView.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (SearchResult visibleResult : response) {
            // Inflated with the container as parent so its layout params apply, but not attached,
            // since addView below does that.
            View resultView = inflater.inflate(R.layout.feature_search_item, resultsContainer, false);

            TextView location = resultView.findViewById(R.id.textViewTitle);
            String title = visibleResult.title;
            String text = visibleResult.text;
            location.setText(title);

            TextView textView = resultView.findViewById(R.id.textViewText);
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }

            TextView deviceModel = resultView.findViewById(R.id.textViewScreen);
            // Null-checked, so a row layout without the screen label still works.
            if (deviceModel != null) {
                // A missing target or an empty screen name hides the label.
                if (TextUtils.isEmpty(visibleResult.target!=null?visibleResult.target.screenName:"")) {
                    deviceModel.setVisibility(View.GONE);
                } else {
                    deviceModel.setVisibility(View.VISIBLE);
                    deviceModel.setText((visibleResult.target!=null?visibleResult.target.screenName:""));
                }
            }

            // Each row's listener holds its own result and passes mode 7 to ActionClickListener3.
            resultView.setOnClickListener(new ActionClickListener3(7, this, visibleResult));

            resultsContainer.addView(resultView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the voice search
        if (requestCode == 10089 && resultCode == RESULT_OK && data != null) {
            // The recognizer extra holds candidate phrases, and only the first one is used.
            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (results != null && !results.isEmpty()) {
                // setText notifies the TextChangeWatcher added in onCreate; the cursor is then
                // moved to the end of the new text.
                searchInput.setText(results.get(0));
                searchInput.setSelection(searchInput.getText().length());
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_helpsearch, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Opening the help center or the forum also finishes this screen, so going back does not
        // return to the search.
        switch (id) {
            case R.id.action_help: {
                Intent newintent = new Intent(HelpSearchActivity.this, HelpCenterActivity.class);
                HelpSearchActivity.this.startActivity(newintent);
                finish();
                return true;
            }
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.action_open_forum: {
                Supplier supplier = AppConstants.supplier;
                // The forum address comes from CommonHelper.getForumUrl with an empty argument and
                // opens in whichever app handles a VIEW intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonHelper.getForumUrl("")));
                startActivity(browserIntent);
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        // Drops any runnable or message still queued on the main-looper handler so none of them
        // runs after the activity is destroyed.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
