/*
 * Click handler for one entry of the tools menu. The stored index picks the ButtonActivity mode,
 * passing 1003, 1004 or 1005 under one fixed extra key. Each branch first dismisses the fragment's
 * dialog, so it is closed whatever happens next. Any index other than 0 or 1 falls through to mode
 * 1005.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mc.miband1.ui.main10.tools.ButtonActivity;

public final class ToolsMenuClickListener implements View.OnClickListener {
  public final int index;
  public final ToolsHost host;
  public ToolsMenuClickListener(ToolsHost host, int i) {
    this.index = i;
    this.host = host;
  }
  @Override
  public final void onClick(View view) {
    final int which = this.index;
    final ToolsHost host = this.host;
    switch(which) {
      case 0: {
        ToolsFragment fragment = host.fragment;
        fragment.dialog.dismiss();
        // Only index 0 checks the firmware limit. When a warning is shown, it returns without
        // opening anything, after the dialog is already gone.
        if (FirmwareLimitUtils.showLimitationWarning(fragment.getContext())) {
          return;
        }
        Intent intent = new Intent(fragment.getContext(), ButtonActivity.class);
        intent.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1003);
        fragment.startActivity(intent);
        return;
      }
      case 1: {
        ToolsFragment fragment = host.fragment;
        fragment.dialog.dismiss();
        Intent intent = new Intent(fragment.getContext(), ButtonActivity.class);
        intent.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1004);
        fragment.startActivity(intent);
        return;
      }
      default: {
        ToolsFragment fragment = host.fragment;
        fragment.dialog.dismiss();
        Intent intent = new Intent(fragment.getContext(), ButtonActivity.class);
        intent.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1005);
        fragment.startActivity(intent);
        return;
      }
    }
  }
}
