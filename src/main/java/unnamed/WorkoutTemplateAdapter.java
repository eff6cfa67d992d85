/*
 * Binds the workout templates held by a WorkoutTemplatesActivity to RecyclerView rows, reading the
 * activity's templates list directly for both the item count and each row's data. Each row shows
 * the template name; a details line built from the sport type, the step count and, when it can be
 * computed, the total duration; and a sync status whose text and colour come from the template's
 * syncState and hash. Clicks on the row and its two buttons go to WorkoutTemplateClickListener,
 * created with codes 0, 1 and 2.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.workouts.templates.WorkoutTemplatesActivity;

import java.util.Iterator;
import java.util.List;

public final class WorkoutTemplateAdapter extends RecyclerView.Adapter {
    public final WorkoutTemplatesActivity activity;

    public WorkoutTemplateAdapter(WorkoutTemplatesActivity workoutTemplatesActivity) {
        this.activity = workoutTemplatesActivity;
    }

    /**
     * The count is read from the activity's list on every call, so the adapter must be notified
     * after that list changes or rows will fall out of step.
     */
    @Override
    public final int getItemCount() { return this.activity.templates.size(); }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WorkoutTemplateViewHolder holder = (WorkoutTemplateViewHolder) viewHolder;
        SportType sportType;
        final WorkoutTemplatesActivity workoutTemplatesActivity = this.activity;
        final TemplateWithSteps item = (TemplateWithSteps) workoutTemplatesActivity.templates.get(i);
        holder.nameView.setText(item.template.name);
        int sportId = item.template.sportType;
        // Linear search of the supported workouts for a matching id; an unknown id leaves
        // sportType null, and the sport label and its separator are then left out.
        Iterator<SportType> it = WorkoutTypes.SUPPORTED_WORKOUTS.iterator();
        while (true) {
            if (!it.hasNext()) {
                sportType = null;
                break;
            } else {
                sportType = it.next();
                if (sportType.id == sportId) {
                    break;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        if (sportType != null) {
            sb.append(workoutTemplatesActivity.getString(sportType.nameRes));
            sb.append(" · ");
        }
        sb.append(item.steps.size());
        sb.append(' ');
        sb.append(workoutTemplatesActivity.getString(R.string.workout_pdf_steps));
        // total duration is only shown when every step has a duration of type 1
        long duration = 0;
        for (WorkoutStep workoutStep : (List<WorkoutStep>) item.steps) {
            if (workoutStep.durationType != 1) {
                duration = -1;
                break;
            }
            // Each step adds durationValue times its loop count, with loop counts under 1 treated
            // as 1: 30 with 3 loops adds 90, while 30 with 0 loops adds 30.
            duration += (long) workoutStep.durationValue * Math.max(1, workoutStep.loopTimes);
        }
        // Skips the -1 marker and also a zero total, such as a template with no steps, so no
        // duration is shown in either case.
        if (duration > 0) {
            sb.append(" · ");
            sb.append(MiscUtils.formatDuration((int) duration));
        }
        holder.detailsView.setText(sb.toString());
        int status = item.template.syncState;
        TextView textView = holder.statusView;
        // Status 1 shows uploading; status 2 compares a freshly computed hash of the template with
        // the stored syncHash to tell sent apart from changed since sending; 3 and any other value
        // show not sent.
        String statusText = status != 1
                ? status != 2
                ? status != 3
                ? workoutTemplatesActivity.getString(R.string.app_settings_not_sent_to_watch)
                : workoutTemplatesActivity.getString(R.string.app_settings_not_sent_to_watch)
                : TrainingTemplateUtils.computeTemplateHash(item).equals(item.template.syncHash)
                ? workoutTemplatesActivity.getString(R.string.app_settings_sent_to_watch)
                : workoutTemplatesActivity.getString(R.string.workout_tpl_status_changed)
                : workoutTemplatesActivity.getString(R.string.uploading);
        textView.setText(statusText);
        int colorStatus = item.template.syncState;
        // Colour follows the same cases: primary when sent and unchanged, secondary when changed,
        // error for status 3, and onSurface for status 1 and any other value.
        textView.setTextColor(colorStatus != 1
                ? colorStatus != 2
                ? colorStatus != 3
                ? UiUtils.getThemeColor(R.attr.colorOnSurface, workoutTemplatesActivity)
                : UiUtils.getThemeColor(R.attr.colorError, workoutTemplatesActivity)
                : TrainingTemplateUtils.computeTemplateHash(item).equals(item.template.syncHash)
                ? UiUtils.getThemeColor(R.attr.colorPrimary, workoutTemplatesActivity)
                : UiUtils.getThemeColor(R.attr.colorSecondary, workoutTemplatesActivity)
                : UiUtils.getThemeColor(R.attr.colorOnSurface, workoutTemplatesActivity));
        // New listeners are built on every bind so each one captures the item now in this row;
        // only the third argument differs between the three controls.
        holder.itemView.setOnClickListener(new WorkoutTemplateClickListener(this, item, 0));
        holder.primaryButton.setOnClickListener(new WorkoutTemplateClickListener(this, item, 1));
        holder.secondaryButton.setOnClickListener(new WorkoutTemplateClickListener(this, item, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WorkoutTemplateViewHolder(StringUtils2.inflate(viewGroup, R.layout.row_workout_template, viewGroup, false));
    }
}
