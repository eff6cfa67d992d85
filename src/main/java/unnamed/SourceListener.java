package unnamed;

import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

/**
 * Stores the edited text of one field of the HTTP request: 0 the body, 1 the event name, 2 the
 * URL (the fields of TextSourceImpl).
 */
public final class SourceListener extends ResultCallback3 {
    public final ButtonHttpRequestActivity activity;
    public final int field;

    public SourceListener(ButtonHttpRequestActivity activity, int field) {
        this.activity = activity;
        this.field = field;
    }

    @Override
    public final void onResult(Object result) {
        String text = result == null ? "" : result.toString();
        switch (this.field) {
            case 0:
                this.activity.request.setHttpRequestBody(text);
                break;
            case 1:
                this.activity.request.setEventName(text);
                break;
            default:
                this.activity.request.setHttpRequestUrl(text);
                break;
        }
    }
}
