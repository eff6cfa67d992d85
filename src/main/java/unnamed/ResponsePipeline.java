package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The stages that send a call's response; execute can suspend.
 */
public interface ResponsePipeline {
    Object execute(RequestResponseModel call, Object subject, ContinuationImpl continuation);
}
