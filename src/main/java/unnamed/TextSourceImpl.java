package unnamed;

import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

import java.util.function.Supplier;

/**
 * The current text of one field of the HTTP request the screen edits: 0 the body, 1 the event
 * name, 2 the URL.
 */
public final class TextSourceImpl implements Supplier<String> {
    public final ButtonHttpRequestActivity activity;
    public final int field;

    public TextSourceImpl(ButtonHttpRequestActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final String get() {
        switch (this.field) {
            case 0:
                return this.activity.request.getHttpRequestBody();
            case 1:
                return this.activity.request.getEventName();
            default:
                return this.activity.request.getHttpRequestUrl();
        }
    }
}
