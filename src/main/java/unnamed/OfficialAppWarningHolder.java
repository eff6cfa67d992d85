package unnamed;

import android.view.View;

/**
 * Holds the official app warning card that a dialog or click callback was made for; the shared dispatchers read it back
 * from itemView.
 */
public final class OfficialAppWarningHolder {
    public final View itemView;

    public OfficialAppWarningHolder(View itemView) {
        this.itemView = itemView;
    }
}
