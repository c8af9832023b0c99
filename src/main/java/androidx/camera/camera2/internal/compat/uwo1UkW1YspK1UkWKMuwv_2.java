/*
 * Carries a capture-callback executor wrapper, a capture session, a capture request, an untyped
 * payload and an integer kind in a Runnable, with every field final and set by the constructor.
 * When run, it copies all five fields into locals and branches on the kind, so the creator's
 * choice of kind decides which branch handles the request and payload.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

// Runs a capture result or capture failure callback, chosen by the kind index.
public final class uwo1UkW1YspK1UkWKMuwv_2 implements Runnable {
    public final int uwo1UkW1YspK1UkWKMuwv;

    public final CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper uwuwspKspKspPS1UkW;

    public final CameraCaptureSession QspKPKSMuwVo1YspK1Y;

    public final CaptureRequest QspKPKSMuwVPKSMuwv;

    /**
     * The field is typed as Object, so nothing at construction ties the payload to a capture
     * result or a capture failure.
     */
    public final Object KMuwVo1UkW1YOspK;

    /**
     * Callers pass five arguments in the order wrapper, session, request, payload, kind, and the
     * kind is stored first.
     */
    public uwo1UkW1YspK1UkWKMuwv_2(CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper, CameraCaptureSession session, CaptureRequest request, Object payload, int kind) {
        this.uwo1UkW1YspK1UkWKMuwv = kind;
        this.uwuwspKspKspPS1UkW = wrapper;
        this.QspKPKSMuwVo1YspK1Y = session;
        this.QspKPKSMuwVPKSMuwv = request;
        this.KMuwVo1UkW1YOspK = payload;
    }

    @Override
    public final void run() {
        int mode = this.uwo1UkW1YspK1UkWKMuwv;
        CaptureRequest request = this.QspKPKSMuwVPKSMuwv;
        CameraCaptureSession session = this.QspKPKSMuwVo1YspK1Y;
        CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper wrapper = this.uwuwspKspKspPS1UkW;
        Object payload = this.KMuwVo1UkW1YOspK;
        // Only kind 0 has its own case; any other value, negatives included, reaches the default
        // branch.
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
