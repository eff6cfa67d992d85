/*
 * A single shared function object that tests a job node: it returns true only when the node is
 * active and a matcher built from that same node finds a non-null result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActiveJobPredicate extends ArityLambda implements Function1 {
    public static final ActiveJobPredicate INSTANCE = new ActiveJobPredicate(1);

    public ActiveJobPredicate(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object job) {
        job.getClass();
        JobVisitor visitor = JobVisitor.INSTANCE;
        JobNode node = (JobNode) job;
        visitor.getClass();
        return JobChecks.isActive(node) && TypeUtils.findMatching(node, new JobNodeMatcher(node)) != null;
    }
}
