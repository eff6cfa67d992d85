package unnamed;

/** The built-in types that a module sees (see ContextHolder2.getBuiltIns). */
public interface BuiltInsProvider {
}
