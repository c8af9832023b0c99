/*
 * Captures a state-callback executor wrapper, a capture session and an integer kind in a Runnable
 * whose fields are all final and fixed at construction. When run, it reads the wrapper and session
 * and branches on the kind, so the value the creator passed picks the branch taken.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

// Runs one of two session state callbacks, chosen by the kind index.
public final class QspKPKSMuwVPKSMuwv_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper uwuwspKspKspPS1UkW;

    public final CameraCaptureSession QspKPKSMuwVo1YspK1Y;

    /**
     * The kind is the last argument, after the wrapper and the session.
     */
    public QspKPKSMuwVPKSMuwv_2(CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper, CameraCaptureSession session, int kind) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = wrapper;
        this.QspKPKSMuwVo1YspK1Y = session;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper host = this.uwuwspKspKspPS1UkW;
        CameraCaptureSession wrapper = this.QspKPKSMuwVo1YspK1Y;
        // Only kind 0 has its own case; every other value goes to the default branch.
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
