package unnamed;

import android.view.View;

import com.mc.miband1.model.CustomTrigger;

/**
 * The record (kind 0) and stop (kind 1) buttons of a voice trigger row: record starts a new
 * recording of the trigger's phrase, stop ends the one that runs.
 */
public final class AudioRecordClickListener implements View.OnClickListener {
    public final AlexaFragment fragment;
    public final View row;
    public final CustomTrigger trigger;
    public final int kind;

    public AudioRecordClickListener(AlexaFragment fragment, View row, CustomTrigger trigger, int kind) {
        this.fragment = fragment;
        this.row = row;
        this.trigger = trigger;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.fragment.startRecording(this.row, this.trigger);
        } else if (this.fragment.recordTask != null) {
            this.fragment.recordTask.cancel(false);
        }
    }
}
