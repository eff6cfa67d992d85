package unnamed;

/** A declaration that declares type parameters. */
public interface TypeParameterOwner {
}
