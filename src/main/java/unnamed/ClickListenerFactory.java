package unnamed;

import android.content.Intent;
import android.view.View;
import com.mc.miband1.ui.health.HealthConnectActivity;

/**
 * A click listener for a settings row chosen by code; code 4, the Health Connect sync row, opens
 * the Health Connect screen.
 */
public final class ClickListenerFactory implements View.OnClickListener {
    public final int code;

    public ClickListenerFactory(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        view.getContext().startActivity(new Intent(view.getContext(), HealthConnectActivity.class));
    }
}
