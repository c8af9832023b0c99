package com.torvavel.bloodpressure.contentview

import android.app.TimePickerDialog
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar

class RecordEditorTimeSetListener(val activity: RecordEditorActivity) : TimePickerDialog.OnTimeSetListener {

    /**
     * hourOfDay runs from 0 to 23, so 9:05 PM shows as 21:05.
     */
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Set the hour and minute values to the date calendar instance.
        activity.dateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        // The date and seconds keep their earlier values.
        activity.dateCalendar.set(Calendar.MINUTE, minute)

        // Format the time based on the given format.
        activity.binding.tvTime.text = SimpleDateFormat(
            "HH:mm"
        ).format(activity.dateCalendar.time).orEmpty()
    }
}
