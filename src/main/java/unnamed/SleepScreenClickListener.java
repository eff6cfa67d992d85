/*
 * Click handler shared by the sleep screen. Each instance is built with an actionId, and onClick
 * switches on it to open related activities, dismiss warning and hint panels, switch the chart
 * interval, toggle the more-options panel or show an action dialog. Most branches read views under
 * fragment.rootView and persist choices through UserPreferences or PreferenceStore, so they expect
 * the fragment's view to exist. Any actionId outside 0 to 14 falls to the default branch, which
 * behaves exactly like case 0.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.sleep.SleepNotesActivity;
import com.mc.miband1.ui.sleep.SleepTrendsActivity;
import com.mc.miband1.ui.sleeping.sleepasandroid.SleepAsAndroidSettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;
import java.util.Date;

public final class SleepScreenClickListener implements View.OnClickListener {
    public final int actionId;
    public final SleepFragment fragment;

    public SleepScreenClickListener(SleepFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    /**
     * Marks one of the three chart interval buttons as selected. All three lose their background
     * and get the normal text style, then the given view gets the highlight background and text
     * style. A null view leaves all three plain, and the view must be a TextView for the cast
     * below.
     */
    public void highlightChartInterval(View view) {
        if (fragment.rootView == null) {
            return;
        }
        fragment.rootView.findViewById(R.id.sleep_chart_interval_1w)
                .setBackgroundResource(0);
        fragment.rootView.findViewById(R.id.sleep_chart_interval_2w)
                .setBackgroundResource(0);
        fragment.rootView.findViewById(R.id.sleep_chart_interval_1m)
                .setBackgroundResource(0);
        if (view != null) {
            view.setBackgroundResource(R.drawable.sleep_graph_time_interval_back);
        }
        ((TextView)fragment.rootView.findViewById(R.id.sleep_chart_interval_1w))
                .setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
        ((TextView)fragment.rootView.findViewById(R.id.sleep_chart_interval_2w))
                .setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
        ((TextView)fragment.rootView.findViewById(R.id.sleep_chart_interval_1m))
                .setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextNormal);
        if (view != null) {
            ((TextView) view)
                    .setTextAppearance(R.style.AppThemeNotify_graphTimeIntervalText_graphTimeIntervalTextHighlighted);
        }
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                // Opens sleep trends only when the fragment has a context; the result comes back
                // to the fragment under request code 10117.
                Context context0 = fragment.getContext();
                if (context0 != null) {
                    Intent intent = new Intent(context0, SleepTrendsActivity.class);
                    fragment.startActivityForResult(intent, 10117);
                }
                break;
            case 1: {
                // Dismisses the missing-data warning: stores the current time through
                // setLastMissingDataSyncWarning, saves, then hides the container.
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setLastMissingDataSyncWarning(new Date().getTime());
                userPreferences.savePreferences(fragment.getContext());
                fragment.rootView.findViewById(R.id.containerSleepMissingDataWarning).setVisibility(View.GONE);
                break;
            }
            case 2: {
                // If isBandConnected returns false, it reports the pair-drawer label to the host
                // when one is set and sends an internal action. Otherwise it shows a dialog that
                // cannot be cancelled. Either way it then records the time and hides the warning
                // exactly as case 1 does.
                if (!MiFitConnectionHelper.isBandConnected(fragment.getContext(), false)) {
                    // Connect band
                    if (fragment.host != null) {
                        fragment.host.onResult(0, fragment.getString(R.string.drawer_pair_miband));
                    }
                    CommonHelper.sendInternalAction(fragment.getContext(), "1872046a-f570-474d-bc92-7eb92a692330");
                } else {
                    new MaterialAlertDialogBuilder(fragment.getContext())
                            .setTitle(fragment.getString(R.string.notice_alert_title))
                            .setMessage(fragment.getString(R.string.user_info_missing_quicksolution))
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogClickListener(10))
                            .show();
                }
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                userPreferences.setLastMissingDataSyncWarning(new Date().getTime());
                userPreferences.savePreferences(fragment.getContext());
                fragment.rootView.findViewById(R.id.containerSleepMissingDataWarning).setVisibility(View.GONE);
                break;
            }
            case 3: {
                // Sets a stored boolean flag to true and hides the REM hint container right away.
                PreferenceStore.putBoolean(fragment.getContext(), "4755a591-58da-427c-8ccd-02d6e618f611", true);
                fragment.rootView.findViewById(R.id.containerSleepREMHint).setVisibility(View.GONE);
                break;
            }
            case 4: {
                // Opens more options through the activity when it implements ActivityRefHolder, or
                // else by clicking the header view if it is present. ActionRunnable4 with code 14
                // is posted on the hint container to run 200 ms later, and the container is hidden
                // straight after posting.
                View moreView = fragment.rootView.findViewById(R.id.relativeSleepMoreOptions);
                if (fragment.getActivity() instanceof ActivityRefHolder) {
                    ((ActivityRefHolder)fragment.getActivity()).openMoreOptions();
                } else {
                    if (moreView != null) {
                        moreView.performClick();
                    }
                }
                fragment.rootView.findViewById(R.id.containerSleepREMHint).postDelayed(new ActionRunnable4(this, 14), 200);
                fragment.rootView.findViewById(R.id.containerSleepREMHint).setVisibility(View.GONE);
                break;
            }
            case 5: {
                // Sets the same stored flag that case 6 sets, then hides the parser hint.
                PreferenceStore.putBoolean(fragment.getContext(), "b3f7c1d2-6a94-4e58-9c0b-2d81f5a7e613", true);
                fragment.rootView.findViewById(R.id.containerSleepParserHint).setVisibility(View.GONE);
                break;
            }
            case 6: {
                // Applies sleep parser version 80, saves it and also sets the hint flag that case
                // 5 uses. Returns at once if the fragment has no context or no root view.
                Context context = fragment.getContext();
                if (context == null || fragment.rootView == null) {
                    break;
                }
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                userPreferences.setSleepParserVersion(80);
                userPreferences.savePreferences(context);
                // Mark the hint as seen and hide it
                PreferenceStore.putBoolean(context, "b3f7c1d2-6a94-4e58-9c0b-2d81f5a7e613", true);
                fragment.rootView.findViewById(R.id.containerSleepParserHint).setVisibility(View.GONE);
                TextView versionText = fragment.rootView.findViewById(R.id.textViewSleepParserVersionValue);
                // The loop does not stop at the first match, so if several options have type 80
                // the label ends up with the last one's text; no match leaves the label unchanged.
                for (Event3 option : (ArrayList<Event3>) SleepParserVersion.buildVersionOptions(context)) {
                    if (option.getType() == 80 && versionText != null) {
                        versionText.setText(option.toString());
                    }
                }
                CompoundButton walkToggle = fragment.rootView.findViewById(R.id.switchSleepWalkingDetection);
                if (walkToggle != null) {
                    walkToggle.setChecked(false);
                }
                // Open the more-options panel so the user sees the new value
                if (fragment.rootView.findViewById(R.id.sleepMoreOptionsContainer).getVisibility() == View.GONE) {
                    fragment.rootView.findViewById(R.id.relativeSleepMoreOptions).performClick();
                }
                // SleepActionTask with code 5 runs 300 ms later, after the panel click above has
                // been handled.
                fragment.rootView.postDelayed(new SleepActionTask(fragment, 5), 300L);
                // The positive button hands recalculation to OptionsDialogListener with code 5;
                // cancel only closes the dialog.
                new MaterialAlertDialogBuilder(context)
                        .setTitle(fragment.getString(R.string.notice_alert_title))
                        .setMessage(fragment.getString(R.string.sleep_parser_hint_applied_message))
                        .setPositiveButton(fragment.getString(R.string.sleep_parser_hint_recalc),
                                new OptionsDialogListener(context, 5))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            }
            case 7: {
                // Shows a loading toast. If the root view exists, it highlights the tapped
                // interval and stores its index: the 1w button gives 0, 2w gives 1 and 1m gives 3.
                // Preferences are saved whenever v is not null, even for an id that matches none
                // of the three.
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                if (fragment.rootView != null) {
                    highlightChartInterval(v);
                    if (v != null) {
                        if (v.getId() == R.id.sleep_chart_interval_1w) {
                            UserPreferences.getInstance(fragment.getContext()).setSleepGraphInterval(0);
                        } else if (v.getId() == R.id.sleep_chart_interval_2w) {
                            UserPreferences.getInstance(fragment.getContext()).setSleepGraphInterval(1);
                        } else if (v.getId() == R.id.sleep_chart_interval_1m) {
                            UserPreferences.getInstance(fragment.getContext()).setSleepGraphInterval(3);
                        }
                        UserPreferences.getInstance(fragment.getContext()).savePreferences(fragment.getContext());
                    }
                    // ActionRunnable4 with code 15 runs on a new plain Thread, off the UI thread,
                    // and only when the root view exists.
                    new Thread(new ActionRunnable4(this, 15)).start();
                }
                break;
            }
            case 8: {
                // Toggles the more-options container based on its visibility. Opening shows it and
                // rotates the arrow to 90 degrees over 200 ms, and closing hides it and rotates
                // the arrow back to 0. When opening, a ScrollRunnable is posted to the nearest
                // scroll parent found by UiUtils so it runs after the current UI work. The
                // ScrollRunnable is skipped if no scroll parent is found.
                if (fragment.rootView.findViewById(R.id.sleepMoreOptionsContainer).getVisibility() == View.GONE) {
                    fragment.rootView.findViewById(R.id.sleepMoreOptionsContainer).setVisibility(View.VISIBLE);
                    fragment.rootView.findViewById(R.id.imageViewIconSleepMoreArrow).animate().rotation(90f).setDuration(200).start();
                    View parent = (View) fragment.rootView.findViewById(R.id.relativeSleepMoreOptions).getParent();
                    View scrollView = UiUtils.findScrollParent(parent);
                    if (scrollView != null) {
                        scrollView.post(new ScrollRunnable(scrollView, parent, 11));
                    }
                } else {
                    fragment.rootView.findViewById(R.id.sleepMoreOptionsContainer).setVisibility(View.GONE);
                    fragment.rootView.findViewById(R.id.imageViewIconSleepMoreArrow).animate().rotation(0f).setDuration(200).start();
                }
                break;
            }
            case 9: {
                Intent sleepAsAndroidIntent = new Intent(fragment.getContext(), SleepAsAndroidSettingsActivity.class);
                fragment.startActivity(sleepAsAndroidIntent);
                break;
            }
            case 10: {
                // Opens the help page in the in-app browser. The URL is the string form of
                // ChartValueProvider(11) with ?new=1 appended, and the help string and the number
                // 2 go in the other two extras.
                String url = new ChartValueProvider(11).toString();
                Intent intent = new Intent(fragment.getContext(), WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", fragment.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", url+"?new=1");
                fragment.startActivity(intent);
                break;
            }
            case 11: {
                fragment.showShareDialog();
                break;
            }
            case 12:
                // Reveals the sleep details and hides the button that opened them; nothing in this
                // handler shows the button again.
                fragment.rootView.findViewById(R.id.buttonSleepShowDetails).setVisibility(View.GONE);
                fragment.rootView.findViewById(R.id.linearSleepDetails).setVisibility(View.VISIBLE);
                break;
            case 13: {
                // Notes button
                Intent intentNotes = new Intent(fragment.getContext(), SleepNotesActivity.class);
                // Sends the fragment's current sleepData to the notes screen and expects a result
                // under request code 10112.
                intentNotes.putExtra("data", fragment.sleepData);
                fragment.startActivityForResult(intentNotes, 10112);
                break;
            }
            case 14: {
                // Runs only when sleep data is loaded. The dialog reports the tapped row's index
                // to SleepActionDialogListener, so the order of the eight adds below fixes which
                // index each action has, and reordering them changes which action a tap runs.
                if (fragment.sleepData != null) {
                    if (fragment.getContext() == null) {
                        // Using return instead of break has the same effect here, since nothing
                        // follows the switch.
                        return;
                    }
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.getContext());
                    builder.setTitle(fragment.getString(R.string.main_choose_action));

                    final android.widget.ArrayAdapter<String> arrayAdapter = new android.widget.ArrayAdapter<String>(fragment.getContext(), R.layout.select_dialog_item_compact);
                    arrayAdapter.add(fragment.getContext().getString(R.string.sleep_add_new));
                    arrayAdapter.add(fragment.getContext().getString(R.string.sleep_notes));
                    arrayAdapter.add(fragment.getContext().getString(R.string.sleep_adjust_start_end));
                    arrayAdapter.add(fragment.getContext().getString(R.string.main_edit_value));
                    arrayAdapter.add(fragment.getContext().getString(R.string.main_heart_monitor_remove));
                    arrayAdapter.add(fragment.getContext().getString(R.string.main_data_recalculate));
                    arrayAdapter.add(fragment.getContext().getString(R.string.main_sleep_reload_heart_details));
                    arrayAdapter.add(fragment.getContext().getString(R.string.share));

                    builder.setNegativeButton(
                            fragment.getString(android.R.string.cancel),
                            new DialogClickListener(12));

                    builder.setAdapter(arrayAdapter, new SleepActionDialogListener(this, 11));
                    builder.show();
                }
                break;
            }
            default: {
                // Fallback for unknown ids, identical to case 0.
                Context context = fragment.getContext();
                if (context != null) {
                    Intent intent = new Intent(context, SleepTrendsActivity.class);
                    fragment.startActivityForResult(intent, 10117);
                }
                break;
            }
        }
    }
}
