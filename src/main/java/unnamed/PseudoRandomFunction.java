package unnamed;

/**
 * The pseudo-random function a Pbkdf2Generator chains (HmacFunction).
 */
public interface PseudoRandomFunction {
}
