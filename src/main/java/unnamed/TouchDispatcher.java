/*
 * One touch listener whose kind, fixed at construction, decides what a touch does to the target
 * object. The target is cast to the type that kind expects. Kinds 1 and 6 forward to a gesture
 * detector or click listener, kind 2 records touch times on a fragment, kinds 3 to 5 hide the host
 * activity's fab menu, and any other kind notifies a WorkoutDetailsActivity. Only kind 6 returns
 * true and consumes the event.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

public final class TouchDispatcher implements View.OnTouchListener {

	public final int kind;
	/**
	 * Must be of the type its kind expects, or the cast in onTouch throws ClassCastException.
	 */
	public final Object target;

	public TouchDispatcher(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean result;
		int action;
		switch (kind) {
			case 1:
				((GestureDetector) target).onTouchEvent(event);
				result = false;
				break;
			case 2:
				HomeFragment2 fragment = (HomeFragment2) target;
				action = event.getAction();
				// Action 0 is ACTION_DOWN and records lastTouchDown. Actions 1 (ACTION_UP) and 3
				// (ACTION_CANCEL) record lastTouchUp, and other actions are ignored.
				if (action != 0) {
					if (action == 1 || action == 3) {
						fragment.lastTouchUp = System.currentTimeMillis();
					}
				} else {
					fragment.lastTouchDown = System.currentTimeMillis();
				}
				result = false;
				break;
			case 3:
				ChartFragment chartFragment = (ChartFragment) target;
				FragmentActivity host = chartFragment.host;
				// A fragment that has no host skips hiding the menu.
				if (host != null) {
					((MainAppActivity) host).hideFabMenu();
				}
				result = false;
				break;
			case 4:
				HeartWorkoutsFragment heartWorkoutsFragment = (HeartWorkoutsFragment) target;
				FragmentActivity host2 = heartWorkoutsFragment.host;
				if (host2 != null) {
					((MainAppActivity) host2).hideFabMenu();
				}
				result = false;
				break;
			case 5:
				WorkoutsFragment workoutsFragment = (WorkoutsFragment) target;
				FragmentActivity host3 = workoutsFragment.host;
				if (host3 != null) {
					((MainAppActivity) host3).hideFabMenu();
				}
				result = false;
				break;
			case 6:
				// The click fires only on ACTION_UP, but events of every action are consumed
				// because this kind returns true.
				if (event.getAction() == 1) {
					((View.OnClickListener) target).onClick(view);
				}
				result = true;
				break;
			default:
				((WorkoutDetailsActivity) target).onContentTouched();
				result = false;
				break;
		}
		return result;
	}
}
