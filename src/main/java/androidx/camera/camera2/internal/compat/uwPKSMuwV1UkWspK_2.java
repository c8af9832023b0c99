/*
 * Keeps an integer kind plus two untyped objects in final fields of a Runnable. When run, it reads
 * the target and the argument and branches on the kind.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

// Runs a camera device or camera availability callback, chosen by the kind index.
public final class uwPKSMuwV1UkWspK_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final Object uwuwspKspKspPS1UkW;

    public final Object QspKPKSMuwVo1YspK1Y;

    /**
     * The kind comes first here, followed by the target and then the argument.
     */
    public uwPKSMuwV1UkWspK_2(int kind, Object target, Object argument) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = target;
        this.QspKPKSMuwVo1YspK1Y = argument;
    }

    @Override
    public final void run() {
        Object payload = this.uwuwspKspKspPS1UkW;
        Object wrapper = this.QspKPKSMuwVo1YspK1Y;
        // Kind 0 selects its own case, and every other value selects the default.
        switch (this.uwo1UkW1YspK1UkWKMuwv) {
            case 0: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
