/*
 * A single listener class serves two controls on the watchface screen, chosen by the mode given at
 * construction. Mode 0 opens the navigation drawer from the start edge. Any other mode shows an
 * autocomplete dialog built from the activity's items and filter text.
 */
package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.mc.miband1.ui.watchfaces.WatchfacesActivity;

public final class WatchfacesClickListener implements View.OnClickListener
{
	public final int mode;
	public final WatchfacesActivity activity;

	public WatchfacesClickListener(final WatchfacesActivity activity, final int mode)
	{
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view)
	{
		final int mode = this.mode;
		final WatchfacesActivity activity = this.activity;

		switch(mode)
		{
			case 0:
				activity.drawerLayout.openDrawer(GravityCompat.START);
				break;
			default:
				// The dialog's result goes to a CallbackDispatcher3 that holds this listener and
				// code 14.
				new AutoCompleteHolder(activity, activity.items, activity.filterText, new CallbackDispatcher3(this, 14)::onResult)
					.show();
				break;
		}
	}
}
