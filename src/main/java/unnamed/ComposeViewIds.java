/*
 * Copies two R.id view ids into static fields when the class is first initialized.
 */
package unnamed;

import com.mc.miband1.R;

public abstract class ComposeViewIds {
  public static final int report_drawn;
  public static final int view_tree_on_back_pressed_dispatcher_owner;

  static {
    report_drawn = R.id.report_drawn;
    view_tree_on_back_pressed_dispatcher_owner = R.id.view_tree_on_back_pressed_dispatcher_owner;
  }
}
