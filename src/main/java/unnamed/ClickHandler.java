/*
 * Turns a view click into one of many screen actions. The action is chosen by the integer type
 * fixed at construction and runs against the value object, which each branch casts to the class it
 * expects. Branches open dialogs, start activities (some with request codes), open URLs or change
 * views directly. Several dialog buttons and callbacks, such as NoticeListener, DelayCallback and
 * ClickDispatcher, are built with this handler itself plus a code. Every branch returns after its
 * one action, so a click runs at most one of them.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.assistant.HomeAssistantActivity;
import com.mc.miband1.ui.button.AlexaRoutinesListActivity;
import com.mc.miband1.ui.button.ButtonHomeAssistantActivity;
import com.mc.miband1.ui.button.ButtonPaceHelpActivity;
import com.mc.miband1.ui.button.ButtonSendMessageActivity;
import com.mc.miband1.ui.customNotification.BatteryNotificationActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationActivity;
import com.mc.miband1.ui.customVibration.CustomVibrationMiBand4Activity;
import com.mc.miband1.ui.help.HelpAppTranslateActivity;
import com.mc.miband1.ui.helper.ImageFullScreenActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.tools.IdleAlertActivity;
import com.mc.miband1.ui.updateFirmware.DeviceInfoActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick. Only 0 to 3 and 5 to 28 have their own branch, so 4 or
     * any other number reaches the default, which treats value as a ValuePicker.
     */
    public final int type;
    /**
     * The object the chosen branch acts on. Each branch casts it to its own class, so pairing a
     * type with the wrong kind of object throws ClassCastException when the view is clicked.
     */
    public final Object value;

    public ClickHandler(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        Object value = this.value;
        switch (type) {
            case 0:
                {
                    Context context = ((PaymentNoticeHost) value).context;
                    DialogUtils.showNotice(context, context.getString(R.string.notice_alert_title),
                            context.getString(R.string.payment_may_not_work_tutorial), new NoticeListener(this, 1));
                    return;
                }
            case 1:
                {
                    AlexaRoutinesListActivity activity = (AlexaRoutinesListActivity) value;
                    activity.addRoutine();
                    return;
                }
            case 2:
                CommonHelper.openUrl(((SupportLinkView) value).context, AppConstants.getHelpBaseUrl(), true);
                return;
            // The value is a TaskRunnable2 whose target is cast to UploadHolder, and the URL is
            // opened from that holder's activity with the same true flag case 2 passes.
            case 3:
                // The watch face screen's "Official" source opens the help site.
                CommonHelper.openUrl(((UploadHolder) ((TaskRunnable2) value).target).activity, AppConstants.getHelpBaseUrl(), true);
                return;
            case 5:
                {
                    AppSettingsPaceActivity activity = (AppSettingsPaceActivity) value;
                    // Fallback label used when the first entry of R.array.sleep_parser_level
                    // cannot be read, for example when the array is empty and indexing it throws.
                    String s = "Default";
                    try {
                        s = activity.getResources().getStringArray(R.array.sleep_parser_level)[0];
                    } catch (Exception e) {
                        // keep the fallback label
                    }
                    // The choice order is fixed: the label at index 0, gallery at 1, custom title
                    // at 2. The pick is handed to a DelayCallback built with this handler and code
                    // 2.
                    CharSequence[] sequences = {s, activity.getString(R.string.gallery),
                            activity.getString(R.string.app_custom_title)};
                    DialogUtils.showChoiceDialog(activity, activity.getString(R.string.choose), sequences,
                            new DelayCallback(this, 2));
                    return;
                }
            case 6:
                {
                    BatteryNotificationActivity activity = (BatteryNotificationActivity) value;
                    // selectedLevels is a comma-separated list whose entries are compared as exact
                    // strings, so in "20, 22" the second entry is " 22" with a space and would not
                    // tick level 22.
                    List list = Arrays.asList(activity.selectedLevels.split(","));
                    Intent intent = activity.getIntent();
                    // The offered range comes from the launching intent's levelMin and levelMax
                    // extras. It is 0 to 100 when the extras are absent or there is no intent.
                    int levelMax = 100;
                    int levelMin;
                    if (intent != null) {
                        levelMin = activity.getIntent().getIntExtra("levelMin", 0);
                        levelMax = activity.getIntent().getIntExtra("levelMax", 100);
                    } else {
                        levelMin = 0;
                    }
                    // Both ends are inclusive, hence count = range + 1. For example, levelMin 20
                    // and levelMax 25 give six items "20" to "25". With selectedLevels "20,22",
                    // the items at index 0 and 2 start ticked.
                    int range = levelMax - levelMin;
                    int count = range + 1;
                    CharSequence[] sequences = new CharSequence[count];
                    boolean[] checked = new boolean[count];
                    for (int index = 0; index <= range; index++) {
                        int level = levelMin + index;
                        sequences[index] = String.valueOf(level);
                        if (list.contains(String.valueOf(level))) {
                            checked[index] = true;
                        } else {
                            checked[index] = false;
                        }
                    }
                    // One checked array is given both to the multi-choice listener and to the OK
                    // button's ItemHolder, together with sequences, so both work on the same tick
                    // state.
                    new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.battery_levels))
                            .setMultiChoiceItems(sequences, checked, new CheckedArrayListener(checked, 2))
                            .setPositiveButton(activity.getString(android.R.string.ok),
                                    new ItemHolder(2, this, checked, sequences))
                            .show();
                    return;
                }
            case 7:
                {
                    ButtonHomeAssistantActivity activity = (ButtonHomeAssistantActivity) value;
                    // The toast only signals the start. The states request runs through
                    // AppSettings.INSTANCE with the activity's server URL and token.
                    Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    AppSettings.INSTANCE.requestStates(activity, activity.serverUrl, activity.token, true);
                    return;
                }
            case 8:
                {
                    // The address is kept as bytes and turned into a string with the platform
                    // default charset before being parsed as a URI.
                    String s = new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 121, 111, 117, 116, 117, 46,
                            98, 101, 47, 72, 114, 113, 98, 109, 45, 66, 45, 105, 98, 73});
                    Context context = (ButtonPaceHelpActivity) value;
                    Uri uri = Uri.parse(s);
                    // This is a plain VIEW intent, so whichever app handles the URI opens it. With
                    // no handler installed, startActivity throws ActivityNotFoundException.
                    context.startActivity(new Intent("android.intent.action.VIEW", uri));
                    return;
                }
            case 9:
                {
                    Uri uri = ContactsContract.Contacts.CONTENT_URI;
                    // The picked contact comes back through the activity's onActivityResult with
                    // request code 10005.
                    Intent intent = new Intent("android.intent.action.PICK", uri);
                    ((ButtonSendMessageActivity) value).startActivityForResult(intent, 10005);
                    return;
                }
            case 10:
                {
                    CovidStatusHolder holder = (CovidStatusHolder) value;
                    Context context = holder.getContext();
                    // This only asks for confirmation. The action itself sits in the
                    // ClickDispatcher behind the yes button.
                    new MaterialAlertDialogBuilder(context).setTitle(holder.getContext().getString(R.string.confirm))
                            .setMessage(holder.getContext().getString(R.string.are_you_sure))
                            .setPositiveButton(holder.getContext().getString(android.R.string.yes),
                                    new ClickDispatcher(this, 7))
                            .setNegativeButton(holder.getContext().getString(android.R.string.cancel),
                                    new DialogClickListener(29)).show();
                    return;
                }
            case 11:
                {
                    // Example: with lastClickTime at 5000, a click at 5999 ms is dropped and one
                    // at 6000 ms goes through.
                    long currentTimeMillis = System.currentTimeMillis();
                    CustomNotificationActivity activity = (CustomNotificationActivity) value;
                    // ignore repeated clicks within one second
                    if (currentTimeMillis - activity.lastClickTime >= 1000L) {
                        // The time is read again instead of reusing currentTimeMillis, so the next
                        // one-second window starts from this moment.
                        activity.lastClickTime = System.currentTimeMillis();
                        ProgressDialog dialog = new ProgressDialog(activity);
                        dialog.setTitle(activity.getString(R.string.loading));
                        dialog.setMessage(activity.getString(R.string.send_app_logreport_generating));
                        dialog.setIndeterminate(true);
                        dialog.show();
                        // prepareLogReport runs on the UI thread before the background thread
                        // starts, so it finishes before LogReportTask begins. The task receives
                        // the shown progress dialog and an empty string.
                        activity.prepareLogReport();
                        LogReportTask task = new LogReportTask(activity, "", dialog);
                        new Thread(task).start();
                    }
                    return;
                }
            case 12:
                {
                    CustomVibrationMiBand4Activity activity = (CustomVibrationMiBand4Activity) value;
                    // Entries alternate, starting with a vibration. An empty pattern (size 0) asks
                    // for a vibration, size 1 for a pause, and size 2 for a vibration again.
                    String s = activity.pattern.size() % 2 == 0 ? activity.getString(R.string.add_new_vibration)
                            : activity.getString(R.string.add_new_pause);
                    // The number dialog starts at 0, with milliseconds as its unit label. Its
                    // result goes to a DelayCallback built with this handler and code 8.
                    DialogUtils.showNumberDialog(activity, s, activity.getString(R.string.msec), 0,
                            new DelayCallback(this, 8));
                    return;
                }
            case 13:
                {
                    DeviceInfoActivity activity = (DeviceInfoActivity) value;
                    // The result of the auth key screen returns to DeviceInfoActivity with request
                    // code 10166.
                    activity.startActivityForResult(new Intent(activity, AuthKeyActivity.class), 10166);
                    return;
                }
            case 14:
                {
                    Runnable runnable = ((ActionCard) value).action;
                    // A card without an action makes the click do nothing instead of throwing
                    // NullPointerException.
                    if (runnable != null) {
                        runnable.run();
                    }
                    return;
                }
            case 15:
                // Every button in the group is cleared first so that the clicked one ends up the
                // only checked one. The RadioGroup test compares classes exactly, so a parent that
                // subclasses RadioGroup falls through to setChecked(false) on the button.
                for (CompoundButton button : ((ButtonGroup) value).views) {
                    ViewParent parent = button.getParent();
                    if (parent.getClass().equals(RadioGroup.class)) {
                        ((RadioGroup) parent).clearCheck();
                        continue;
                    }
                    button.setChecked(false);
                }
                // This runs after the loop so the clicked button stays checked. A click from a
                // view that is not a CompoundButton leaves the whole group cleared.
                if (view instanceof CompoundButton) {
                    ((CompoundButton) view).setChecked(true);
                }
                return;
            case 16:
                ((SelectionPanel) value).select(null);
                return;
            case 17:
                {
                    // The adapter's context hosts the dialog. Hide goes to a ClickDispatcher with
                    // this handler and code 12, and OK goes to a DialogClickListener with code 7.
                    ArrayAdapter adapter = (HeartRateLogAdapter) value;
                    Context context = adapter.getContext();
                    new MaterialAlertDialogBuilder(context)
                            .setMessage(adapter.getContext().getString(R.string.heart_missed_value_hint))
                            .setTitle(adapter.getContext().getString(R.string.notice_alert_title))
                            .setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true)
                            .setPositiveButton(R.string.hide, new ClickDispatcher(this, 12))
                            .setNegativeButton(android.R.string.ok, new DialogClickListener(7)).show();
                    return;
                }
            case 18:
                {
                    DetailsHolder holder = (DetailsHolder) value;
                    DetailsHolder.openDetails(holder.getContext(), holder.item);
                    return;
                }
            case 19:
                {
                    HelpAppTranslateActivity activity = (HelpAppTranslateActivity) value;
                    int childCount = activity.contributorsLayout.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        // Every contributor is shown, then
                        // the show-more button is removed.
                        activity.contributorsLayout.getChildAt(index).setVisibility(View.VISIBLE);
                    }
                    // The show-more button is looked up in the whole activity, not inside
                    // contributorsLayout.
                    activity.findViewById(R.id.buttonTranslateContributorsShowMore).setVisibility(View.GONE);
                    return;
                }
            case 20:
                {
                    // A page name kept as bytes is appended to AppConstants.baseUrl(), followed by
                    // an n parameter carrying the user key from UserPreferences. The result opens
                    // in WebBrowserActivity under the screen's title.
                    String s = new String(new byte[]{104, 111, 109, 101, 95, 97, 115, 115, 105, 115, 116, 97, 110, 116,
                            46, 112, 104, 112});
                    Context context = (HomeAssistantActivity) value;
                    String title = context.getString(R.string.home_assistant);
                    String base = AppConstants.baseUrl();
                    WebBrowserActivity.open(context, title,
                            new StringBuilder(base).append(s).append("?n=")
                            .append(UserPreferences.getInstance(context.getApplicationContext()).getUserKey()).toString());
                    return;
                }
            case 21:
                {
                    ItemRow row = (ItemRow) value;
                    // The row only forwards its own item to its listener, and all handling lives
                    // in that listener.
                    row.listener.onItemClick(row.item);
                    return;
                }
            case 22:
                {
                    IdleAlertActivity activity = (IdleAlertActivity) value;
                    // The vibration editor opens with the current idle alert vibration id in the
                    // customVibration extra, and its result returns with request code 10084.
                    Intent intent = CommonHelper.createIntent(activity, CustomVibrationMiBand4Activity.class);
                    intent.putExtra("customVibration",
                            UserPreferences.getInstance(activity.getApplicationContext())
                                    .getIdleAlertVibrationId());
                    activity.startActivityForResult(intent, 10084);
                    return;
                }
            case 23:
                ((ImageFullScreenActivity) value).finish();
                return;
            case 24:
                {
                    Context context = ((BackupSettingsView) value).getContext();
                    // The URL is the server URL plus a fixed help path, and the language code from
                    // CommonHelper selects the page language.
                    String s = AppConstants.getServerUrl();
                    WebBrowserActivity.open(context,
                            new StringBuilder(s).append("help/gdrive_backup.php?lang=")
                            .append(CommonHelper.getLanguageCode()).toString());
                    return;
                }
            case 25:
                {
                    ExpandableSection section = (ExpandableSection) value;
                    // A tap only collapses the section. On a collapsed section it does nothing, so
                    // this handler never expands one.
                    if (section.expanded) {
                        section.collapse();
                    }
                    return;
                }
            case 26:
                {
                    // The value wraps an ActivityActionRunnable as its target. When that
                    // activity's pendingResult is set, a follow-up ActionRunnable3 with code 28 is
                    // registered on it before the settings screen starts.
                    ActivityActionRunnable prompt = (ActivityActionRunnable) ((ActionRunnable3) value).target;
                    ResultWaiter waiter = prompt.activity.pendingResult;
                    if (waiter != null) {
                        waiter.setOnResult(new ActionRunnable3(this, 28));
                    }
                    // The settings screen is opened with startActivity rather than for a result,
                    // so any follow-up rests on the waiter set above.
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    prompt.activity.startActivity(intent);
                    return;
                }
            case 27:
                {
                    // This follows the same flow as case 26, except the value is a
                    // UiActionRunnable and the follow-up is a UiActionRunnable with code 0.
                    ActivityActionRunnable prompt = (ActivityActionRunnable) ((UiActionRunnable) value).target;
                    ResultWaiter waiter = prompt.activity.pendingResult;
                    if (waiter != null) {
                        waiter.setOnResult(new UiActionRunnable(this, 0));
                    }
                    Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    prompt.activity.startActivity(intent);
                    return;
                }
            case 28:
                {
                    CallOptionsView options = (CallOptionsView) value;
                    // The click is logged and the options are marked as seen before the views
                    // swap. The 8 passed to DialogUtils.setVisibility equals View.GONE.
                    Analytics.trackClick(R.id.buttonMoreCallOptions, options.getContext());
                    ButtonPressScreen.markCallOptionsSeen(options.getContext());
                    DialogUtils.setVisibility(8, options.rootView.findViewById(R.id.relativeCallOptions));
                    options.rootView.findViewById(R.id.containerCallMoreOptions).setVisibility(View.VISIBLE);
                    return;
                }
            // Type 4 and every type without its own case land here and set a ValuePicker to 0.
            default:
                ((ValuePicker) value).setValue(0L);
                return;
        }
    }
}
