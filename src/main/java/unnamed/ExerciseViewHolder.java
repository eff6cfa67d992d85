/*
 * Holds the thumbnail, name, metadata and favorite views of one exercise list row, so a
 * RecyclerView adapter can bind them without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;

public final class ExerciseViewHolder extends RecyclerView.ViewHolder {

    public final ImageView thumbnail;
    public final TextView metadata;
    public final TextView name;
    public final ImageButton favorite;


    /**
     * All four fields stay null for the attribution row, so binding code must check for null.
     * Other rows look each view up once, and findViewById returns null for any id that is absent
     * from the inflated layout.
     */
    public ExerciseViewHolder(final View view) {
        super(view);
        // The attribution row has none of the exercise views
        if (view.getId() == R.id.textViewExerciseAttribution) {
            this.thumbnail = null;
            this.metadata = null;
            this.name = null;
            this.favorite = null;
            return;
        }
        this.thumbnail = (ImageView) view.findViewById(R.id.imageViewExerciseThumbnail);
        this.name = (TextView) view.findViewById(R.id.textViewExerciseName);
        this.metadata = (TextView) view.findViewById(R.id.textViewExerciseMetadata);
        this.favorite = (ImageButton) view.findViewById(R.id.buttonExerciseFavorite);
    }
}
