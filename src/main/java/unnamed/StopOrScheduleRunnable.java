/*
 * Runs one of two steps of a DelayMetHandler, chosen by action: 0 stops the work and any other
 * value starts it. The handler's state field orders the steps: 0 before start, 1 once started, 2
 * once stopped. In this class each step therefore runs at most once per handler, and a stop after
 * a start is still carried out. Commands go out as SystemAlarmService intents through the
 * handler's executor.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.background.systemalarm.SystemAlarmService;

public final class StopOrScheduleRunnable implements Runnable {
    public final int action;
    public final DelayMetHandler handler;

    public StopOrScheduleRunnable(DelayMetHandler delayMetHandler, int i) {
        this.action = i;
        this.handler = delayMetHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        int i2 = this.action;
        DelayMetHandler delayMetHandler = this.handler;
        switch (i2) {
            case 0:
                i = delayMetHandler.startId;
                CommandExecutor commandExecutor = delayMetHandler.executor;
                Context context = delayMetHandler.context;
                ResultDispatcher resultDispatcher = delayMetHandler.dispatcher;
                WorkGenerationalId workGenerationalId = delayMetHandler.workId;
                // Stop proceeds from state 0 or 1; a second stop finds state 2 and only logs.
                if (delayMetHandler.state < 2) {
                    delayMetHandler.state = 2;
                    Logger2.get().getClass();
                    Intent intent = new Intent(context, SystemAlarmService.class);
                    intent.setAction("ACTION_STOP_WORK");
                    CommandIntents.putWorkId(intent, workGenerationalId);
                    commandExecutor.execute(new ViewUpdateTask(resultDispatcher, intent, i, 24));
                    // If the processor still has the work enqueued, a schedule command follows the
                    // stop so the work is scheduled anew; otherwise only the stop is sent.
                    if (resultDispatcher.processor.isEnqueued(workGenerationalId.workSpecId)) {
                        Logger2.get().getClass();
                        Intent intent2 = new Intent(context, SystemAlarmService.class);
                        intent2.setAction("ACTION_SCHEDULE_WORK");
                        CommandIntents.putWorkId(intent2, workGenerationalId);
                        commandExecutor.execute(new ViewUpdateTask(resultDispatcher, intent2, i, 24));
                        return;
                    }
                    Logger2.get().getClass();
                    return;
                }
                Logger2.get().getClass();
                return;
            default:
                // Start proceeds only from state 0, so a repeated start, or a start after stop, is
                // ignored.
                if (delayMetHandler.state != 0) {
                    Logger2 logger = Logger2.get();
                    delayMetHandler.workId.toString();
                    logger.getClass();
                    return;
                }
                delayMetHandler.state = 1;
                Logger2 logger2 = Logger2.get();
                delayMetHandler.workId.toString();
                logger2.getClass();
                // When startWork refuses, cleanUp runs instead and no timer is registered.
                if (delayMetHandler.dispatcher.processor.startWork(delayMetHandler.token, null)) {
                    TimeLimitTracker tracker = delayMetHandler.dispatcher.timeLimitTracker;
                    WorkGenerationalId workGenerationalId2 = delayMetHandler.workId;
                    // Under the tracker's lock, the runnable for this id goes into timers and this
                    // handler into listeners. The runnable is then posted to the main handler to
                    // fire after 600000 ms, which is ten minutes.
                    synchronized (tracker.lock) {
                        Logger2 logger3 = Logger2.get();
                        int i3 = TimeLimitTracker.TAG_ID;
                        workGenerationalId2.toString();
                        logger3.getClass();
                        tracker.stopTimer(workGenerationalId2);
                        TimeLimitRunnable timeLimitRunnable = new TimeLimitRunnable(tracker, workGenerationalId2);
                        tracker.timers.put(workGenerationalId2, timeLimitRunnable);
                        tracker.listeners.put(workGenerationalId2, delayMetHandler);
                        ((MainThreadProvider) tracker.scheduler).mainHandler.postDelayed(timeLimitRunnable, 600000L);
                    }
                    return;
                }
                delayMetHandler.cleanUp();
                return;
        }
    }
}
