package unnamed;

import android.content.Context;

/** A list row whose click shows its item's details (ClickHandler kind 18). */
public final class DetailsHolder {
    public final Context context;
    public final Object item;

    public DetailsHolder(Context context, Object item) {
        this.context = context;
        this.item = item;
    }

    public Context getContext() {
        return this.context;
    }

    /** Shows the item's text in a message dialog. */
    public static void openDetails(Context context, Object item) {
        if (item != null) {
            DialogUtils.showMessage(context, String.valueOf(item));
        }
    }
}
