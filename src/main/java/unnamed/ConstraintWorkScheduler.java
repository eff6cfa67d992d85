/*
 * Starts background work in-process as soon as each spec may run: a spec whose next run time is
 * still ahead is posted to a main-thread handler, an unconstrained one is started at once, and a
 * constrained one gets a tracking job that reports back through onConstraintsStateChanged.
 * startedWorks holds a start token per running id and prevents double starts, while pendingJobs
 * and workDelays are guarded by lock. When the work processor reports completion,
 * onExecutionCompleted drops the token, the tracking job and, unless z is true, the attempt stamp.
 * schedule and cancel act only in the main process and register for completion callbacks on first
 * use.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class ConstraintWorkScheduler implements ConstraintsStateListener, WorkScheduler, ExecutionCallback {
    public final Context context;
    public final androidx.work.Configuration configuration;
    /**
     * Null until the first schedule or cancel, then caches whether this is the main process so the
     * check runs once.
     */
    public Boolean enabled;
    public final DelayedWorkRunner delayScheduler;
    public final DelayedTaskScheduler constraintController;
    /**
     * Constraint tracking jobs keyed by WorkGenerationalId, at most one per id, guarded by lock.
     */
    public final HashMap pendingJobs = new HashMap();
    /**
     * Guards pendingJobs and workDelays; startedWorks is used outside it.
     */
    public final Object lock = new Object();
    public final WorkProcessor workManager;
    public final WorkTaskExecutor runnableScheduler;
    public final RuleChain constraintsTracker;
    public final StartTokenRegistry startedWorks = new StartTokenRegistry();
    /**
     * AttemptStamp per id recording the attempt count and time when the id was first seen, the
     * base for throttling in calculateNextRunTime.
     */
    public final HashMap workDelays = new HashMap();
    public final DelayPolicy workLauncher;
    /**
     * Set once this object is added as an execution callback, so it is never added twice.
     */
    public boolean registered;

    static {
        Logger2.tagWithPrefix("GreedyScheduler");
    }

    public ConstraintWorkScheduler(Context context, androidx.work.Configuration configuration, ConstraintTrackers trackers, WorkProcessor processor, DelayPolicy schedulerLauncher, WorkTaskExecutor timeLimiter) {
        this.context = context;
        HandlerHost runnableScheduler = configuration.f;
        // The delayed runner and constraintController share the same handler host taken from the
        // configuration.
        this.delayScheduler = new DelayedWorkRunner(this, runnableScheduler, configuration.c);
        this.constraintController = new DelayedTaskScheduler(runnableScheduler, schedulerLauncher);
        this.runnableScheduler = timeLimiter;
        this.constraintsTracker = new RuleChain(trackers);
        this.configuration = configuration;
        this.workManager = processor;
        this.workLauncher = schedulerLauncher;
    }

    @Override // unnamed.ExecutionCallback
    public final void onExecutionCompleted(WorkGenerationalId workGenerationalId, boolean z) {
        WorkToken token = this.startedWorks.remove(workGenerationalId);
        if (token != null) {
            this.constraintController.cancel(token);
        }
        // The token is removed first, so a later satisfied-constraints report for this id is
        // treated as a fresh start.
        cancelDelayedJob(workGenerationalId);
        // When z is true the attempt stamp stays, so throttling keeps counting from the first
        // attempt; otherwise the next schedule creates a new stamp.
        if (z) {
            return;
        }
        synchronized (this.lock) {
            this.workDelays.remove(workGenerationalId);
        }
    }

    @Override // unnamed.WorkScheduler
    public final void cancel(String str) {
        Boolean isDefaultProcess = this.enabled;
        if (isDefaultProcess == null) {
            // The first call decides and caches whether this process may schedule; outside the
            // main process cancel does nothing.
            isDefaultProcess = ProcessChecker.isMainProcess(this.context, this.configuration);
            this.enabled = isDefaultProcess;
        }
        if (!isDefaultProcess.booleanValue()) {
            Logger2.get().getClass();
            return;
        }
        if (!this.registered) {
            this.workManager.addExecutionCallback(this);
            this.registered = true;
        }
        Logger2.get().getClass();
        DelayedWorkRunner runner = this.delayScheduler;
        // Drops any pending delayed start for this spec id so it cannot fire after cancellation.
        if (runner != null) {
            Runnable runnable = (Runnable) runner.pendingRunnables.remove(str);
            if (runnable != null) {
                ((MainThreadProvider) runner.handlerHost).mainHandler.removeCallbacks(runnable);
            }
        }
        // Every token registered under the spec id is untracked and stopped with reason -512.
        Iterator it = this.startedWorks.removeAll(str).iterator();
        while (it.hasNext()) {
            WorkToken token = (WorkToken) it.next();
            this.constraintController.cancel(token);
            WorkRequestEnqueuer launcher = (WorkRequestEnqueuer) this.workLauncher;
            launcher.getClass();
            launcher.stopWork(token, -512);
        }
    }

    @Override // unnamed.WorkScheduler
    public final void schedule(Context2... workSpecs) {
        Boolean isDefaultProcess = this.enabled;
        if (isDefaultProcess == null) {
            isDefaultProcess = ProcessChecker.isMainProcess(this.context, this.configuration);
            this.enabled = isDefaultProcess;
        }
        if (!isDefaultProcess.booleanValue()) {
            Logger2.get().getClass();
            return;
        }
        if (!this.registered) {
            this.workManager.addExecutionCallback(this);
            this.registered = true;
        }
        // Specs needing constraint tracking are collected first, and their jobs are created
        // afterwards in one block under lock.
        HashSet constrainedSpecs = new HashSet();
        HashSet constrainedIds = new HashSet();
        for (Context2 workSpec : workSpecs) {
            WorkGenerationalId id = KeyUtils.toId(workSpec);
            // Specs that already hold a start token are skipped, so rescheduling running work has
            // no effect.
            if (!this.startedWorks.contains(id)) {
                long throttledTime = calculateNextRunTime(workSpec);
                // The run time is the later of the spec's own schedule time and the throttled time
                // from calculateNextRunTime.
                long nextRunTime = Math.max(workSpec.nextScheduleTime(), throttledTime);
                ((WallClock) this.configuration.c).getClass();
                // Only enqueued specs are acted on; any other state falls through untouched.
                if (workSpec.state == WorkState.ENQUEUED) {
                    // A future run replaces any earlier posted runnable for the same id and is
                    // posted for the remaining milliseconds.
                    if (System.currentTimeMillis() < nextRunTime) {
                        DelayedWorkRunner runner = this.delayScheduler;
                        if (runner != null) {
                            HandlerHost handlerHost = runner.handlerHost;
                            HashMap map = runner.pendingRunnables;
                            Runnable runnable = (Runnable) map.remove(workSpec.id);
                            if (runnable != null) {
                                ((MainThreadProvider) handlerHost).mainHandler.removeCallbacks(runnable);
                            }
                            CancelCallback callback = new CancelCallback(22, runner, workSpec);
                            map.put(workSpec.id, callback);
                            ((WallClock) runner.clock).getClass();
                            ((MainThreadProvider) handlerHost).mainHandler.postDelayed(callback, nextRunTime - System.currentTimeMillis());
                        }
                    } else if (!workSpec.hasConstraints()) {
                        // Checked again because an earlier spec in the same array may share this
                        // id and have just been started.
                        if (!this.startedWorks.contains(KeyUtils.toId(workSpec))) {
                            Logger2.get().getClass();
                            StartTokenRegistry registry = this.startedWorks;
                            registry.getClass();
                            WorkToken token = registry.tokenFor(KeyUtils.toId(workSpec));
                            this.constraintController.track(token);
                            WorkRequestEnqueuer launcher = (WorkRequestEnqueuer) this.workLauncher;
                            launcher.getClass();
                            launcher.startWork(token, null);
                        }
                    } else {
                        Constraints info = workSpec.constraints;
                        // Specs requiring device idle, or content URI triggers on API 24 and
                        // later, are not handled here and get only a log call.
                        if (info.requiresDeviceIdle) {
                            Logger2.get().getClass();
                        } else if (Build.VERSION.SDK_INT >= 24 && info.hasContentUriTriggers()) {
                            Logger2.get().getClass();
                        } else {
                            constrainedSpecs.add(workSpec);
                            constrainedIds.add(workSpec.id);
                        }
                    }
                }
            }
        }
        synchronized (this.lock) {
            if (!constrainedSpecs.isEmpty()) {
                TextUtils.join(",", constrainedIds);
                Logger2.get().getClass();
                Iterator it = constrainedSpecs.iterator();
                while (it.hasNext()) {
                    Context2 workSpec = (Context2) it.next();
                    WorkGenerationalId id = KeyUtils.toId(workSpec);
                    // Ids that already have a tracking job keep it; a new job reports to this
                    // object on the executor's dispatcher.
                    if (!this.pendingJobs.containsKey(id)) {
                        ConstraintJob job = PreviewLoaderFactory.startTracking(this.constraintsTracker, workSpec, ((MainThreadExecutor) this.runnableScheduler).dispatcher, this);
                        this.pendingJobs.put(id, job);
                    }
                }
            }
        }
    }

    @Override // unnamed.ConstraintsStateListener
    public final void onConstraintsStateChanged(Context2 workSpec, ConstraintsState constraintsState) {
        // A satisfied state starts the work unless a token exists; any other state is treated as
        // Unsatisfied, and a running token is removed, untracked and stopped with that state's
        // reason.
        WorkGenerationalId id = KeyUtils.toId(workSpec);
        boolean z = constraintsState instanceof ConstraintsSatisfied;
        DelayPolicy schedulerLauncher = this.workLauncher;
        DelayedTaskScheduler delayedTaskScheduler = this.constraintController;
        StartTokenRegistry registry = this.startedWorks;
        if (z) {
            if (registry.contains(id)) {
                return;
            }
            Logger2.get().getClass();
            WorkToken token = registry.tokenFor(id);
            delayedTaskScheduler.track(token);
            WorkRequestEnqueuer workRequestEnqueuer = (WorkRequestEnqueuer) schedulerLauncher;
            workRequestEnqueuer.getClass();
            workRequestEnqueuer.startWork(token, null);
            return;
        }
        Logger2.get().getClass();
        WorkToken token2 = registry.remove(id);
        if (token2 != null) {
            delayedTaskScheduler.cancel(token2);
            int stopReason = ((ConstraintsState.Unsatisfied) constraintsState).reason;
            WorkRequestEnqueuer workRequestEnqueuer2 = (WorkRequestEnqueuer) schedulerLauncher;
            workRequestEnqueuer2.getClass();
            workRequestEnqueuer2.stopWork(token2, stopReason);
        }
    }

    @Override // unnamed.WorkScheduler
    public final boolean hasLimitedSchedulingSlots() {
        return false;
    }

    /**
     * The job is taken out under lock but cancelled after the lock is released; an id without a
     * job is a no-op.
     */
    public final void cancelDelayedJob(WorkGenerationalId workGenerationalId) {
        CancellableJob job;
        synchronized (this.lock) {
            job = (CancellableJob) this.pendingJobs.remove(workGenerationalId);
        }
        if (job != null) {
            Logger2.get().getClass();
            job.cancel(null);
        }
    }

    /**
     * Returns an absolute wall-clock time: the first call for an id stamps the spec's current
     * attempt count and the current time, and later calls add 30 s per attempt past five since
     * that stamp, e.g. stamp attempts 2 and now 9 gives 9 - 2 - 5 = 2, so stamp time + 60000.
     */
    public final long calculateNextRunTime(Context2 workSpec) {
        long nextRunTime;
        synchronized (this.lock) {
            WorkGenerationalId workGenerationalId = KeyUtils.toId(workSpec);
            HashMap map = this.workDelays;
            AttemptStamp stamp = (AttemptStamp) map.get(workGenerationalId);
            if (stamp == null) {
                int attempts = workSpec.runAttemptCount;
                ((WallClock) this.configuration.c).getClass();
                stamp = new AttemptStamp(attempts, System.currentTimeMillis());
                map.put(workGenerationalId, stamp);
            }
            // Back off by 30 seconds for every attempt beyond the fifth
            nextRunTime = stamp.timestamp + (Math.max((workSpec.runAttemptCount - stamp.runAttemptCount) - 5, 0) * 30000L);
        }
        return nextRunTime;
    }
}
