package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.sleep.SleepTrendsActivity;

/** The sleep goal card of the fitness page: its hints compare recent nights; a tap opens the sleep trends. */
public final class SleepGoalCard implements HomeCardCallback {

    @Override
    public final void onCardClick(View card) {
        card.getContext().startActivity(new Intent(card.getContext(), SleepTrendsActivity.class));
    }
}
