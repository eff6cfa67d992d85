package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;

/**
 * Buttons of the home stress card: 0 (the "monitoring not all day" warning) opens the stress
 * settings; 1 (the add button) opens the stress statistics, as a tap on the card does.
 */
public final class ViewHolderOwner implements View.OnClickListener {
    public final StressCardHolder holder;
    public final int kind;

    public ViewHolderOwner(StressCardHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 1) {
            new ViewAction(this.holder, 0).run();
            return;
        }
        Context context = this.holder.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, StressSpo2SettingsActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
