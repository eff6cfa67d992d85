/*
 * Serves several jobs selected by kind. As kind 2 it is a growable bit list: bits holds positions
 * 0 to 63 and owner links the next block, so a call with an index of 64 or more subtracts 64 and
 * recurses into that block. insert and remove shift the bits above the index within a block and
 * pass the bit crossing position 63 to or from the next block, so the chain stays one contiguous
 * sequence. As a chart listener it treats bits as the time of the last opened workout and owner as
 * the hosting fragment, while broadcastSelection expects owner to be a DispatchRunnable8.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

/**
 * Several roles share this type, chosen by kind. Kind 2 is a chained bit set whose owner is the
 * next 64-bit block. Kinds 3, 4 and others use bits as the time of the last opened workout.
 */
public final class SelectionBitSet implements WeightCallback, OnChartValueSelectedListener {
    public long bits;
    /**
     * Hosting fragment, Runnable or, for kind 2, the next block, which stays null until
     * ensureChild, set, get or insert past position 63 creates it.
     */
    public Object owner;
    public final int kind;

    /**
     * Fragment owners start with bits at 0, so the first chart selection always passes the
     * one-second check.
     */
    public SelectionBitSet(BaseFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.bits = 0L;
    }

    /**
     * bits is taken as given here; broadcastSelection sends this value and casts owner to
     * DispatchRunnable8.
     */
    public SelectionBitSet(Runnable runnable, long bits, int kind) {
        this.bits = bits;
        this.owner = runnable;
        this.kind = kind;
    }

    // Chained block that holds the bits from 64 upwards.
    public SelectionBitSet() {
        this.kind = 2;
        this.bits = 0L;
    }

