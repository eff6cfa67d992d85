package unnamed;

import android.view.View;

import com.mc.miband1.R;
import com.mc.miband1.ui.button.ButtonHttpRequestActivity;

/**
 * A header row of the HTTP request screen: a tap asks to remove that header (name and value at
 * its position) and rebuilds the rows.
 */
public final class HeaderClickListener implements View.OnClickListener {
    public final ButtonHttpRequestActivity activity;
    public final int index;
    public final int kind;

    public HeaderClickListener(ButtonHttpRequestActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ButtonHttpRequestActivity activity = this.activity;
        DialogUtils.showConfirmDialog(activity, null, activity.getString(R.string.delete_confirm), (Runnable) () -> {
            if (this.index < activity.request.getHttpHeadersKey().size()) {
                activity.request.getHttpHeadersKey().remove(this.index);
            }
            if (this.index < activity.request.getHttpHeadersValue().size()) {
                activity.request.getHttpHeadersValue().remove(this.index);
            }
            activity.populateHeaders();
        });
    }
}
