package unnamed;

import com.mc.miband1.bluetooth.BLEManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The band manager's queue of commands waiting to be sent: the pending tasks of its
 * {@link TaskRunner}, guarded by the list's own monitor (lock).
 */
public final class CommandQueue {

    private static final Map<BLEManager, CommandQueue> INSTANCES = new WeakHashMap<>();

    public final Object lock;
    public final List<EventBatch> commands;
    private final TaskRunner runner;

    private CommandQueue(TaskRunner runner) {
        this.runner = runner;
        this.lock = runner.pendingTasks;
        this.commands = runner.pendingTasks;
    }

    /** The manager's queue, made on first use. */
    public static CommandQueue getInstance(BLEManager manager) {
        synchronized (INSTANCES) {
            CommandQueue queue = INSTANCES.get(manager);
            if (queue == null) {
                queue = new CommandQueue(manager.taskRunner);
                INSTANCES.put(manager, queue);
            }
            return queue;
        }
    }

    /** The runner has a worker thread and is not stopped; with requireAlive the thread must still run. */
    public boolean isRunning(boolean requireAlive) {
        Thread worker = runner.workerThread;
        if (runner.isStopped || worker == null) {
            return false;
        }
        return !requireAlive || worker.isAlive();
    }
}
