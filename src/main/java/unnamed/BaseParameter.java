package unnamed;

/**
 * Parameter handed to an AbstractBase when it is made; it carries nothing that the base reads.
 */
public interface BaseParameter {
}
