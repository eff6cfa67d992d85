package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Date;

/**
 * The OK button of the heart export's bounds dialog: the readings of the range whose rate lies
 * between the two numbers entered are exported. Nothing is exported unless both were entered.
 */
public final class DateRangeConfirmListener implements DialogInterface.OnClickListener {
    public final ThemedDialogBuilder builder;
    public final Context context;
    public final Date startDate;
    public final Date endDate;

    public DateRangeConfirmListener(ThemedDialogBuilder builder, Context context, Date startDate, Date endDate) {
        this.builder = builder;
        this.context = context;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!this.builder.isValid()) {
            return;
        }
        new Thread(new ExportTask(this.startDate.getTime(), this.endDate.getTime(), this.builder.getFirstValue(), this.builder.getSecondValue(), this.context)).start();
    }
}
