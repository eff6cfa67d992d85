package unnamed;

/**
 * The context a pipeline stage runs in: subject is the object the pipeline works on.
 */
public interface PipelineContext {
    Object getSubject();
}
