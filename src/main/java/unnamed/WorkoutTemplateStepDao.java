package unnamed;

/**
 * Data access object of the app's Room database for the workout_template and workout_template_step
 * tables; ScheduleHost is the implementation the database makes.
 */
public abstract class WorkoutTemplateStepDao {

    /** The template stored under id, or null. */
    public abstract WorkoutTemplate getTemplate(long id);

    /** The template's steps in position order. */
    public abstract java.util.List<WorkoutStep> getSteps(long templateId);

    /**
     * Stores the template (a new row when its id is 0, which then gets the new id) and replaces
     * its steps with steps, numbered in list order; returns the template's id.
     */
    public abstract long saveTemplate(WorkoutTemplate template, java.util.List<WorkoutStep> steps);

    /** How many templates are stored for the device key. */
    public abstract int countTemplates(String deviceKey);

    /** The templates stored for the device key, oldest first. */
    public abstract java.util.List<WorkoutTemplate> getTemplates(String deviceKey);

    /** Removes the template and its steps. */
    public abstract void deleteTemplate(long id);

    /** The template stored under id with its steps, or null. */
    public TemplateWithSteps getById(long id) {
        WorkoutTemplate template = getTemplate(id);
        if (template == null) {
            return null;
        }
        TemplateWithSteps entry = new TemplateWithSteps();
        entry.template = template;
        entry.steps.addAll(getSteps(id));
        return entry;
    }

    /** Stores createdAt (the time the band file is named after) of the template. */
    public abstract void updateCreatedTime(long id, long createdAt);

    /** Records a send event of the template as its syncState, with error as its syncError. */
    public abstract void logEvent(int syncState, long id, String error);

    /** Records that the template reached the band at syncedAt with the content hash. */
    public abstract void setSynced(long id, String syncHash, long syncedAt);
}
