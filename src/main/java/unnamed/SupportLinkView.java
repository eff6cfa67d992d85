package unnamed;

import android.content.Context;

/** A view part that links to the help pages (ClickHandler kind 2). */
public final class SupportLinkView {
    public final Context context;

    public SupportLinkView(Context context) {
        this.context = context;
    }
}
