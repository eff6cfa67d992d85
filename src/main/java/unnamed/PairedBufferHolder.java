package unnamed;

import androidx.constraintlayout.core.SolverVariable;

/**
 * Two role holders plus a 32-slot SolverVariable array that starts as all null.
 */
public class PairedBufferHolder {
    public final MultiRoleHolder queueA = new MultiRoleHolder();
    public final MultiRoleHolder queueB = new MultiRoleHolder();
    public SolverVariable[] buffers = new SolverVariable[32];
}
