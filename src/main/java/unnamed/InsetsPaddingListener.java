/*
 * Turns window insets into padding. The view receiving the insets gets its base left, right and
 * top padding plus the status bar, navigation bar and display cutout insets. Its bottom padding
 * becomes bottomExtra plus the bar bottom inset, or the keyboard inset when the keyboard is
 * visible and larger. When target is set, the top bar inset moves to target on top of topInset,
 * and target keeps its other padding. When targetView is set, it gets the same four values as the
 * view. The insets are returned as received.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat.Type;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
  public final int paddingLeft;
  public final int paddingRight;
  public final int paddingTop;
  public final View target;
  public final int bottomExtra;
  public final int topInset;
  public final View targetView;

  public InsetsPaddingListener(
      int paddingLeft,
      int paddingRight,
      int paddingTop,
      View target,
      int bottomExtra,
      int topInset,
      ViewGroup targetView) {
    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
    this.paddingTop = paddingTop;
    this.target = target;
    this.bottomExtra = bottomExtra;
    this.topInset = topInset;
    this.targetView = targetView;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, final WindowInsetsCompat insets) {
    Insets barsInsets =
        insets.getInsets((Type.statusBars() | Type.navigationBars()) | Type.displayCutout());
    Insets imeInsets = insets.getInsets(Type.ime());
    // The keyboard, when shown, may cover more than the navigation bar.
    int bottomInset = insets.isVisible(Type.ime())
            ? Math.max(imeInsets.bottom, barsInsets.bottom)
            : barsInsets.bottom;
    // Example: paddingLeft 16 with a 24 px left cutout gives 40.
    int leftPadding = paddingLeft + barsInsets.left;
    int rightPadding = paddingRight + barsInsets.right;
    View targetViewLocal = this.target;
    // The top inset goes to the target view when there is one.
    int topPadding = paddingTop + (targetViewLocal == null ? barsInsets.top : 0);
    // Example: bottomExtra 8, bar bottom 48 and a visible keyboard of 300 give 308; with the
    // keyboard hidden the result is 56.
    int bottomPadding = bottomExtra + bottomInset;
    view.setPadding(
            leftPadding,
        topPadding,
            rightPadding,
        bottomPadding);
    if (targetViewLocal != null) {
      targetViewLocal.setPadding(
              targetViewLocal.getPaddingLeft(),
          topInset + barsInsets.top,
              targetViewLocal.getPaddingRight(),
          targetViewLocal.getPaddingBottom());
    }
    View targetViewSnapshot = this.targetView;
    if (targetViewSnapshot != null) {
      targetViewSnapshot.setPadding(
          leftPadding,
          topPadding,
          rightPadding,
          bottomPadding);
    }
    return insets;
  }
}
