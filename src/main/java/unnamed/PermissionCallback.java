package unnamed;

import java.util.LinkedList;

/**
 * Hears a runtime permission request (PermissionRequest's onGranted and onDenied): onResult gets
 * the permissions to explain with the step that goes on once they are explained;
 * checkLocationPermission gets the answer, whose holder is the set of permissions still denied
 * (empty when all are granted).
 */
public interface PermissionCallback {
    void onResult(LinkedList result, Event2 params);

    void checkLocationPermission(MultiModeCallback callback);
}
