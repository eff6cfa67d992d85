package unnamed;

import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

/**
 * The uploader's language choice: the chosen language is shown in its row and the watch face is
 * fetched again in it (the first entry, the local language, asks for none), then imported.
 */
public final class LanguageViewHolder extends IntCallback {
    public final AmazfitWatchfaceUploadActivity activity;
    public final CharSequence[] items;

    public LanguageViewHolder(AmazfitWatchfaceUploadActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void onValue(int value) {
        if (value < 0 || value >= this.items.length) {
            return;
        }
        TextView label = (TextView) this.activity.findViewById(R.id.textViewWatchfaceLanguageValue);
        if (label != null) {
            label.setText(this.items[value]);
        }
        if (this.activity.watchface == null) {
            return;
        }
        String lang = value == 0 ? "" : String.valueOf(this.items[value]);
        this.activity.fetchWatchfaceFile(this.activity.watchface, lang, false, new UploadHolder(this.activity, 0), null);
    }
}
