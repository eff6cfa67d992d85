package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and tells the callback whether all of them are granted. Permissions
 * already granted are not asked for again; when none is missing the callback is told at once. The
 * system dialog is shown through a fragment without a view added to the activity, which gets the
 * answer; a context that is not an activity cannot show it, so the callback is told they are not
 * granted.
 */
public final class PermissionRequest {
    private static final String FRAGMENT_TAG = "PermissionRequest";

    public final Context context;
    /** The permission names asked for. */
    public List permissions = new ArrayList();
    public PermissionResultListener callback;
    /** Ask the system at once; this request always asks at once. */
    public boolean autoRequest;
    /**
     * Told the answer as a permission set pair (MultiModeCallback kind 16: target the granted,
     * holder the still denied permissions): onGranted when none is denied, else onDenied (or
     * onGranted when no onDenied is set).
     */
    public PermissionCallback onGranted;
    public PermissionCallback onDenied;
    /**
     * Before the system dialog, onGranted is handed the permissions the system advises explaining;
     * the request goes on once it proceeds.
     */
    public boolean explain;

    private PermissionRequest(Context context) {
        this.context = context;
    }

    public static PermissionRequest with(Context context) {
        return new PermissionRequest(context);
    }

    public final void request() {
        ArrayList<String> missing = new ArrayList<>();
        for (Object permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, (String) permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add((String) permission);
            }
        }
        if (missing.isEmpty()) {
            answer(missing);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            answer(missing);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (explain && onGranted != null) {
            LinkedList<String> toExplain = new LinkedList<>();
            for (String permission : missing) {
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    toExplain.add(permission);
                }
            }
            if (!toExplain.isEmpty()) {
                onGranted.onResult(toExplain, () -> ask(activity, missing));
                return;
            }
        }
        ask(activity, missing);
    }

    private void ask(FragmentActivity activity, ArrayList<String> missing) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.names = missing.toArray(new String[0]);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    final void deliver(boolean granted) {
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    /** Tells the listeners the answer, given the permissions still denied. */
    final void answer(List<String> denied) {
        deliver(denied.isEmpty());
        PermissionCallback listener = denied.isEmpty() || onDenied == null ? onGranted : onDenied;
        if (listener != null) {
            MultiModeCallback sets = new MultiModeCallback();
            for (Object permission : permissions) {
                if (!denied.contains(permission)) {
                    ((Set) sets.target).add(permission);
                }
            }
            ((Set) sets.holder).addAll(denied);
            listener.checkLocationPermission(sets);
        }
    }

    /** Shows the system permission dialog and hands the answer back to its request. */
    public static final class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] names;
        private boolean asked;
        private final ActivityResultLauncher<String[]> launcher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onAnswer);

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                // recreated without its request: nothing left to ask for
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (request != null && !asked) {
                asked = true;
                launcher.launch(names);
            }
        }

        private void onAnswer(Map<String, Boolean> answer) {
            ArrayList<String> denied = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : answer.entrySet()) {
                if (!Boolean.TRUE.equals(entry.getValue())) {
                    denied.add(entry.getKey());
                }
            }
            if (answer.isEmpty() && names != null) {
                denied.addAll(java.util.Arrays.asList(names));
            }
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (request != null) {
                request.answer(denied);
            }
        }
    }
}
