/*
 * When the popup is dismissed, this restores the alarm screen: it hides the mask, shows the set
 * tip again and resets the add button icon.
 */
package com.torvavel.bloodpressure.contentview

import android.view.View
import android.widget.PopupWindow
import com.torvavel.bloodpressure.R

class AlarmRecordDismissListener(val activity: AlarmRecordActivity) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.binding.viewMasked.visibility = View.GONE
        activity.binding.tvSetTip.visibility = View.VISIBLE
        activity.binding.btnAdd.setImageResource(R.mipmap.alarm_add)
    }
}
