package unnamed;

import android.content.Context;
import android.view.View;

import com.mc.miband1.R;

/**
 * Dismiss buttons of the home hints. Kind 0 closes the auth-key hint and remembers it, so the
 * home page does not show it again; kind 1 closes the Zepp OS apps hint.
 */
public final class HintDismissListener implements View.OnClickListener {
    public final HomeLiteFragment fragment;
    public final View rootView;
    public final int kind;

    public HintDismissListener(HomeLiteFragment fragment, View rootView, int kind) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            Context context = fragment.getContext();
            if (context != null) {
                // The home page hides the hint while this key is present.
                PreferenceStore.putBoolean(context, "a33fe3b3-db02-4fc1-af75-fa06ae552d8e", true);
            }
            DialogUtils.setVisibility(View.GONE, rootView.findViewById(R.id.containerAuthKeyHint));
        } else {
            DialogUtils.setVisibility(View.GONE, rootView.findViewById(R.id.containerZeppOSOuter));
        }
    }
}
