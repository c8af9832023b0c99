/*
 * Handles clicks on the heart record screen, with actionType choosing the action. With actionType
 * 0, it opens an age editor prefilled with the activity's current age. With any other actionType,
 * it opens a delete confirmation, but only when a heart rate record is loaded. Results come back
 * through listeners bound to the same activity.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import com.torvavel.bloodpressure.dialog.BaseDialog
import com.torvavel.bloodpressure.dialog.DeleteDialog
import com.torvavel.bloodpressure.dialog.HeartEditDialog

class HeartAgeDeleteClickListener(
    val activity: HeartRecordActivity,
    val actionType: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // The dialog type key and the current age seed the editor, and
                // HeartEditDialogListener receives the edited value.
                val dialog: BaseDialog<*> = HeartEditDialog.newInstance(
                    "dialog_type_age",
                    activity.age,
                    listener = HeartEditDialogListener(activity)
                )
                dialog.show(activity.supportFragmentManager, "dialog_heart_age")
            }
            else -> {
                // Only an existing record can be deleted.
                if (activity.heartRateData != null) {
                    val deleteListener = HeartDeleteListener(activity)
                    val dialog = DeleteDialog()
                    // The listener is attached before show so that the confirmation reaches
                    // HeartDeleteListener.
                    dialog.listener = deleteListener
                    dialog.show(activity.supportFragmentManager, "dialog_delete")
                }
            }
        }
    }
}
