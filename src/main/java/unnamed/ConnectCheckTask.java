/*
 * Runs one of two deferred checks, chosen by the constructor used. Built from a BLEManager, it
 * schedules weather and then takes one of two paths: it waits and broadcasts a connection-check
 * intent, or it waits on a latch and posts a timeout task. Unless it returns early, it then posts
 * a follow-up task while a GATT object exists. Built from a TaskRunner, it clears the current
 * incoming-call task and related queued work, but only while the captured generation is still
 * current and this task wins the atomic increment of it.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ConnectCheckTask implements Runnable
{
    /**
     * Set to 0 with a BLEManager owner and a CountDownLatch payload, or to 1 with a TaskRunner
     * owner and a package-name payload. run casts owner and payload by this value, and it takes
     * the TaskRunner path for any value other than 0.
     */
    public final int kind;
    public final boolean immediate;
    public final long generation;
    public final Object payload;
    public final Object owner;
    public final boolean extended;
    
    public ConnectCheckTask(final BLEManager owner, final boolean immediate, final long generation, final CountDownLatch payload, final boolean extended) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.immediate = immediate;
        this.generation = generation;
        this.payload = payload;
        this.extended = extended;
    }
    
    public ConnectCheckTask(final TaskRunner owner, final long generation, final boolean immediate, final boolean extended, final String payload) {
        super();
        this.kind = 1;
        this.owner = owner;
        this.generation = generation;
        this.immediate = immediate;
        this.extended = extended;
        this.payload = payload;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                // Any failed check below leaves the runner untouched: a stopped runner, a stale
                // generation, no current task, or a rule package that is not the incoming-call
                // one.
                if (!((TaskRunner)this.owner).isStopped) {
                    if (((TaskRunner)this.owner).taskGeneration.get() == this.generation) {
                        final EventBatch currentTask = ((TaskRunner)this.owner).currentTask;
                        if (currentTask != null) {
                            final NotificationRule account = currentTask.account;
                            if (account != null && account.getPackageName().equals("com.mc.miband.incomingCall")) {
                                // Compare-and-set lets only one task holding this generation do
                                // the cleanup; any other task created with it then fails the
                                // generation check and does nothing.
                                if (((TaskRunner)this.owner).taskGeneration.compareAndSet(this.generation, this.generation + 1L)) {
                                    ((TaskRunner)this.owner).cancelAlarms();
                                    // A non-immediate task always drops lastRunTask, while an
                                    // immediate one drops it only when isIncomingCall accepts it.
                                    if (!this.immediate || TaskRunner.isIncomingCall(((TaskRunner)this.owner).lastRunTask)) {
                                        ((TaskRunner)this.owner).lastRunTask = null;
                                    }
                                    ((TaskRunner)this.owner).currentTask = null;
                                    // Picks one cleanup: immediate removes queued incoming calls,
                                    // extended removes the tasks of the payload package, and
                                    // otherwise the pending task and queue are cleared.
                                    if (this.immediate) {
                                        ((TaskRunner)this.owner).removeIncomingCalls();
                                    }
                                    else if (this.extended) {
                                        ((TaskRunner)this.owner).removeTasksByPackage((String)this.payload);
                                    }
                                    else {
                                        ((TaskRunner)this.owner).pendingTask = null;
                                        ((TaskRunner)this.owner).clearPendingTasks();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                return;
            }
            case 0: {
                WeatherHelper.scheduleCurrentWeather(((BLEManager)this.owner).context);
                if (this.immediate) {
                    // Each condition below is read after the wait; a changed generation, a cancel,
                    // a busy connection or active auto sync aborts, skipping the follow-up post as
                    // well.
                    WaitUtil.waitFor(new ConnectCheckWaitTask(this), 100, 16);
                    if (this.generation != ((BLEManager)this.owner).connectGeneration) {
                        return;
                    }
                    if (((BLEManager)this.owner).connectionCancelled.get()) {
                        return;
                    }
                    if (((BLEManager)this.owner).connectionBusy) {
                        return;
                    }
                    if (((BLEManager)this.owner).isAutoSyncActive()) {
                        return;
                    }
                    final Intent intent = CommonHelper.createIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
                    intent.putExtra("checkConnected", 1);
                    // The generation and cancel flag are read again just before sending, so a
                    // change since the checks above still suppresses the broadcast.
                    if (this.generation == ((BLEManager)this.owner).connectGeneration && !((BLEManager)this.owner).connectionCancelled.get()) {
                        CommonHelper.sendIntent(((BLEManager)this.owner).context, intent);
                    }
                }
                else {
                    final UserPreferences instance = UserPreferences.getInstance(((BLEManager)this.owner).context);
                    // The latch is awaited only when this preference is on. An interrupt is
                    // ignored, so the timeout task is still posted, delayed 1000 ms when extended
                    // and 200 ms otherwise.
                    if (instance.isWaitBluetoothSearch()) {
                        int waitSeconds;
                        if (instance.isWaitBluetoothSearch()) {
                            waitSeconds = 120;
                        }
                        else {
                            waitSeconds = 16;
                        }
                        try {
                            ((CountDownLatch)this.payload).await(waitSeconds, TimeUnit.SECONDS);
                        }
                        catch (InterruptedException ex) {}
                    }
                    ((BLEManager)this.owner).connectCheckTask = new BleTimeoutTask(this, this.generation, this.immediate, 0);
                    ((BLEManager)this.owner).handler.postDelayed(((BLEManager)this.owner).connectCheckTask, this.extended ? 1000L : 200L);
                }
                // Reached from both branches unless an early return fired.
                final BLEManager manager = (BLEManager)this.owner;
                final long generation = this.generation;
                if (manager.gatt != null) {
                    manager.handler.post(new BleTaskRunnable2(7, generation, manager));
                }
            }
        }
    }
}
