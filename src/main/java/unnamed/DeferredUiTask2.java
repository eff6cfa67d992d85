/*
 * Runnable that performs one deferred action on a MapsSettingsFragment, chosen by the task id
 * fixed at construction. Ids 1 and 2 show or hide parts of the fragment's root view according to
 * UserPreferences values. Id 0 binds the billing manager to the fragment's activity. Any other id
 * refreshes the settings, and only while the app is active and the fragment is ready.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.mc.miband1.R;
import com.mc.miband1.model.AppState;
import com.mc.miband1.model.UserPreferences;

public final class DeferredUiTask2 implements Runnable {
    public final int taskId;
    public final MapsSettingsFragment fragment;

    public DeferredUiTask2(final MapsSettingsFragment fragment, final int taskId) {
        this.taskId = taskId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            default: {
                // Both checks must pass; otherwise the task returns without touching the fragment.
                if (AppState.isActive(this.fragment.getContext()) && this.fragment.isReady()) {
                    this.fragment.refreshSettings();
                }
                return;
            }
            case 2: {
                final UserPreferences instance = UserPreferences.getInstance(this.fragment.getContext());
                // visibility starts at 0 (VISIBLE) and becomes 8 (GONE) when the picture is shown,
                // so the keep-display-on row is visible exactly when the projection button is
                // hidden, and the other way round.
                int visibility = 0;
                this.fragment.rootView.findViewById(R.id.buttonMediaProjectionSettings).setVisibility(instance.isKomootShowPicture() ? View.VISIBLE : View.GONE);
                final View viewById = this.fragment.rootView.findViewById(R.id.relativeDisplayKeepOn);
                if (instance.isKomootShowPicture()) {
                    visibility = 8;
                }
                DialogUtils.setVisibility(visibility, viewById);
                final View viewById2 = this.fragment.rootView.findViewById(R.id.relativeRemindMode);
                int visibility2;
                // The remind-mode row is hidden only when the picture is shown with a non-zero
                // picture mode. For example, picture on with mode 0 keeps the row visible, and
                // picture off keeps it visible for any mode.
                if (instance.isKomootShowPicture() && instance.getKomootPictureMode() != 0) {
                    visibility2 = 8;
                }
                else {
                    visibility2 = 0;
                }
                DialogUtils.setVisibility(visibility2, viewById2);
                return;
            }
            case 1: {
                final UserPreferences instance2 = UserPreferences.getInstance(this.fragment.getContext());
                final ImageView imageView = (ImageView)this.fragment.rootView.findViewById(R.id.imageViewGMapsIcon);
                final boolean enabled = instance2.getKomootEnable();
                final View rootView = this.fragment.rootView;
                // The enable flag drives both the settings container and the icon, so the
                // container's visibility and the icon's enabled look always change together.
                if (enabled) {
                    rootView.findViewById(R.id.containerMapsSettings).setVisibility(View.VISIBLE);
                    ListUtils2.markEnabled(imageView);
                }
                else {
                    rootView.findViewById(R.id.containerMapsSettings).setVisibility(View.GONE);
                    ListUtils2.markDisabled(imageView);
                }
                return;
            }
            case 0: {
                BillingManager.getInstance().bind(this.fragment.getActivity());
                return;
            }
        }
    }
}
