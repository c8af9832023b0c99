/*
 * Bundles an integer kind, a target object and an AutoCloseable into a Runnable whose fields are
 * all final and set once by the constructor. When run, it reads the target and resource into
 * locals and branches on the kind.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

// Runs one of three state callbacks, chosen by the kind index.
public final class KMuwVo1UkW1YOspK_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final Object uwuwspKspKspPS1UkW;

    public final AutoCloseable QspKPKSMuwVo1YspK1Y;

    /**
     * The arguments come in the order target, resource, kind, which differs from the field order,
     * so callers must pass the kind last.
     */
    public KMuwVo1UkW1YOspK_2(Object target, AutoCloseable resource, int kind) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = target;
        this.QspKPKSMuwVo1YspK1Y = resource;
    }

    @Override
    public final void run() {
        Object host = this.uwuwspKspKspPS1UkW;
        AutoCloseable wrapper = this.QspKPKSMuwVo1YspK1Y;
        // Kinds 0 and 1 have their own cases, and any other value, negatives included, takes the
        // default branch.
        switch (this.uwo1UkW1YspK1UkWKMuwv) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
