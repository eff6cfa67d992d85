/*
 * Defers a template save as a Kotlin Function1: invoke ignores its argument and returns
 * owner.saveTemplate(source, targets), with the template and list fixed at construction.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class MethodInvoker implements Function1 {

    public final ScheduleHost owner;
    public final WorkoutTemplate source;
    public final ArrayList targets;
    public MethodInvoker(ScheduleHost scheduleHost, WorkoutTemplate workoutTemplate, ArrayList arrayList) {
        owner = scheduleHost;
        source = workoutTemplate;
        targets = arrayList;
    }

    @Override
    public final Object invoke(Object o) {
        return owner.saveTemplate(source, targets);
    }

}
