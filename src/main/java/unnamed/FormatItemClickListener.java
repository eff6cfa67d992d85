package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.mc.miband1.ui.settings.LoyaltyCardEditActivity;

/**
 * The barcode format dropdown of the loyalty card editor: the picked row's format becomes the
 * card's format and the preview is redrawn.
 */
public final class FormatItemClickListener implements AdapterView.OnItemClickListener {
    public final LoyaltyCardEditActivity activity;

    public FormatItemClickListener(LoyaltyCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= this.activity.availableFormats.size()) {
            return;
        }
        this.activity.selectedCodeType = this.activity.availableFormats.get(position);
        this.activity.updatePreview();
    }
}
