/*
 * Styles a window's status and navigation bars through the AndroidX compatibility helpers.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Applies system bar colors to a window.
 */
public class SystemBarStyler extends SystemBarStylerBase {

    @Override
    public void applySystemBarColors(BarColors statusBarColors, BarColors navBarColors,
                                     Window window, View decorView, boolean useStatusFallback, boolean useNavFallback) {
        // Lets the window's content draw behind the system bars, so the colors set below show over
        // the content edge.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // A true fallback flag picks the dark color and also turns light appearance off below,
        // giving light icons; false picks the light color with dark icons.
        int statusColor = useStatusFallback ? statusBarColors.darkColor : statusBarColors.lightColor;
        window.setStatusBarColor(statusColor);

        int navColor = useNavFallback ? navBarColors.darkColor : navBarColors.lightColor;
        window.setNavigationBarColor(navColor);

        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(window, decorView);
        // Light appearance means dark bar icons, so each call passes the inverse of its fallback
        // flag.
        insetsController.setAppearanceLightStatusBars(!useStatusFallback);
        insetsController.setAppearanceLightNavigationBars(!useNavFallback);
    }
}
