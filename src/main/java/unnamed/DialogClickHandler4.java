/*
 * Dispatches a dialog button click on kind, and each kind casts target to the one type its branch
 * expects. Most branches read state from that target and update and save UserPreferences. They
 * then send an internal action or broadcast, start an activity, or finish one. A target of the
 * wrong type for its kind fails with ClassCastException only when the button is clicked. Any kind
 * not matched by a case, such as 22 or a negative value, falls into the default workout-finishing
 * branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesActivity;
import com.mc.miband1.ui.weather.WeatherActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.workouts.WorkoutNewActivity;
import com.mc.miband1.ui.workouts.WorkoutNewManualActivity;

import java.util.ArrayList;

public final class DialogClickHandler4 implements DialogInterface.OnClickListener {
    /**
     * The runtime type of target is set only by the kind paired with it in the constructor.
     */
    public final Object target;
    public final int kind;

    public DialogClickHandler4(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The values array is not stored. This constructor always selects kind 1, which reads its
     * minutes from SleepAnalysis.SLEEP_START_MINUTES instead.
     */
    public DialogClickHandler4(SleepTrendsActivity activity, int[] values) {
        this.kind = 1;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(this.kind) {
            case 0: {
                // Kind 0 runs the Runnable on a new thread. Kind 10 runs a Runnable directly on
                // the thread that delivers the click.
                new Thread((Runnable)this.target).start();
                break;
            }
            case 1: {
                SleepTrendsActivity activity = ((SleepTrendsActivity)this.target);
                // which is the chosen list row and indexes SLEEP_START_MINUTES directly; row 2
                // selects the third entry. The goal is saved before the refresh starts, so the
                // refresh reads the new value.
                int minutes = SleepAnalysis.SLEEP_START_MINUTES[which];
                UserPreferences prefs = UserPreferences.getInstance(activity);
                prefs.setSleepGoalMinutes(minutes);
                prefs.savePreferences(activity);
                dialog.dismiss();
                activity.startSleepDataRefresh();
                break;
            }
            case 2: {
                // Only mode 1 clears the stored pair, reports RESULT_OK and finishes; any other
                // mode does nothing here.
                if(((ResultActivity)this.target).mode == 1) {
                    PreferenceStore.save(((ResultActivity)this.target).getApplicationContext(), "", "");
                    ((ResultActivity)this.target).setResult(Activity.RESULT_OK);
                    ((ResultActivity)this.target).finish();
                }

                break;
            }
            case 3: {
                String url = new ExportType(2).toString();
                // The Steps8Holder target is used only through its BaseHolder context, both to
                // build the browser intent and to launch it.
                HomeAdapter.BaseHolder holder = (Steps8Holder)this.target;
                Context context = holder.getContext();
                Intent intent = new Intent(context, WebBrowserActivity.class);
                intent.putExtra("", holder.getContext().getString(R.string.read_more));
                intent.putExtra("", 2);
                intent.putExtra("", url);
                holder.getContext().startActivity(intent);
                break;
            }
            case 4: {
                ItemSource item = ((PendingHolder)this.target).data.item;
                // With no item nothing loads. Otherwise steps load for the pending item's
                // start-to-end range on its own context.
                if(item != null) {
                    PendingItem pendingItem = (PendingItem)item;
                    StepsHelper.getInstance().loadStepsAsync(pendingItem.context, pendingItem.start, pendingItem.end);
                }

                break;
            }
            case 5: {
                ((ActionClickListener5)this.target).startFirmwareUpdate();
                break;
            }
            case 6: {
                ((FirmwareDialogHost)this.target).activity.finish();
                break;
            }
            case 7: {
                UpdateFirmwareActivity activity = (UpdateFirmwareActivity)this.target;
                UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
                Supplier supplier = AppConstants.valueSupplier;
                String url = new ConstantStrings2(11).toString();
                // The URL comes from the first test that matches, in the order written: specific
                // band source codes, then the product-version and compatibility flags, then more
                // codes. If none match, the ConstantStrings2(11) default stays. Because order
                // decides, a compatible band whose source is 35 gets the compatible URL.
                int bandSource = prefs.getBandSource();
                if(bandSource == 58) {
                    url = CommonHelper.decodeBase64("");
                }
                else if(prefs.getBandSource() == 59) {
                    url = CommonHelper.decodeBase64("");
                }
                else if(prefs.getBandSource() == 60) {
                    url = CommonHelper.decodeBase64("");
                }
                else if(prefs.getBandSource() == 86) {
                    url = CommonHelper.decodeBase64("");
                }
                else if(prefs.getBandSource() == 58) {
                    url = CommonHelper.decodeBase64("");
                }
                else if(prefs.isBandProductVersion256()) {
                    url = new ConstantStrings2(14).toString();
                }
                else if(prefs.isCompatibleBandSource()) {
                    url = new ConstantStrings2(13).toString();
                }
                else if(prefs.getBandSource() == 35) {
                    url = new ConstantStrings2(16).toString();
                }
                else if(prefs.getBandSource() == 36) {
                    url = new ConstantStrings2(15).toString();
                }
                else if(prefs.getBandSource() == 37) {
                    url = new ConstantStrings2(18).toString();
                }
                else if(prefs.getBandSource() == 38) {
                    url = new ConstantStrings2(17).toString();
                }
                else if(prefs.getBandSource() == 41) {
                    url = new ConstantStrings2(19).toString();
                }
                else if(prefs.getBandSource() == 40) {
                    url = new ConstantStrings2(20).toString();
                }
                else if(prefs.getBandSource() == 50) {
                    url = CommonHelper.decodeBase64("");
                }

                activity.openFirmwareBrowser(url, "", true);
                break;
            }
            case 8: {
                ((FirmwareDialogHost)this.target).activity.isUpdating = false;
                break;
            }
            case 9: {
                UpdateFirmwareActivity activity = ((FirmwareFileHost)this.target).activity;
                // The same firmware-file prompt serves as the picker title and as a short toast.
                activity.pickFile(activity.getString(R.string.firmware_select_mifit_file));
                Toast.makeText(activity, activity.getString(R.string.firmware_select_mifit_file), Toast.LENGTH_SHORT).show();
                break;
            }
            case 10: {
                ((Runnable)this.target).run();
                break;
            }
            case 11: {
                Context context = ((ContextHolder)this.target).context;
                UserPreferences prefs = UserPreferences.getInstance(context.getApplicationContext());
                // Kinds 11 and 14 both clear every stored watchface, save, broadcast with "all"
                // set to true and show a confirmation. Kind 11 then sends a further internal
                // action, while kind 14 refreshes the fragment's own list instead.
                prefs.getWatchfaces().clear();
                prefs.savePreferences(context.getApplicationContext());
                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("all", true);
                CommonHelper.sendInternalBroadcast(context.getApplicationContext(), intent);
                Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
                CommonHelper.sendInternalAction(context.getApplicationContext(), "");
                break;
            }
            case 12: {
                Context context = ((ContextHolder)this.target).context;
                UserPreferences prefs = UserPreferences.getInstance(context.getApplicationContext());
                // Kinds 12 and 15 set the stock-watchface flag, save it and then send an internal
                // action. Kind 12 gets its context from a holder, and kind 15 gets it from a
                // fragment.
                prefs.setWatchfaceStock(true);
                prefs.savePreferences(context.getApplicationContext());
                CommonHelper.sendInternalAction(context.getApplicationContext(), "");
                break;
            }
            case 13: {
                WatchfacesActivity activity = ((WatchfaceHolder)this.target).activity;
                activity.showMessage(-1, activity.getString(R.string.loading));
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                break;
            }
            case 14: {
                WatchfacesFragment fragment = ((OptionClickListener)this.target).fragment;
                Context context = fragment.getContext();
                UserPreferences prefs = UserPreferences.getInstance(context);
                prefs.getWatchfaces().clear();
                prefs.savePreferences(context);
                Intent intent = CommonHelper.createInternalIntent("");
                intent.putExtra("all", true);
                CommonHelper.sendInternalBroadcast(context, intent);
                Toast.makeText(context, R.string.done, Toast.LENGTH_SHORT).show();
                fragment.refreshMyWatchfaces(fragment.getView());
                break;
            }
            case 15: {
                Fragment fragment = ((OptionClickListener)this.target).fragment;
                Context context = fragment.getContext();
                UserPreferences prefs = UserPreferences.getInstance(context);
                prefs.setWatchfaceStock(true);
                prefs.savePreferences(context);
                CommonHelper.sendInternalAction(context, "");
                break;
            }
            case 16: {
                WatchfacesFragment fragment = ((ResetWatchListener)this.target).fragment;
                WatchfacesHost listener = fragment.listener;
                // The loading message is skipped when the fragment has no listener, but the
                // internal action is sent either way.
                if(listener != null) {
                    listener.showMessage(fragment.getString(R.string.loading));
                }

                CommonHelper.sendInternalAction(fragment.getContext(), "");
                break;
            }
            case 17: {
                Bundle bundle = new Bundle();
                // Kind 17 hands the callback a bundle holding an empty list and an empty string,
                // rather than real results.
                bundle.putStringArrayList("", new ArrayList<>());
                bundle.putString("", "");
                ((AutoCompleteHolder)this.target).callback.accept(bundle);
                break;
            }
            case 18: {
                WeatherActivity activity = ((WeatherActionRunnable)this.target).activity;
                // The refresh indicator and toast are shown first, so the user sees loading before
                // the internal action is sent.
                activity.setRefreshing(true);
                Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "");
                break;
            }
            case 19: {
                // Kind 19 attaches the parsed URL as the intent data and starts it from the
                // weather activity.
                String url = new ModeDispatcher(11).toString();
                Intent intent = new Intent("");
                intent.setData(Uri.parse(url));
                ((WeatherActivity)((ActivityHolder)this.target).activity).startActivity(intent);
                break;
            }
            case 20: {
                Intent intent = new Intent("");
                Fragment fragment = (WelcomeStep3Fragment)((MultiCallbackHandler)this.target).function;
                // The URI carries the fragment's own package name. The fragment receives the
                // result under request code 10186.
                intent.setData(Uri.fromParts("", fragment.getContext().getPackageName(), null));
                fragment.startActivityForResult(intent, 10186);
                break;
            }
            case 21: {
                WorkoutNewActivity activity = (WorkoutNewActivity)this.target;
                UserPreferences prefs = UserPreferences.getInstance(activity.getApplicationContext());
                // The saved workout state is cleared and saved before the toast and finish, so a
                // reopened screen starts without it.
                prefs.clearWorkoutState();
                prefs.savePreferences(activity.getApplicationContext());
                Toast.makeText(activity, activity.getString(R.string.done), Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
            }
            case 30: {
                // "Continue" on the font version warning: the update starts without that check.
                ActionClickListener5 listener = (ActionClickListener5)this.target;
                ((UpdateFirmwareActivity)listener.host).checkFontVersion = false;
                listener.startFirmwareUpdate();
                break;
            }
            default: {
                // This branch also catches every kind that has no case of its own, so their
                // targets must hold a WorkoutHolder.
                WorkoutNewManualActivity activity = ((WorkoutHolder)this.target).activity;
                activity.finishWorkout();
            }
        }
    }
}
