/*
 * Dialog button handler that passes control to the heart record activity's exit-or-interstitial
 * step, whichever button was pressed.
 */
package com.torvavel.bloodpressure.contentview;

import android.content.DialogInterface;

public final class HeartDiscardClickListener implements DialogInterface.OnClickListener {
    public final HeartRecordActivity activity;

    public HeartDiscardClickListener(HeartRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitOrShowInterstitial();
    }
}
