/*
 * Handles billing callbacks for MainAppActivity and the results of its permission requests. The
 * activity's historyQueryDone flag picks one of two paths in onPurchasesUpdated. When the flag is
 * set, the list is treated as the outcome of a purchase just made: it is acknowledged, matched
 * against the pending SKU, stored and reported. When it is clear, owned purchases are reconciled
 * with stored preferences, stale cached entries are flagged in a bit mask, and a sync is started.
 * onTokenReceived sets the flag before launching a billing flow, while the direct path and
 * restartPurchaseQuery clear it.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.json.JSONObject;

public final class PurchaseUpdateListener implements BillingUpdatesListener, PermissionResultListener {

    public final MainAppActivity activity;

    public PurchaseUpdateListener(MainAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(ArrayList purchases) {
        MainAppActivity activity = this.activity;
        // While no purchase flow is in progress, a callback arriving within 2000 ms of the last
        // handled one is dropped. For example, updates at t=0 and t=1500 ms leave only the first
        // processed. During a purchase flow this throttle does not apply.
        if (!activity.historyQueryDone && System.currentTimeMillis() - activity.lastPurchaseUpdateTime < 2000) {
            return;
        }
        // Nothing is done once the activity is finishing or destroyed, since both paths below show
        // dialogs or start tasks against it.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // The timestamp is refreshed only for callbacks that pass both checks above, so dropped
        // callbacks do not extend the 2000 ms window.
        activity.lastPurchaseUpdateTime = System.currentTimeMillis();

        if (activity.historyQueryDone) {
            // Direct purchase flow
            if (!purchases.isEmpty()) {
                for (Purchase purchase : (ArrayList<Purchase>) purchases) {
                    if (purchase == null) {
                        continue;
                    }
                    // Every non-null purchase is acknowledged, including those that do not match
                    // the pending SKU.
                    activity.billingClient.acknowledgePurchase(purchase);

                    // Only the purchase for the SKU the billing client reports as pending goes on
                    // to the state handling; others stop here after being acknowledged.
                    if (!TextUtils.equals(activity.billingClient.getPendingSku(), PurchaseUtils.getSku(purchase))) {
                        continue;
                    }

                    // In the Play Billing library, state 1 is PURCHASED and 2 is PENDING. They map
                    // to s=0 and s=4; any other state leaves s at -1.
                    int state = purchase.getPurchaseState();
                    int s = -1;
                    if (state == 1) {
                        s = 0;
                    } else if (state == 2) {
                        s = 4;
                    }

                    // A pending purchase (s=4) posts a dialog to the UI thread and ends the loop.
                    if (s == 4) {
                        activity.runOnUiThread(new DialogTask(this, 0));
                        break;
                    } else if (s != 0) {
                        CommonHelper.setIntField(UserPreferences.getInstance(activity.getApplicationContext()),
                                AppConstants.getSyncRequiredKey(), 1);
                        new SyncTask2(activity, ChannelIds.current(), "",
                                UserPreferences.getInstance(activity.getApplicationContext()),
                                AppConstants.getSyncTarget(), null, true, 0).execute();
                        break;
                    } else if (PurchaseUtils.getSku(purchase)
                            .equals(AppConstants.primaryTokenSku.get())
                            || PurchaseUtils.getSku(purchase)
                            .equals(AppConstants.secondaryTokenSku.get())) {
                        // For the two token SKUs, the purchase token is stored under the token
                        // prefix plus the capitalized SKU. onTokenReceived reads that same key
                        // back. Verification then starts with the same token and SKU.
                        CommonHelper.setStringField(
                                UserPreferences.getInstance(activity.getApplicationContext()),
                                AppConstants.getTokenKeyPrefix()
                                        .concat(UiUtils.capitalizeFirst(PurchaseUtils.getSku(purchase))),
                                purchase.getPurchaseToken());

                        // The activity is kept only through a weak reference in the application,
                        // which does not stop it from being garbage-collected.
                        ApplicationMC.activityRef = new WeakReference<>(activity);
                        PrefKeys.getInstance().verify(activity, purchase.getPurchaseToken(), PurchaseUtils.getSku(purchase));
                        break;
                    } else if (PurchaseUtils.getSku(purchase).equals(AppConstants.verifiedSku.get())) {
                        // For the verified SKU, the order id and token are stored first. Then a
                        // progress dialog is built and verification runs on a new thread.
                        CommonHelper.setStringField(
                                UserPreferences.getInstance(activity.getApplicationContext()),
                                AppConstants.getVerifiedIdKey(), purchase.getOrderId());
                        CommonHelper.setStringField(
                                UserPreferences.getInstance(activity.getApplicationContext()),
                                AppConstants.getVerifiedTokenKey(), purchase.getPurchaseToken());

                        ApplicationMC.activityRef = new WeakReference<>(activity);
                        BillingManager hj = BillingManager.getInstance();
                        String token = purchase.getPurchaseToken();
                        String sku = PurchaseUtils.getSku(purchase);
                        // getClass() throws NullPointerException here if
                        // BillingManager.getInstance() returned null, before any dialog is
                        // created.
                        hj.getClass();
                        String strEmpty5 = new String(new byte[]{});
                        String strEmpty6 = new String(new byte[]{});

                        ProgressDialog progressDialog = new ProgressDialog(activity);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setTitle(CommonHelper.getStringByName(activity, strEmpty5));
                        progressDialog.setMessage(CommonHelper.getStringByName(activity, strEmpty6));
                        // The dialog is shown through the UI-thread helper and also handed to
                        // VerificationRunnable, which runs on its own thread.
                        UiUtils.runOnActivityUiSafe(activity, new DialogTask2(progressDialog, 1));
                        new Thread(new VerificationRunnable(hj, activity, progressDialog)).start();
                        break;
                    } else if (PurchaseUtils.getSku(purchase).equals(AppConstants.getMainSkuFirst())
                            || PurchaseUtils.getSku(purchase).equals(AppConstants.getMainSkuSecond())
                            || QueryFactory.matches(PurchaseUtils.getSku(purchase),
                            new byte[]{})
                            || QueryFactory.matches(PurchaseUtils.getSku(purchase),
                            new byte[]{})) {
                        // Unlike the branches above, the main and extra SKU branches do not break,
                        // so later purchases in the list are still processed after the event is
                        // logged, the order reported and the dialog posted.
                        String strEmpty = new String(new byte[]{});
                        Context applicationContext = activity.getApplicationContext();
                        String tag = Analytics.TAG;
                        Analytics.logEvent(applicationContext, strEmpty, null);

                        new MainPurchaseReporter().report(activity, new String(new byte[]{}),
                                purchase.getOrderId(), purchase.getPurchaseToken(), PurchaseUtils.getSku(purchase));

                        activity.runOnUiThread(new DialogTask(this, 1));
                    } else if (PurchaseUtils.getSku(purchase).equals(AppConstants.getExtraSkuFirst())
                            || PurchaseUtils.getSku(purchase).equals(AppConstants.getExtraSkuSecond())) {
                        String strEmpty2 = new String(new byte[]{});
                        Context applicationContext2 = activity.getApplicationContext();
                        String tag2 = Analytics.TAG;
                        Analytics.logEvent(applicationContext2, strEmpty2, null);

                        new ExtraPurchaseReporter().report(activity.getApplicationContext(),
                                AppConstants.getExtraSkuFirst(),
                                purchase.getOrderId(), purchase.getPurchaseToken(), PurchaseUtils.getSku(purchase));

                        activity.runOnUiThread(new DialogTask(this, 2));
                    }
                }
            }
            // The flag is cleared once the list has been handled. The next callback then takes the
            // restore path, unless onTokenReceived sets the flag again.
            activity.historyQueryDone = false;
        } else {
            // Restore flow for already owned purchases
            UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
            // premiumChanged records whether the state stored for main or extra purchases differs
            // from the state computed now. If it does, a sync is forced at the end even when no
            // cached entry is stale.
            boolean premiumChanged = false;

            try {
                for (Purchase purchase : (ArrayList<Purchase>) purchases) {
                    if (purchase == null) {
                        continue;
                    }

                    // A malformed JSON string throws into the catch below. That skips the
                    // savePreferences call for the whole batch and the rest of the list.
                    JSONObject originalJson = new JSONObject(purchase.getOriginalJson());

                    // Only purchases whose JSON has "acknowledged": false are acknowledged; a
                    // missing field counts as already acknowledged.
                    if (activity.billingClient != null
                            && !originalJson.optBoolean("acknowledged", true)) {
                        activity.billingClient.acknowledgePurchase(purchase);
                    }

                    String supplier = PurchaseUtils.getSku(purchase);

                    // On this path the state comes from the JSON purchaseState. A value of 4
                    // becomes 2, and anything else becomes 1, including a missing field (default
                    // 1). So s ends up as 4 or 0.
                    int state = originalJson.optInt("purchaseState", 1) == 4 ? 2 : 1;
                    int s = -1;
                    if (state == 1) {
                        s = 0;
                    } else if (state == 2) {
                        s = 4;
                    }

                    // Token SKUs only have their token stored here, under the same key that the
                    // direct path and onTokenReceived use.
                    if (supplier.equals(AppConstants.primaryTokenSku.get())
                            || supplier.equals(AppConstants.secondaryTokenSku.get())) {
                        CommonHelper.setStringField(prefs,
                                AppConstants.getTokenKeyPrefix() + UiUtils.capitalizeFirst(supplier),
                                purchase.getPurchaseToken());
                    } else if (supplier.equals(AppConstants.getMainSkuFirst())
                            || supplier.equals(AppConstants.getMainSkuSecond())
                            || supplier.equals(new String(new byte[]{}))) {
                        // The stored main state defaults to -1 when absent. For example, a stored
                        // 4 and a current s=0 set premiumChanged; a stored 0 and s=0 leave it
                        // unchanged.
                        premiumChanged = premiumChanged | (CommonHelper.getIntField(prefs,
                                AppConstants.getMainStateKey(), -1) != s);
                        // A purchased main SKU stores its id, token, SKU and state. If no session
                        // value is stored, a refresh runs. Otherwise the purchase is uploaded only
                        // when MainStateCheck reports a change for this state and order id.
                        if (s == 0) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainSkuKey(), supplier);
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getMainStateKey(), s);

                            if (TextUtils.isEmpty(CommonHelper.getStringField(prefs,
                                    AppConstants.getMainSessionKey()))) {
                                new MainPurchaseSync().refresh(activity.getApplicationContext(), false, Boolean.TRUE);
                            } else if (new MainStateCheck().hasStateChanged(activity.getApplicationContext(),
                                    s, purchase.getOrderId())) {
                                new MainPurchaseSync().upload(activity.getApplicationContext(),
                                        AppConstants.getMainSkuFirst(), s, purchase.getOrderId(), purchase.getPurchaseToken(), supplier);
                            }
                        } else if (s == 4) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainSkuKey(), supplier);
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getMainStateKey(), 4);

                            new MainPendingHandler().handle();
                        } else {
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getSyncRequiredKey(), 1);
                            premiumChanged = true;
                        }
                    } else if (supplier.equals(new String(new byte[]{}))) {
                        premiumChanged = premiumChanged | (CommonHelper.getIntField(prefs,
                                AppConstants.getMainStateKey(), -1) != s);
                        if (s == 0) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainSkuKey(), supplier);
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getMainStateKey(), s);

                            // Unlike the main branch, a purchased state here has no session
                            // lookup; it uploads only when FeatureGate reports a change.
                            if (new FeatureGate().hasStateChanged(activity.getApplicationContext(), s,
                                    purchase.getOrderId())) {
                                new AltPurchaseSync().upload(activity.getApplicationContext(),
                                        AppConstants.getMainSkuFirst(), s, purchase.getOrderId(), purchase.getPurchaseToken(), supplier);
                            }
                        } else if (s == 4) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getMainSkuKey(), supplier);
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getMainStateKey(), 4);

                            new AltPendingHandler().handle();
                        } else {
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getSyncRequiredKey(), 1);
                            premiumChanged = true;
                        }
                    } else if (supplier.equals(AppConstants.verifiedSku.get())) {
                        // The order id is stored only when it is non-empty, while the token is
                        // always stored.
                        if (!TextUtils.isEmpty(purchase.getOrderId())) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getVerifiedIdKey(), purchase.getOrderId());
                        }
                        CommonHelper.setStringField(prefs,
                                AppConstants.getVerifiedTokenKey(), purchase.getPurchaseToken());
                        if (s != 0) {
                            CommonHelper.setStringField(prefs,
                                    new String(new byte[]{}), "");
                        }
                    } else if (supplier.equals(AppConstants.getExtraSkuFirst())
                            || supplier.equals(AppConstants.getExtraSkuSecond())) {
                        // Extra SKUs mirror the main-SKU handling with their own id, token and
                        // session keys and ExtraPurchaseSync. Their pending handler receives the
                        // application context.
                        premiumChanged = premiumChanged | (CommonHelper.getIntField(prefs,
                                new String(new byte[]{}), -1) != s);
                        if (s == 0) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getExtraIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getExtraTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    new String(new byte[]{}), supplier);
                            CommonHelper.setIntField(prefs,
                                    new String(new byte[]{}), s);

                            if (TextUtils.isEmpty(CommonHelper.getStringField(prefs,
                                    AppConstants.getExtraSessionKey()))) {
                                new ExtraPurchaseSync().refresh(activity.getApplicationContext(), false, Boolean.TRUE);
                            } else if (new ExtraStateCheck().hasStateChanged(activity.getApplicationContext(),
                                    s, purchase.getOrderId())) {
                                new ExtraPurchaseSync().upload(activity.getApplicationContext(),
                                        AppConstants.getExtraSkuFirst(), s, purchase.getOrderId(), purchase.getPurchaseToken(), supplier);
                            }
                        } else if (s == 4) {
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getExtraIdKey(), purchase.getOrderId());
                            CommonHelper.setStringField(prefs,
                                    AppConstants.getExtraTokenKey(), purchase.getPurchaseToken());
                            CommonHelper.setStringField(prefs,
                                    new String(new byte[]{}), supplier);
                            CommonHelper.setIntField(prefs,
                                    new String(new byte[]{}), 4);

                            new ExtraPendingHandler().handle(activity.getApplicationContext());
                        } else {
                            CommonHelper.setIntField(prefs,
                                    AppConstants.getSyncRequiredKey(), 1);
                            premiumChanged = true;
                        }
                    }
                }

                // Preference changes made in the loop are saved once, after the last purchase has
                // been processed.
                prefs.savePreferences(activity.getApplicationContext());
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // After saving, stored ids and tokens are checked against the owned list. A cached
            // entry whose SKU no longer appears sets a bit in mask: 1 for main, 2 for extra, 4 for
            // verified.
            UserPreferences prefsAfter = UserPreferences.getInstance(activity.getApplicationContext());
            String cachedF = CommonHelper.getStringField(prefsAfter, AppConstants.getMainTokenKey());
            String cachedA = CommonHelper.getStringField(prefsAfter, AppConstants.getMainIdKey());
            String cachedC = CommonHelper.getStringField(prefsAfter, AppConstants.getMainSkuKey());
            int mask = 0;
            if (!TextUtils.isEmpty(cachedF) || !TextUtils.isEmpty(cachedA)) {
                // With a stored SKU, only that SKU is looked for; without one, any of the main
                // SKUs counts as owned. For example, a stored token and stored SKU X with X absent
                // from the list gives mask |= 1.
                boolean cacheNeedsReset = !TextUtils.isEmpty(cachedC)
                        ? !PurchaseUtils.containsSku(cachedC, purchases)
                        : !(PurchaseUtils.containsSku(AppConstants.getMainSkuFirst(), purchases)
                        || PurchaseUtils.containsSku(AppConstants.getMainSkuSecond(), purchases)
                        || PurchaseUtils.containsSku(new String(new byte[]{}), purchases)
                        || PurchaseUtils.containsSku(new String(new byte[]{}), purchases));
                if (cacheNeedsReset) {
                    mask = mask | 1;
                }
            }

            String cachedG = CommonHelper.getStringField(prefsAfter, AppConstants.getExtraTokenKey());
            String cachedB = CommonHelper.getStringField(prefsAfter, AppConstants.getExtraIdKey());
            String cachedEmpty = CommonHelper.getStringField(prefsAfter, new String(new byte[]{}));
            if (!TextUtils.isEmpty(cachedG) || !TextUtils.isEmpty(cachedB)) {
                // The ternary binds looser than &&. So without a stored SKU, the extra entry
                // counts as stale only if neither extra SKU is in the list.
                boolean cacheNeedsReset2 = !TextUtils.isEmpty(cachedEmpty)
                        ? !PurchaseUtils.containsSku(cachedEmpty, purchases)
                        : !PurchaseUtils.containsSku(AppConstants.getExtraSkuFirst(), purchases)
                        && !PurchaseUtils.containsSku(AppConstants.getExtraSkuSecond(), purchases);
                if (cacheNeedsReset2) {
                    mask = mask | 2;
                }
            }

            String cachedZ = CommonHelper.getStringField(prefsAfter, AppConstants.getVerifiedTokenKey());
            String cachedY = CommonHelper.getStringField(prefsAfter, AppConstants.getVerifiedIdKey());
            // The verified entry is stale when a token or id is stored but the verified SKU is
            // absent from the owned list.
            if ((!TextUtils.isEmpty(cachedZ) || !TextUtils.isEmpty(cachedY))
                    && !PurchaseUtils.containsSku((String) AppConstants.verifiedSku.get(), purchases)) {
                mask = mask | 4;
            }

            // Any stale entry marks a sync as required and saves the preferences immediately,
            // before the sync task starts.
            if (mask != 0) {
                CommonHelper.setIntField(prefsAfter, AppConstants.getSyncRequiredKey(), 1);
                prefsAfter.savePreferences(activity.getApplicationContext());
            }

            // A nonzero mask starts SyncTask2 with true and that mask. Otherwise a sync with false
            // and mask 0 runs only if premiumChanged is set or more than 72,000,000 ms (20 hours)
            // have passed since ApplicationMC.lSC.
            if (mask != 0) {
                new SyncTask2(activity, ChannelIds.current(), "",
                        UserPreferences.getInstance(activity.getApplicationContext()),
                        AppConstants.getSyncTarget(), null, true, mask).execute();
            } else if (premiumChanged
                    || System.currentTimeMillis() - com.mc.miband1.ApplicationMC.lSC > 72000000) {
                new SyncTask2(activity, ChannelIds.current(), "",
                        UserPreferences.getInstance(activity.getApplicationContext()),
                        AppConstants.getSyncTarget(), null, false, 0).execute();
            }

            // Runs on every restore-path call, even after a caught exception or when no sync
            // started, handing the purchase list to the UI thread.
            activity.runOnUiThread(new ActionRunnable(24, this, purchases));
        }
    }

    @Override
    public void restartPurchaseQuery() {
        BaseDeviceActivity activity = this.activity;
        // Clearing the flag first makes the results of this query go through the restore path. The
        // query runs with 10000L and the name "queryPurchases".
        activity.historyQueryDone = false;
        activity.billingClient.runQuery(new TaskRunnable3(activity), 10000L, "queryPurchases", false);
    }

    @Override
    public void onStatusChanged(int status) {
        MainAppActivity activity = this.activity;
        // Status changes are forwarded to the UI only during a purchase flow and while the
        // activity is alive.
        if (!activity.isDestroyed() && !activity.isFinishing() && activity.historyQueryDone) {
            activity.runOnUiThread(new ValueRunnable(status, 8, this));
        }
    }

    @Override
    public void onTokenReceived(String message) {
        MainAppActivity activity = this.activity;
        // Both token keys are rebuilt the same way the purchase paths store them: the prefix plus
        // the capitalized SKU.
        String stringField1 = CommonHelper.getStringField(
                UserPreferences.getInstance(activity.getApplicationContext()),
                AppConstants.getTokenKeyPrefix()
                        .concat(UiUtils.capitalizeFirst((String) AppConstants.primaryTokenSku.get())));
        String stringField2 = CommonHelper.getStringField(
                UserPreferences.getInstance(activity.getApplicationContext()),
                AppConstants.getTokenKeyPrefix()
                        .concat(UiUtils.capitalizeFirst((String) AppConstants.secondaryTokenSku.get())));

        // The message is compared with the stored verified token first, then with each token SKU's
        // stored token. The first match sets the flag and launches a billing flow for that SKU, so
        // its result takes the direct path. No match does nothing, and a null message throws
        // NullPointerException.
        if (message.equals(CommonHelper.getStringField(
                UserPreferences.getInstance(activity.getApplicationContext()),
                AppConstants.getVerifiedTokenKey()))) {
            activity.historyQueryDone = true;
            activity.billingClient.launchBillingFlow((String) AppConstants.verifiedSku.get());
            return;
        }
        if (message.equals(stringField1)) {
            activity.historyQueryDone = true;
            activity.billingClient.launchBillingFlow((String) AppConstants.primaryTokenSku.get());
            return;
        }
        if (message.equals(stringField2)) {
            activity.historyQueryDone = true;
            activity.billingClient.launchBillingFlow((String) AppConstants.secondaryTokenSku.get());
        }
    }

    /** The Bluetooth permissions asked for before connecting: once granted, connect. */
    @Override
    public void onResult(boolean granted) {
        MainAppActivity activity = this.activity;
        // A denial, or an activity that is finishing or destroyed, leads to no action.
        if (granted && !activity.isFinishing() && !activity.isDestroyed()) {
            onPermissionsGranted(activity);
        }
    }

    private static void onPermissionsGranted(MainAppActivity activity) {
        // permissionRequestTime is zeroed before the activity continues and the connection state
        // is reset.
        activity.permissionRequestTime = 0;
        activity.onPermissionsGranted();
        ConnectionState2.reset();
        CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
    }

    public void onPermissionRequired(MultiModeCallback result) {
        MainAppActivity activity = this.activity;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // An empty holder set is treated like a full grant. Otherwise, if any item is enabled, the
        // app's system details settings page opens; if neither holds, nothing happens.
        if (((LinkedHashSet) result.holder).isEmpty()) {
            onPermissionsGranted(activity);
        } else if (result.hasEnabledItem()) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                    Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
    }

    /**
     * The results list is ignored, and the task always proceeds.
     */
    public void onCallbackComplete(LinkedList results, Event2 task) {
        task.proceed();
    }
}
