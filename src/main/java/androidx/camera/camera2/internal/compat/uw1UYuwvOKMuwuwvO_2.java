/*
 * Wraps a state-callback executor wrapper, a capture session and an integer kind in a Runnable,
 * all held in final fields written only by the constructor. When run, it loads the wrapper and
 * session into locals and then branches on the kind that the creator supplied.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

// Runs one of two session state callbacks, chosen by the kind index.
public final class uw1UYuwvOKMuwuwvO_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final CameraCaptureSessionCompat.StateCallbackExecutorWrapper uwuwspKspKspPS1UkW;

    public final CameraCaptureSession QspKPKSMuwVo1YspK1Y;

    /**
     * The arguments are ordered wrapper, session, kind, and the kind is stored first despite
     * arriving last.
     */
    public uw1UYuwvOKMuwuwvO_2(CameraCaptureSessionCompat.StateCallbackExecutorWrapper wrapper, CameraCaptureSession session, int kind) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = wrapper;
        this.QspKPKSMuwVo1YspK1Y = session;
    }

    @Override
    public final void run() {
        CameraCaptureSessionCompat.StateCallbackExecutorWrapper outer = this.uwuwspKspKspPS1UkW;
        CameraCaptureSession capture = this.QspKPKSMuwVo1YspK1Y;
        // Kind 0 has a case of its own; all other values fall to the default.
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
