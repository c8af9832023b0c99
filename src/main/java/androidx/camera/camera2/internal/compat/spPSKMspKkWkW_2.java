/*
 * Holds an integer kind and two untyped objects, a target and an argument, in a Runnable whose
 * fields are final and set once. When run, it reads both objects and branches on the kind.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

// Runs a camera device or camera availability callback, chosen by the kind index.
public final class spPSKMspKkWkW_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final Object uwuwspKspKspPS1UkW;

    public final Object QspKPKSMuwVo1YspK1Y;

    /**
     * Here the kind is the first argument, unlike the session runnables in this package, which
     * take it last.
     */
    public spPSKMspKkWkW_2(int kind, Object target, Object argument) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = target;
        this.QspKPKSMuwVo1YspK1Y = argument;
    }

    @Override
    public final void run() {
        int mode = this.uwo1UkW1YspK1UkWKMuwv;
        Object arg = this.QspKPKSMuwVo1YspK1Y;
        Object payload = this.uwuwspKspKspPS1UkW;
        // Kind 0 takes its own case, and any other value takes the default.
        switch (mode) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
