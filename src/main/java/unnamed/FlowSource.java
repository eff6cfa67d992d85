package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A cold source of values: collect hands each value to collector and can suspend.
 */
public interface FlowSource {
    Object collect(FlowCollector collector, ContinuationImpl continuation);
}
