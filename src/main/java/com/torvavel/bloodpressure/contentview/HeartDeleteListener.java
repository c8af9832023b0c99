/*
 * Handles a confirmed delete on the heart record screen. It posts the record on the "heart_delete"
 * event bus channel, deletes it through the view-model companion helper when the activity has a
 * view model, and then finishes the activity.
 */
package com.torvavel.bloodpressure.contentview;

import com.torvavel.bloodpressure.dialog.DeleteDialog;
import com.torvavel.bloodpressure.viewmodel.HeartRecordViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public final class HeartDeleteListener implements DeleteDialog.DeleteListener {
    public final HeartRecordActivity activity;

    public HeartDeleteListener(HeartRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void delete() {
        Observable observable = LiveEventBus.get("heart_delete");
        // The post comes before the view-model check, so observers are notified even when no view
        // model is set.
        observable.post(activity.heartRateData);

        HeartRecordViewModel viewModel = activity.viewModel;
        if (viewModel != null) {
            HeartRecordViewModel.Companion.deleteRecordData(activity, activity.heartRateData);
        }

        activity.finish();
    }
}
