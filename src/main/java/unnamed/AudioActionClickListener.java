/*
 * Handles a click on one button of a voice trigger row, picked by kind. The fragment keeps one
 * shared MediaPlayer, so each new playback releases the previous player and stores its own in its
 * place. If the fragment has no context, for example once it is detached, the click does nothing
 * for every kind.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.assistant.TriggerSettingsActivity;

/**
 * The play (kind 0), test (kind 1) and settings (kind 2) buttons of a voice trigger row: play
 * plays the recorded phrase, test sends the trigger as the triggers screen does, and settings
 * opens the trigger's settings screen.
 */
public final class AudioActionClickListener implements View.OnClickListener {
    public final AlexaFragment fragment;
    public final CustomTrigger trigger;
    public final int kind;

    public AudioActionClickListener(AlexaFragment fragment, CustomTrigger trigger, int kind) {
        this.fragment = fragment;
        this.trigger = trigger;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        AlexaFragment fragment = this.fragment;
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        switch (this.kind) {
            case 0: {
                // Playback is skipped when the trigger has no recording file or the file is gone
                // from disk.
                if (this.trigger.wavFile == null || !this.trigger.wavFile.exists()) {
                    return;
                }
                // Releasing the earlier player first keeps only one player alive. The new player
                // is stored before it is prepared, so a later click can still release it even if
                // preparing throws.
                if (fragment.mediaPlayer != null) {
                    fragment.mediaPlayer.release();
                }
                MediaPlayer player = new MediaPlayer();
                fragment.mediaPlayer = player;
                try {
                    player.setDataSource(this.trigger.wavFile.getAbsolutePath());
                    player.prepare();
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                UserPreferences.getInstance(context).savePreferences(context);
                Intent intent = CommonHelper.createIntent("a5334a3f-4c3f-41da-94b9-43022b475a71");
                // The id sent is the trigger's id plus 301. For example, trigger id 4 is sent as
                // 305.
                intent.putExtra("485590f4-5ec0-43e2-bb66-ed3ccb00a971", this.trigger.id + 301);
                intent.putExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc", this.trigger.getAction());
                CommonHelper.sendIntent(context, intent);
                return;
            }
            // Any kind other than 0 or 1 ends up here, not only 2. The extra holds whatever
            // putTransientObject returns for this trigger.
            default: {
                Intent intent = new Intent(context, TriggerSettingsActivity.class);
                intent.putExtra("alexaTrigger", UserPreferences.getInstance(context).putTransientObject(this.trigger));
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
