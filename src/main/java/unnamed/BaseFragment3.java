package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment3 extends Fragment {
    public View rootView;
}
