package androidx.camera.camera2.internal.compat;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

public final class uw1UkW1UkW1UQspK1U_2 {

    public static void uw1UkW1UkWkWo(WindowInsets.Builder builder, int i, boolean z) {
        builder.setVisible(i, z);
    }

    public static void uw1UkWKMspKspKkW(WindowInsetsController windowInsetsController) {
        // With the same value as appearance and mask, only that bit is set and other flags stay
        // unchanged.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }
}
