/*
 * Routes clicks from many screens through one listener. The id given at construction picks a
 * branch of onClick, and that branch casts host and extra to the types it expects. It then opens a
 * screen, shows a dialog, or updates preferences and views. Several branches pass this listener
 * and a numeric code to a follow-up callback (a dialog choice, date picker or list pick), so the
 * user's answer is handled there rather than here. Any id outside 0 to 28 falls to the default
 * branch, which deletes a saved message.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.assistant.HomeAssistantActivity;
import com.mc.miband1.ui.button.ButtonAmazfitGTRHelpActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;
import com.mc.miband1.ui.helper.AdapterLinearLayout;
import com.mc.miband1.ui.helper.ImageFullScreenActivity;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;
import com.mc.miband1.ui.locationPicker.LocationPickerMCActivity;
import com.mc.miband1.ui.main10.notif.GMapsActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.navigation.gmaps.GMapsIconActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;

public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch of onClick. Each id fixes the runtime types that host and extra must
     * have, and a mismatch fails with ClassCastException when the click happens, not at
     * construction.
     */
    public final int actionId;
    public final Object extra;
    /**
     * The object whose screen or data the click acts on; for some ids it is a wrapper whose fields
     * lead to the real fragment or activity.
     */
    public final Object host;

    public ActionClickListener3(int actionId, Object host, Object extra) {
        this.actionId = actionId;
        this.extra = extra;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Used only by the map toggle branch, where it stays 1 unless the current map type is
        // anything other than 2.
        int mapType = 1;
        int actionId = this.actionId;
        Object extra = this.extra;
        Object host = this.host;
        switch (actionId) {
            case 0:
                ButtonAmazfitGTRHelpActivity buttonAmazfitGTRHelpActivity = (ButtonAmazfitGTRHelpActivity) host;
                // Opens the image at the URL string held in extra in a full-screen viewer.
                Intent intent = new Intent(buttonAmazfitGTRHelpActivity, ImageFullScreenActivity.class);
                intent.putExtra("imageURL", (String) extra);
                buttonAmazfitGTRHelpActivity.startActivity(intent);
                return;
            case 1:
                ButtonSendMessageActivity buttonSendMessageActivity = (ButtonSendMessageActivity) host;
                // The user's answer is handled by CancelCallback with code 7, which also receives
                // this listener and the clicked view.
                DialogUtils.showAlert(buttonSendMessageActivity, buttonSendMessageActivity.getString(R.string.notice_alert_title), new CancelCallback(7, (Object) this, (Object) (View) extra));
                return;
            case 2:
                // Offers two picture sources, phone or online gallery; the chosen index goes to
                // SwitchCallbackHandler code 4 along with the preferences in extra.
                DialogUtils.showChoiceDialog((Context) (CustomNotificationActivity2) host, ((CustomNotificationActivity2) host).getString(R.string.choose), new String[]{((CustomNotificationActivity2) host).getString(R.string.choose_picture_phone), ((CustomNotificationActivity2) host).getString(R.string.choose_picture_online_gallery)}, new SwitchCallbackHandler(4, (Object) this, (Object) (UserPreferences) extra));
                return;
            case 3:
                // The host is a runnable whose holder's target is the catalog fragment; the item's
                // key, label and value are passed on unchanged.
                GameCatalogFragment gameCatalogFragment = (GameCatalogFragment) ((GameListRunnable) host).holder.target;
                CatalogItem catalogItem = (CatalogItem) extra;
                gameCatalogFragment.openItem(catalogItem.key, catalogItem.label, catalogItem.value);
                return;
            case 4:
                ValueDialogBuilder valueDialogBuilder = (ValueDialogBuilder) host;
                // Closes the soft keyboard of the value field inside the extra view before the
                // date-time picker opens over it.
                UiUtils.hideKeyboard(valueDialogBuilder.getContext(), ((View) extra).findViewById(R.id.editTextValue));
                // The picker starts at the current time and reports the chosen moment to
                // MultiHandler code 21 with the same view.
                new DateTimeDialog(valueDialogBuilder.getContext(), new MultiHandler(21, (Object) this, (Object) (View) extra), TimeUtils.now()).show();
                return;
            case 5:
                HeartRateLogAdapter heartRateLogAdapter = (HeartRateLogAdapter) host;
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(heartRateLogAdapter.getContext()).setTitle((CharSequence) heartRateLogAdapter.getContext().getString(R.string.main_choose_action));
                Context context = heartRateLogAdapter.getContext();
                // The order of the three adds sets the index the click handler sees: 0 edits the
                // value, 1 removes this reading, 2 removes a range.
                ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.select_dialog_item_compact);
                arrayAdapter.add(heartRateLogAdapter.getContext().getString(R.string.main_edit_value));
                arrayAdapter.add(heartRateLogAdapter.getContext().getString(R.string.main_heart_monitor_remove));
                arrayAdapter.add(heartRateLogAdapter.getContext().getString(R.string.main_data_remove_range));
                // Cancel only closes the list; a pick goes to PresenterHolder code 6 with the
                // heart reading from extra.
                dialogBuilder.setNegativeButton((CharSequence) heartRateLogAdapter.getContext().getString(android.R.string.cancel), new DialogClickListener(8)).setAdapter(arrayAdapter, new PresenterHolder(this, (HeartMonitorData) extra, false, 6)).show();
                return;
            case 6:
                HeartRateViewHolder heartRateViewHolder = (HeartRateViewHolder) host;
                // For this band source a value dialog is shown instead of the monitor, and only
                // when the holder still has a context.
                if (((UserPreferences) extra).isBandSourceJ5()) {
                    Context context2 = heartRateViewHolder.getContext();
                    IndexedCallback indexedCallback = new IndexedCallback(20);
                    if (context2 != null) {
                        ContextCallback contextCallback = new ContextCallback(context2, 9);
                        new ValueDialogBuilder(context2, contextCallback, indexedCallback).show();
                        return;
                    }
                    return;
                }
                Context context3 = heartRateViewHolder.getContext();
                // The flag is read and written under the same key, so once it is set, later clicks
                // go straight to the heart monitor.
                if (!PreferenceStore.getFlag(context3, "")) {
                    // First use: open the heart mode settings and remember that they were shown
                    Intent intent2 = new Intent(heartRateViewHolder.getContext(), SettingsActivity.class);
                    intent2.putExtra("com.mc.miband1.settings.CATEGORY", "app");
                    intent2.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativeHomeHeartMode);
                    intent2.putExtra("", true);
                    Context context4 = heartRateViewHolder.getContext();
                    if (context4 != null) {
                        context4.startActivity(intent2);
                    }
                    // The flag is set even when no context was available to start the settings
                    // screen, so that screen is not offered again.
                    PreferenceStore.setFlag(heartRateViewHolder.getContext(), "", true);
                    return;
                }
                HeartRateViewHolder.showHeartMonitor(heartRateViewHolder.getContext(), heartRateViewHolder.listener);
                return;
            case 7:
                HelpSearchActivity helpSearchActivity = (HelpSearchActivity) host;
                SearchResult searchResult = (SearchResult) extra;
                // Results without a target, or whose row has no class name, do nothing and leave
                // the search screen open.
                SearchTarget searchTarget = searchResult.target;
                if (searchTarget != null) {
                    FeatureRowHolder featureRowHolder = searchTarget.row;
                    // A new row is built from the result's row and given the matched view id name,
                    // so the screen that opens is told which view matched.
                    FeatureRowHolder featureRowHolder2 = new FeatureRowHolder(featureRowHolder);
                    featureRowHolder2.targetViewName = searchResult.viewIdName;
                    String str = featureRowHolder2.className;
                    if (!TextUtils.isEmpty(str)) {
                        // When the row belongs to the main activity, it is handed back to the
                        // caller as the result instead of starting that activity again.
                        if (MainAppActivity.class.getCanonicalName().equals(str)) {
                            Intent intent3 = new Intent();
                            intent3.putExtra("", featureRowHolder2);
                            helpSearchActivity.setResult(Activity.RESULT_OK, intent3);
                            helpSearchActivity.finish();
                            return;
                        }
                        try {
                            // Any other screen is resolved by class name at run time. A missing
                            // class or an activity that cannot start lands in the catch, which
                            // shows a failure toast and keeps the search open.
                            Intent intent4 = new Intent(helpSearchActivity, Class.forName(str));
                            intent4.putExtra("", featureRowHolder2);
                            helpSearchActivity.startActivity(intent4);
                            helpSearchActivity.finish();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(helpSearchActivity, helpSearchActivity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 8:
                ArrayList arrayList = new ArrayList();
                HomeAssistantActivity homeAssistantActivity = (HomeAssistantActivity) host;
                // The five options are added in this order, which fixes the index that
                // ProgressCallback code 8 receives: 0 for states through 4 for intent handle.
                arrayList.add(homeAssistantActivity.getString(R.string.home_assistant_states));
                arrayList.add(homeAssistantActivity.getString(R.string.home_assistant_events));
                arrayList.add(homeAssistantActivity.getString(R.string.home_assistant_services));
                arrayList.add(homeAssistantActivity.getString(R.string.home_assistant_template));
                arrayList.add(homeAssistantActivity.getString(R.string.home_assistant_intent_handle));
                DialogUtils.showListDialog(homeAssistantActivity, homeAssistantActivity.getString(R.string.choose), arrayList, new ProgressCallback(8, (Object) this, (Object) (UserPreferences) extra));
                return;
            // Runs the icon search with the text currently in the field.
            case 9:
                ((IconsGalleryActivity) host).searchIcons(((EditText) extra).getText().toString());
                return;
            case 10:
                Intent intent5 = new Intent();
                IconItem iconItem = (IconItem) extra;
                intent5.putExtra("image", iconItem.getImage());
                intent5.putExtra("imageType", iconItem.imageType);
                // Two target hops lead from the runnable host to the gallery activity, which
                // returns the icon's image and image type to its caller and closes.
                ActivityCallbackHandler activityCallbackHandler = (ActivityCallbackHandler) ((ActionRunnable) host).target;
                ((IconsGalleryActivity) activityCallbackHandler.target).setResult(Activity.RESULT_OK, intent5);
                ((IconsGalleryActivity) activityCallbackHandler.target).finish();
                return;
            case 11:
                LocationPickerMCActivity locationPickerMCActivity = (LocationPickerMCActivity) host;
                GoogleMap googleMap = locationPickerMCActivity.googleMap;
                // Toggle between satellite (2) and normal (1) map type
                if (googleMap.getMapType() != 2) {
                    mapType = 2;
                }
                // The icon is chosen from the type read back after setting it. A normal map
                // becomes 2 and shows the satellite-off icon; a satellite map becomes 1 and shows
                // satellite-on. Any type other than 2 also switches to 2.
                googleMap.setMapType(mapType);
                ((FloatingActionButton) extra).setImageResource(locationPickerMCActivity.googleMap.getMapType() == 2 ? R.drawable.ic_satellite_off : R.drawable.ic_satellite_on);
                return;
            case 12:
                AlexaFragment alexaFragment = (AlexaFragment) host;
                UserPreferences instance = UserPreferences.getInstance(alexaFragment.getContext());
                Intent appIntent = BaseActivity3.createAppEditIntent(alexaFragment.getContext(), instance);
                // The rule in extra is stored as a transient object, and its return value is what
                // the intent carries, along with a flag marking this custom kind.
                appIntent.putExtra("app", instance.putTransientObject((NotificationRule) extra));
                appIntent.putExtra("appAlexaCustom", true);
                // Request code 10104 lets the fragment recognise this screen's result.
                alexaFragment.startActivityForResult(appIntent, 10104);
                return;
            case 13:
                // Only fails when the controller has not been set
                ((MainAppActivity) host).mainController.getClass();
                return;
            // The snackbar is dismissed before the help page opens in the in-app browser.
            case 14:
                ((Snackbar) extra).dismiss();
                // The purchase listener is reached through the runnable host's target and supplies
                // the activity that starts the browser.
                PurchaseUpdateListener purchaseUpdateListener = (PurchaseUpdateListener) ((DispatchRunnable5) host).target;
                Intent intent6 = new Intent(purchaseUpdateListener.activity, WebBrowserActivity.class);
                intent6.putExtra("", purchaseUpdateListener.activity.getString(R.string.help));
                intent6.putExtra("", 2);
                intent6.putExtra("", AppConstants.getSdkBaseString().concat(new String(new byte[]{})));
                purchaseUpdateListener.activity.startActivity(intent6);
                return;
            case 15:
                ButtonActionsFragment buttonActionsFragment = (ButtonActionsFragment) host;
                Context context5 = buttonActionsFragment.getContext();
                ListItemCallback listItemCallback = new ListItemCallback(3);
                String string = buttonActionsFragment.getString(R.string.choose);
                // The choice list is built from the current context; the picked action goes to
                // ChoiceCallback code 0 with the clicked view.
                ArrayList choices = ActionChoices.build(buttonActionsFragment.getContext());
                DialogUtils.showChoiceDialog(context5, listItemCallback, string, choices, new ChoiceCallback(0, (Object) this, (Object) (View) extra));
                return;
            // Edits the button setting carried as the action of the clicked list item.
            case 16:
                ((ButtonActionsFragment) host).editButtonAction((ButtonSetting) ((ButtonActionItem) extra).action);
                return;
            case 17:
                ButtonActionsFragment buttonActionsFragment2 = (ButtonActionsFragment) host;
                // indexOf gives the setting's position in the saved list, or -1 when it is not
                // there. That number ends the message; for example, the third setting gives 2.
                int indexOf = UserPreferences.getInstance(buttonActionsFragment2.getContext()).getButtonSettings().indexOf((ButtonSetting) extra);
                String charSequence = new ConstantStrings2(23).toString();
                String message = new StringBuilder(charSequence).append(indexOf).toString();
                // OK hands the full message to PresenterHolder code 17; the neutral button opens
                // the tutorial through DialogClickHandler3 code 4.
                new MaterialAlertDialogBuilder(buttonActionsFragment2.getContext()).setTitle((CharSequence) buttonActionsFragment2.getString(R.string.tasker_title)).setMessage(message).setPositiveButton(android.R.string.ok, new PresenterHolder(this, message, false, 17)).setNeutralButton(buttonActionsFragment2.getString(R.string.open_tutorial), new DialogClickHandler3(this, 4)).show();
                return;
            case 18:
                Context context6 = (Context) extra;
                DeviceOverviewFragment deviceOverviewFragment = (DeviceOverviewFragment) host;
                // Launches the companion package directly when it is enabled; otherwise its store
                // page is opened with a view intent.
                if (CommonHelper.isPackageEnabled(deviceOverviewFragment.getContext(), "com.mc.arnotify")) {
                    deviceOverviewFragment.startActivity(deviceOverviewFragment.getContext().getPackageManager().getLaunchIntentForPackage("com.mc.arnotify"));
                    return;
                }
                try {
                    context6.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mc.arnotify")));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonHelper.sendTypedMessage(context6, -1, context6.getString(R.string.app_store_missing));
                    return;
                }
            case 19:
                // Nothing happens when the list or its adapter is missing.
                ListView listView = (ListView) ((DataListUtils) host).rootView.findViewById(R.id.listViewHeartMonitor);
                if (listView != null) {
                    HeartRateLogAdapter heartRateLogAdapter2 = (HeartRateLogAdapter) listView.getAdapter();
                    if (heartRateLogAdapter2 != null) {
                        // Each click reveals 20 more rows. For example, with 45 items and 20
                        // visible, one click gives 40 and the button stays; the next gives 60, and
                        // since 45 is at most 60 the button hides.
                        heartRateLogAdapter2.visibleCount += 20;
                        heartRateLogAdapter2.notifyDataSetChanged();
                        if (heartRateLogAdapter2.items.size() <= heartRateLogAdapter2.visibleCount) {
                            ((Button) extra).setVisibility(View.GONE);
                        }
                        // Recomputes the list's height for the larger row count.
                        UiUtils.measureListViewHeight(listView);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                // When loadMore reports false, the button in extra is hidden; a missing layout or
                // adapter leaves it as it is.
                AdapterLinearLayout adapterLinearLayout = (AdapterLinearLayout) ((ChartFragment) host).getView().findViewById(R.id.linearAdapterWorkouts);
                if (adapterLinearLayout != null) {
                    WorkoutDetailsPresenter workoutDetailsPresenter = (WorkoutDetailsPresenter) adapterLinearLayout.getAdapter();
                    if (workoutDetailsPresenter != null && !workoutDetailsPresenter.loadMore()) {
                        ((Button) extra).setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 21:
                ChartFragment chartFragment = (ChartFragment) host;
                UserPreferences instance2 = UserPreferences.getInstance(chartFragment.getContext());
                // The chosen workout type is saved as the main filter before the reload starts,
                // and the reload runs on a new thread, not the click thread.
                instance2.setWorkoutTypeFilterMain(((WorkoutTypeItem) extra).workoutType);
                instance2.savePreferences(chartFragment.getContext());
                new Thread(new TaskRunnable3((Fragment) chartFragment, true, 11)).start();
                return;
            case 22:
                // Same load-more handling as the chart screen, for this fragment's workout list.
                AdapterLinearLayout adapterLinearLayout2 = (AdapterLinearLayout) ((HeartWorkoutsFragment) host).getView().findViewById(R.id.linearAdapterWorkouts);
                if (adapterLinearLayout2 != null) {
                    WorkoutDetailsPresenter workoutDetailsPresenter2 = (WorkoutDetailsPresenter) adapterLinearLayout2.getAdapter();
                    if (workoutDetailsPresenter2 != null && !workoutDetailsPresenter2.loadMore()) {
                        ((Button) extra).setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 23:
                HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) host;
                UserPreferences instance3 = UserPreferences.getInstance(heartWorkoutsFragment.getContext());
                // Same filter save and background reload as the chart screen, with task code 12.
                instance3.setWorkoutTypeFilterMain(((WorkoutTypeItem) extra).workoutType);
                instance3.savePreferences(heartWorkoutsFragment.getContext());
                new Thread(new TaskRunnable3((Fragment) heartWorkoutsFragment, true, 12)).start();
                return;
            case 24:
                // Same load-more handling, for the workouts fragment.
                AdapterLinearLayout adapterLinearLayout3 = (AdapterLinearLayout) ((WorkoutsFragment) host).getView().findViewById(R.id.linearAdapterWorkouts);
                if (adapterLinearLayout3 != null) {
                    WorkoutDetailsPresenter workoutDetailsPresenter3 = (WorkoutDetailsPresenter) adapterLinearLayout3.getAdapter();
                    if (workoutDetailsPresenter3 != null && !workoutDetailsPresenter3.loadMore()) {
                        ((Button) extra).setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 25:
                WorkoutsFragment workoutsFragment = ((WorkoutTypeAdapter) host).fragment;
                UserPreferences instance4 = UserPreferences.getInstance(workoutsFragment.getContext());
                instance4.setWorkoutTypeFilterMain(((WorkoutTypeItem) extra).workoutType);
                instance4.savePreferences(workoutsFragment.getContext());
                // Unlike the other two filter branches, this one reloads the list on the calling
                // thread.
                workoutsFragment.loadWorkouts(true);
                return;
            case 26:
                MapsSettingsFragment mapsSettingsFragment = (MapsSettingsFragment) host;
                UserPreferences userPreferences = (UserPreferences) extra;
                // Opens the icon screen when setup is incomplete, or when it is complete and no
                // limitation warning is shown; the warning is checked only once setup is complete.
                if (!userPreferences.isSetupComplete() || !FirmwareLimitUtils.showLimitationWarning(mapsSettingsFragment.getContext())) {
                    mapsSettingsFragment.startActivity(new Intent(mapsSettingsFragment.getContext(), GMapsIconActivity.class));
                    return;
                }
                return;
            case 27:
                ToolsFragment toolsFragment = ((ToolsHost) host).fragment;
                // The tools dialog is closed before either outcome.
                toolsFragment.dialog.dismiss();
                UserPreferences userPreferences2 = (UserPreferences) extra;
                if (userPreferences2.isSetupComplete()) {
                    Intent intent7 = new Intent(toolsFragment.getContext(), ButtonActivity.class);
                    intent7.putExtra("", 1002);
                    toolsFragment.startActivity(intent7);
                    return;
                }
                toolsFragment.showSetupRequired();
                return;
            case 28:
                ToolsFragment toolsFragment2 = ((ToolsHost) host).fragment;
                toolsFragment2.dialog.dismiss();
                // The click is logged under the maps container id before the maps screen opens
                // from the context in extra.
                Analytics.logClick(R.id.containerGMaps, toolsFragment2.getContext());
                Context context7 = (Context) extra;
                toolsFragment2.startActivity(new Intent(context7, GMapsActivity.class));
                return;
            default:
                // Reached for every id not matched above, including negative ones.
                HomeFragment homeFragment = (HomeFragment) host;
                UserPreferences instance5 = UserPreferences.getInstance(homeFragment.getContext());
                // Removing a message that is not in the list changes nothing, but the preferences
                // are still saved and the messages view rebuilt.
                instance5.getMessagesUser().remove((BandMessage) extra);
                instance5.savePreferences(homeFragment.getContext());
                homeFragment.rebuildMessages(homeFragment.getView());
                return;
        }
    }
}
