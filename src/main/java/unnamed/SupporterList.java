package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mc.miband1.R;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;

import java.util.ArrayList;

/**
 * The supporter projects the server lists, parsed from its JSON answer (an array of
 * SupporterProject). populate shows one row per project; a tap hands the project's id to the
 * screen.
 */
public final class SupporterList {
    public final ArrayList<SupporterProject> projects;

    public SupporterList(ArrayList<SupporterProject> projects) {
        this.projects = projects == null ? new ArrayList<SupporterProject>() : projects;
    }

    /** Parses the server's answer; an answer that is not such a list gives null. */
    public static SupporterList parse(String json) {
        try {
            ArrayList<SupporterProject> projects = new Gson().fromJson(json, new TypeToken<ArrayList<SupporterProject>>() {
            }.getType());
            return projects == null ? null : new SupporterList(projects);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final void populate(SupporterProjectsActivity activity, ViewGroup container) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (SupporterProject project : projects) {
            View row = inflater.inflate(R.layout.supporter_project_item, container, false);
            ((TextView) row.findViewById(R.id.textViewTitle)).setText(project.title);
            ((TextView) row.findViewById(R.id.textViewSubTitle)).setText(project.subtitle);
            // A progress of 0 hides the progress and status lines.
            int visibility = project.progress > 0 ? View.VISIBLE : View.GONE;
            LinearProgressIndicator progressBar = row.findViewById(R.id.progressBar);
            progressBar.setVisibility(visibility);
            progressBar.setProgress(Math.min(100, project.progress));
            TextView progressText = row.findViewById(R.id.textViewProgress);
            progressText.setVisibility(visibility);
            progressText.setText(project.progress + "%");
            row.findViewById(R.id.textViewStatus).setVisibility(visibility);
            row.findViewById(R.id.imageViewStatus).setVisibility(visibility);
            row.setOnClickListener(new SupporterProjectClickListener(activity, project, 0));
            container.addView(row);
        }
    }
}
