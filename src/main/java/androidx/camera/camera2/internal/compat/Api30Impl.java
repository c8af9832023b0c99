/*
 * Static one-line forwarders to API 30 window-inset methods, reached through this separate class.
 */
package androidx.camera.camera2.internal.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class Api30Impl {

    public static void setVisible(WindowInsets.Builder builder, int types, boolean visible) {
        builder.setVisible(types, visible);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // The flag is both value and mask, so only the light navigation-bar bit changes.
        windowInsetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
