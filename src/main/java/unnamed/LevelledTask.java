/*
 * BaseTask subclass that only adds an int level, fixed at construction.
 */
package unnamed;

public final class LevelledTask extends BaseTask {
    public final int level;

    public LevelledTask(int level) {
        super();
        this.level = level;
    }
}
