/*
 * Abstract TimedTask subclass passing its three constructor arguments straight up unchanged.
 */
package unnamed;

public abstract class BaseTimedTask extends TimedTask {
    public BaseTimedTask(TaskContext taskContext, long j, TaskCallback taskCallback) {
        super(taskContext, j, taskCallback);
    }
}
