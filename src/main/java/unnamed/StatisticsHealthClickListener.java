package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

public final class StatisticsHealthClickListener implements View.OnClickListener {
    public final int type;
    public final BodyHolder owner;

    public StatisticsHealthClickListener(BodyHolder bodyHolder, int type) {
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
