/*
 * Swaps the main activity's header buttons for the new-version area when run, and keeps the
 * version, message, update flags and manual download URL of the update. Clicking that area creates
 * a NewVersionClickListener holding this task, and the dialog and its buttons later read the
 * task's fields through that listener. Because run changes views, it has to execute on the main
 * thread.
 */
package com.mc.miband1.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

/*
 * Shows the new app version header
 */
public class UpdateHeaderTask implements Runnable {
    public final MainAppActivity activity;
    public final String version;
    public final String message;
    public final boolean playStoreUpdate;
    public final boolean rateUpdate;
    public final String manualDownloadUrl;

    public UpdateHeaderTask(MainAppActivity activity, String version, String message, boolean playStoreUpdate, boolean rateUpdate, String manualDownloadUrl){
        this.activity = activity;
        this.version = version;
        this.message = message;
        this.playStoreUpdate = playStoreUpdate;
        this.rateUpdate = rateUpdate;
        this.manualDownloadUrl = manualDownloadUrl;
    }

    @Override
    public void run() {
        UserPreferences userPreferences = UserPreferences.getInstance(activity.getApplicationContext());
        // A missing preferences object counts as not hidden, so the drawer badge is shown.
        if( userPreferences == null || !userPreferences.isUpdateBadgeHidden()){
            activity.findViewById(R.id.textViewBadgeDrawer).setVisibility(View.VISIBLE);
        }
        activity.findViewById(R.id.headerButtons).setVisibility(View.GONE);
        activity.findViewById(R.id.containerNewAppVersion).setVisibility(View.VISIBLE);
        TextView textViewNewAppVersion = activity.findViewById(R.id.textViewNewAppVersion);
        // OR-ing keeps the view's existing paint flags and only adds underlining.
        textViewNewAppVersion.setPaintFlags(textViewNewAppVersion.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textViewNewAppVersion.setText(String.valueOf(activity.getString(R.string.main_menu_get_new_app) + " " + version));
        activity.findViewById(R.id.containerNewAppVersion).setOnClickListener(new NewVersionClickListener(this));
    }
}
