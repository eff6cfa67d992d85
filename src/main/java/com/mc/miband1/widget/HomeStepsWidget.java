/*
 * Supplies a home-screen steps chart card on top of BaseHomeWidget. createView inflates the card
 * and sizes its chart-details area to the screen width less 22dp. updateWidget loads
 * UserPreferences if needed, then binds a Steps8Holder that carries a WidgetUpdateRunnable.
 * onReceive refreshes on either of two broadcast actions, throttled through lastUpdateTime.
 */
package com.mc.miband1.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

import unnamed.AppConstants;
import unnamed.BaseHomeWidget;
import unnamed.CommonHelper;
import unnamed.Steps8Holder;
import unnamed.ThreadPoster;
import unnamed.WidgetUpdateRunnable;

public class HomeStepsWidget extends BaseHomeWidget {

    /**
     * Milliseconds of the last refresh started by onReceive; while it is still 0, the first
     * matching broadcast passes the 10-second check.
     */
    public long lastUpdateTime;

    @Override
    public final int getWidgetId() {
        return 10176;
    }

    @Override
    public final View createView(Context context) {
        LayoutInflater inflater = CommonHelper.getThemedInflater(context);
        if (inflater == null) return null;

        int w = getScreenWidth();
        View view = inflater.inflate(R.layout.home_steps8, null);
        // If dpToPx turns 22dp into 66px on a 1080px-wide screen, the chart-details view is set to
        // 1014px.
        view.findViewById(R.id.stepsChartDetails).getLayoutParams().width = w - CommonHelper.dpToPx(context, 22.0F);
        return view;
    }

    @Override
    public final void updateWidget(Context context, RemoteViews views, View view, int[] appWidgetIds) {
        try {
            UserPreferences myPreferences = UserPreferences.getInstance(context);
            // When no instance exists yet, preferences are loaded from storage and read again; if
            // loading throws, the card stays unbound.
            if (myPreferences == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    myPreferences = UserPreferences.getInstance(context);
                } catch (Exception ex) {
                }
            }

            if (myPreferences != null) {
                Steps8Holder viewHolder = new Steps8Holder(view, new WeakReference<Context>(context),
                        new ThreadPoster());
                // The runnable is set before bind() is called, so the holder has it when binding
                // begins.
                viewHolder.pendingRunnable = new WidgetUpdateRunnable(this, context, view, views, appWidgetIds, 5);
                viewHolder.bind();
            }
        } catch (Throwable they) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String intentAction = intent.getAction();

        // Refresh at most once every 10 seconds
        if (("998806ff-c8ea-45cb-8e07-57f899f77cbe".equals(intentAction)
                || AppConstants.intentAC.get().equals(intentAction))
                && System.currentTimeMillis() - lastUpdateTime >= 1000 * 10) {
            // Only a refresh moves the stamp: broadcasts at T, T+6s and T+11s refresh at T and
            // T+11s.
            lastUpdateTime = System.currentTimeMillis();
            refreshWidget(context);
        }
    }
}
