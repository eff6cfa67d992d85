package unnamed;

import java.util.ArrayList;

import kotlin.Lazy;

/**
 * Adds the parameters MiscUtils.parseKeyValuePairs finds to the list params holds; the list is
 * created on the first parameter. A parameter whose name is blank is skipped.
 */
public final class ParamCollector {
    public final Lazy<Object> params;

    public ParamCollector(Lazy<Object> params) {
        this.params = params;
    }

    /** The name is text[start, end) trimmed. */
    public void add(int start, int end, String text, String value) {
        String name = MiscUtils.trimmedSubstring(start, end, text);
        if (name == null || name.isEmpty()) {
            return;
        }
        ((ArrayList) params.getValue()).add(new HeaderValueParam(name, value));
    }
}
