/*
 * Stores the value confirmed in HeartEditDialog as the activity's age and rewrites the age label
 * with str_age; live changes are ignored.
 */
package com.torvavel.bloodpressure.contentview

import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.dialog.HeartEditDialog

class HeartEditDialogListener(
    private val activity: HeartRecordActivity
) : HeartEditDialog.ValueSelectListener {

    override fun onValueChanged(value: Int) {

    }

    override fun onValueConfirmed(value: Int) {
        activity.age = value
        activity.binding.tvAge.text =
            String.format(activity.getString(R.string.str_age), activity.age)
    }
}
