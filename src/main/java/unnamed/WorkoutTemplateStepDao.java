package unnamed;

/**
 * Data access object of the app's Room database for the workout_template and workout_template_step
 * tables; ScheduleHost is the implementation the database makes.
 */
public abstract class WorkoutTemplateStepDao {
}
