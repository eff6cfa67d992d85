/*
 * Builds a search index of settings texts by reading layout XML resources instead of inflating
 * views. getEntries keys a shared cache on locale, button layout and the rows, and calls
 * buildEntries only when that key changes; buildEntries keeps the pages whose ids appear in rows
 * and hands each to addLayoutEntries. That method runs scanLayout over the page's layouts, which
 * follows include tags and groups text and hint strings under the nearest view id, then turns each
 * id into one SearchResult with the first text as title. collectVisibleText and buildEntryFromView
 * build the same kind of result from a live view tree.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.incomingCallSettings.AppIncomingCallSettingsPaceActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class SettingsSearchIndex {
    // Кэш результата построения — строить довольно тяжёлый XML-парс всех
    // layout'ов, поэтому держим результат пока ключ не изменится (язык или
    // набор данных). Потокобезопасность — synchronized + volatile.
    public static volatile ArrayList cachedEntries;
    public static volatile String cachedKey;
    // Key and entries published together as one reference, so the fast path never mixes them.
    private static volatile Object[] cachedPair;

    /**
     * A page is added only when rows holds a FeatureRowHolder under this id and the id is not in
     * skippedIds; otherwise the call does nothing, so pages for absent rows never reach the index.
     */
    public static void addPage(ArrayList targets, SparseArray rows, ArrayList skippedIds, int id, String title, int... layoutIds) {
        FeatureRowHolder productFeatureInfo = (FeatureRowHolder)rows.get(id);
        if (productFeatureInfo != null && !skippedIds.contains(id)) {
            targets.add(new SearchTarget(productFeatureInfo, title, layoutIds));
        }
    }

    /**
     * Same rule as addPage, but the target is built without a title.
     */
    public static void addPageWithoutTitle(ArrayList targets, SparseArray rows, ArrayList skippedIds, int id, int ... layoutIds) {
        FeatureRowHolder productFeatureInfo = (FeatureRowHolder)rows.get(id);
        if (productFeatureInfo != null && !skippedIds.contains(id)) {
            targets.add(new SearchTarget(productFeatureInfo, layoutIds));
        }
    }

    /**
     * Page order here sets the order of the returned results, since each page's entries are
     * appended in turn.
     */
    public static ArrayList buildEntries(Context c, SparseArray rows, int buttonLayout) {
        ArrayList result = new ArrayList();
        Resources resources = c.getResources();
        String sep = " \u203a ";
        ArrayList pages = new ArrayList();
        ArrayList skippedIds = new ArrayList();
        addPage(pages, rows, skippedIds, 100, ListUtils.joinStrings(R.string.settings,
                R.string.app_preference_tab_basics, c, sep, new StringBuilder()), R.layout.settings_base);
        addPage(pages, rows, skippedIds, 101, ListUtils.joinStrings(R.string.settings,
                R.string.settings_ui, c, sep, new StringBuilder()), R.layout.settings_ui);
        addPage(pages, rows, skippedIds, 102, ListUtils.joinStrings(R.string.settings,
                R.string.main_tab_home, c, sep, new StringBuilder()), R.layout.settings_home);
        addPage(pages, rows, skippedIds, 103, ListUtils.joinStrings(R.string.settings,
                R.string.main_tab_app_notifications, c, sep, new StringBuilder()), R.layout.settings_notifications);
        addPage(pages, rows, skippedIds, 104, ListUtils.joinStrings(R.string.settings,
                R.string.main_tab_workouts, c, sep, new StringBuilder()), R.layout.settings_workouts);
        addPage(pages, rows, skippedIds, 105, ListUtils.joinStrings(R.string.settings,
                R.string.settings_notification, c, sep, new StringBuilder()), R.layout.settings_notify_bar);
        addPage(pages, rows, skippedIds, 106, ListUtils.joinStrings(R.string.settings,
                R.string.app_preference_tab_advanced, c, sep, new StringBuilder()), R.layout.settings_advanced);

        addPageWithoutTitle(pages, rows, skippedIds, 200, R.layout.main_fragment_steps);
        addPageWithoutTitle(pages, rows, skippedIds, 201, R.layout.main_fragment_sleep);
        addPageWithoutTitle(pages, rows, skippedIds, 202, R.layout.main_fragment_heart);
        addPageWithoutTitle(pages, rows, skippedIds, 203, R.layout.main_fragment_calories);
        addPageWithoutTitle(pages, rows, skippedIds, 204, R.layout.main_fragment_weight);
        addPageWithoutTitle(pages, rows, skippedIds, 205, R.layout.main_fragment_fitness10);
        addPageWithoutTitle(pages, rows, skippedIds, 210, R.layout.main_fragment_workouts);

        addPage(pages, rows, skippedIds, 220, ListUtils.joinStrings(R.string.main_tab_notifications,
                R.string.main_tab_apps, c, sep, new StringBuilder()), R.layout.main_fragment_apps);
        addPage(pages, rows, skippedIds, 221, ListUtils.joinStrings(R.string.main_tab_notifications,
                R.string.google_maps, c, sep, new StringBuilder()), R.layout.fragment_gmaps);
        addPage(pages, rows, skippedIds, 222, ListUtils.joinStrings(R.string.main_tab_notifications, R.string.alexa,
                c, sep, new StringBuilder()), R.layout.fragment_alexa);

        addPageWithoutTitle(pages, rows, skippedIds, 224, R.layout.main_fragment_alarms);

        // The caller's buttonLayout is scanned as the page for id 240; a value of 0 is skipped
        // later by addLayoutEntries.
        addPageWithoutTitle(pages, rows, skippedIds, 240, buttonLayout);
        addPageWithoutTitle(pages, rows, skippedIds, 241, R.layout.fragment_watchfaces);
        addPageWithoutTitle(pages, rows, skippedIds, 242, R.layout.main_fragment_tools);
        addPage(pages, rows, skippedIds, 243, ListUtils.joinStrings(R.string.main_tab_tools,
                R.string.band_settings, c, sep, new StringBuilder()), R.layout.activity_band_settings);
        addPageWithoutTitle(pages, rows, skippedIds, 244, R.layout.activity_tasker_settings);
        addPageWithoutTitle(pages, rows, skippedIds, 245, R.layout.activity_home_assistant);
        addPageWithoutTitle(pages, rows, skippedIds, 246, R.layout.activity_triggers);

        FeatureRowHolder holderSpecial = (FeatureRowHolder)rows.get(301);
        if (holderSpecial != null) {
            // The row's className picks which layout is scanned: the pace layout when it names
            // AppSettingsPaceActivity, the v2 layout otherwise; id 311 below makes the same choice
            // with AppIncomingCallSettingsPaceActivity.
            int layout301 = AppSettingsPaceActivity.class.getCanonicalName().equals(holderSpecial.className) ?
                    R.layout.activity_app_settings_pace : R.layout.activity_app_settings_v2_new;
            String title = c.getString(R.string.main_tab_notifications) + " › "
                    + c.getString(R.string.main_tab_apps) + " › " + c.getString(R.string.settings);
            addPage(pages, rows, skippedIds, 301, title, layout301);
        }

        FeatureRowHolder holderCall = (FeatureRowHolder)rows.get(311);
        if (holderCall != null) {
            int layout311 = AppIncomingCallSettingsPaceActivity.class.getCanonicalName().equals(holderCall.className) ?
                    R.layout.activity_app_incoming_call_settings_pace : R.layout.activity_app_incomingcall_settings_v2;
            addPage(pages, rows, skippedIds, 311, ListUtils.joinStrings(R.string.main_tab_notifications,
                    R.string.app_incoming_call, c, sep, new StringBuilder()), layout311);
        }
        Iterator iterator = pages.iterator();
        while (iterator.hasNext()) {
            SearchTarget target = (SearchTarget)iterator.next();
            // Each page is scanned on its own, so a throw from one page drops only that page's
            // entries and the loop goes on.
            try {
                c.getPackageName();
                addLayoutEntries(resources, target, result);
            } catch (Throwable ignored) {
            }
        } return result;
    }

    /**
     * Depth-first walk that adds each TextView's trimmed text once, in the order met; EditText
     * views are skipped, so typed input is never collected. Example: labels "Alarm", "Alarm", "
     * Repeat " yield ["Alarm", "Repeat"].
     */
    public static void collectVisibleText(View view, ArrayList texts) {
        if (view == null || view instanceof android.widget.EditText) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView)view).getText().toString().trim();
            if (!text.isEmpty() && !texts.contains(text)) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                SettingsSearchIndex.collectVisibleText(viewGroup.getChildAt(i), texts);
            }
        }
    }

    // Ключ кэша: локаль, раскладка кнопок и все строки набора.
    public static List getEntries(Context context, SparseArray rows, int buttonLayout) {
        // The cache key covers locale, buttonLayout and every row's id, className and
        // targetClassName, so a change in any of them forces a rebuild; a null locale falls back
        // to the JVM default.
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) locale = Locale.getDefault();
        StringBuilder keyBuilder = new StringBuilder(locale.toString());
        keyBuilder.append("|lite=false|buttonLayout=").append(buttonLayout);
        // SparseArray returns rows in ascending key order, so equal row sets give equal keys.
        // Example: locale en_US with buttonLayout 7 starts the key as
        // "en_US|lite=false|buttonLayout=7", followed by one "|id:className:targetClassName"
        // segment per row.
        for (int i = 0; i < rows.size(); i++) {
            FeatureRowHolder row = (FeatureRowHolder) rows.valueAt(i);
            keyBuilder.append('|').append(row.id)
                    .append(':').append(row.className).append(':').append(row.targetClassName);
        }
        String key = keyBuilder.toString();

        // Lock-free fast path: key and list are read from one volatile array, so a key is never
        // paired with another build's list.
        Object[] pair = cachedPair;
        if (pair != null && key.equals(pair[0])) {
            return (ArrayList) pair[1];
        }

        // Slow path under the class lock; the key is checked again because another thread may have
        // built it while this one waited. Both paths return the shared cached list, not a copy.
        synchronized (SettingsSearchIndex.class) {
            if (cachedEntries == null || !key.equals(cachedKey)) {
                cachedEntries = buildEntries(context, rows, buttonLayout);
                cachedKey = key;
                // Written last, after the list is complete, so fast-path readers only ever see a
                // finished build.
                cachedPair = new Object[]{key, cachedEntries};
            }
            return cachedEntries;
        }
    }

    /**
     * The LinkedHashMap keeps view ids in the order first met across all of the target's layouts,
     * and that becomes the order of the results added for this target.
     */
    public static void addLayoutEntries(Resources resources, SearchTarget target, ArrayList results) {
        LinkedHashMap<String, List<String>> entriesById = new LinkedHashMap<>();
        for (int layoutId : target.layoutIds) {
            if (layoutId == 0) {
                continue;
            }
            // Each root layout gets a fresh visited set seeded with itself, so a layout that
            // includes itself is not rescanned.
            HashSet<Integer> visitedLayouts = new HashSet<>();
            visitedLayouts.add(layoutId);
            scanLayout(resources, layoutId, null, null, entriesById, visitedLayouts, 0);
        }

        for (Map.Entry<String, List<String>> entry : entriesById.entrySet()) {
            String resourceName = entry.getKey();
            List<String> texts = entry.getValue();
            // Ids that are empty, have no texts, or are listed in EXCLUDED_IDS or the target's own
            // excludedIds yield no result.
            if (TextUtils.isEmpty(resourceName) || texts.isEmpty()) {
                continue;
            }
            if (EXCLUDED_IDS.contains(resourceName)) {
                continue;
            }
            if (resourceName != null && target.excludedIds.contains(resourceName)) {
                continue;
            }

            // Example: texts ["Vibration", "Pattern", "Off"] give title "Vibration" and extra
            // "Pattern  •  Off".
            String title = texts.get(0);
            StringBuilder extra = new StringBuilder();
            for (int i = 1; i < texts.size(); i++) {
                if (extra.length() > 0) {
                    extra.append("  •  ");
                }
                extra.append(texts.get(i));
            }

            SearchResult result = new SearchResult(target, resourceName, title, extra.toString());
            if (!TextUtils.isEmpty(result.title) || !TextUtils.isEmpty(result.text)) {
                results.add(result);
            }
        }
    }

    /**
     * Walks one layout's XML events, filing each text or hint under the id of the nearest
     * enclosing view that has one. fallbackId is the id inherited from the including layout,
     * forcedRoot is the include tag's own id applied to this layout's root tag, and depth counts
     * include nesting, so nothing is read past 12 levels. Results are merged into entriesById,
     * which the caller owns.
     */
    public static void scanLayout(Resources resources, int layoutId, String fallbackId, String forcedRoot, LinkedHashMap<String, List<String>> entriesById, HashSet<Integer> visitedLayouts, int depth) {
        if (depth > 12) {
            return;
        }

        XmlResourceParser parser = null;
        try {
            parser = resources.getLayout(layoutId);
            // Holds the enclosing id for each open non-include tag, so its end tag can restore the
            // parent's id.
            ArrayDeque<String> blockedStack = new ArrayDeque<>();
            String currentId = fallbackId;
            boolean rootSeen = false;
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("include".equals(tagName)) {
                        // The layout attribute has no namespace; if that lookup finds nothing,
                        // attributes are scanned by name and the first one called layout is used.
                        int childLayoutId = parser.getAttributeResourceValue(null, "layout", 0);
                        if (childLayoutId == 0) {
                            int attributeCount = parser.getAttributeCount();
                            for (int i = 0; i < attributeCount; i++) {
                                if ("layout".equals(parser.getAttributeName(i))) {
                                    childLayoutId = parser.getAttributeResourceValue(i, 0);
                                    break;
                                }
                            }
                        }
                        String includeId = null;
                        int includeIdResId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                        if (includeIdResId != 0) {
                            try {
                                includeId = resources.getResourceEntryName(includeIdResId);
                            } catch (Throwable ignored) {
                            }
                        }
                        // A layout already on the current include chain is skipped, which stops
                        // include cycles; removing it after the call limits the set to that chain,
                        // so two sibling includes of the same layout are both scanned.
                        if (childLayoutId != 0 && !visitedLayouts.contains(childLayoutId)) {
                            visitedLayouts.add(childLayoutId);
                            // Included views inherit the include's id when it has one, else the id
                            // enclosing the include.
                            String childFallback = includeId != null ? includeId : currentId;
                            scanLayout(resources, childLayoutId, childFallback, includeId, entriesById, visitedLayouts, depth + 1);
                            visitedLayouts.remove(childLayoutId);
                        }
                    } else {
                        int viewIdResId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", 0);
                        String viewId = null;
                        if (viewIdResId != 0) {
                            try {
                                viewId = resources.getResourceEntryName(viewIdResId);
                            } catch (Throwable ignored) {
                            }
                        }
                        // Корневой тег подключённого layout'а получает id тега include.
                        if (!rootSeen && forcedRoot != null) {
                            viewId = forcedRoot;
                        }
                        // A view without an id inherits the enclosing one, so a label inside a row
                        // with id rowVibrate is indexed under rowVibrate.
                        if (viewId == null) {
                            viewId = currentId;
                        }

                        // merge and fragment tags give no text but still push onto the stack
                        // below, so their end tags pop in balance.
                        if (!"merge".equals(tagName) && !"fragment".equals(tagName)) {
                            // text is preferred; hint is read only when text is absent or fails to
                            // resolve.
                            String text = readTextAttribute(resources, parser, "text");
                            if (text == null) {
                                text = readTextAttribute(resources, parser, "hint");
                            }
                            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(viewId)) {
                                String normalized = text.trim();
                                // Texts shorter than two characters after trimming are dropped,
                                // and a repeated text under the same id is kept once.
                                if (normalized.length() >= 2) {
                                    List<String> texts = entriesById.get(viewId);
                                    if (texts == null) {
                                        texts = new ArrayList<>(3);
                                        entriesById.put(viewId, texts);
                                    }
                                    if (!texts.contains(normalized)) {
                                        texts.add(normalized);
                                    }
                                }
                            }
                        }

                        // ArrayDeque rejects null elements, so a missing id is pushed as "" and
                        // turned back into null when popped.
                        String savedId = currentId != null ? currentId : "";
                        blockedStack.push(savedId);
                        currentId = viewId;
                        rootSeen = true;
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Include tags push nothing, so their end tags must not pop either; the
                    // isEmpty check keeps pop from throwing on an empty stack.
                    if (!"include".equals(parser.getName()) && !blockedStack.isEmpty()) {
                        currentId = blockedStack.pop();
                        if (currentId.isEmpty()) {
                            currentId = null;
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Throwable ignored) {
        } finally {
            // A parse failure ends only this layout; texts already added to entriesById stay, and
            // the parser is closed either way.
            if (parser != null) {
                parser.close();
            }
        }
    }

    /**
     * Resolves android:attributeName to text: a resource reference is loaded through getString,
     * giving null if that fails, and a literal string is returned as is.
     */
    public static String readTextAttribute(Resources resources, XmlResourceParser parser, String attributeName) {
        int resId = parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", attributeName, 0);
        if (resId != 0) {
            try {
                return resources.getString(resId);
            } catch (Throwable t) {
                return null;
            }
        }

        String raw = parser.getAttributeValue("http://schemas.android.com/apk/res/android", attributeName);
        if (raw == null) {
            return null;
        }
        // Unresolved @ references and ? theme attributes are not readable text, so they give null.
        if (raw.startsWith("@") || raw.startsWith("?")) {
            return null;
        }
        return raw;
    }

    /**
     * Live-view counterpart of addLayoutEntries: returns null when the view holds no text,
     * otherwise the first text is the title and the rest are joined by "  •  ". No two-character
     * minimum applies here.
     */
    public static SearchResult buildEntryFromView(SearchTarget target, View view, String key) {
        ArrayList texts = new ArrayList();
        SettingsSearchIndex.collectVisibleText(view, texts);
        if (texts.isEmpty()) {
            return null;
        }
        String title = (String)texts.remove(0);
        return new SearchResult(target, key, title, TextUtils.join((CharSequence)"  •  ", texts));
    }

    /**
     * index must lie in 0..6 to pick a SETTINGS_LAYOUTS entry, otherwise
     * ArrayIndexOutOfBoundsException is thrown; the row id index + 100 matches the ids that
     * buildEntries pairs with those same layouts.
     */
    public static SearchTarget createSettingsEntry(BaseActivity2 activity, int index) {
        return new SearchTarget(new FeatureRowHolder(index + 100, activity.getString(R.string.settings),
                SettingsActivity.class.getCanonicalName(), Integer.toString(index), "-1"), SETTINGS_LAYOUTS[index]);
    }

    /**
     * View ids left out of every page's results; filled once in the static block.
     */
    public static final HashSet EXCLUDED_IDS = new HashSet();

    public static final LinkedHashMap PAGE_MAP = new LinkedHashMap();

    public static String lastLocaleKey;

    /**
     * Same order as the layouts buildEntries pairs with ids 100 to 106, so index i here matches id
     * 100 + i.
     */
    public static final int[] SETTINGS_LAYOUTS = new int[]{R.layout.settings_base, R.layout.settings_ui, R.layout.settings_home, R.layout.settings_notifications, R.layout.settings_workouts, R.layout.settings_notify_bar, R.layout.settings_advanced};

    static {
        EXCLUDED_IDS.add("relativeMoreOptions");
        EXCLUDED_IDS.add("containerMoreOptions");
        EXCLUDED_IDS.add("relativeStepsMoreOptions");
        EXCLUDED_IDS.add("relativeSleepMoreOptions");
        EXCLUDED_IDS.add("relativeHeartMoreOptions");
        EXCLUDED_IDS.add("relativeCaloriesMoreOptions");
        EXCLUDED_IDS.add("relativeWeightMoreOptions");
    }
}
