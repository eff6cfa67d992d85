package unnamed;

import android.view.View;

/** A section whose content view can be collapsed (hidden). */
public final class ExpandableSection {
    public final View content;
    public boolean expanded;

    public ExpandableSection(View content, boolean expanded) {
        this.content = content;
        this.expanded = expanded;
    }

    public void collapse() {
        this.expanded = false;
        this.content.setVisibility(View.GONE);
    }
}
