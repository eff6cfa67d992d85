package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * View states of the settings screen kept beyond one activity instance, keyed by the views'
 * resource entry names. State type 0 records the checked state of switches and check boxes, type 1
 * the text of input fields. The states are dropped when the configuration changes.
 */
public final class ViewStateRegistry {
    public static final String[] stateTypes = {"checked", "text"};
    public static final HashMap<String, ViewState> savedStates = new HashMap<>();
    public static String lastConfiguration;
    private static final int[][] viewIds = new int[stateTypes.length][];

    private ViewStateRegistry() {
    }

    /**
     * Finds the views of the activity that hold a state of the given type and have a resource id;
     * their ids are then returned by getViewIds.
     */
    public static ViewStateContext createContext(Activity activity, int stateType) {
        ArrayList<Integer> ids = new ArrayList<>();
        collect(activity.getResources(), activity.getWindow().getDecorView(), stateType, ids);
        int[] found = new int[ids.size()];
        for (int i = 0; i < found.length; i++) {
            found[i] = ids.get(i);
        }
        viewIds[stateType] = found;
        return new ViewStateContext(stateType);
    }

    private static void collect(Resources resources, View view, int stateType, ArrayList<Integer> ids) {
        if (view.getId() != View.NO_ID && holdsState(view, stateType)) {
            try {
                resources.getResourceEntryName(view.getId());
                ids.add(view.getId());
            } catch (Resources.NotFoundException e) {
                // Ids made at run time have no entry name and are not kept.
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(resources, group.getChildAt(i), stateType, ids);
            }
        }
    }

    private static boolean holdsState(View view, int stateType) {
        return stateType == 0 ? view instanceof CompoundButton : view instanceof EditText;
    }

    /** The ids found by the last createContext for this state type. */
    public static int[] getViewIds(int stateType) {
        int[] ids = viewIds[stateType];
        return ids == null ? new int[0] : ids;
    }

    /** The state of the view, or null when the view is missing or holds no state of the type. */
    public static ViewState captureState(ViewStateContext context, View view, String name) {
        if (view == null || !holdsState(view, context.stateType)) {
            return null;
        }
        if (context.stateType == 0) {
            return new ViewState(name, ((CompoundButton) view).isChecked(), null);
        }
        return new ViewState(name, false, ((EditText) view).getText().toString());
    }
}
