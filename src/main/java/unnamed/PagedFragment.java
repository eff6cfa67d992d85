package unnamed;

import androidx.fragment.app.Fragment;

import com.mc.miband1.ui.CustomViewPager;

/** A main-screen page that shows its content in a pager of its own. */
public abstract class PagedFragment extends Fragment {
    public CustomViewPager pager;
}
