package unnamed;

import android.os.Bundle;

/** The band button page of the tools tabs. */
public class ButtonPressScreen extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    /** The row and the action whose editor screen is open, updated when that screen returns. */
    public android.view.View selectedView;
    public com.mc.miband1.model.ButtonSetting selectedAction;

    /** The extra settings of the action waiting on the contact picker. */
    public com.mc.miband1.model.ButtonSettingAdd selectedExtra;

    public static ButtonPressScreen newInstance(int contentMode) {
        ButtonPressScreen fragment = new ButtonPressScreen();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }
}
