package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The alarms page of the notification tabs; it also starts and stops the band's power nap. */
public class AlarmHelper2 extends BaseFragment {

    /** Bundle key of contentMode (the one every page with a preview mode uses), read back when the fragment is created again. */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /** 1 shows the page as a preview inside another page; every other value shows the full page. */
    public int contentMode;

    /** The host activity, when it shows the page's progress messages; kept while the page is attached. */
    public ActionCallback progressListener;

    public static AlarmHelper2 newInstance(int contentMode) {
        AlarmHelper2 fragment = new AlarmHelper2();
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            progressListener = (ActionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        progressListener = null;
    }

    /** Asks the service to start a power nap on the band. */
    public static void startPowerNap(Context context) {
        CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("3e03d29c-f701-4738-8665-2883d16b58d4"));
    }

    /** Asks the service to end the power nap, on the band too. */
    public static void stopPowerNap(Context context) {
        CommonHelper.sendInternalBroadcast(context, CommonHelper.createInternalIntent("e60efbbd-90c9-4595-b941-7f022f66a8d3"));
    }
}
