/*
 * Handles a confirmed delete in the record editor. It posts the record on the "recorde_delete"
 * event bus channel and deletes it through the tracker view-model companion helper when the
 * activity has a view model. Then it finishes the activity; the post happens even without a view
 * model.
 */
package com.torvavel.bloodpressure.contentview;

import com.torvavel.bloodpressure.dialog.DeleteDialog;
import com.torvavel.bloodpressure.viewmodel.TrackerViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public final class RecordDeleteListener implements DeleteDialog.DeleteListener {
    public final RecordEditorActivity activity;

    public RecordDeleteListener(RecordEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void delete() {
        Observable observable = LiveEventBus.get("recorde_delete");
        observable.post(activity.getRecordData());

        if (activity.getTrackerViewModel() != null) {
            TrackerViewModel.Companion.deleteRecordData(activity, activity.getRecordData());
        }

        activity.finish();
    }
}
