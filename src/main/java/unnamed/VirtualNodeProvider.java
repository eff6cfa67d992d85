/*
 * Accessibility node provider that hands node creation and actions to a TouchExplorationHelper,
 * and answers focus queries from the helper's stored focused virtual view ids.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class VirtualNodeProvider extends AccessibilityNodeProviderCompat {
  public final TouchExplorationHelper helper;

  public VirtualNodeProvider(TouchExplorationHelper helper) {
    this.helper = helper;
  }

  @Override
  public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int i) {
    return AccessibilityNodeInfoCompat.obtain(helper.obtainAccessibilityNodeInfo(i));
  }

  @Override
  public final AccessibilityNodeInfoCompat findFocus(int i) {
    TouchExplorationHelper helper = this.helper;
    // Focus type 2 asks for accessibility focus; any other type gets the keyboard focus id.
    int focusedId = i == 2
        ? helper.mAccessibilityFocusedVirtualViewId
        : helper.mKeyboardFocusedVirtualViewId;
    // Integer.MIN_VALUE marks that no virtual view is focused, so no node is returned.
    if (focusedId == Integer.MIN_VALUE) {
      return null;
    }
    return createAccessibilityNodeInfo(focusedId);
  }

  @Override
  public final boolean performAction(int i, int i2, Bundle bundle) {
    return helper.performAction(i, i2, bundle);
  }
}
