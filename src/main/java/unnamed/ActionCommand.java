/*
 * Adapts one stored target and int code to three callback interfaces: an accessibility command, a
 * pull-to-refresh listener and a value-change listener. Each callback casts the target to a
 * different type, so an instance works only through the callback that matches the target it was
 * built with. Any other callback fails its cast with ClassCastException.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.mc.miband1.ui.updateFirmware.zepposapp.ZeppOsAppsStoreActivity;

public final class ActionCommand implements AccessibilityViewCommand, SwipeRefreshLayout.OnRefreshListener, ContentListener {

   public final int action;
   public final Object target;

   public ActionCommand(Object target, int actionCode) {
      this.target = target;
      this.action = actionCode;
   }

   @Override
   public boolean perform(View view, CommandArguments arguments) {
      ((SideSheetBehavior)target).setState(action);
      return true;
   }


   @Override
   public void onRefresh() {
      ((ZeppOsAppsStoreActivity)target).fetchApps(action);
   }


   @Override
   public void onValuesChanged(int[] values) {
      WorkoutStepRowController controller = (WorkoutStepRowController)target;
      WorkoutStep step = controller.step;
      step.weightMode = action;
      if (step.weightMode == 3) {
         // Mode 3 keeps only the first value, scaled by ten; for example, 7 is stored as 70.
         step.weightRaw = values[0] * 10;
      } else {
         // Values entered in pounds are converted back to kilograms
         step.weightRaw = (int)Math.round(controller.metric ? values[0] / 2.20462262185 : values[0]);
      }

      // Rows are redrawn only after weightMode and weightRaw are both updated, so the refresh sees
      // the final step values.
      controller.refreshStepRows();
   }

}
