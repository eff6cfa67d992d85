package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.mc.miband1.R;

/** A failed watch face upload: tells the user, with the server's answer when it gave one. */
public final class DateLogTask implements Runnable {
    public final String response;
    public final Context context;

    public DateLogTask(String response, Context context) {
        this.response = response;
        this.context = context;
    }

    @Override
    public final void run() {
        String message = this.context.getString(R.string.failed);
        if (!TextUtils.isEmpty(this.response)) {
            message = message + "\n" + this.response;
        }
        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }
}
