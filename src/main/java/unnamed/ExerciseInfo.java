package unnamed;

import java.util.List;

/**
 * One exercise of the catalog: its band action type, display and action names, the body
 * positions it works (main and secondary), the self-weight type and the names of its muscles.
 */
public class ExerciseInfo {
    public final int actionType;
    public final String name;
    public final String actionName;
    public final int[] mainPositions;
    public final int[] subPositions;
    public final int selfWeightType;
    public final List muscles;

    public ExerciseInfo(int actionType, String name, String actionName, int[] mainPositions, int[] subPositions, int selfWeightType, List muscles) {
        this.actionType = actionType;
        this.name = name;
        this.actionName = actionName;
        this.mainPositions = mainPositions;
        this.subPositions = subPositions;
        this.selfWeightType = selfWeightType;
        this.muscles = muscles;
    }
}
