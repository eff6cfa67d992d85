package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise of the exercise library as the lists show it: an exercise of the app's exercise
 * catalog, known by its band action type.
 */
public class ExerciseItem {
    public final ExerciseInfo info;
    public final String title;

    public ExerciseItem(ExerciseInfo info) {
        this.info = info;
        this.title = info.name;
    }

    /** Identifies the exercise in a selection: its band action type. */
    public String getKey() {
        return String.valueOf(this.info.actionType);
    }

    /** The catalog holds no pictures of its exercises: null, the lists show their default image. */
    public String getImagePath() {
        return null;
    }

    /** Every exercise of the catalog, in the catalog's order. */
    public static List<ExerciseItem> loadAll(Context context) {
        ArrayList<ExerciseItem> items = new ArrayList<>();
        for (Object exercise : (List) ExerciseCatalog.getInstance(context).primary) {
            items.add(new ExerciseItem((ExerciseInfo) exercise));
        }
        return items;
    }
}
