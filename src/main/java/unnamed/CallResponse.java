package unnamed;

/**
 * The response side of a call: status is null until a status has been set.
 */
public interface CallResponse {
    Integer status();

    ResponsePipeline pipeline();
}
