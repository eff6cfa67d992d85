package unnamed;

/**
 * One row of the workout_template table: a named workout plan for a sport, kept per device
 * (deviceKey) and mirrored to the band under remoteId. Its steps are WorkoutStep rows with this id
 * as templateId.
 */
public class WorkoutTemplate {

    public long id;
    public String deviceKey;
    public String name;
    public int sportType;
    public int unitSystem;
    public long remoteId;
    public int syncState;
    public String syncHash;
    public String syncError;
    public long syncedAt;
    public long createdAt;
    public long updatedAt;
}
