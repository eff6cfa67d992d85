package unnamed;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okhttp3.ResponseBody;

import okhttp3.Call;
import okhttp3.Response;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.shared.APIListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.heartmonitor.HeartReportActivity;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.util.Objects;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Handles several unrelated roles; the active one is selected by mode.
public final class MultiHandler implements APIListener, HttpCallback, EventRunner, PermissionResultListener, ProgressAction, DirectoryProvider, SpanFilter, StreamOpener, OnChartValueSelectedListener, TimeChangeListener {

    public Object primary, secondary;
    public final int mode;

    /**
     * Each mode fills the fields differently. Mode 14 gets a key-to-counter map and a lock pool
     * sized 1. Mode 20 gets a sentinel head for a circular node list and a key-to-node map. Every
     * other mode captures the Choreographer and the current thread's Looper, so it must be built
     * on a thread that has a Looper.
     */
    public MultiHandler(int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 14:
                primary = new HashMap<>();
                secondary = new LockPool(1);
                break;
            case 20:
                primary = new LinkedNode(null);
                secondary = new HashMap<>();
                break;
            default:
                primary = Choreographer.getInstance();
                secondary = Looper.myLooper();
                break;
        }
    }

    /**
     * Stores the fields as given and does not read the boolean. Note the argument order is primary
     * then secondary, the reverse of the (mode, secondary, primary) constructor.
     */
    public MultiHandler(Object primary, Object secondary, boolean kind_of_tree, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Mode 10 holds the launcher returned by the registration in primary and leaves secondary
     * null.
     */
    public MultiHandler(ResultCaller caller, ResultContract contract) {
        this.mode = 10;
        secondary = null;
        primary = caller.registerForActivityResult(contract, new ResultCallback(this, 2));
    }

    public MultiHandler(int mode, Object secondary, Object primary) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Mode 16 attaches a watcher and then installs one editable factory shared by every EditText.
     */
    public MultiHandler(EditText editText, boolean enabled) {
        mode = 16;
        this.primary = editText;
        GlyphTextWatcher watcher = new GlyphTextWatcher(editText, enabled);
        secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Checked again under LOCK so that threads racing past the first check still create only
        // one factory.
        if (GlyphEditableFactory.instance == null) {
            Object lock;
            lock = GlyphEditableFactory.LOCK;
            synchronized (lock) {
                if (GlyphEditableFactory.instance == null) {
                    GlyphEditableFactory factory = new GlyphEditableFactory();
                    try {
                        // If the lookup fails, the error is dropped and the factory is still
                        // published. The watcher class is set before instance, so a reader that
                        // sees the instance never sees it half set up.
                        GlyphEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false,
                                GlyphEditableFactory.class.getClassLoader());
                    } catch (Throwable e) {
                    }
                    GlyphEditableFactory.instance = factory;
                }
            }
        }
        editText.setEditableFactory(GlyphEditableFactory.instance);
    }

    /**
     * Mode 19 keeps an iterator over the extension fields in primary and the current entry in
     * secondary. With no extensions, secondary stays null and writeTo writes nothing.
     */
    public MultiHandler(ExtendableMessage message) {
        this.mode = 19;
        ExtensionSet extensions = message.extensions;
        extensions.getClass();
        Iterator iterator = ((FieldEntrySet) extensions.fields.entrySet()).iterator();
        primary = iterator;
        if (iterator.hasNext()) {
            secondary = (Map.Entry) iterator.next();
        }
    }

    /**
     * Builds a mode 26 handler from the copied string array and an option table built from each
     * string's encoded bytes. On IOException it reports the error and returns null, so callers
     * must handle null.
     */
    public static MultiHandler fromPaths(String... strArr) {
        try {
            fc0[] byteStringArr = new fc0[strArr.length];
            n40 b = new n40();
            for (int i = 0; i < strArr.length; i++) {
                // The same buffer is reused for every string, so each string's bytes are taken off
                // it before the next one is written.
                StringEncoder.writeString(b, strArr[i]);
                b.readByte();
                byteStringArr[i] = b.k0(b.i);
            }
            // The array is cloned, so later changes to the caller's array do not reach the
            // handler.
            String[] strArr2 = strArr.clone();
            OptionTable.COMPANION.getClass();
            return new MultiHandler(strArr2, OptionTable.BUILDER.build(byteStringArr), false, 26);
        } catch (IOException e) {
            ErrorLog.report(e);
            return null;
        }
    }

    private final void ignoreResponse(Call call, Response response) {
    }

    /**
     * Mode 14. This drops one holder from the counter for the key. When the count reaches zero,
     * the entry leaves the map and the counter goes back to the pool. The key must be present and
     * held, otherwise it throws.
     */
    public void release(String str) {
        LockedCounter lockedCounter;
        synchronized (this) {
            Object obj = ((HashMap) this.primary).get(str);
            SharedHelpers.checkNotNullWithMessage(obj, "Argument must not be null");
            lockedCounter = (LockedCounter) obj;
            int i = lockedCounter.interestedThreads;
            if (i < 1) {
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + str + ", interestedThreads: " + lockedCounter.interestedThreads);
            }
            lockedCounter.interestedThreads = i - 1;
            if (i - 1 == 0) {
                LockedCounter lockedCounter2 = (LockedCounter) ((HashMap) this.primary).remove(str);
                // The map entry must be the same counter that was just decremented. Anything else
                // means the bookkeeping is corrupt.
                if (!lockedCounter2.equals(lockedCounter)) {
                    throw new IllegalStateException("Removed the wrong lock, expected to remove: " + lockedCounter + ", but actually removed: " + lockedCounter2 + ", safeKey: " + str);
                }
                ((LockPool) this.secondary).offer(lockedCounter2);
            }
        }
        // The unlock runs after the monitor is released. The counter may already be back in the
        // pool, but its lock is still the one this thread holds.
        lockedCounter.lock.unlock();
    }

    /**
     * Mode 20. A new key is linked just before the head, at the tail, and added to the map. For a
     * key already present, the stored node keeps its own key and the passed one is recycled.
     */
    public void put(Poolable poolable, Object obj) {
        HashMap hashMap = (HashMap) this.secondary;
        LinkedNode linkedNode = (LinkedNode) hashMap.get(poolable);
        if (linkedNode == null) {
            linkedNode = new LinkedNode(poolable);
            linkedNode.prev = linkedNode;
            LinkedNode linkedNode2 = (LinkedNode) this.primary;
            linkedNode.prev = linkedNode2.prev;
            linkedNode.next = linkedNode2;
            linkedNode2.prev = linkedNode;
            linkedNode.prev.next = linkedNode;
            hashMap.put(poolable, linkedNode);
        } else {
            poolable.recycle();
        }
        ArrayList arrayList = linkedNode.values;
        if (arrayList == null) {
            arrayList = new ArrayList();
            linkedNode.values = arrayList;
        }
        arrayList.add(obj);
    }

    /**
     * Moves the key's node to just after the head and pops its most recently added value. It
     * returns null when the key has no values. A node for a key that was never stored is created
     * and kept even though it is empty.
     */
    public Object removeLastValue(Poolable poolable) {
        HashMap hashMap = (HashMap) this.secondary;
        LinkedNode linkedNode = (LinkedNode) hashMap.get(poolable);
        if (linkedNode == null) {
            linkedNode = new LinkedNode(poolable);
            hashMap.put(poolable, linkedNode);
        } else {
            poolable.recycle();
        }
        LinkedNode linkedNode2 = linkedNode.prev;
        linkedNode2.next = linkedNode.next;
        linkedNode.next.prev = linkedNode2;
        LinkedNode linkedNode3 = (LinkedNode) this.primary;
        linkedNode.prev = linkedNode3;
        linkedNode.next = linkedNode3.next;
        linkedNode3.next.prev = linkedNode;
        linkedNode.prev.next = linkedNode;
        ArrayList arrayList = linkedNode.values;
        int size = arrayList != null ? arrayList.size() : 0;
        if (size > 0) {
            ArrayList arrayList2 = linkedNode.values;
            return arrayList2.remove(arrayList2.size() - 1);
        }
        return null;
    }

    /**
     * Walks from the tail toward the head and returns the last value of the first node that has
     * one. Empty nodes met on the way are unlinked, removed from the map and have their keys
     * recycled. It returns null once every node is empty.
     */
    public Object evictLast() {
        LinkedNode linkedNode = (LinkedNode) this.primary;
        LinkedNode linkedNode2 = linkedNode.prev;
        while (!linkedNode2.equals(linkedNode)) {
            Object obj = linkedNode2.key;
            ArrayList arrayList = linkedNode2.values;
            Object obj2 = null;
            int size = arrayList != null ? arrayList.size() : 0;
            if (size > 0) {
                ArrayList arrayList2 = linkedNode2.values;
                obj2 = arrayList2.remove(arrayList2.size() - 1);
            }
            if (obj2 != null) {
                return obj2;
            }
            LinkedNode linkedNode3 = linkedNode2.prev;
            linkedNode3.next = linkedNode2.next;
            linkedNode2.next.prev = linkedNode3;
            ((HashMap) this.secondary).remove(obj);
            ((Poolable) obj).recycle();
            // The unlinked node still points back to its old neighbour, so the walk carries on
            // toward the head.
            linkedNode2 = linkedNode2.prev;
        }
        return null;
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 20:
                // For example, keys A with 2 values and B with 0 give "GroupedLinkedMap( {A:2},
                // {B:0} )". An empty list gives "GroupedLinkedMap(  )".
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedNode linkedNode = (LinkedNode) this.primary;
                LinkedNode linkedNode2 = linkedNode.next;
                boolean nonEmpty = false;
                while (!linkedNode2.equals(linkedNode)) {
                    nonEmpty = true;
                    sb.append('{');
                    sb.append(linkedNode2.key);
                    sb.append(':');
                    ArrayList arrayList = linkedNode2.values;
                    sb.append(arrayList != null ? arrayList.size() : 0);
                    sb.append("}, ");
                    linkedNode2 = linkedNode2.next;
                }
                if (nonEmpty) {
                    // Trims the ", " left after the last entry.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
        }
        return super.toString();
    }

    /**
     * Writes, in iteration order, every extension whose field number is below i. It stops at the
     * first one at or above i. The cursor is kept in secondary, so later calls with higher limits
     * resume where this one stopped.
     */
    public void writeTo(int i, OutputWriter output) {
        Iterator iterator = (Iterator) this.primary;
        Map.Entry entry2 = (Map.Entry) this.secondary;
        while (true) {
            if (entry2 == null || ((ExtensionField) entry2.getKey()).number >= i) {
                return;
            }
            ExtensionField field = (ExtensionField) ((Map.Entry) this.secondary).getKey();
            Object value = ((Map.Entry) this.secondary).getValue();

            ExtensionSet defaults = ExtensionSet.DEFAULT;
            FieldKind kind = field.type;
            int i2 = field.number;
            if (field.repeated) {
                for (Object obj2 : (List) value) {
                    if (kind == FieldKind.GROUP) {
                        MessageWriter message = (MessageWriter) obj2;
                        // Group fields are framed by a start-group tag (wire type 3) and an
                        // end-group tag (wire type 4) rather than a length prefix.
                        output.writeTag(i2, 3);
                        message.writeTo(output);
                        output.writeTag(i2, 4);
                    } else {
                        // Repeated fields get one tag per element.
                        output.writeTag(i2, kind.wireType);
                        ExtensionSet.writeElement(output, kind, obj2);
                    }
                }
            } else if (kind == FieldKind.GROUP) {
                MessageWriter message2 = (MessageWriter) value;
                output.writeTag(i2, 3);
                message2.writeTo(output);
                output.writeTag(i2, 4);
            } else {
                output.writeTag(i2, kind.wireType);
                ExtensionSet.writeElement(output, kind, value);
            }
            if (iterator.hasNext()) {
                entry2 = (Map.Entry) iterator.next();
            } else {
                entry2 = null;
            }
            // Keeps secondary in step with the local entry, since the body above reads the entry
            // through secondary.
            this.secondary = entry2;
        }
    }

    @Override
    public void showProgress() {
        switch (mode) {
            case 6:
                Runnable runnable = (Runnable) secondary;
                if (runnable != null) {
                    runnable.run();
                }
                break;
            default:
            // Every mode other than 6 shows a horizontal (style 1) progress dialog and hands it to
            // the result handler together with the preferences in primary.
            Context context = ((DownloadImageRunnable) secondary).context;
            String message1 = context.getString(R.string.notice_alert_title);
            String message2 = context.getString(R.string.loading);
            ProgressDialog progress = new ProgressDialog(context);
            progress.setIndeterminate(true);
            progress.setMax(100);
            progress.setProgress(0);
            progress.setProgressStyle(1);
            progress.setTitle(message1);
            progress.setMessage(message2);
            progress.show();
            CommonHelper.sendBroadcastWithResult(context, "b37d740c-3e17-4571-b9ac-b68bd8463c6c", "46e1f357-59e7-47d8-aefe-9d01a981430a",
                    new ActivityResultHandler2(1, this, progress, (UserPreferences) primary), 2000);
        }
    }

    public void postToMainThread() {
        // Safe to call from any thread; the work always runs on the main Looper.
        new Handler(Looper.getMainLooper()).post(new DelayedTask5(this, 13));
    }

    @Override
    public Object getResult() {
        // Null until filter has added at least one span.
        return (SpanBuffer) this.primary;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // Every message sent takes a fresh id from messageCounter, which is incremented before
        // use.
        switch (mode) {
            case 0:
                BaseService.dataStore.reset();
                AlexaOwner owner = BaseService.dataStore;
                AlexaHelper helper = (AlexaHelper) secondary;
                int counter = ++helper.messageCounter;
                helper.client.getClass();
                owner.sendState(counter, AlexaContextFactory.create());
                BaseService.dataStore.start();
                if (UserPreferences.getInstance((Context) primary).isAlexaEnabled()) {
                    AlexaOwner owner2 = BaseService.dataStore;
                    // The connect task is started only once; an existing task is kept.
                    if (owner2.task == null) {
                        owner2.task = new AlexaConnectTask(owner2).executeOnExecutor(TaskExecutors.executor, new Void[0]);
                    }
                    BaseService.dataStore.connect();
                }
                break;
            default:
                BaseService.dataStore.reset();
                AlexaOwner alexaClient = BaseService.dataStore;

                AlexaHelper aListener = (AlexaHelper) secondary;
                int i5 = ++aListener.messageCounter;
                aListener.client.getClass();
                alexaClient.sendState(i5, AlexaContextFactory.create());
                String string = (String) primary;

                // A null or empty locale sends only the state. Otherwise a settings update follows
                // with the next id, for example state 5 then locale 6.
                if (!TextUtils.isEmpty(string)) {
                    AlexaOwner alexaClient2 = BaseService.dataStore;
                    AlexaHelper aListener2 = (AlexaHelper) secondary;
                    int i7 = aListener2.messageCounter + 1;
                    aListener2.messageCounter = i7;
                    alexaClient2.getClass();
                    try {
                        alexaClient2.enqueue(new AlexaEventTask(alexaClient2, i7, new JSONObject().put("event", new JSONObject().put("header", new JSONObject().put("namespace", "Settings").put("name", "SettingsUpdated").put("messageId", Integer.valueOf(i7).toString())).put("payload", new JSONObject().put("settings", new JSONArray().put(new JSONObject().put("key", "locale").put("value", string)))))));
                    } catch (JSONException e21) {
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        switch (mode) {
            case 2:
                new Handler(Looper.getMainLooper()).post(new RetryCallback(this, 19));
                return;
            case 3:
                iOException.printStackTrace();
                AmazfitWatchfaceUploadActivity activity2 = ((LanguageViewHolder) secondary).activity;
                int i = AmazfitWatchfaceUploadActivity.defaultCode;
                activity2.postIfAlive();
                return;
            case 4:
                iOException.printStackTrace();
                AmazfitWatchfaceUploadActivity activity = ((SourceViewHolder) secondary).activity;
                int i2 = AmazfitWatchfaceUploadActivity.defaultCode;
                activity.postIfAlive();
                return;
            case 7:
                iOException.printStackTrace();
                BaseActivity3 activity3 = (BaseActivity3) secondary;
                int i3 = BaseActivity3.defaultCode;
                activity3.showError("Unable to download the image");
                return;
            case 11:
                postToMainThread();
                return;
            case 23:
                // Mode 23 broadcasts at most one failure per 60000 ms, which is one minute. The
                // timestamp is updated before the broadcast.
                if (System.currentTimeMillis() - ((HttpClientProvider) secondary).lastErrorTime > 60000) {
                    ((HttpClientProvider) secondary).lastErrorTime = System.currentTimeMillis();
                    CommonHelper.sendTypedMessage(((Context) primary), -1, "Failed to sync data to Home Assistant\nError: " + iOException.getMessage());
                }
                iOException.printStackTrace();
                return;
            case 24:
                Context context = (Context) primary;
                CommonHelper.sendTypedMessage(context, -1, context.getString(R.string.failed) + "\n" + iOException.getMessage());
                return;
            default:
                SyncTask2 syncTask = (SyncTask2) secondary;
                String str2 = SyncTask2.TAG;
                BooleanCallback callback = syncTask.callback;
                if (callback != null) {
                    // The callback's argument means failed, matching onResponse.
                    callback.onResult(true);
                    return;
                }
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (mode) {
            case 2:
                boolean statusOk = false;
                boolean statusNegative = false;
                ResponseBody body = response.body();
                if (body != null) {
                    String e = body.string();
                    // Status is found by substring matching on the raw body. A null body leaves
                    // both flags false.
                    statusOk = e.contains("\"status\":1");
                    statusNegative = e.contains("\"status\":-2");
                }
                new Handler(Looper.getMainLooper()).post(new RunnableTask(this, statusNegative, statusOk, (String) primary, 0));
                return;
            case 3:
                String str = (String) primary;
                AmazfitWatchfaceUploadActivity activity2 = ((LanguageViewHolder) secondary).activity;
                try {
                    ResponseBody body2 = response.body();
                    // With a null body, modes 3 and 4 return without either the success or the
                    // failure path.
                    if (body2 != null) {
                        if (body2.string().contains("\"status\":1")) {
                            activity2.watchface.setLanguage(str);
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(15, this, str));
                        } else {
                            throw new Exception("Failed");
                        }
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    int i = AmazfitWatchfaceUploadActivity.defaultCode;
                    activity2.postIfAlive();
                    return;
                }
            case 4:
                String str2 = (String) primary;
                AmazfitWatchfaceUploadActivity activity3 = ((SourceViewHolder) secondary).activity;
                try {
                    ResponseBody body3 = response.body();
                    if (body3 != null) {
                        if (body3.string().contains("\"status\":1")) {
                            activity3.watchface.setName(str2);
                            activity3.watchfaceName = str2;
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable2(16, this, str2));
                        } else {
                            throw new Exception("Failed");
                        }
                    }
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    int i2 = AmazfitWatchfaceUploadActivity.defaultCode;
                    activity3.postIfAlive();
                    return;
                }
            case 7:
                File file = (File) primary;
                BaseActivity3 activity = (BaseActivity3) secondary;
                ResponseBody body4 = response.body();
                // The file is written only for a successful response with a body. The sink is
                // closed on both the normal and the exception paths.
                if (response.isSuccessful() && body4 != null) {
                    Sink sink = Okio.sink(file);
                    try {
                        try (BufferedSink writer = Okio.buffer(sink)) {
                            writer.writeAll(body4.source());
                        }
                    } catch (Throwable th3) {
                        try {
                            sink.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    sink.close();
                    try {
                        String uriFromFile = BaseActivity3.getUriFromFile(activity.getApplicationContext(), file);
                        new Handler(Looper.getMainLooper()).post(new TaskRunnable(2, this, uriFromFile));
                        return;
                    } catch (Exception e5) {
                        e5.printStackTrace();
                        String message = activity.getString(R.string.failed) + "\n" + e5.getMessage();
                        int i3 = BaseActivity3.defaultCode;
                        activity.showError(message);
                        return;
                    }
                } else {
                    int i4 = BaseActivity3.defaultCode;
                    activity.showError("Unable to download the image");
                    return;
                }
            case 11:
                File file2 = (File) primary;
                ResponseBody body5 = response.body();
                if (response.isSuccessful() && body5 != null) {
                    try {
                        Sink sink = Okio.sink(file2);
                        try {
                            try (BufferedSink writer = Okio.buffer(sink)) {
                                writer.writeAll(body5.source());
                            }
                        } catch (Throwable th5) {
                            try {
                                sink.close();
                            } catch (Throwable th6) {
                                th5.addSuppressed(th6);
                            }
                            throw th5;
                        }
                        sink.close();
                        String uriFromFile2;
                        try {
                            CustomNotificationActivity2 activity4 = ((CustomNotificationActivity2) secondary);
                            uriFromFile2 = BaseActivity3.getUriFromFile(activity4.getApplicationContext(), file2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            new Handler(Looper.getMainLooper()).post(new CancelCallback(15, this, e));
                            return;
                        }
                        new Handler(Looper.getMainLooper()).post(new CancelCallback(16, this, uriFromFile2));
                        return;
                    } catch (IOException e) {
                    }
                }
                postToMainThread();
                return;
            case 23:
                break;
            case 24:
                String data = "-";
                try {
                    // A read failure, including a missing body, leaves the result as "-".
                    data = response.body().string();
                } catch (Exception ex) {
                }
                ((AppItem) secondary).onResult(data);
                break;
            default:
                // This stays true unless processData completes, and the callback receives it.
                boolean failed = true;
                try {
                    ResponseBody body6 = response.body();
                    if (response.isSuccessful() && body6 != null) {
                        byte[] bytes = body6.string().getBytes();
                        SyncRequest request = (SyncRequest) primary;
                        String tag = SyncTask2.TAG;
                        ((SyncTask2) secondary).processData(bytes, request);
                        failed = false;
                    }
                } catch (Exception exception) {
                }
                String tag = SyncTask2.TAG;
                final BooleanCallback callback = ((SyncTask2) secondary).callback;
                if (callback != null) {
                    callback.onResult(failed);
                }
                break;
        }
    }

    @Override
    public boolean filter(CharSequence charSequence, int i, int i2, GlyphMetadata metadata) {
        // Glyphs whose metadata has flag 4 get no span, but processing continues.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        // The span buffer is created lazily on the first span. Spannable text is wrapped directly;
        // any other text is copied into a SpannableString.
        if (((SpanBuffer) this.primary) == null) {
            if (charSequence instanceof Spannable) {
                this.primary = new SpanBuffer((Spannable) charSequence);
            } else {
                this.primary = new SpanBuffer(new SpannableString(charSequence));
            }
        }
        ((GlyphSpanFactory) this.secondary).getClass();
        ((SpanBuffer) this.primary).setSpan(new GlyphSpan(metadata), i, i2, 33);
        return true;
    }

    @Override
    public void onError(AuthError authError) {
        switch (mode) {
            case 0:
                // Shown as-is when authError is null.
                String message1 = "null";
                AlexaHelper alexaHelper = AlexaHelper.INSTANCE;
                Objects.toString(authError);
                if (authError != null) {
                    message1 = authError.getMessage();
                }
                AlexaFragment.showMessage(((Context) primary), message1);
                return;
            default:
                if (authError != null) {
                    AlexaHelper alexaHelper2 = AlexaHelper.INSTANCE;
                    authError.getMessage();
                }
                return;
        }
    }

    @Override
    public File getDirectory() {
        switch (mode) {
            case 15:
                return new File((String) primary, (String) secondary);
            default:
                String name = (String) secondary;
                // Returns null when there is no cache dir, and the cache dir itself when the name
                // is null. The directory is not created here.
                File cacheDir = ((Context) primary).getCacheDir();
                if (cacheDir == null) {
                    cacheDir = null;
                } else if (name != null) {
                    cacheDir = new File(cacheDir, name);
                }
                return cacheDir;
        }
    }

    @Override
    public InputStream openStream() {
        return FileCopier.openInputStream(((ContentLoader) this.secondary).parent.host.activity.getApplicationContext(), (Uri) this.primary);
    }

    public void openUri(Context context, Uri uri) {
        ((Intent) this.primary).setData(uri);
        ContextCompat.startActivity(context, ((Intent) this.primary), (Bundle) this.secondary);
    }

    @Override
    public void runTask(Event2 event2) {
        switch (mode) {
            case 6:
                event2.proceed();
                break;
            default:
                event2.proceed();
                break;
        }
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        Context context = (HeartReportActivity) this.secondary;
        if (entry.getData() instanceof HeartMonitorData) {
            HeartMonitorData heartMonitorData = (HeartMonitorData) entry.getData();
            String str;
            // The chart tag must be non-null. The "average" chart appends the max and min only
            // when they are above zero, for example "... 72 - maximum 95".
            if (((LineChart) primary).getTag().toString().equals("average")) {
                str = heartMonitorData.getDateTimeShort(context) + " " + context.getString(R.string.main_heart_monitor_toast_average) + " " + heartMonitorData.getIntensity();
                if (heartMonitorData.getIntensityMax() > 0) {
                    StringBuilder r = StringUtils2.newBuilder(str, " - ");
                    r.append(context.getString(R.string.maximum));
                    r.append(" ");
                    r.append(heartMonitorData.getIntensityMax());
                    str = r.toString();
                }
                if (heartMonitorData.getIntensityMin() > 0) {
                    StringBuilder r = StringUtils2.newBuilder(str, " - ");
                    r.append(context.getString(R.string.minimum));
                    r.append(" ");
                    r.append(heartMonitorData.getIntensityMin());
                    str = r.toString();
                }
            } else {
                str = heartMonitorData.getDateTimeShort(context) + " " + context.getString(R.string.main_heart_monitor_toast_measured) + " " + heartMonitorData.getIntensity();
            }
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTimeChanged(long j) {
        HooksItem longLayout = (HooksItem) ((ActionClickListener3) secondary).host;
        // The time is stored on the host first and the label is then formatted from that stored
        // value.
        longLayout.dateTime = j;
        ((TextView) ((View) this.primary).findViewById(R.id.textViewDateTime)).setText(UiUtils.formatDateTime(longLayout.getContext(), longLayout.dateTime));
    }

    @Override
    public void onPermissionResult(CameraState cameraState) {
        switch (mode) {
            case 6:
                Context context = (Context) primary;
                // Mode 6 warns only when shouldWarn is set; other modes always show their dialog.
                if (cameraState.shouldWarn) {
                    new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.notice_alert_title)).setMessage(R.string.sms_permission_warning).setPositiveButton(android.R.string.ok, new DialogClickListener2(5)).show();
                    break;
                }
                break;
            default:
                Context context2 = ((DownloadImageRunnable) secondary).context;
                new MaterialAlertDialogBuilder(context2).setTitle(context2.getString(R.string.notice_alert_title)).setMessage("2131955919\nSend SMS").setPositiveButton(android.R.string.ok, new DialogClickListener2(17)).show();
                return;
        }
    }
}
