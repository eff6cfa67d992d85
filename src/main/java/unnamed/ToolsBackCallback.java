/*
 * When back is pressed in a ToolsFragment, opens ToolsActivity from the host fragment, with an
 * integer extra of 3 under a fixed key.
 */
package unnamed;

import android.content.Intent;

import com.mc.miband1.ui.main10.tools.ToolsActivity;

public final class ToolsBackCallback extends ToolsFragment.BackCallback {
  public final ToolsFragment host;
  public ToolsBackCallback(ToolsFragment host1) {
    // The qualified super call is needed because BackCallback is an inner class bound to host1.
    host1.super(true);
    this.host = host1;
  }
  @Override
  public final void onBackPressed() {
    final ToolsFragment host1 = this.host;
    Intent intent = new Intent(host1.getContext(), ToolsActivity.class);
    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 3);
    host1.startActivity(intent);
  }
}
