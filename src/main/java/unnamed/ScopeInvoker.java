/*
 * Single-argument function that casts its argument to LookupSite, passes it with the stored
 * ScopeOwner and item list to ScopeRecorder.record, and returns null. The two constructors set
 * mode 0 or 1, and both branches make the same record call. Only the block and the list are kept
 * from the constructor arguments.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ScopeInvoker extends ArityLambda implements Function1 {
    public final int mode;
    public final ScopeOwner block;
    public final List items;

    public ScopeInvoker(final ScopeOwner block, final List list, final IntKeyIndex intKeyIndex, final boolean flag) {
        // super(1) declares an arity of one to ArityLambda.
        super(1);
        this.mode = 0;
        this.block = block;
        this.items = list;
    }

    public ScopeInvoker(final TrackRepository trackRepository, final IntKeyIndex intKeyIndex, final ScopeOwner block, final List items, final boolean flag) {
        super(1);
        this.mode = 1;
        this.block = block;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.mode) {
            default: {
                // Input that is not a LookupSite fails the cast with ClassCastException.
                final LookupSite scope = (LookupSite)o;
                int recorderMode = ScopeRecorder.MODE;
                ScopeRecorder.record(this.block, scope, this.items);
                return null;
            }
            case 0: {
                final LookupSite scope = (LookupSite)o;
                int recorderMode = ScopeRecorder.MODE;
                ScopeRecorder.record(this.block, scope, this.items);
                return null;
            }
        }
    }
}
