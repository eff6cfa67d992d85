package unnamed;

import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Outcome of an HTTP call, chosen by kind. Kind 2 is the watchface abuse report (owner an
 * AbuseReportListener): the user is told on the activity's UI thread whether the report went through.
 */
public final class Listener implements Callback {
    public final int kind;
    public final Object owner;

    public Listener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        if (this.kind == 2) {
            showReportResult(false);
        }
        // No other kind is created.
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean successful = response.isSuccessful();
        response.close();
        if (this.kind == 2) {
            showReportResult(successful);
        }
        // No other kind is created.
    }

    private void showReportResult(boolean successful) {
        AmazfitWatchfaceUploadActivity activity = ((AbuseReportListener) this.owner).activity;
        activity.runOnUiThread(() -> Toast.makeText(activity, successful ? R.string.done : R.string.failed, Toast.LENGTH_LONG).show());
    }
}
