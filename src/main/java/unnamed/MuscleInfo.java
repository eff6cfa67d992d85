package unnamed;

/**
 * One muscle of the exercise catalog: its id (as the exercises name it), its display name and the
 * id of the muscle group it belongs to (0 when it has none).
 */
public class MuscleInfo {
    public final String id;
    public final String name;
    public final int groupId;

    public MuscleInfo(String id, String name, int groupId) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
    }
}
