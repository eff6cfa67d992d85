package unnamed;

/**
 * A pipeline context over a fixed subject.
 */
public class PipelineContextImpl implements PipelineContext {
    public final Object subject;

    public PipelineContextImpl(Object subject) {
        this.subject = subject;
    }

    @Override
    public Object getSubject() {
        return subject;
    }
}
