package unnamed;

import java.util.LinkedList;

/**
 * Hears the permission request the device overview makes before it unbinds the band
 * (UiActionRunnable kind 8): explanations just go on to the system dialog, and either answer,
 * granted or denied, goes on with the unbinding.
 */
public final class UnbindPermissionCallback implements PermissionCallback {
    public final UiActionRunnable owner;

    public UnbindPermissionCallback(UiActionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(LinkedList result, Event2 params) {
        params.proceed();
    }

    @Override
    public final void checkLocationPermission(MultiModeCallback callback) {
        ((OverflowMenuClickListener) this.owner.target).handler.fragment.proceed();
    }
}
