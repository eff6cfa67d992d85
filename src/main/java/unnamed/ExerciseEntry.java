package unnamed;

/**
 * One exercise of the workout exercise catalog, as read from the catalog's JSON list.
 */
public class ExerciseEntry {
}
