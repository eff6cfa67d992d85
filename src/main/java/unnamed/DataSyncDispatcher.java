/*
 * Sends requests to a companion package one at a time and routes each reply to the request's
 * callback. Requests wait in a FIFO queue, and enqueue starts processNext only when no request is
 * in flight. processNext takes one request, registers a receiver for a reply action unique to it,
 * then delivers the intent by the channel that syncMode selects. The queue and the busy flag are
 * the shared state: a successful send leaves busy true, so the next queued request is taken only
 * when processNext runs again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.mc.miband1.model.UserPreferences;

import java.util.Iterator;
import java.util.LinkedList;

public final class DataSyncDispatcher {
    /**
     * Selects the delivery channel: 0 or 1 inserts into a content provider, 2 starts a foreground
     * service, 3 sends a broadcast, and any other value sends nothing. It is volatile so a value
     * rewritten by refreshSyncMode is visible to other threads.
     */
    public volatile int syncMode;
    public final Context context;
    /**
     * Holds requests that have not been sent yet; poll takes them oldest first.
     */
    public final LinkedList pendingQueue;
    /**
     * True while a request is in flight; enqueue checks it so a second send is not started
     * alongside.
     */
    public boolean busy;
    public static DataSyncDispatcher instance;
    public static final String targetPackage = new ValueHolder2(24).toString();
    public static final String targetComponent = new ValueHolder2(25).toString();
    public static final String responsePrefix = new ValueHolder2(26).toString();

    public DataSyncDispatcher(Context context) {
        this.context = context;
        this.pendingQueue = new LinkedList();
        int versionCodeOf = CommonHelper.getVersionCodeOf(context, targetPackage);
        // Installed versions of the target package below 54 are forced to mode 2 (for example,
        // version 53 gives 2); from 54 on, the user's protocol preference decides.
        this.syncMode = versionCodeOf < 54 ? 2 : UserPreferences.getInstance(context).getSimpleHealthSyncProtocol();
        this.busy = false;
    }

    /**
     * Copies every extra except "data" into ContentValues, keeping the type for String, the boxed
     * number types, Boolean and byte[]. Null values become SQL nulls, and any other type is stored
     * as its toString. A null intent, or one without extras, yields empty values.
     */
    public static ContentValues intentToValues(Intent intent) {
        ContentValues contentValues = new ContentValues();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                Iterator iterator = extras.keySet().iterator();
                while (iterator.hasNext()) {
                    String str = (String) iterator.next();
                    // "data" is skipped here because the mode 0/1 path adds it itself as a Base64
                    // string.
                    if (str.equals("data")) {
                        continue;
                    }
                    Object obj = extras.get(str);
                    if (obj == null) {
                        contentValues.putNull(str);
                        continue;
                    }
                    if (obj instanceof String) {
                        contentValues.put(str, (String) obj);
                        continue;
                    }
                    if (obj instanceof Integer) {
                        contentValues.put(str, (Integer) obj);
                        continue;
                    }
                    if (obj instanceof Long) {
                        contentValues.put(str, (Long) obj);
                        continue;
                    }
                    if (obj instanceof Float) {
                        contentValues.put(str, (Float) obj);
                        continue;
                    }
                    if (obj instanceof Double) {
                        contentValues.put(str, (Double) obj);
                        continue;
                    }
                    if (obj instanceof Boolean) {
                        contentValues.put(str, (Boolean) obj);
                        continue;
                    }
                    if (obj instanceof byte[]) {
                        contentValues.put(str, (byte[]) obj);
                        continue;
                    }
                    if (obj instanceof Short) {
                        contentValues.put(str, (Short) obj);
                        continue;
                    }
                    contentValues.put(str, obj.toString());
                }
            }
        }
        return contentValues;
    }

    /**
     * Recomputes the mode with the same version rule as the constructor; it does nothing while no
     * instance is stored.
     */
    public static void refreshSyncMode() {
        DataSyncDispatcher instance = DataSyncDispatcher.instance;
        if (instance != null) {
            Context context = instance.context;
            int versionCodeOf = CommonHelper.getVersionCodeOf(context, targetPackage);
            instance.syncMode = versionCodeOf < 54 ? 2 : UserPreferences.getInstance(context).getSimpleHealthSyncProtocol();
        }
    }

    /**
     * Sending starts only when idle; otherwise the request waits behind the one in flight.
     */
    public final void enqueue(QueuedRequest queuedRequest) {
        this.pendingQueue.add(queuedRequest);
        if (!this.busy) {
            processNext();
        }
    }

    public final void processNext() {
        ContentValues contentValues;
        // Clearing busy here is what lets the next enqueue start sending again.
        if (this.pendingQueue.isEmpty()) {
            this.busy = false;
            return;
        }
        this.busy = true;
        QueuedRequest queuedRequest = (QueuedRequest) this.pendingQueue.poll();
        if (queuedRequest != null) {
            Intent intent = queuedRequest.intent;
            BroadcastCallback callback = queuedRequest.callback;
            int timeoutMs = queuedRequest.timeoutMs;
            if (callback == null) {
                // Nothing awaits a reply to this request, so move on to the next one.
                processNext();
            } else {
                Context context = this.context;
                // Without a context nothing can be sent, so the callback gets an empty intent and
                // FALSE at once.
                if (context == null) {
                    callback.onResult(new Intent(), Boolean.FALSE);
                } else {
                    HandlerThread handlerThread = new HandlerThread("HandlerDataSync");
                    handlerThread.start();
                    int pendingSyncMode = this.syncMode;
                    // The reply action is made unique per request by appending the current time in
                    // milliseconds, so the receiver below matches only answers to this request.
                    String str = responsePrefix + System.currentTimeMillis();
                    IntentFilter it = QueryFactory.createIntentFilter(str);
                    // A one-element array lets the timeout runnable, created before the receiver,
                    // reach the receiver that is stored in it afterwards.
                    BroadcastReceiver[] brArray = new BroadcastReceiver[1];
                    Handler mainHandler = new Handler(this.context.getMainLooper());
                    // A negative timeout posts no timeout task, so the request then waits only for
                    // a reply.
                    if (timeoutMs >= 0) {
                        mainHandler.postDelayed(new BackgroundActionRunnable(this, mainHandler, brArray, callback, handlerThread, 4), timeoutMs);
                    }
                    brArray[0] = new ResponseReceiver(this, handlerThread, callback, mainHandler, brArray);
                    Handler handler = new Handler(handlerThread.getLooper());
                    // Registered on the application context, with callbacks run on the
                    // HandlerThread; flag 2 is RECEIVER_EXPORTED, so a reply from another package
                    // is delivered.
                    ContextCompat.registerReceiver(this.context.getApplicationContext(), brArray[0], it, null, handler, 2);
                    // These extras tell the target which action to reply on and who sent the
                    // request; the original action is copied because mode 3 replaces it.
                    intent.putExtra("response", str);
                    intent.putExtra("senderPackageName", "com.mc.miband1");
                    intent.putExtra("action", intent.getAction());
                    try {
                        if (pendingSyncMode == 0 || pendingSyncMode == 1) {
                            contentValues = intentToValues(intent);
                            if (intent.hasExtra("data")) {
                                // The byte data travels as a Base64 string with flag 2 (NO_WRAP,
                                // no line breaks), since intentToValues left it out.
                                contentValues.put("data", Base64.encodeToString(intent.getByteArrayExtra("data"), 2));
                            }
                            Uri parse = Uri.parse("content://com.mc.simplehealth.syncTrigger/sync");
                            context = this.context;
                            context.getContentResolver().insert(parse, contentValues);
                        } else {
                            if (pendingSyncMode == 3) {
                                if (intent.hasExtra("data")) {
                                    // Replaces the byte-array extra with its Base64 string under
                                    // the same key.
                                    intent.putExtra("data", Base64.encodeToString(intent.getByteArrayExtra("data"), 2));
                                }
                                intent.setAction("com.mc.simplehealth.syncReceiver");
                                intent.setPackage(targetPackage);
                                context = this.context;
                                context.sendBroadcast(intent);
                            } else {
                                if (pendingSyncMode == 2) {
                                    intent.setComponent(new ComponentName(targetPackage, targetComponent));
                                    context = this.context;
                                    ContextCompat.startForegroundService(context, intent);
                                }
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // The failure is reported on the main thread, and the queue moves on to
                        // the next request.
                        new Handler(this.context.getMainLooper()).post(new DispatchRunnable4(14, this, th));
                        processNext();
                    }
                }
            }
        }
    }
}
