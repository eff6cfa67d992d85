/*
 * Normalizes and saves a step list only when switching_field is false and the list has more than
 * one entry. Its first entry must also be non-null, and that entry or the ListUtils.getFromEnd(1,
 * ...) entry must exceed 100000 steps.
 */
package unnamed;

import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model2.StepsData;

import java.util.List;

public final class StepsListCallback extends ResultCallback3 {
  public final boolean switching_field;

  public StepsListCallback(boolean bool) {
    this.switching_field = bool;
  }

  @Override
  public final void onResult(Object result) {
    List list = (List) result;
    if (list != null && list.size() > 1 && !this.switching_field &&
      list.get(0) != null && (((StepsData) list.get(0)).getSteps() > 100000 || ((StepsData) ListUtils.getFromEnd(1, list)).getSteps() > 100000)) {
      StepsHelper.normalizeSteps(list);
      BLEManager.instance.dataHandler.saveSteps(list, true, false);
    }
  }
}
