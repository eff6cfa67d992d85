/*
 * Sends the picture the screen last saved through the system share chooser, granting the receiving
 * app read access to its content address.
 */
package app.core.base.ui.button;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.button.PictureActivity;

/** The camera screen's share button: shares the last saved picture; does nothing before one is saved. */
public final class ShareClickListener implements View.OnClickListener {
    public final PictureActivity activity;

    public ShareClickListener(PictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String savedUri = PictureActivity.getSavedPictureUri(activity);
        if (savedUri == null || savedUri.isEmpty()) {
            return;
        }
        Uri uri = Uri.parse(savedUri);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The address goes both in the stream extra and in the clip data, because the read grant
        // flag covers the intent's data and clip data, not its extras.
        share.setClipData(ClipData.newRawUri(null, uri));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
