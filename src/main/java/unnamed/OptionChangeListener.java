package unnamed;

import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

/** Stores the chosen position of one option of the HTTP request: 0 the method, 1 the body content type. */
public final class OptionChangeListener extends IntCallback {
    public final ButtonHttpRequestActivity activity;
    public final int option;

    public OptionChangeListener(ButtonHttpRequestActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onValue(int value) {
        if (this.option == 0) {
            this.activity.request.setHttpRequestMethod(value);
        } else {
            this.activity.request.setHttpRequestBodyContentType(value);
        }
    }
}
