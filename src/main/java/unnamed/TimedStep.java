package unnamed;

/**
 * A task step that the runner carries out on the phone (execute) with the id that the task's
 * TimedPacket prepared before it, handed over in revision.
 */
public abstract class TimedStep extends BasePacket {

    public int revision;
}