    // onTick (resubmitting a BleTaskRunnable2 owner's pending task) is dropped: no instance is
    // ever created with such an owner.

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Each case casts owner to a different fragment type, so kind must match the owner passed
        // at construction or the cast throws ClassCastException.
        switch (this.kind) {
            case 3: {
                final var owner3 = (ChartFragment) owner;
                Context context = owner3.getContext();
                if (context != null && entry != null) {
                    Object data = entry.getData();
                    if (data instanceof Workout) {
                        // Debounce: bits keeps the last open time in milliseconds, so after an
                        // open at time T a tap at T+400 is ignored and one at T+1200 opens again;
                        // bits changes only when an activity is started.
                        if (System.currentTimeMillis() - bits > 1000L) {
                            bits = System.currentTimeMillis();
                            Workout workout = (Workout) data;
                            Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                            // The extra holds the value returned by putTransientObject for this
                            // workout on the preferences instance of this context.
                            intent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
            case 4: {
                final var owner3 = (HeartWorkoutsFragment) owner;
                Context context = owner3.getContext();
                if (context != null && entry != null) {
                    Object data = entry.getData();
                    if (data instanceof Workout) {
                        if (System.currentTimeMillis() - bits > 1000L) {
                            bits = System.currentTimeMillis();
                            Workout workout = (Workout) data;
                            Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                            intent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
            default: {
                final var owner3 = (WorkoutsFragment) owner;
                Context context = owner3.getContext();
                if (context != null && entry != null) {
                    Object data = entry.getData();
                    if (data instanceof Workout) {
                        if (System.currentTimeMillis() - bits > 1000L) {
                            bits = System.currentTimeMillis();
                            Workout workout = (Workout) data;
                            Intent intent = new Intent(context, WorkoutDetailsActivity.class);
                            intent.putExtra("workout", UserPreferences.getInstance(context).putTransientObject(workout));
                            context.startActivity(intent);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Because get and set call this, reading or setting an index of 64 or more grows the chain
     * even when the bit is unset.
     */
    public void ensureChild() {
        if (this.owner == null) {
            this.owner = new SelectionBitSet();
        }
    }

    /**
     * Counts set bits below index across the chain. Example: bits 0b1011 and index 3 give mask
     * 0b111 and a count of 2; index 70 with a child adds this block's full count to the child's
     * count below 6. Without a child, any index of 64 or more returns this block's full count.
     */
    public int countBefore(int index) {
        final var child = (SelectionBitSet) this.owner;
        if (child != null) {
            if (index < 64) {
                return (Long.bitCount(this.bits & (((long) 1 << index) - 1)));
            } else {
                return (child.countBefore(index - 64) + Long.bitCount(this.bits));
            }
        } else {
            final var value = (this.bits);
            if (index >= 64) {
                return (Long.bitCount(value));
            } else {
                return (Long.bitCount(value & (((long) 1 << index) - 1)));
            }
        }
    }

    public boolean get(int index) {
        if (index < 64) {
            return (((this.bits) & ((long) 1 << index)) != 0);
        } else {
            this.ensureChild();
            return (((SelectionBitSet) (this.owner)).get(index - 64));
        }
    }

    /**
     * Removes the bit at index and returns whether it was set, moving every later position down by
     * one across the chain.
     */
    public boolean remove(int index) {
        if (index >= 64) {
            this.ensureChild();
            return (((SelectionBitSet) (this.owner)).remove(index - 64));
        } else {
            final var bit = ((long) 1 << index);
            final var current = (this.bits);
            final var result = ((current & bit) != 0);

            this.bits = current & ~bit;

            // shift every bit above the removed one down by one position
            long mask = ((long) 1 << index) - 1;
            // Only bits at and above index rotate; the bit that wraps into position 63 is bit 0 of
            // that upper part, which is either below index or the just-cleared bit 0, so it is
            // always 0 and the rotate acts as a shift. Example: 0b1101 remove(2) leaves 0b1001,
            // then lower 0b01 plus upper 0b1000 rotated to 0b100 gives 0b101.
            this.bits = this.bits & mask | Long.rotateRight(this.bits & ~mask, 1);

            final var child = (SelectionBitSet) this.owner;
            if (child != null) {
                // the child's lowest bit moves up into position 63
                if (child.get(0)) {
                    this.set(63);
                }

                // Removing position 0 from the child pulls its own chain down by one, so the carry
                // repeats block by block.
                child.remove(0);
            }

            return (result);
        }
    }

    /**
     * Zeroes this block and every linked block but keeps the chain allocated.
     */
    public void clearAll() {
        this.bits = 0L;
        final var child = (SelectionBitSet) this.owner;
        if (child != null) {
            child.clearAll();
        }
    }

    /**
     * Inserts value at index, moving each position at or above it up by one across the chain.
     */
    public void insert(int index, boolean value) {
        if (index >= 64) {
            this.ensureChild();
            ((SelectionBitSet) (this.owner)).insert(index - 64, value);
        } else {
            final var lastBitRemoved = ((this.bits & ((long) 1 << 63)) != 0);

            long mask = ((long) 1 << index) - 1;
            // Example: bits 0b101 and insert(1, true): mask 0b1, upper 0b100 shifts to 0b1000,
            // plus lower 0b1 gives 0b1001, then set(1) gives 0b1011; the shift always leaves
            // position index at 0.
            this.bits = (this.bits & ~mask) << 1 | this.bits & mask;

            if (value) {
                this.set(index);
            } else {
                this.clear(index);
            }

            // carry the bit shifted out of position 63 into the child
            if (lastBitRemoved || this.owner != null) {
                // Even a false carry is inserted into an existing child so its bits still move up
                // one position and stay aligned with this block.
                ensureChild();
                ((SelectionBitSet) (this.owner)).insert(0, lastBitRemoved);
            }
        }
    }

    public void set(int index) {
        if (index >= 64) {
            ensureChild();
            ((SelectionBitSet) owner).set(index - 64);
        } else {
            this.bits |= ((long) 1 << index);
        }
    }

    /**
     * An index past the last block is ignored instead of allocating one, as any new block starts
     * at 0.
     */
    public void clear(int index) {
        if (index >= 64) {
            final var child = ((SelectionBitSet) this.owner);
            if (child != null) {
                child.clear(index - 64);
            }
        } else {
            this.bits &= ~((long) 1 << index);
        }
    }

    /**
     * Sends bits, flag and, when not null, extraText as extras of an internal intent through the
     * application context of the service reached through owner, which must be a DispatchRunnable8
     * whose target is a ServiceActionReceiver.
     */
    public void broadcastSelection(String extraText, boolean flag) {
        final var intent = (CommonHelper.createInternalIntent("725e8f8f-1146-4f8c-a5fa-ce018d8023bc"));

        intent.putExtra(("38d70259-956d-4655-a662-1c1245e9af55"), bits);
        intent.putExtra(("494b443c-f7e1-43cc-a36a-5328fdf77a80"), flag);

        if (extraText != null) {
            intent.putExtra(("0b6e6349-a78a-4cb7-9ecd-2225e6e5ca04"), extraText);
        }

        final var context = (((ServiceActionReceiver) ((DispatchRunnable8) this.owner).target).service.getApplicationContext());
        CommonHelper.sendInternalBroadcast(context, intent);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2: {
                final var child = ((SelectionBitSet) this.owner);
                if (child == null) {
                    return (Long.toBinaryString(this.bits));
                } else {
                    // Blocks print highest first, separated by xx; Long.toBinaryString omits
                    // leading zeros, so block widths vary and only the separators mark boundaries.
                    return (child.toString() + "xx" + Long.toBinaryString(this.bits));
                }
            }
            default: {
                return super.toString();
            }
        }
    }
}
