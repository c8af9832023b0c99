package com.torvavel.bloodpressure.contentview;

import android.content.DialogInterface;

/**
 * Dialog button handler; the pressed button is ignored, so every button runs the back-press ad
 * handling.
 */
public final class HeartRecordClickListener2 implements DialogInterface.OnClickListener {
    public final HeartRecordActivity activity;

    public HeartRecordClickListener2(HeartRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.exitOrShowInterstitial();
    }
}
