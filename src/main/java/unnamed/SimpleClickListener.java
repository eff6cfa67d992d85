package unnamed;

import android.view.View;
import android.widget.Toast;

import com.mc.miband1.model.UserPreferences;

/** Kind 3: the main screen's warning row while a mode other than normal is on: tells which mode. */
public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;

    public SimpleClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        UserPreferences preferences = UserPreferences.getInstance(view.getContext().getApplicationContext());
        if (preferences != null) {
            Toast.makeText(view.getContext(), preferences.getModeLabel(view.getContext()), Toast.LENGTH_LONG).show();
        }
    }
}
