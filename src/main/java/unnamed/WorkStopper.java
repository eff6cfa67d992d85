/*
 * Runnable that asks a WorkManager Processor to stop the work tied to a StartStopToken. Both
 * constructors fill final fields, and the three-argument form passes -512 as the reason. Each run
 * makes exactly one stop call, using the foreground path when forceStop is set and stopWork
 * otherwise.
 */
package unnamed;

// Stops the work identified by a start token.
public final class WorkStopper
        implements Runnable
{

    public WorkStopper(final androidx.work.impl.Processor processor, final androidx.work.impl.StartStopToken workToken, final boolean stopInForeground)
    {
        this(processor, workToken, stopInForeground, -512);
    }

    public WorkStopper(final androidx.work.impl.Processor processor,
                       final androidx.work.impl.StartStopToken workToken,
                       final boolean stopInForeground,
                       final int reason)
    {
        // The processor is stored in the field named token, and run calls it through that field.
        token = processor;
        this.workToken = workToken;
        forceStop = stopInForeground;
        // The reason argument is kept in startId and passed as the second argument to whichever
        // stop call run makes.
        startId = reason;
    }


    @Override
    public final void run()
    {
        final boolean forceStop = this.forceStop;
        final androidx.work.impl.StartStopToken workToken = this.workToken;
        final androidx.work.impl.Processor token = this.token;
        // A forced stop goes through the processor's foreground stop. Otherwise the processor's
        // stopWork handles it.
        if (forceStop)
        {
            token.stopForegroundWork(workToken, this.startId);
        }
        else
        {
            token.stopWork(workToken, this.startId);
        }

    androidx.work.Logger logger = androidx.work.Logger.get();
        androidx.work.Logger.tagWithPrefix("StopWorkRunnable");
        androidx.work.impl.model.WorkGenerationalId id = this.workToken.getId();
        logger.getClass();

    }

    public final androidx.work.impl.Processor token;
    public final androidx.work.impl.StartStopToken workToken;
    public final boolean forceStop;
    public final int startId;
}
