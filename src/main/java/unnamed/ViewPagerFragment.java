package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mc.miband1.ui.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/** A main-screen page whose sections are tabs; the adapter knows the page class of each tab. */
public class ViewPagerFragment extends BaseFragment {

    public CustomViewPager viewPager;
    public ClassPagerAdapter pagerAdapter;

    /** An adapter whose tabs are listed by their page class, in tab order. */
    public abstract static class ClassPagerAdapter extends FragmentStatePagerAdapter {
        public final ArrayList<Class> itemClasses = new ArrayList<>();

        public ClassPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public final List getItemClasses() {
            return itemClasses;
        }
    }
}
