package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/** A details page that lays its views out again once its root view is measured. */
public abstract class DetailsFragment extends Fragment {
    public View rootView;

    public abstract void applyLayout(View root, boolean full, boolean animate);
}
