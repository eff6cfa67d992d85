/*
 * Passes the bound project's id to the activity's handleSupporterAction when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.mc.miband1.ui.ls.SupporterProjectsActivity;

public final class SupporterProjectClickListener implements View.OnClickListener {
    /**
     * The project whose id every click on this listener reports.
     */
    public final SupporterProject item;
    public final SupporterProjectsActivity activity;
    public final int mode;

    public SupporterProjectClickListener(SupporterProjectsActivity supporterProjectsActivity, SupporterProject supporterProject, int i) {
        this.mode = i;
        this.item = supporterProject;
        this.activity = supporterProjectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Mode 0 and every other mode run identical code, so the mode value does not change what a
        // click does.
        switch (this.mode) {
            case 0: {
                SupporterProject supporterProject = this.item;
                int projectId = supporterProject.id;
                this.activity.handleSupporterAction(projectId);
                return;
            }
            default: {
                SupporterProject supporterProject = this.item;
                int projectId = supporterProject.id;
                this.activity.handleSupporterAction(projectId);
                return;
            }
        }
    }
}
