package com.torvavel.bloodpressure.contentview

import android.app.DatePickerDialog
import android.widget.DatePicker
import java.text.SimpleDateFormat
import java.util.Calendar

class RecordEditorDateSetListener(val activity: RecordEditorActivity) : DatePickerDialog.OnDateSetListener {

    /**
     * The time of day on dateCalendar keeps its earlier value.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Set the year, month and day values to the date calendar instance.
        activity.dateCalendar.set(Calendar.YEAR, year);
        // month arrives zero-based, as Calendar.MONTH expects, so 0 is January and MM prints it as
        // 01.
        activity.dateCalendar.set(Calendar.MONTH, month);
        activity.dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Format the date based on the given format.
        activity.binding.tvDate.text = SimpleDateFormat(
            "yyyy/MM/dd"
        ).format(activity.dateCalendar.time).orEmpty()
    }

}
