package unnamed;

import android.os.Bundle;

/** The incoming call settings page of the notification tabs (its preview sits in the hints page). */
public class AlarmFragment extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses). */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }
}
