package unnamed;

import android.view.View;

/**
 * The page of the band button's music actions (their list and order, each one's title and
 * action), with the hint shown when a press came too slowly.
 */
public class ButtonPressNotifier extends BaseFragment {

    public final HintBar hintBar = new HintBar(this);

    /** The list position of the action whose menu was opened last. */
    public int position;

    /** Opens the band camera button's settings screen. */
    public static void openCameraSettings(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, com.mc.miband1.ui.button.ButtonCameraSettingsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The action at the position was removed from the preferences: the list is built again without it. */
    public void notifyRemoved(int position) {
        reloadView(rootView);
    }

    /** Builds the page's content again on its view, after the actions changed. */
    public void reloadView(View view) {
        if (view != null && isAdded()) {
            onViewCreated(view);
        }
    }
}
