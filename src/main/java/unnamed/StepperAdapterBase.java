package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.stepstone.stepper.StepperLayout;

/**
 * The pages of a wizard on a StepperLayout, one fragment per position, made once by
 * createStepFragment. A page is shown in the layout in place of the one before and told so; it
 * may be left when it has no status to show (WelcomeStep.getSearchStatus).
 */
public abstract class StepperAdapterBase implements StepperLayout.StepAdapter {
    public final FragmentManager fragmentManager;
    public final Context context;
    public final SparseArray<WelcomeStep> pages = new SparseArray<>();

    public StepperAdapterBase(FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public abstract WelcomeStep createStepFragment(int position);

    public final WelcomeStep findStep(int position) {
        WelcomeStep step = pages.get(position);
        if (step == null) {
            step = createStepFragment(position);
            pages.put(position, step);
        }
        return step;
    }

    @Override
    public void showStep(ViewGroup container, int position) {
        final WelcomeStep step = findStep(position);
        fragmentManager.beginTransaction().replace(container.getId(), step.asFragment()).commitAllowingStateLoss();
        // Told once the page's view is in place.
        container.post(step::setupStepViews);
    }

    @Override
    public boolean canLeave(int position) {
        WelcomeStep step = findStep(position);
        StatusMessage status = step.getSearchStatus();
        if (status != null) {
            step.showStatus(status);
            return false;
        }
        return true;
    }
}
