package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.QuickNoteActivity;

/**
 * Picture buttons of the quick note screen: 0 picks an image (the result comes back under request
 * code 10074), 1 asks before removing the stored picture.
 */
public final class PictureClickListener implements View.OnClickListener {
    public final QuickNoteActivity activity;
    public final int action;

    public PictureClickListener(QuickNoteActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, 10074);
        } else {
            DialogUtils.showConfirmDialog(activity, activity.getString(R.string.notice_alert_title),
                    activity.getString(R.string.are_you_sure), new DispatchRunnable10(new QuickNoteHolder(activity), 18));
        }
    }
}
