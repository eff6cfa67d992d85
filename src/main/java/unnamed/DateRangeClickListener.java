/*
 * Handles a dialog button click using the start and end dates it was built with: mode 0 starts an
 * export over that range on a new thread, and any other mode opens a second themed dialog whose
 * neutral button reuses this listener in mode 0.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.mc.miband1.R;

import java.util.Date;

public final class DateRangeClickListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Context context;
	public final Date startDate;
	public final Date endDate;

	public DateRangeClickListener(Context context, int mode, Date startDate, Date endDate) {
		this.mode = mode;
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (this.mode) {
			case 0: {
				HeartMonitorHelper.getInstance();
				long start = startDate.getTime();
				long end = endDate.getTime();

				// Both dates become epoch milliseconds; the two -1 arguments go to ExportTask
				// unchanged.
				new Thread(new ExportTask(start, end, -1, -1, this.context)).start();
				break;
			}
			default: {
				ThemedDialogBuilder builder = new ThemedDialogBuilder(this.context, R.style.AppThemeNotify);
				builder.setPositiveButton(this.context.getString(android.R.string.ok), new DateRangeConfirmListener(builder, this.context, this.startDate, this.endDate));
				// Built with mode 0, so tapping this button runs the export branch directly.
				builder.setNeutralButton(this.context.getString(R.string.all), new DateRangeClickListener(this.context, 0, this.startDate, this.endDate));
				builder.setNegativeButton(context.getString(android.R.string.cancel), new DialogClickListener(26));
				builder.show();
				break;
			}
		}

	}
}
