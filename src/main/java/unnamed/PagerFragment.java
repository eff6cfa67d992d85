package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mc.miband1.ui.CustomViewPager;

import java.lang.ref.Reference;

/** A main-screen page that pages through inner pages; currentPosition is the inner page shown. */
public class PagerFragment extends BaseFragment {

    public CustomViewPager viewPager;
    public int currentPosition;

    /** The adapter of the inner pages; fragmentRef holds the inner page shown now. */
    public abstract static class PagerAdapter extends FragmentStatePagerAdapter {
        public Reference fragmentRef;

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
