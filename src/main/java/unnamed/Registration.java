package unnamed;

/**
 * A registration that can be checked before a request made under it goes ahead.
 */
public interface Registration {
}
