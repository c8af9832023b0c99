/*
 * Handles clicks on top-bar actions for three screens, chosen by actionType. An alarm editor gets
 * a delete confirmation when it holds an alarm. The guide screen records completion and advances.
 * The main screen launches the alarm record list through its ad call.
 */
package com.torvavel.bloodpressure.contentview

import android.content.Intent
import android.view.View
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.tencent.mmkv.MMKV

class TopActionClickListener(val activity: BaseActivity<*>, val actionType: Int) :
    View.OnClickListener {
    /**
     * actionType 0 expects AlarmEditorActivity, 1 GuideActivity, and any other value MainActivity;
     * a mismatch throws at the cast.
     */
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val editorActivity = activity as AlarmEditorActivity
                // Only an existing alarm can be deleted.
                if (editorActivity.alarmData != null) {
                    val deleteListener = AlarmDeleteListener(editorActivity)
                    val dialog = DeleteDialog()
                    dialog.listener = deleteListener
                    dialog.show(editorActivity.supportFragmentManager, "dialog_delete")
                }
            }
            1 -> {
                val guideActivity = activity as GuideActivity
                // The completion flag is persisted in the default MMKV instance before
                // openNextStep runs.
                MMKV.defaultMMKV().putBoolean("context_finish_guide", true)
                guideActivity.openNextStep()
            }
            else -> {
                val mainActivity = activity as MainActivity
                // The intent is handed to showAd rather than started here, so launching
                // AlarmRecordActivity depends on that method.
                mainActivity.showAd(
                    Intent(
                        mainActivity,
                        AlarmRecordActivity::class.java
                    )
                )
            }
        }
    }
}
