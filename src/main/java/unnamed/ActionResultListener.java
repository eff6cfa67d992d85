/*
 * Routes the outcome of one request to its next step, with requestCode choosing among seven
 * branches. onResult counts a true Boolean result together with a non-null Intent as success. In
 * batch mode it then passes context, items, silent and callback on to one SyncManager method and
 * stops; otherwise it posts a success runnable to the main thread unless silent, and hands
 * callback TRUE. Every other outcome posts a failure runnable unless silent, and hands callback
 * FALSE. All fields are set once in the constructor and only read afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public final class ActionResultListener extends BroadcastCallback {
    /**
     * When true, a success does not end here: it starts the SyncManager item call for the branch
     * and posts no message of its own.
     */
    public final boolean batchMode;
    /**
     * May be null; each direct call checks for null first, while the batch hand-off passes it
     * along unchecked.
     */
    public final ResultCallback3 callback;
    public final Context context;
    public final SyncManager handler;
    /**
     * onResult never reads this list; it only reaches the SyncManager call in batch mode.
     */
    public final List items;
    /**
     * Values 0 to 5 each have their own branch; any other value, negative ones included, takes the
     * default branch.
     */
    public final int requestCode;
    /**
     * Suppresses only the main-thread runnable; the callback is still called either way.
     */
    public final boolean silent;

    public ActionResultListener(SyncManager handler, boolean silent, Context context, ResultCallback3 callback, boolean batchMode, List items, int requestCode) {
        this.requestCode = requestCode;
        this.silent = silent;
        this.context = context;
        this.callback = callback;
        this.batchMode = batchMode;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final void onResult(Object obj, Object result) {
        final int requestCode = this.requestCode;
        final List list = this.items;
        final SyncManager syncManager = this.handler;
        final boolean batchMode = this.batchMode;
        final Context context = this.context;
        final boolean silent = this.silent;
        final ResultCallback3 callback = this.callback;
        // Every branch has the same shape and differs only in the SyncManager method and the two
        // message codes. The success code is always one above the failure code: 25/24, 28/27, 1/0,
        // 4/3, 7/6, 10/9 and 13/12.
        switch (requestCode) {
            case 0:
                final Intent intent = (Intent) obj;
                // result must be a non-null Boolean: another type fails the cast with
                // ClassCastException, and unboxing null throws NullPointerException. A true result
                // with a null Intent takes the failure path.
                if ((Boolean) result && intent != null) {
                    if (batchMode) {
                        // Returning right after this call means callback is neither called nor
                        // null-checked here; syncItems receives it as it is.
                        syncManager.syncItems(context, list, silent, callback);
                        return;
                    } else {
                        // Non-batch success hands over the runnable before calling the callback,
                        // so the message step comes first.
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new CaloriesUpdateRunnable(context, 25));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                // Reached when result is false or the Intent is null, in batch mode too, so a
                // failure never starts a SyncManager call.
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new CaloriesUpdateRunnable(context, 24));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // Same flow as case 0, with uploadItems and CaloriesUpdateRunnable codes 28 on success
            // and 27 on failure.
            case 1:
                final Intent intent2 = (Intent) obj;
                if ((Boolean) result && intent2 != null) {
                    if (batchMode) {
                        syncManager.uploadItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new CaloriesUpdateRunnable(context, 28));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new CaloriesUpdateRunnable(context, 27));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // This branch and every later one post SyncResultRunnable instead of
            // CaloriesUpdateRunnable; here exportItems runs, with codes 1 and 0.
            case 2:
                final Intent intent3 = (Intent) obj;
                if ((Boolean) result && intent3 != null) {
                    if (batchMode) {
                        syncManager.exportItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 1));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 0));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // Same flow with importItems; codes 4 on success and 3 on failure.
            case 3:
                final Intent intent4 = (Intent) obj;
                if ((Boolean) result && intent4 != null) {
                    if (batchMode) {
                        syncManager.importItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 4));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 3));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // Same flow with pushItems; codes 7 on success and 6 on failure.
            case 4:
                final Intent intent5 = (Intent) obj;
                if ((Boolean) result && intent5 != null) {
                    if (batchMode) {
                        syncManager.pushItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 7));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 6));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // Same flow with sendItems; codes 10 on success and 9 on failure.
            case 5:
                final Intent intent6 = (Intent) obj;
                if ((Boolean) result && intent6 != null) {
                    if (batchMode) {
                        syncManager.sendItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 10));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 9));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
            // Any requestCode outside 0 to 5 lands here, using writeItems with codes 13 and 12.
            default:
                final Intent intent7 = (Intent) obj;
                if ((Boolean) result && intent7 != null) {
                    if (batchMode) {
                        syncManager.writeItems(context, list, silent, callback);
                        return;
                    } else {
                        if (!silent) {
                            CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 13));
                        }
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                            return;
                        }
                        return;
                    }
                }
                if (!silent) {
                    CommonHelper.runOnMainThread(context, new SyncResultRunnable(context, 12));
                }
                if (callback != null) {
                    callback.onResult(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
