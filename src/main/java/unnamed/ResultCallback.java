/*
 * Handles a callback result by branching on kind, and the argument named purchases means something
 * different in each branch. It is an Intent for band status, a purchase list, a selected index, or
 * a Boolean choice, and owner, first and second are cast per kind as well. The two constructors
 * differ only in the declared type of owner and fill the same fields. A slot whose type does not
 * match its kind fails only when onResult runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.gfit.GoogleFitActivity;
import com.mc.miband1.ui.ls.LSActivity;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResultCallback extends ResultCallback3 {
    public final int kind;
    public final Object second;
    public final Object owner;
    public final Object first;

    public ResultCallback(int kind, Serializable owner, Object first, Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    public ResultCallback(int kind, Object owner, Object first, Object second) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object purchases) {
        switch(this.kind) {
            case 0: {
                Intent intent = (Intent)purchases;
                BLEManager bleManager = ((BandCommandBase)this.owner).bleManager;
                // If the service reports running, only an internal action is sent. Otherwise
                // first[0] is set to 6000 and the Mi Fit component is opened; kind 1 also sends
                // the action first. The latch is counted down on both paths, so a thread waiting
                // on it always resumes.
                if(intent.getBooleanExtra("running", false)) {
                    CommonHelper.sendInternalAction(bleManager.context, "");
                }
                else {
                    ((int[])this.first)[0] = 6000;
                    MiFitConnectionHelper.openMiFitComponent(bleManager.context);
                }

                ((CountDownLatch)this.second).countDown();
                return;
            }
            case 1: {
                Intent intent = (Intent)purchases;
                BLEManager bleManager = ((BandCommandBase)this.owner).bleManager;
                if(intent.getBooleanExtra("running", false)) {
                    CommonHelper.sendInternalAction(bleManager.context, "");
                }
                else {
                    ((int[])this.first)[0] = 6000;
                    CommonHelper.sendInternalAction(bleManager.context, "");
                    MiFitConnectionHelper.openMiFitComponent(bleManager.context);
                }

                ((CountDownLatch)this.second).countDown();
                return;
            }
            case 2: {
                List<Purchase> list = (List<Purchase>)purchases;
                Context context = (LSActivity)this.owner;
                // The first pass sets the flag if any purchase matches one of four SKUs. With a
                // null or empty list the flag stays false and the not-found dialog is shown.
                boolean subscriptionPurchasedStill = false;
                if(list != null) {
                    for(Purchase purchase : list) {
                        if(PurchaseUtils.matchesSku(purchase, AppConstants.getStringBb()) || PurchaseUtils.matchesSku(purchase, AppConstants.getStringEe()) || PurchaseUtils.matchesSku(purchase, new String(new byte[]{})) || PurchaseUtils.matchesSku(purchase, new String(new byte[]{}))) {
                            subscriptionPurchasedStill = true;
                        }
                    }
                }

                if(subscriptionPurchasedStill) {
                    for(Purchase purchase : list) {
                        // The second pass checks three of those SKUs. It sets first[0] and stops
                        // at the first match whose order id and purchase token are both empty, so
                        // the sync below runs only when no such purchase exists.
                        if((PurchaseUtils.matchesSku(purchase, AppConstants.getStringBb()) || PurchaseUtils.matchesSku(purchase, AppConstants.getStringEe()) || PurchaseUtils.matchesSku(purchase, new String(new byte[]{}))) && TextUtils.isEmpty(purchase.getOrderId()) && TextUtils.isEmpty(purchase.getPurchaseToken())) {
                            ((boolean[])this.first)[0] = true;
                            return;
                        }
                    }

                    CommonHelper.sendInternalAction(context.getApplicationContext(), "");
                    // The shared AtomicBoolean reaches SyncTask2 through an
                    // ActivityCallbackHandler of kind 12.
                    new SyncTask2(context, ChannelIds.get(), "", UserPreferences.getInstance(context.getApplicationContext()), AppConstants.getStringW(), new ActivityCallbackHandler((AtomicBoolean)this.second, 12), true).execute(new Void[0]);
                    return;
                }

                Context applicationContext = context.getApplicationContext();
                UserPreferences prefs = UserPreferences.getInstance(context.getApplicationContext());
                // On the not-found path, a code is computed from a string field read from
                // preferences and shown in a PurchaseNotFoundDialog.
                int code = LSActivity.computeCode(applicationContext, CommonHelper.getStringField(prefs, new String(new byte[]{})));
                new PurchaseNotFoundDialog(context, code).show();
                return;
            }
            case 3: {
                Integer index = (Integer)purchases;
                // A negative index means nothing was chosen and is ignored. A valid index is
                // applied to the map's keySet order, so the list shown to the user must come from
                // that same iteration.
                if(index.intValue() >= 0) {
                    NotificationRule appNotification = (NotificationRule)UserPreferences.getInstance(((AppsFragment)this.owner).getContext()).getAppsToNotify().get(((String[])((HashMap)this.first).keySet().toArray(new String[0]))[index.intValue()]);
                    // A key with no stored rule is ignored; only a rule that is present is passed
                    // on.
                    if(appNotification != null) {
                        ((ResultCallback3)this.second).onResult(appNotification);
                    }
                }

                return;
            }
            case 4: {
                Integer index = (Integer)purchases;
                if(index.intValue() >= 0) {
                    NotificationRule appNotification = (NotificationRule)UserPreferences.getInstance(((NotificationAppsFragment)this.owner).getContext()).getAppsToNotify().get(((String[])((HashMap)this.first).keySet().toArray(new String[0]))[index.intValue()]);
                    if(appNotification != null) {
                        ((ResultCallback3)this.second).onResult(appNotification);
                    }
                }

                return;
            }
            case 5: {
                ((IntCallback)this.first).onValue(((Integer)purchases));
                ((TextView)this.second).setText(((String[])this.owner)[((Integer)purchases).intValue()]);
                return;
            }
            case 6: {
                // On true, kind 6 posts a sync message and then syncs sleep between the times of
                // the first and second Calendar. On false nothing happens.
                if(((Boolean)purchases).booleanValue()) {
                    AlertDialog.Builder builder = (AlertDialog.Builder)((MultiActionClickListener)this.owner).owner;
                    CommonHelper.sendTypedMessage(builder.getContext(), 0, builder.getContext().getString(R.string.main_sync_gfit));
                    HealthDataSync.getInstance().syncSleep(builder.getContext(), ((Calendar)this.first).getTimeInMillis(), ((Calendar)this.second).getTimeInMillis(), true, false);
                }

                return;
            }
            default: {
                // On true, the default branch runs the workout dispatch on a new thread. On false
                // it opens GoogleFitActivity instead.
                if(((Boolean)purchases).booleanValue()) {
                    new Thread(new DispatchRunnable2(((FragmentActivity)this.first), ((Workout)this.second), ((Boolean)this.owner), false, 14)).start();
                    return;
                }

                ((FragmentActivity)this.first).startActivity(new Intent(((FragmentActivity)this.first), GoogleFitActivity.class));
            }
        }
    }
}
