package unnamed;

/** The base that EmptyTextBuffer extends; it adds nothing of its own. */
public abstract class TextBufferBase {
}
