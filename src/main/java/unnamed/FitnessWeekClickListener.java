package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.main10.health.FitnessWeeklyActivity;

/** The fitness week card of the home page: opens the weekly fitness summary. */
public final class FitnessWeekClickListener implements View.OnClickListener {
    public final HomeLiteFragment fragment;

    public FitnessWeekClickListener(HomeLiteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.getContext() != null) {
            fragment.startActivity(new Intent(fragment.getContext(), FitnessWeeklyActivity.class));
        }
    }
}
