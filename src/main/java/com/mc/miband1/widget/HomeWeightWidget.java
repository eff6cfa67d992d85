/*
 * Supplies a home-screen weight card on top of BaseHomeWidget. createView inflates the card and
 * widens its add-button image to the screen width less 22dp. updateWidget loads UserPreferences if
 * needed, then binds a WeightHolder that carries a WidgetUpdateRunnable. onReceive refreshes on
 * one broadcast action, at most once per second through lastUpdateTime.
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

import unnamed.BaseHomeWidget;
import unnamed.CommonHelper;
import unnamed.ThreadPoster;
import unnamed.WeightHolder;
import unnamed.WidgetUpdateRunnable;

public class HomeWeightWidget extends BaseHomeWidget {

    /**
     * Milliseconds of the last refresh started by onReceive; at its initial 0 the first matching
     * broadcast passes the one-second check.
     */
    public long lastUpdateTime;

    @Override
    public final int getWidgetId() {
        return 10180;
    }

    @Override
    public final View createView(Context context) {
        LayoutInflater inflater = CommonHelper.getThemedInflater(context);
        if (inflater == null) return null;

        int w = getScreenWidth();
        View view = inflater.inflate(R.layout.home_weight8, null);
        // If dpToPx turns 22dp into 66px on a 1080px-wide screen, this view is set to 1014px.
        view.findViewById(R.id.imageViewWeightAdd).getLayoutParams().width = w - CommonHelper.dpToPx(context, 22.0F);
        return view;
    }

    @Override
    public final void updateWidget(Context context, RemoteViews views, View view, int[] appWidgetIds) {
        try {
            UserPreferences myPreferences = UserPreferences.getInstance(context);
            // When no instance exists yet, preferences are loaded from storage and read again; a
            // failed load leaves the card unbound.
            if (myPreferences == null) {
                try {
                    UserPreferences.loadFromStorage(context);
                    myPreferences = UserPreferences.getInstance(context);
                } catch (Exception ex) {
                }
            }

            if (myPreferences != null) {
                WeightHolder viewHolder = new WeightHolder(view, new WeakReference<Context>(context),
                        new ThreadPoster());
                // The runnable is set before bind() is called, so the holder has it when binding
                // begins.
                viewHolder.pendingRunnable = new WidgetUpdateRunnable(this, context, view, views, appWidgetIds, 7);
                viewHolder.bind();
            }
        } catch (Throwable they) {
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String intentAction = intent.getAction();

        // Example: broadcasts at T, T+0.5s and T+1.2s refresh at T and T+1.2s, because 500 < 1000
        // and 1200 >= 1000.
        if ("48dcaaae-48bb-462f-89ae-830741a42389".equals(intentAction)
                && System.currentTimeMillis() - lastUpdateTime >= 1000 * 1) {
            lastUpdateTime = System.currentTimeMillis();
            refreshWidget(context);
        }
    }
}
