/*
 * Click listener for RecordEditorActivity: mode 0 opens a DatePickerDialog seeded with the year,
 * month and day of the activity's dateCalendar, reporting the chosen date to
 * RecordEditorDateSetListener. Any other mode shows a PressureTypeDialog tagged pressure_info.
 */
package com.torvavel.bloodpressure.contentview

import android.app.DatePickerDialog
import android.view.View
import com.torvavel.bloodpressure.databinding.DialogPressureTypeBinding
import com.torvavel.bloodpressure.dialog.BaseDialog
import com.torvavel.bloodpressure.dialog.PressureTypeDialog
import java.util.Calendar

class RecordEditorClickListener(@JvmField val activity: RecordEditorActivity, @JvmField val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val dateListener: DatePickerDialog.OnDateSetListener = RecordEditorDateSetListener(activity)
                // Calendar.MONTH is zero-based, the same convention DatePickerDialog uses, so it
                // is passed without adjustment.
                val datePickerDialog = DatePickerDialog(
                    activity,
                    dateListener,
                    activity.dateCalendar[Calendar.YEAR],
                    activity.dateCalendar[Calendar.MONTH],
                    activity.dateCalendar[Calendar.DAY_OF_MONTH]
                )
                datePickerDialog.show()
            }
            else -> {
                val dialog: BaseDialog<DialogPressureTypeBinding> = PressureTypeDialog()
                dialog.show(activity.supportFragmentManager, "pressure_info")
            }
        }
    }
}
