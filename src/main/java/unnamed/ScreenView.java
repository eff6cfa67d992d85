package unnamed;

import android.content.Context;

/**
 * The integrations page of themes 0 and 4 and up (screen mirroring, data export). The host
 * activity, when it handles the page's actions, is kept in callback while the page is attached.
 */
public class ScreenView extends BaseFragment {

    public ActionCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            callback = (ActionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
