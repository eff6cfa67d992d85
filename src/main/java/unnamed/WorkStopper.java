package unnamed;

// Stops the work identified by a start token.
public final class WorkStopper
        implements Runnable
{

    /**
     * -512 is the reason used when the caller gives none.
     */
    public WorkStopper(final WorkProcessor processor, final WorkStartToken workToken, final boolean stopInForeground)
    {
        this(processor, workToken, stopInForeground, -512);
    }

    public WorkStopper(final WorkProcessor processor,
                       final WorkStartToken workToken,
                       final boolean stopInForeground,
                       final int reason)
    {
        token = processor;
        this.workToken = workToken;
        forceStop = stopInForeground;
        // reason is stored as startId and passed on in both stop paths.
        startId = reason;
    }


    @Override
    public final void run()
    {
        final boolean forceStop = this.forceStop;
        final WorkStartToken workToken = this.workToken;
        final WorkProcessor token = this.token;
        // A forced stop detaches the worker under the processor lock and interrupts it after the
        // lock is released. Otherwise the processor's stopWork handles it.
        if (forceStop)
        {
            int startId = this.startId;
            token.getClass();
            String workSpecId = workToken.id.workSpecId;
            WorkerHandle m = null;
            synchronized (token.lock)
            {
                m = token.detachWorker(workSpecId);
            }
            WorkProcessor.interruptWorker(workSpecId, m, startId);
        }
        else
        {
            token.stopWork(workToken, this.startId);
        }

    WorkLogger logger = WorkLogger.get();
        WorkLogger.tag("StopWorkRunnable");
        WorkId id = this.workToken.id;
        logger.getClass();

    }

    public final WorkProcessor token;
    public final WorkStartToken workToken;
    public final boolean forceStop;
    public final int startId;
}
