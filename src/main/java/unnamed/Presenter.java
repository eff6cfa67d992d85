package unnamed;

import androidx.fragment.app.Fragment;

/** The page an export choice list was opened from (the integrations page or the tweaks page). */
public final class Presenter {

    public final Fragment fragment;

    public Presenter(Fragment fragment) {
        this.fragment = fragment;
    }
}
