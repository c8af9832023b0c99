/*
 * Runs one of two jobs chosen by mode: 0 reports an install event unless the default MMKV store
 * holds bi_install_success as true, and 1 marks GaldeliaTracker initialized and requests
 * attribution.
 */
package com.torvavel.bloodpressure;

import com.sollanex.BiReportKt;
import com.tencent.mmkv.MMKV;
import galdelia.attribution.GaldeliaTracker;

public final class DelayedTask implements Runnable {
    public final int mode;

    public DelayedTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MMKV mmkv = MMKV.defaultMMKV();
                if (!mmkv.getBoolean("bi_install_success", false)) {
                    BiReportKt.reportActivityEvent(null, "install");
                }
                return;
            case 1:
                GaldeliaTracker.INSTANCE.setInitialized(true);
                GaldeliaTracker.INSTANCE.requestAttribution();
                return;
            // Any other mode does nothing.
            default:
                return;
        }
    }
}
