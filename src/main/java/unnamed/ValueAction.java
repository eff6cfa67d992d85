/*
 * Function adapter that ignores its argument and returns what ScheduleHost.applyValue gives for
 * the stored owner and value.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ValueAction implements Function1 {
    public final ScheduleHost owner;
    public final long value;

    public ValueAction(ScheduleHost owner, long value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object invoke(Object o) {
        return ScheduleHost.applyValue(this.owner, this.value);
    }
}
