package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.help.HelpCenterActivity;
import com.mc.miband1.ui.help.HelpSearchActivity;

/**
 * Taps on the help search screen: kind 0 the "no result" box, which opens the help center as the
 * toolbar's help item does; kind 1 the microphone, which starts a voice search whose result
 * (request 10089) the screen puts in the search box.
 */
public final class HelpSearchClickListener implements View.OnClickListener {
    public final HelpSearchActivity activity;
    public final int kind;

    public HelpSearchClickListener(HelpSearchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            this.activity.startActivity(new Intent(this.activity, HelpCenterActivity.class));
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            this.activity.startActivityForResult(intent, 10089);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, R.string.failed, Toast.LENGTH_SHORT).show();
        }
    }
}
