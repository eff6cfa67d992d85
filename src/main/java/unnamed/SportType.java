package unnamed;

/**
 * A sport that workout templates can use: its id on the band, its name, the duration types and
 * target types its steps may use (an empty list allows every type), and whether its steps can
 * name an exercise and a weight.
 */
public class SportType {

    public final int id;
    public final int nameRes;
    public final int[] durationTypes;
    public final int[] targetTypes;
    public final boolean hasExercises;

    public SportType(int id, int nameRes, int[] durationTypes, int[] targetTypes, boolean hasExercises) {
        this.id = id;
        this.nameRes = nameRes;
        this.durationTypes = durationTypes;
        this.targetTypes = targetTypes;
        this.hasExercises = hasExercises;
    }

    public final boolean supportsDurationType(int type) {
        return contains(this.durationTypes, type);
    }

    public final boolean supportsTargetType(int type) {
        return contains(this.targetTypes, type);
    }

    private static boolean contains(int[] types, int type) {
        if (types.length == 0) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }
}
