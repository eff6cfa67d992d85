package unnamed;

import okhttp3.Call;
import okhttp3.Response;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Trace;
import android.text.Editable;
import android.text.Selection;
import android.util.LogPrinter;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.PaintCompat;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.model2.SleepIntervalData;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.Workout;

import java.util.Collections;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * The behaviour of every method depends on kind, which each constructor sets along with what
 * primary, secondary and tertiary hold. Methods cast these fields to the types their kind expects,
 * so calling a method meant for another kind throws ClassCastException.
 */
public final class ExerciseCatalog implements HttpCallback, MapSetupListener, PermissionResultListener,
        OperationQueueListener, ToggleListener, PayloadListener, EmojiGlyphChecker, ItemChangeListener,
        PermissionsCheckListener, OnChartValueSelectedListener, IAxisValueFormatter, BooleanCallback {
    public static ExerciseCatalog instance;
    public static final Object lock = new Object();
    public static volatile ExerciseCatalog lazyInstance;

    public final int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public ExerciseCatalog(Context appContext) {
        this.kind = 1;
        this.primary = new HashMap();
        this.secondary = new HashSet();
        this.tertiary = appContext.getApplicationContext();
    }

    /**
     * Exercises are indexed by actionType. If two exercises share an actionType, the later one
     * replaces the earlier in the lookup.
     */
    public ExerciseCatalog(ArrayList exercises, ArrayList muscleGroups) {
        this.kind = 0;
        this.tertiary = new SparseArray();
        this.primary = Collections.unmodifiableList(exercises);
        this.secondary = Collections.unmodifiableList(muscleGroups);
        Iterator it = exercises.iterator();
        while (it.hasNext()) {
            ExerciseInfo exercise = (ExerciseInfo) it.next();
            ((SparseArray) this.tertiary).put(exercise.actionType, exercise);
        }
    }

    public ExerciseCatalog(Object tertiary, Object primary, Object secondary, boolean marker, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public ExerciseCatalog(int kind, Object primary, Object secondary, Object tertiary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Gives each distinct key an index in first-seen order, and duplicate keys share one index.
     * Example: keys [a, b, a] with values [1, 2, 3] give indexes [0, 1, 0], keys [a, b] and values
     * [3, 2]. For a duplicate key the last value wins.
     */
    public ExerciseCatalog(Object[] keys, Object[] values) {
        this.kind = 9;
        int length = keys.length;
        int[] indexes = new int[length];
        HashMap map = new HashMap<>();
        for (int i = 0; i < length; i++) {
            Object key = keys[i];
            Integer index = (Integer) map.get(key);
            if (index == null) {
                index = map.size();
                map.put(key, index);
            }
            indexes[i] = index;
        }
        this.primary = indexes;
        this.secondary = compact(keys, indexes);
        this.tertiary = compact(values, indexes);
    }

    public ExerciseCatalog(EmojiMetadataRepo metadataRepo, EmojiSpanFactory spanFactory, PaintGlyphChecker glyphChecker,
            Set exclusions) {
        this.kind = 7;
        this.primary = spanFactory;
        this.secondary = metadataRepo;
        this.tertiary = glyphChecker;
        // This loop runs after the fields are assigned because processText reads the metadata
        // repository from secondary. Each sequence is processed with a limit of one emoji and with
        // replaceAll set, so the glyph check is skipped.
        if (!exclusions.isEmpty()) {
            // Run every excluded sequence through the processor once
            for (int[] codePoints : (Set<int[]>) exclusions) {
                String sequence = new String(codePoints, 0, codePoints.length);
                EmojiExclusionMarker marker = new EmojiExclusionMarker(sequence);
                processText(sequence, 0, sequence.length(), 1, true, marker);
            }
        }
    }

    public ExerciseCatalog(ByteBuffer buffer, List parsers, ByteArrayPool arrayPool) {
        this.kind = 10;
        this.secondary = buffer;
        this.primary = parsers;
        this.tertiary = arrayPool;
    }

    public ExerciseCatalog(WeeklyChartView chartView) {
        this.kind = 25;
        this.tertiary = chartView;
        this.primary = Calendar.getInstance();
        this.secondary = new SimpleDateFormat("MMM");
    }

    public ExerciseCatalog(ImageSourceStream source, List parsers, ByteArrayPool arrayPool) {
        this.kind = 11;
        // The arguments are checked before they are stored, so a null fails here rather than at
        // first use.
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        this.tertiary = arrayPool;
        ArgumentChecks.checkNotNull(parsers, "Argument must not be null");
        this.primary = (List) parsers;
        this.secondary = new StreamRewinder(source, arrayPool);
    }

    public ExerciseCatalog(ParcelFileDescriptor descriptor, List parsers, ByteArrayPool arrayPool) {
        this.kind = 12;
        ArgumentChecks.checkNotNull(arrayPool, "Argument must not be null");
        this.secondary = arrayPool;
        ArgumentChecks.checkNotNull(parsers, "Argument must not be null");
        this.primary = (List) parsers;
        this.tertiary = new ParcelFileDescriptorRewinder(descriptor);
    }

    public ExerciseCatalog(PermissionPrompt prompt, Activity activity, ProgressDialog progressDialog, String message) {
        this.kind = 19;
        this.primary = activity;
        this.secondary = progressDialog;
        this.tertiary = message;
    }

    public ExerciseCatalog(ShortcutItemMatcher matcher, ShortcutItemList items, AnchorShortcutItem anchor) {
        this.kind = 8;
        this.tertiary = matcher;
        this.secondary = items;
        this.primary = anchor;
    }

    public ExerciseCatalog(int kind) {
        this.kind = kind;
    }

    /**
     * loadFromAssets never returns null. A failed load gives an empty catalog, which stays cached
     * for the life of the process.
     */
    public static synchronized ExerciseCatalog getInstance(Context context) {
        if (instance == null) {
            instance = loadFromAssets(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Double-checked locking. The field is volatile so that a thread skipping the lock never sees
     * a partly built instance.
     */
    public static ExerciseCatalog getLazyInstance(Context context) {
        if (lazyInstance == null) {
            synchronized (lock) {
                if (lazyInstance == null) {
                    lazyInstance = new ExerciseCatalog(context);
                }
            }
        }
        return lazyInstance;
    }

    /**
     * The result length is the highest index plus 1, so empty indexes give an empty array. The
     * result keeps the component type of values. Later entries overwrite earlier ones that share
     * an index.
     */
    public static Object[] compact(Object[] values, int[] indexes) {
        int length = values.length;
        Class componentType = values.getClass().getComponentType();
        int size = -1;
        for (int index : indexes) {
            size = Math.max(size, index);
        }
        size++;
        Object[] result = (Object[]) Array.newInstance(componentType, size);
        for (int i = 0; i < length; i++) {
            result[indexes[i]] = values[i];
        }
        return result;
    }

    public static boolean handleSpanDeletionKey(Editable editable, KeyEvent keyEvent, boolean backward) {
        if (KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                EmojiCharSpan[] spans = (EmojiCharSpan[]) editable.getSpans(selectionStart, selectionEnd, EmojiCharSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiCharSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Only acts for a collapsed cursor with no modifier keys. With backward
                        // set, a span that starts at the cursor is removed; otherwise a span that
                        // ends at the cursor is removed.
                        if ((backward && spanStart == selectionStart) || !(backward || spanEnd != selectionStart)) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                        // A cursor strictly inside a span also removes the whole span, so an emoji
                        // is never partly deleted.
                        if (selectionStart > spanStart && selectionStart < spanEnd) {
                            editable.delete(spanStart, spanEnd);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static boolean deleteSurroundingEmoji(EmojiAwareInputConnection connection, Editable editable,
            int beforeLength, int afterLength, boolean inCodePoints) {
        // Negative lengths or a null editable return false and nothing is deleted.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int start;
                int end;
                if (inCodePoints) {
                    start = stepBackByCodePoints(editable, selectionStart, Math.max(beforeLength, 0));
                    end = stepForwardByCodePoints(editable, selectionEnd, Math.max(afterLength, 0));
                    // A broken surrogate pair on either side returns false and nothing is deleted.
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // In char units the range is clamped to the text bounds.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                EmojiCharSpan[] spans = editable.getSpans(start, end, EmojiCharSpan.class);
                if (spans != null && spans.length > 0) {
                    // Widen the range so that every touched span is deleted as a whole
                    for (EmojiCharSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    // The widened range is clamped again, because the span bounds come from the
                    // editable.
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // Batch editing delivers the deletion as one change.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    // Moves back by the given number of code points; -1 on invalid input or a broken surrogate pair
    private static int stepBackByCodePoints(CharSequence text, int from, int count) {
        int length = text.length();
        if (from < 0 || length < from || count < 0) {
            return -1;
        }
        int index = from;
        int remaining = count;
        boolean waitingHighSurrogate = false;
        while (true) {
            if (remaining == 0) {
                return index;
            }
            index--;
            if (index < 0) {
                return waitingHighSurrogate ? -1 : 0;
            }
            char c = text.charAt(index);
            if (waitingHighSurrogate) {
                if (!Character.isHighSurrogate(c)) {
                    return -1;
                }
                remaining--;
                waitingHighSurrogate = false;
            } else if (!Character.isSurrogate(c)) {
                remaining--;
            } else if (Character.isHighSurrogate(c)) {
                return -1;
            } else {
                waitingHighSurrogate = true;
            }
        }
    }

    // Moves forward by the given number of code points; -1 on invalid input or a broken surrogate pair
    private static int stepForwardByCodePoints(CharSequence text, int from, int count) {
        int length = text.length();
        if (from < 0 || length < from || count < 0) {
            return -1;
        }
        int index = from;
        int remaining = count;
        boolean waitingLowSurrogate = false;
        while (true) {
            if (remaining == 0) {
                return index;
            }
            if (index >= length) {
                return waitingLowSurrogate ? -1 : length;
            }
            char c = text.charAt(index);
            if (waitingLowSurrogate) {
                if (!Character.isLowSurrogate(c)) {
                    return -1;
                }
                remaining--;
                index++;
                waitingLowSurrogate = false;
            } else if (!Character.isSurrogate(c)) {
                remaining--;
                index++;
            } else if (Character.isLowSurrogate(c)) {
                return -1;
            } else {
                index++;
                waitingLowSurrogate = true;
            }
        }
    }

    public static ExerciseCatalog loadFromAssets(Context context) {
        try {
            ArrayList exercises = new ArrayList();
            ArrayList muscles = new ArrayList();
            InputStreamReader inputStreamReader = new InputStreamReader(context.getAssets().open("zeppos_exercises.json"), StandardCharsets.UTF_8);
            try {
                JsonObject root = JsonParser.parseReader(inputStreamReader).getAsJsonObject();
                Iterator it = root.getAsJsonArray("muscles").iterator();
                while (it.hasNext()) {
                    JsonObject muscle = ((JsonElement) it.next()).getAsJsonObject();
                    // A groupId that is missing or JSON null becomes 0.
                    boolean hasGroupId = muscle.has("groupId");
                    if (hasGroupId) {
                        hasGroupId = !(muscle.get("groupId") instanceof JsonNull);
                    }
                    String id = muscle.get("id").getAsString();
                    String name = muscle.get("name").getAsString();
                    int groupId = 0;
                    if (hasGroupId) {
                        groupId = muscle.get("groupId").getAsInt();
                    }
                    muscles.add(new MuscleInfo(id, name, groupId));
                }
                Iterator it2 = root.getAsJsonArray("exercises").iterator();
                while (it2.hasNext()) {
                    JsonObject exercise = ((JsonElement) it2.next()).getAsJsonObject();
                    ArrayList exerciseMuscles = new ArrayList();
                    Iterator it3 = exercise.getAsJsonArray("muscles").iterator();
                    while (it3.hasNext()) {
                        exerciseMuscles.add(((JsonElement) it3.next()).getAsString());
                    }
                    int actionType = exercise.get("actionType").getAsInt();
                    String name = exercise.get("name").getAsString();
                    String actionName = exercise.get("actionName").getAsString();
                    JsonArray mainPositionsArray = exercise.getAsJsonArray("mainPositions");
                    int selfWeightType = 0;
                    // A missing mainPositions or subPositions array becomes an empty array.
                    int[] mainPositions = mainPositionsArray == null ? new int[0] : new int[mainPositionsArray.size()];
                    for (int i = 0; i < mainPositions.length; i++) {
                        mainPositions[i] = mainPositionsArray.get(i).getAsInt();
                    }
                    JsonArray subPositionsArray = exercise.getAsJsonArray("subPositions");
                    int[] subPositions = subPositionsArray == null ? new int[0] : new int[subPositionsArray.size()];
                    for (int i2 = 0; i2 < subPositions.length; i2++) {
                        subPositions[i2] = subPositionsArray.get(i2).getAsInt();
                    }
                    // Only the key's presence is checked here, so an explicit null selfWeightType
                    // makes getAsInt throw and the whole load falls back to an empty catalog.
                    if (exercise.has("selfWeightType")) {
                        selfWeightType = exercise.get("selfWeightType").getAsInt();
                    }
                    exercises.add(new ExerciseInfo(actionType, name, actionName, mainPositions, subPositions, selfWeightType, exerciseMuscles));
                }
                inputStreamReader.close();
                return new ExerciseCatalog(exercises, muscles);
            } catch (Throwable th) {
                try {
                    inputStreamReader.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
        } catch (Exception unused) {
            return new ExerciseCatalog(new ArrayList(), new ArrayList());
        }
    }

    public void setOverlayStyle(OverlayStyle overlay) {
        ((OverlayRenderer) this.primary).settings.style = overlay;
        ((OverlayView) this.tertiary).invalidate();
    }

    @Override
    public void onItemAdded(ShortcutOverlayItem shortcutOverlayItem, int n) {
        if (shortcutOverlayItem instanceof ActiveShortcutOverlayItem) {
            ActiveShortcutOverlayItem activeShortcutOverlayItem = (ActiveShortcutOverlayItem) shortcutOverlayItem;
            if (((OverlayItemMatcher) this.tertiary).matches((ActiveShortcutOverlayItem) this.primary, activeShortcutOverlayItem)) {
                ((OverlayItemList) this.secondary).add(activeShortcutOverlayItem);
            }
        }
    }

    @Override
    public void onItemRemoved(ShortcutOverlayItem shortcutOverlayItem, int n) {

    }

    /**
     * Only metadata entries whose value equals the androidx_startup string are considered. Classes
     * that do not implement ComponentInitializer are ignored, and a class that cannot be found
     * fails startup.
     */
    public void initStartupComponents(Bundle metadata) {
        HashSet discovered = (HashSet) this.secondary;
        String string = ((Context) this.tertiary).getString(StartupResources.androidx_startup);
        if (metadata != null) {
            try {
                HashSet initializing = new HashSet();
                for (String str : metadata.keySet()) {
                    if (string.equals(metadata.getString(str, null))) {
                        Class<?> cls = Class.forName(str);
                        if (ComponentInitializer.class.isAssignableFrom(cls)) {
                            Class<? extends ComponentInitializer> cls2 = (Class<? extends ComponentInitializer>) cls;
                            discovered.add(cls2);
                        }
                    }
                }
                // All discovered classes share one in-progress set, so cycles across their
                // dependency chains are detected.
                for (Class cls3 : (HashSet<Class>) discovered) {
                    initializeWithDependencies(cls3, initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new StartupFailureException(e);
            }
        }
    }

    /** @noinspection unchecked*/
    public Object initializeWithDependencies(Class cls, HashSet set) {
        HashMap hashMap = (HashMap) this.primary;
        boolean tracing = TraceHelper.isEnabled();
        Object result;
        try {
            if (tracing) {
                TraceHelper.beginSection(cls.getSimpleName());
            }
            if (set.contains(cls)) {
                throw new IllegalStateException("Cannot initialize " + cls.getName() + ". Cycle detected.");
            }
            if (!hashMap.containsKey(cls)) {
                set.add(cls);
                try {
                    ComponentInitializer initializer = (ComponentInitializer) cls.getDeclaredConstructor(null).newInstance(null);
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class cls2 = (Class) it.next();
                            if (!hashMap.containsKey(cls2)) {
                                initializeWithDependencies(cls2, set);
                            }
                        }
                    }
                    result = initializer.create((Context) this.tertiary);
                    // A class leaves the in-progress set only after create succeeds. After a
                    // failure, retrying with the same set reports a cycle.
                    set.remove(cls);
                    hashMap.put(cls, result);
                } catch (Throwable th) {
                    throw new StartupFailureException(th);
                }
            } else {
                result = hashMap.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return result;
    }

    /**
     * Rounds the axis value to a week index and labels that week by its last day. The calendar is
     * set to the chart's start date, then to week-of-month index + 1 and the first day of that
     * week, and 6 days are added. Example: with weeks starting on Monday, index 0 gives the Sunday
     * of the first week, formatted as day of month plus short month.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        float rounded = Math.round(value);
        // The Calendar is reused and changed on every call, so this formatter must not be used
        // from several threads at once.
        Calendar calendar = (Calendar) this.primary;
        calendar.setTimeInMillis(((WeeklyChartView) this.tertiary).startDate.getTimeInMillis());
        calendar.set(4, ((int) rounded) + 1);
        calendar.set(7, calendar.getFirstDayOfWeek());
        calendar.add(6, 6);
        String strFormat = ((SimpleDateFormat) this.secondary).format(calendar.getTime());
        return calendar.get(5) + " " + strFormat;
    }

    @Override
    public void configureMap() {
        Context context = (Context) this.primary;
        WorkoutMapHolder holder = (WorkoutMapHolder) this.tertiary;
        // Nothing is configured until the view binding exists.
        if (holder.binding == null) {
            return;
        }
        // The dark tile filter applies only with a dark app theme and when the white map theme is
        // not forced.
        if (!UserPreferences.getInstance(context).isWorkoutMapWhiteTheme() && AppHelper.isDarkTheme(context)) {
            ((MapOverlayManager) holder.binding.mapView.getOverlayManager()).tilesOverlay.colorFilter = MapTileOverlay.DARK_MODE_FILTER;
        }
        holder.binding.mapView.getZoomController().c(2);
        holder.binding.mapView.setMultiTouchControls(true);
        holder.activeMap = holder.binding.mapView;
        ((Runnable) this.secondary).run();
    }

    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        switch (this.kind) {

            case 11:
                // The stream is reset to its mark because header detection may already have read
                // from it.
                RewindableBufferedStream content = ((StreamRewinder) this.secondary).stream;
                content.reset();
                return BitmapFactory.decodeStream(content, null, options);

            case 10:
                Object obj = this.secondary;
                ByteBuffer buffer = ByteBufferHelper.rewind((ByteBuffer) obj);
                return BitmapFactory.decodeStream(new BufferBackedInputStream(buffer), null, options);

            default:
                FileDescriptor fd = ((ParcelFileDescriptorRewinder) this.tertiary).a().getFileDescriptor();
                return BitmapFactory.decodeFileDescriptor(fd, null, options);
        }

    }

    public ImageHeaderParser.ImageType readImageType() throws IOException {
        switch (this.kind) {
            case 10: {
                List list = (List) this.primary;
                ByteBuffer buffer = ByteBufferHelper.rewind((ByteBuffer) this.secondary);
                return ImageTypeResolver.fromBuffer(list, buffer);
            }

            case 11: {
                List list = (List) this.primary;
                RewindableBufferedStream stream = ((StreamRewinder) this.secondary).stream;
                stream.reset();
                return ImageTypeResolver.fromStream(list, stream, (ByteArrayPool) this.tertiary);
            }

            default: {
                List list = (List) this.primary;
                ParcelFileDescriptorRewinder rewinder = (ParcelFileDescriptorRewinder) this.tertiary;
                ByteArrayPool arrayPool = (ByteArrayPool) this.secondary;

                // Each parser gets a fresh stream over the descriptor, released on both paths. The
                // first result other than UNKNOWN wins, and an empty parser list gives UNKNOWN.
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    HeaderReader headerReader = (HeaderReader) list.get(i);

                    RewindableBufferedStream stream2 = null;
                    ImageHeaderParser.ImageType type;
                    try {
                        FileDescriptor fd = rewinder.rewindAndGet().getFileDescriptor();
                        FileInputStream fileInputStream = new FileInputStream(fd);
                        stream2 = new RewindableBufferedStream(fileInputStream, arrayPool);
                        type = headerReader.getType(stream2);
                    } catch (Throwable th) {
                        if (stream2 != null) {
                            stream2.release();
                        }
                        rewinder.rewindAndGet();
                        throw th;
                    }
                    stream2.release();

                    rewinder.rewindAndGet();
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                }
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
        }
    }

    @Override
    public void onResult(boolean granted) {
        // Kinds 15 and 14 post to the stored handler. Other kinds run on the activity's UI thread.
        switch (this.kind) {
            case 15:
                ((Handler) this.primary).post(new DispatchRunnable(26, this, (ProgressDialog) this.secondary));
                break;
            case 14:
                ((Handler) this.primary).post(new DispatchRunnable(25, this, (ProgressDialog) this.secondary));
                break;
            default:
                Activity activity = (Activity) this.primary;
                UiTaskRunnable uiTaskRunnable = new UiTaskRunnable(this, (ProgressDialog) this.secondary, granted, activity, (String) this.tertiary);
                AppHelper.runOnUiThreadSafe(activity, uiTaskRunnable);
                break;
        }
    }

    @Override
    public void onPayload(String path, byte[] data, String packageName) {}

    @Override
    public void onRequestFailed(Call call, IOException e) {
        e.printStackTrace();
        ((FailureCallback) this.primary).run();
    }

    @Override
    public void onProgress(int progress) {
        int length = ((byte[]) this.tertiary).length;
    }

    @Override
    public void onQueueReady(LinkedList gattCharacteristics, GattQueueController controller) {
        switch (this.kind) {
            case 16:
                controller.proceed();
                break;
            case 17:
                controller.proceed();
                break;
            default:
                controller.proceed();
                break;
        }
    }

    @Override
    public void onPermissionsResult(PermissionResult result) {
        switch (this.kind) {
            case 16: {
                Context context = (Context) this.primary;
                // The companion hint appears only on SDK 33 and later, and only while the
                // per-device flag is unset. The flag key is the constant prefix followed by the
                // device address with its colons removed.
                if (!PrefsStore.getBoolean(context,
                        "42eee855-f5c3-4dd7-acf3-02149a63b0c8"
                                + UserPreferences.getInstance(context).getDeviceAddress().replace(":", ""), false)
                        && Build.VERSION.SDK_INT >= 33) {
                    ActivityHelper.showAlert(context, context.getString(R.string.notice_alert_title),
                            context.getString(R.string.sendsms_permission_companion_hint),
                            new DeferredAction(23, context, (CompanionRequester) this.secondary, (ResultLauncher) this.tertiary));
                }
                break;
            }
            case 17: {
                UserPreferences preferences = (UserPreferences) this.primary;
                WeightScaleFragment fragment = (WeightScaleFragment) this.tertiary;
                // Skipped when the fragment is detached or has no context. A scale model with no
                // implementation shows a message instead of connecting.
                if (!fragment.isDetached() && fragment.getContext() != null) {
                    WeightScale scale = ScaleFactory.create(preferences.getScaleModel(), (Context) this.secondary, fragment.scaleListener);
                    fragment.scaleDevice = scale;
                    if (scale != null) {
                        scale.connect(preferences.getScaleAddress());
                    } else {
                        StatusNotifier notifier = fragment.statusNotifier;
                        if (notifier != null) {
                            notifier.showMessage("Choose first the scale model from more options");
                        }
                    }
                }
                break;
            }
            default: {
                Activity activity = (Activity) this.primary;
                // Results that arrive after the activity is finishing or destroyed are ignored.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The success runnable runs only if no permission was denied. Otherwise the
                    // failure runnable runs first and then the warning is shown.
                    if (((LinkedHashSet) result.deniedPermissions).isEmpty()) {
                        ((Runnable) this.secondary).run();
                    } else {
                        ((Runnable) this.tertiary).run();
                        ActivityHelper.showAlert(activity, activity.getString(R.string.notice_alert_title),
                                activity.getString(R.string.connection_permission_warning), new ActivityAction(activity, 1));
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        switch (this.kind) {
            case 23: {
                LineChart lineChart2 = (LineChart) this.tertiary;
                Context context2 = (Context) this.secondary;
                View root = (View) this.primary;

                // Dispatches on the data type in this order: sleep interval, heart rate, SpO2. Any
                // other data is ignored.
                if (!(entry.getData() instanceof SleepIntervalData)) {
                    if (!(entry.getData() instanceof HeartMonitorData)) {
                        if (!(entry.getData() instanceof Spo2Data)) {
                            return;
                        }
                        lineChart2.post(new ChartRunnable(lineChart2, 6));
                        Spo2Data spo2Data = (Spo2Data) entry.getData();
                        TextView textView3 = root.findViewById(R.id.sleepDetailsInfo);
                        if (textView3 != null) {
                            textView3.setText(spo2Data.getTimeShort(context2) + "\n" + context2.getString(R.string.spo2) + " " + spo2Data.getValue() + "%");
                            textView3.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The right axis is enabled only when a heart rate point is selected.
                    lineChart2.getAxisRight().setEnabled(true);
                    lineChart2.post(new ChartRunnable(lineChart2, 5));
                    HeartMonitorData heartData2 = (HeartMonitorData) entry.getData();
                    TextView textView2 = root.findViewById(R.id.sleepDetailsInfo);
                    if (textView2 != null) {
                        textView2.setText(heartData2.getTimeShort(context2) + "\n" + heartData2.getIntensity() + " " + context2.getString(R.string.heart_bpm));
                        textView2.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                SleepIntervalData sleepData = (SleepIntervalData) entry.getData();
                TextView textView = root.findViewById(R.id.sleepDetailsInfo);
                if (textView != null) {
                    textView.setText(sleepData.getStartTimeShort(context2) + " - " + sleepData.getEndTimeShort(context2) + "\n" + AppHelper.formatMinutes(sleepData.getDurationMinutes(), context2) + " " + sleepData.getTypeDescriptionReadable(context2));
                    textView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                String averageString;
                Context context = (Context) this.secondary;
                View lineChart = (LineChart) this.primary;
                if (lineChart.getTag() != null && lineChart.getTag().toString().equals("average")) {
                    averageString = context.getString(R.string.main_heart_monitor_toast_average);
                } else {
                    averageString = context.getString(R.string.main_heart_monitor_toast_measured);
                }
                if (entry.getData() instanceof HeartMonitorData) {
                    HeartMonitorData heartData = (HeartMonitorData) entry.getData();
                    // Shows time elapsed since the workout start, unless original time mode asks
                    // for the point's clock time.
                    String timePassed = CommonHelper.formatDurationMillis(context, heartData.getTimestamp() - ((Workout) this.tertiary).getStartDateTime());
                    if (UserPreferences.getInstance(context).isWorkoutOriginalTimeMode()) {
                        timePassed = heartData.getTime(context);
                    }
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast toast = Toast.makeText(context, timePassed + " " + averageString + " " + heartData.getIntensity(), 0);
                    toast.show();
                    new Handler(Looper.getMainLooper()).postDelayed(new ToastAction(toast, 1), 1000L);
                }
                return;
            }
        }

    }

    @Override
    public void onNothingSelected() {
        int kind = this.kind;
    }

    @Override
    public void onToggle(boolean on) {
        Context context = (Context) this.secondary;
        DeviceSession band = (BandSession) this.primary;
        // When a band session exists, only the raw command is sent and the on flag is ignored.
        if (band != null) {
            byte[] bArr = {5};
            BleCommands.sendRawCommand(band.transport, 66, null, bArr, false);
            return;
        }
        if (on) {
            Intent intent = CommonHelper.createInternalIntent("d288b5ef-4b71-4432-9c49-ec641bf0c788");
            intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 2);
            CommonHelper.sendInternalBroadcast(context, intent);
            return;

        }
        CommonHelper.sendInternalAction(context, "2c1cdc19-8e2f-46c2-9d53-05832e1c0240");

    }

    @Override
    public void onResponse(Call call, Response response) {
        File file = (File) this.secondary;
        try {
            // The listener gets the file only after the body is fully written. Any failure calls
            // the failure callback instead.
            FileHelper.writeStream(file, response.body().byteStream());
            ((FileReadyListener) this.tertiary).onFileReady(ActivityHelper.fileToUri(file));
        } catch (Exception e) {
            e.printStackTrace();
            ((FailureCallback) this.primary).run();
        }
    }

    /**
     * Walks the emoji trie one code point at a time from start and stops at end, after
     * maxEmojiCount emojis, or once the callback returns false. Requires start < text.length(),
     * because the first code point is read before the range check.
     */
    public Object processText(CharSequence text, int start, int end, int maxEmojiCount, boolean replaceAll, EmojiProcessCallback processor) {
        EmojiStateMachine machine = new EmojiStateMachine((EmojiTrieNode) ((EmojiMetadataRepo) this.secondary).rootNode);

        int current = start;
        int codePoint = Character.codePointAt(text, current);
        int emojiCount = 0;
        boolean shouldContinue = true;
        outer:
        while (true) {
            int emojiStart = current;
            while (current < end && emojiCount < maxEmojiCount && shouldContinue) {
                EmojiTrieNode nextNode = (EmojiTrieNode) ((EmojiTrieNode) machine.currentNode).children.get(codePoint);
                int result;
                if (machine.state != 2) {
                    if (nextNode == null) {
                        machine.reset();
                        result = 1;
                    } else {
                        // Start of a possible emoji sequence
                        machine.state = 2;
                        machine.currentNode = nextNode;
                        machine.matchedCount = 1;
                        result = 2;
                    }
                } else if (nextNode != null) {
                    // Continue building emoji sequence
                    machine.currentNode = nextNode;
                    machine.matchedCount++;
                    result = 2;
                } else if (codePoint == 65038) {
                    // U+FE0E (text presentation) ends the match
                    machine.reset();
                    result = 1;
                } else if (codePoint != 65039) {
                    EmojiTrieNode node = (EmojiTrieNode) machine.currentNode;
                    if (node.metadata != null) {
                        // A single code point counts as an emoji only if the state machine reports
                        // emoji style. Longer sequences always count once they reach a node with
                        // metadata.
                        if (machine.matchedCount == 1) {
                            if (!machine.hasEmojiStyle()) {
                                machine.reset();
                                result = 1;
                            } else {
                                machine.flushNode = (EmojiTrieNode) machine.currentNode;
                                machine.reset();
                                result = 3;
                            }
                        } else {
                            machine.flushNode = node;
                            machine.reset();
                            result = 3;
                        }
                    } else {
                        machine.reset();
                        result = 1;
                    }
                } else {
                    // U+FE0F (emoji presentation) stays part of the sequence
                    result = 2;
                }
                machine.lastCodePoint = codePoint;

                if (result == 1) {
                    // On a failed match, scanning restarts one code point after where the attempt
                    // began, not at current, so a candidate that overlaps the failed one is still
                    // tried.
                    current = emojiStart + Character.charCount(Character.codePointAt(text, emojiStart));
                    if (current < end) {
                        codePoint = Character.codePointAt(text, current);
                    }
                    continue outer;
                }
                if (result == 2) {
                    current += Character.charCount(codePoint);
                    if (current < end) {
                        codePoint = Character.codePointAt(text, current);
                    }
                    continue;
                }
                // A complete emoji ends before the current code point
                EmojiMetadata flushed = ((EmojiTrieNode) machine.flushNode).metadata;
                // With replaceAll off, emojis the device can already draw are skipped and do not
                // count toward maxEmojiCount.
                if (!replaceAll && hasEmojiGlyph(text, emojiStart, current, flushed)) {
                    continue outer;
                }
                shouldContinue = processor.handleEmoji(text, emojiStart, current, flushed);
                emojiCount++;
                continue outer;
            }

            // End of text reached
            if (machine.state == 2 && ((EmojiTrieNode) machine.currentNode).metadata != null
                    && (machine.matchedCount > 1 || machine.hasEmojiStyle())
                    && emojiCount < maxEmojiCount
                    && shouldContinue
                    && (replaceAll || !hasEmojiGlyph(text, emojiStart, current, ((EmojiTrieNode) machine.currentNode).metadata))) {
                processor.handleEmoji(text, emojiStart, current, ((EmojiTrieNode) machine.currentNode).metadata);
            }
            return processor.getResult();
        }
    }

    @Override
    public boolean hasEmojiGlyph(CharSequence sequence, int start, int end, EmojiMetadata result) {
        // The low two bits of flags cache the glyph check: 0 means not yet checked, 1 means no
        // glyph, 2 means the device has a glyph. Bit 4 is kept when they are set, so flags 4
        // becomes 6 when a glyph is found and 5 when it is not.
        if ((result.flags & 3) == 0) {
            PaintGlyphChecker store = (PaintGlyphChecker) this.tertiary;
            MetadataTable table = result.table();
            int fieldOffset = table.offset(8);
            if (fieldOffset != 0) {
                table.buffer.getShort(fieldOffset + table.position);
            }

            // Build sequence string
            StringBuilder builder = (StringBuilder) PaintGlyphChecker.builderCache.get();
            if (builder == null) {
                builder = new StringBuilder();
                PaintGlyphChecker.builderCache.set(builder);
            }
            builder.setLength(0);
            for (int i = start; i < end; i++) {
                builder.append(sequence.charAt(i));
            }
            String sequenceString = builder.toString();

            // Check if device has glyph
            boolean hasGlyph = PaintCompat.hasGlyph(store.paint, sequenceString);

            // Update flags
            result.flags = hasGlyph ? (result.flags & 4) | 2 : (result.flags & 4) | 1;
        }
        return (result.flags & 3) == 2;
    }
}
