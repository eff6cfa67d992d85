package unnamed;

import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

/** The chosen position of one option of the HTTP request: 0 the method, 1 the body content type. */
public final class HttpOptionGetter extends IntGetter {
    public final ButtonHttpRequestActivity activity;
    public final int option;

    public HttpOptionGetter(ButtonHttpRequestActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final int getValue() {
        return this.option == 0 ? this.activity.request.getHttpRequestMethod() : this.activity.request.getHttpRequestBodyContentType();
    }
}
