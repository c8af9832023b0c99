package com.torvavel.bloodpressure.contentview

import com.jeremyliao.liveeventbus.LiveEventBus
import com.torvavel.bloodpressure.datamodel.AlarmData
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.viewmodel.AlarmViewModel

/**
 * Deletes the alarm open in the editor once the delete dialog is confirmed.
 */
class AlarmDeleteListener(private val activity: AlarmEditorActivity) : DeleteDialog.DeleteListener {
    override fun delete() {
        // The alarm list drops the row on this event
        LiveEventBus.get<AlarmData>("alarm_delete").post(activity.alarmData)
        AlarmViewModel.deleteRecordData(activity, activity.alarmData)
        activity.finish()
    }
}
