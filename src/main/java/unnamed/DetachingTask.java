/*
 * A detachable task that, when detached, clears its owner Rank's pendingTask so the owner no
 * longer holds it.
 */
package unnamed;

public final class DetachingTask extends DetachableTask {
    public final Rank owner;

    public DetachingTask(Rank owner, int drawSpawn) {
        super(drawSpawn);
        this.owner = owner;
    }

    @Override
    public final void onDetach() {
        this.owner.pendingTask = null;
    }
}
