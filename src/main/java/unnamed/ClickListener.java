/*
 * Runs the click action for many screens through one listener. The constructor stores a target
 * object and a type number, and onClick casts the target to the class that type expects and runs
 * that screen's action. The actions toggle a state, show choice or search dialogs, forward a click
 * to a list row, save and send setups, or open other activities. The type and the target must
 * match, because a mismatched target type throws at the cast. Types 7 and 10 do nothing, and every
 * unlisted type treats the target as a music fragment.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customNotification.BatteryNotificationActivity;
import com.mc.miband1.ui.health.HealthReminderListActivity;
import com.mc.miband1.ui.settings.LoyaltyCardsActivity;
import com.mc.miband1.ui.settings.MorningSetupActivity;
import com.mc.miband1.ui.settings.ShortcutCardsActivity;
import com.mc.miband1.ui.settings.ZeppOSMenuActivity;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;
import com.mc.miband1.ui.watchmemo.WatchMemoManagerActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplateEditActivity;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;
import com.mc.miband1.ui.zepposmusic.ZeppOsMusicActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public final class ClickListener implements View.OnClickListener
       {
           /**
            * The object the action works on. Its real type depends on clickType: for example, a
            * BatteryNotificationActivity for type 1, or a MusicFragment for any type not listed.
            */
           public final Object targetClass;
           public final int clickType;
   
           public ClickListener(Object targetClass,int aux)
           {
               this.clickType = aux;
               this.targetClass = targetClass;
           }

           @Override
           public final void onClick(View v) {
               
               switch (clickType)
               {
                   case 0:
                       // Toggles the target: an active target is deactivated and an inactive one
                       // is activated.
                       BaseActivity3 activity0 = (BaseActivity3) targetClass;
                       if (activity0.active) {
                           activity0.deactivate();
                       } else {
                           activity0.activate();
                       }
                       break;
                   case 1:
                       BatteryNotificationActivity activity = (BatteryNotificationActivity) targetClass;
                       final CharSequence[] items = {activity.getString(R.string.watch_battery_notification_destination_phone), activity.getString(R.string.watch_battery_notification_destination_watch)};
                       // Picks the preselected row. Destination 1 selects index 0, the phone item;
                       // any other value, such as 0 or 2, selects index 1, the watch item.
                       int selected = 1;
                       if (activity.destination == 1) {
                           selected = 0;
                       }
                       // The chosen row is handled by a DialogClickListener of type 0 on the same
                       // activity.
                       MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity).setTitle(R.string.watch_battery_notification_destination).setSingleChoiceItems(items, selected, new DialogClickListener(activity, 0));
               
                       alertDialogBuilder.show();
                       break;
                   case 2:
                       // A new reminder of the list's default type, as the list's add button does.
                       new FabClickHandler((HealthReminderListActivity) targetClass, 2).onClick(v);
                       // Declared here because all switch cases share one scope, so cases 8 and 13
                       // can assign it later.
                       Intent intent;
                       break;
                   case 3:
                       ((LoyaltyCardsActivity) targetClass).openEditor(null);
                       break;
                   case 4:
                       ((LoyaltyCardResultCallback)targetClass).activity.syncCards();
                       break;
                   case 5:
                       ((androidx.recyclerview.widget.RecyclerView.ViewHolder) targetClass).itemView.performClick();
                       break;
                   case 6:
                       ((WorkoutsFragment.ExerciseAdapter.ExerciseViewHolder)targetClass).itemView.performClick();
                       break;
                   case 7:
                       break;
                   case 8:
                       MorningSetupActivity activity2 = (MorningSetupActivity) targetClass;
                       UserPreferences userPreferences = UserPreferences.getInstance (activity2.getApplicationContext ());
                       // Clearing first makes the stored list hold only the items enabled now, in
                       // adapter order. For example, items with ids 3, 5 and 7, where 5 is
                       // disabled, give [3, 7].
                       userPreferences.getBandMorningSetup().clear();
               
                       List<MorningSetupItem> workbenches = activity2.adapter.items;
               
                       for (int i = 0; i < workbenches.size (); i++)
                       {
                           MorningSetupItem workbench_pos = workbenches.get(i);
                           if (workbench_pos.enabled)
                               userPreferences.getBandMorningSetup().add(Byte.valueOf(workbench_pos.id));
                       }
               
                       // Saved before the intent is sent and before the screen closes.
                       userPreferences.savePreferences (activity2.getApplicationContext ());
               
                       Toast.makeText (activity2, activity2.getString (R.string.done), Toast.LENGTH_SHORT).show ();
               
                       // Builds an intent that carries the activity's payload and the new id list
                       // as an array, then hands it to CommonHelper.sendIntent.
                       intent = CommonHelper.createIntent ("3919811e-e06f-43bc-8514-e2340b67d567");
                       intent.putExtra ("485590f4-5ec0-43e2-bb66-ed3ccb00a971", activity2.payload);
                       intent.putExtra ("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", CommonHelper.toArray (userPreferences.getBandMorningSetup ()));

                       CommonHelper.sendIntent (activity2.getApplicationContext (), intent);

                       // Closes the screen only after the setup has been saved and sent.
                       activity2.finish ();
                       break;
                   case 9:
                       ShortcutCardsActivity activity4 = (ShortcutCardsActivity) targetClass;
               
                       UserPreferences.getInstance (activity4.getApplicationContext ());
               
                       ArrayList<ShortcutCard> shortcutCards = new ArrayList<ShortcutCard> ();
               
                       // Works on a copy of the adapter's items and keeps the enabled cards in
                       // their current order.
                       List<ShortcutCard> workbenches2 = new ArrayList<ShortcutCard> (activity4.cardsAdapter.items);
               
                       for (int i = 0; i < workbenches2.size (); i++)
                       {
                           ShortcutCard workbench_pos = workbenches2.get(i);
                           if (workbench_pos.enabled)
                               shortcutCards.add(workbench_pos);
                       }
               
                       Toast.makeText (activity4, activity4.getString (R.string.done), Toast.LENGTH_SHORT).show ();
               
                       // Send new shortcut cards
                       intent = CommonHelper.createIntent ("c57be1ef-fab7-4e24-8940-cc6da4ebb8c6");
                       // Sent as a parcelable list, so ShortcutCard must be Parcelable.
                       intent.putParcelableArrayListExtra ("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", shortcutCards);
                       CommonHelper.sendIntent (activity4.getApplicationContext (), intent);
                       activity4.finish ();
                       break;
                   case 10:
                       break;
                   case 11:
                       WatchMemoManagerActivity activity5 = (WatchMemoManagerActivity) targetClass;
                       // Collects memo names as plain strings for the download request.
                       ArrayList arrayList = new ArrayList();
                       for (WatchMemo memo : (ArrayList<WatchMemo>) activity5.memos) {
                           // Only memos on the watch that are not downloaded yet are passed on.
                           // The list may be empty.
                           if (memo.onWatch && memo.localFile == null) {
                               arrayList.add(memo.name);
                           }
                       }
                       activity5.requestMemoDownload(arrayList);
                       break;
                   case 12:
                       WorkoutTemplatesActivity activity6 = (WorkoutTemplatesActivity) targetClass;
                       Intent intent6 = new Intent(activity6, WorkoutTemplateEditActivity.class);
                       // Opens the editor with a long extra of 0 under its fixed key.
                       intent6.putExtra("38d70259-956d-4655-a662-1c1245e9af55", 0L);
                       activity6.startActivity(intent6);
                       break;
                   case 13:
                       ZeppOSMenuActivity activity3 = (ZeppOSMenuActivity) targetClass;
               
                       intent = CommonHelper.createIntent ("6749afe9-d7a6-42dc-8ca1-a7b71c04a8c3");
                       // Sends the activity's menuSource through CommonHelper.sendIntent, then
                       // confirms with a toast and closes the screen.
                       intent.putExtra ("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", activity3.menuSource);
                       CommonHelper.sendIntent (activity3.getApplicationContext (), intent);

                       Toast.makeText (activity3, activity3.getString (R.string.done), Toast.LENGTH_SHORT).show ();

                       activity3.finish ();
                       break;
                   case 14:
                       final ZeppOSWorldClocksActivity activity7 = (ZeppOSWorldClocksActivity) targetClass;
                       // At 20 or more clocks only a toast is shown; break leaves the switch, so
                       // no dialog opens.
                       if (activity7.clocks.size() >= 20) {
                           Toast.makeText(activity7, R.string.zeppos_world_clocks_limit, Toast.LENGTH_LONG).show();
                           break;
                       }
                       final List<String> allTimezones = new ArrayList<>();
                       for (String id : TimeZone.getAvailableIDs()) {
                           // Keeps only region-style IDs. For example, Europe/Paris is kept, while
                           // UTC (no slash), Etc/GMT+1 and SystemV/ IDs are dropped.
                           if (id.contains("/") && !id.startsWith("Etc/") && !id.startsWith("SystemV/")) {
                               allTimezones.add(id);
                           }
                       }
                       Collections.sort(allTimezones);
                       // The adapter is backed by this copy. The search watcher receives it
                       // together with the full sorted list.
                       final List<String> filteredTimezones = new ArrayList<>(allTimezones);
                       LinearLayout dialogLayout = new LinearLayout(activity7);
                       dialogLayout.setOrientation(LinearLayout.VERTICAL);
                       // A 16dp padding in pixels: at density 2.0 this is 32 pixels at the sides
                       // and 16 at the top.
                       int dialogPadding = (int)(16 * activity7.getResources().getDisplayMetrics().density);
                       dialogLayout.setPadding(dialogPadding, dialogPadding / 2, dialogPadding, 0);
                       final EditText searchBox = new EditText(activity7);
                       searchBox.setHint(R.string.fixit_step2_search);
                       searchBox.setSingleLine(true);
                       // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
                       dialogLayout.addView(searchBox, new LinearLayout.LayoutParams(-1, -2));
                       ListView listView = new ListView(activity7);
                       final ArrayAdapter<String> adapter = new ArrayAdapter<>(activity7, android.R.layout.simple_list_item_1, filteredTimezones);
                       listView.setAdapter(adapter);
                       // Fixed list height of 360dp, which is 720 pixels at density 2.0.
                       int listHeight = (int)(360 * activity7.getResources().getDisplayMetrics().density);
                       dialogLayout.addView(listView, new LinearLayout.LayoutParams(-1, listHeight));
                       // Created but not shown yet, so the select listener below can be given the
                       // dialog. show is called last, after both listeners are set.
                       final AlertDialog dialog = new MaterialAlertDialogBuilder(activity7)
                               .setTitle(R.string.band_menu_world_clock)
                               .setView(dialogLayout)
                               .setNegativeButton(R.string.cancel, null)
                               .create();
                       // Filter as user types
                       searchBox.addTextChangedListener(new TimezoneSearchWatcher(filteredTimezones, allTimezones, adapter));
                       // Select timezone
                       listView.setOnItemClickListener(new TimezoneSelectListener(activity7, dialog, filteredTimezones));
                       dialog.show();
                       break;
                   case 15:
                       ZeppOsAppsStoreActivity activity9 = (ZeppOsAppsStoreActivity)targetClass;
                       // Opens the in-app browser with the zeppos_notify_apps title. The address
                       // joins the AppConstants string with a string built from fixed bytes.
                       WebBrowserActivity.openUrl(activity9, activity9.getString(R.string.zeppos_notify_apps), AppConstants.buildSdkSuffixStringS().concat(new String(new byte[]{110, 111, 116, 105, 102, 121, 95, 122, 101, 112, 112, 111, 115, 95, 97, 112, 112, 115, 46, 112, 104, 112})));
                       break;
                   default:
                       // Every type not matched above lands here, so the target must be a
                       // MusicFragment.
                       MusicFragment controller = (MusicFragment) targetClass;
                       ZeppOsMusicActivity activity8 = controller.activity;
                       // Skipped when the fragment has no activity or the activity is still
                       // loading.
                       if (activity8 != null && !activity8.loading) {
                           activity8.showPlaylistNameDialog(R.string.music_new_playlist, null, new MusicCallback(controller, 11));
                       }
                       break;

                   }
           }
       }
