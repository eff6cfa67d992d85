/*
 * Adapter holder that, when bound with a live context, attaches a click animation handled by
 * DispatchRunnable10 with code 15 and shows the stored power-nap length.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

public class PowerNapViewHolder extends HomeAdapter.BaseHolder {
	public static final int DEFAULT_VALUE = 0;

	public PowerNapViewHolder(View view, WeakReference<Context> weakReference, DeviceCallback deviceCallback) {
		super(view, weakReference, deviceCallback);
	}

	@Override
	public final void bind() {
		Context context = getContext();
		// Nothing is bound once getContext() returns null.
		if (context != null) {
			animateClick(this.itemView, new DispatchRunnable10(this, 15));
			UserPreferences instance = UserPreferences.getInstance(context);
			TextView textView = (TextView) this.itemView.findViewById(R.id.textViewPowerNapMinutes);
			// Text is the minute count, a space and the lower-cased minutes string, for example
			// "20 minutes" for 20; a missing TextView is skipped.
			if (textView != null)
				textView.setText((new StringBuilder()).append(instance.getPowerNapMinutes()).append(" ").append(context.getString(R.string.minutes).toLowerCase()).toString());
		}
	}
}
