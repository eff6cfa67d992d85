package unnamed;

/**
 * Shared by the requests that stop the running workout: they lock it while they check and stop,
 * and check again under the lock that the request still names the workout that is running.
 */
public final class WorkoutStateChecker {

    /** True while a workout session runs and requestedStart is its start time. */
    public final boolean matches(long requestedStart, long lastWorkoutStart, boolean workoutSession) {
        return workoutSession && requestedStart > 0 && requestedStart == lastWorkoutStart;
    }
}
