/*
 * Reports an exception to the user in a form chosen by kind: a message dialog, a long toast, or a
 * support email carrying the exception message. The text forms pass a string resource and a
 * separator to QueryFactory.appendString, then append the message. As a Runnable, it does nothing
 * until whoever holds it calls run.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.mc.miband1.R;

public final class ErrorToastTask implements Runnable {
    /**
     * 0 shows a dialog; 1, 6 and 7 toast the failed text; 2 to 4 send a support email; 5 and 8
     * toast their own resources; any other value shows a plain toast.
     */
    public final int kind;
    public final Context context;
    /**
     * Must not be null, because every branch calls getMessage on it. A null message appears as
     * "null" in the StringBuilder branches and is passed on as null by 2 to 4.
     */
    public final Exception error;

    public ErrorToastTask(Context context, Exception exc, int kind) {
        this.kind = kind;
        this.context = context;
        this.error = exc;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Exception exc = this.error;
        Context context = this.context;
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                QueryFactory.appendString(context, R.string.failed, sb, "\n");
                sb.append(exc.getMessage());
                DialogUtils.showMessage(context, sb.toString());
                break;
            case 1:
                StringBuilder sb2 = new StringBuilder();
                QueryFactory.appendString(context, R.string.failed, sb2, "\n");
                sb2.append(exc.getMessage());
                Toast.makeText(context, sb2.toString(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                CommonHelper.sendSupportEmail(context, exc.getMessage());
                break;
            case 3:
                CommonHelper.sendSupportEmail(context, exc.getMessage());
                break;
            case 4:
                CommonHelper.sendSupportEmail(context, exc.getMessage());
                break;
            case 5:
                // The toast reads "STEPS ", then the sync error string with a space separator,
                // then the message.
                StringBuilder sb3 = new StringBuilder("STEPS ");
                QueryFactory.appendString(context, R.string.gfit_sync_error, sb3, " ");
                sb3.append(exc.getMessage());
                Toast.makeText(context, sb3.toString(), Toast.LENGTH_LONG).show();
                break;
            case 6:
                StringBuilder sb4 = new StringBuilder();
                QueryFactory.appendString(context, R.string.failed, sb4, "\n");
                sb4.append(exc.getMessage());
                Toast.makeText(context, sb4.toString(), Toast.LENGTH_LONG).show();
                break;
            case 7:
                StringBuilder sb5 = new StringBuilder();
                QueryFactory.appendString(context, R.string.failed, sb5, "\n");
                sb5.append(exc.getMessage());
                Toast.makeText(context, sb5.toString(), Toast.LENGTH_LONG).show();
                break;
            case 8:
                StringBuilder sb6 = new StringBuilder();
                QueryFactory.appendString(context, R.string.gdrive_backup_failed, sb6, "\n");
                sb6.append(exc.getMessage());
                Toast.makeText(context, sb6.toString(), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(context, "Error+\n" + exc.getMessage(), Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * This constructor always uses kind 0, the dialog form. The AppSettings argument is not
     * stored.
     */
    public ErrorToastTask(AppSettings appSettings, Context context, Exception exc) {
        this.kind = 0;
        this.context = context;
        this.error = exc;
    }
}
