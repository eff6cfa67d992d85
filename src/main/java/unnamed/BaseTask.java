package unnamed;

/**
 * Common base of the small task records (LevelledTask, StateHolder).
 */
public abstract class BaseTask {
}
