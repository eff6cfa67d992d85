/*
 * Iterates an arithmetic progression from first to last by step, in either direction. The
 * constructor marks the progression empty when first lies past last for the step's sign. nextInt
 * stops once it has returned last, so last must be reachable from first in whole steps.
 */
package unnamed;

public final class IntProgressionIterator extends kotlin.collections.IntIterator {
    public final int step;
    public boolean hasNextFlag;
    public int next;
    public final int last;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean tl = false;
        if (step > 0 ? first <= last : first >= last) {
            tl = true;
        }
        this.hasNextFlag = tl;
        // With first 1, last 7 and step 3, the values are 1, 4 and 7; an empty progression parks
        // next at last with the flag false.
        this.next = tl ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextFlag;
    }

    @Override
    public final int nextInt() {
        int nextValue = this.next;
        if (nextValue == this.last) {
            if (this.hasNextFlag) {
                this.hasNextFlag = false;
                return nextValue;
            } else {
                AppLogger.noSuchElement();
                return 0;
            }
        }
        this.next = nextValue + this.step;
        return nextValue;
    }

}
