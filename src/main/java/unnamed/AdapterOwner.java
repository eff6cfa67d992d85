package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.widget.EditText;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.workouts.WorkoutEditActivity;

import java.util.Date;

/**
 * Answer of a dialog, chosen by kind, holding the object that opened it and the values the dialog
 * edits. Kind 19: the interval picker of the workout editor confirmed; the picked start and end
 * become the workout's and the editor redraws. Kind 8: the icons builder's resource notice
 * continued; the resource file is downloaded or picked (SwitchCallbackHandler). Kinds 12 and 14:
 * the Yes of a SpO2 or stress record's delete question deletes it. Kind 13: the steps entry's
 * edited value is stored. Kind 17: the weights of the picked range are deleted. Kind 18: the
 * workout's title is set and the workout saved.
 */
public final class AdapterOwner implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object first;
    public final Object second;

    public AdapterOwner(int kind, Object owner, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 19: {
                WorkoutEditActivity activity = ((WorkoutEditClickListener) this.owner).activity;
                activity.workout.setStartDateTime(activity, ((Date) this.first).getTime(), true);
                activity.workout.setEndDateTime(((Date) this.second).getTime());
                activity.updateViews();
                return;
            }
            case 8: {
                NotificationIconsBuilderActivity activity = (NotificationIconsBuilderActivity) ((DispatchClickListener) this.owner).host;
                DialogUtils.showChoiceDialog(activity, (String) this.first, new CharSequence[]{activity.getString(R.string.download),
                        activity.getString(R.string.firmware_choose_file)}, new SwitchCallbackHandler(0, this, this.second));
                return;
            }
            case 12:
            case 14:
                ContentProviderDB.callAsync((Context) this.first, "452f6be9-e0cb-496d-8960-cb50aeca060a",
                        ContentProviderDB.toBundle((Parcelable) this.second), new ProviderResultHandler((Context) this.first));
                return;
            case 13: {
                Context context = ((EditText) this.first).getContext().getApplicationContext();
                int steps;
                try {
                    steps = Integer.parseInt(((EditText) this.first).getText().toString());
                } catch (NumberFormatException e) {
                    // An empty or too long value leaves the entry as it was.
                    return;
                }
                new Thread(() -> StepsHelper.saveSteps((StepsData) this.second, steps, context)).start();
                return;
            }
            case 17:
                new Thread(new StepsRangeTask(((WeightListHolder) ((MultiActionClickListener) this.owner).owner).adapter.getContext(),
                        ((Date) this.first).getTime(), ((Date) this.second).getTime())).start();
                return;
            case 18: {
                Workout workout = (Workout) this.second;
                Context context = ((EditText) this.first).getContext().getApplicationContext();
                workout.setTitle(((EditText) this.first).getText().toString());
                new Thread(() -> {
                    workout.save(context);
                    CommonHelper.sendInternalAction(context, "10019");
                }).start();
                return;
            }
            default:
                return;
        }
    }
}
