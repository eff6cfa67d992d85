package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.model.QuickReply;
import com.mc.miband1.ui.button.QuickRepliesActivity;

/**
 * The add buttons of the quick replies screen (0: the empty state's first reply, 1: the floating
 * button): both ask for the reply text and add it at the end of the list. Blank text adds nothing.
 */
public final class QuickRepliesClickListener implements View.OnClickListener {
    public final QuickRepliesActivity activity;
    public final int mode;

    public QuickRepliesClickListener(QuickRepliesActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        QuickRepliesActivity activity = this.activity;
        DialogUtils.showTextInputDialog(activity, activity.getString(R.string.button_quick_reply_title), "", "", new MessageHandler() {
            @Override
            public void handle(String text) {
                if (TextUtils.isEmpty(text == null ? null : text.trim())) {
                    return;
                }
                activity.items.add(new QuickReply(text.trim()));
                activity.recyclerView.getAdapter().notifyItemInserted(activity.items.size() - 1);
            }
        });
    }
}
