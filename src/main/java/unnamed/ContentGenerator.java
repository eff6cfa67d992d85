package unnamed;

import java.io.Closeable;

/**
 * A closeable source of generated content. A TemplateParseException may name the generator it
 * came from.
 */
public interface ContentGenerator extends Closeable {
}
