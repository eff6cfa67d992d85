package unnamed;

import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

/** The HTTP request editor that waits on a new header's name and value (ActivityResultHandler mode 7). */
public final class ButtonHttpRequestHolder {
    public final ButtonHttpRequestActivity activity;

    public ButtonHttpRequestHolder(ButtonHttpRequestActivity activity) {
        this.activity = activity;
    }
}
