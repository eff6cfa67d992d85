/*
 * Final subclass of TextBufferBase that adds no members of its own.
 */
package unnamed;

public final class EmptyTextBuffer extends TextBufferBase {
}
