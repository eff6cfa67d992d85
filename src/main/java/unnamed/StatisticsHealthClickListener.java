/*
 * Opens StatisticsHealthActivity when its view is clicked, passing a type extra of 9 when type is
 * 0 and 10 for any other value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

public final class StatisticsHealthClickListener implements View.OnClickListener {
    /**
     * Only 0 is treated specially; every other value behaves the same.
     */
    public final int type;
    public final androidx.fragment.app.Fragment owner;

    public StatisticsHealthClickListener(androidx.fragment.app.Fragment bodyHolder, int type) {
        this.type = type;
        this.owner = bodyHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context;
        Intent intent;
        switch (type) {
            case 0:
                context = owner.getContext();
                // getContext() is null while the fragment is not attached, and the click then does
                // nothing.
                if (context != null) {
                    intent = new Intent(context, StatisticsHealthActivity.class);
                    intent.putExtra("type", 9);
                    context.startActivity(intent);
                    return;
                }
                return;
            default:
                context = owner.getContext();
                if (context != null) {
                    intent = new Intent(context, StatisticsHealthActivity.class);
                    intent.putExtra("type", 10);
                    context.startActivity(intent);
                    return;
                }
                return;
        }
    }
}
