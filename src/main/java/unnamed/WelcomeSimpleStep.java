/*
 * The page takes its host as callback while attached, and only if the host implements
 * MediaController2. It builds its view in code: a caption from WelcomeActivity.setStepPageText and
 * a Continue button that calls the host's release(). When the page is shown, setupStepViews makes
 * the host seekTo the page's zero-based index. getSearchStatus always returns null, and showStatus
 * toasts a status when there is one.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.ui.welcome.WelcomeActivity;

/**
 * A welcome wizard page with nothing to check: its caption (page n of the wizard) and a button
 * that goes on, as the wizard's own pages do through the host's release().
 */
public abstract class WelcomeSimpleStep extends Fragment implements WelcomeStep {
    /**
     * Null while detached or when the host lacks MediaController2, so each use checks it first.
     */
    public MediaController2 callback;

    /** The page's number in the caption (1 for the first page). */
    public abstract int getStepNumber();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MediaController2) {
            this.callback = (MediaController2) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detaching never reaches the old host.
        this.callback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView caption = new TextView(context);
        caption.setId(R.id.textViewStepCaption);
        view.addView(caption);
        // Without a host the caption gets 0 in place of getDuration().
        WelcomeActivity.setStepPageText(context, caption, getStepNumber(), callback != null ? callback.getDuration() : 0);
        Button next = new Button(context);
        next.setId(R.id.ms_stepNextButton);
        next.setText(R.string.button_continue);
        next.setOnClickListener(v -> {
            if (callback != null) {
                callback.release();
            }
        });
        view.addView(next);
        return view;
    }

    @Override
    public StatusMessage getSearchStatus() {
        // Nothing ever keeps the user on this page.
        return null;
    }

    @Override
    public void showStatus(StatusMessage status) {
        // A null status shows nothing, and a toast needs a live context.
        if (status != null && getContext() != null) {
            android.widget.Toast.makeText(getContext(), status.message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setupStepViews() {
        if (callback != null) {
            // The index is zero-based: WelcomeStep2Fragment (page 3) seeks to 2.
            callback.seekTo(getStepNumber() - 1);
        }
    }

    @Override
    public Fragment asFragment() {
        return this;
    }
}
