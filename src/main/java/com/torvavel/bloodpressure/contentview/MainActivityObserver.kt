package com.torvavel.bloodpressure.contentview

import android.content.Intent
import androidx.lifecycle.Observer

class MainActivityObserver(val activity: MainActivity, val id: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // id 0 expects an Intent and ignores null. Any other id runs the alarm check whatever the
        // value is.
        when (id) {
            0 -> {
                val ad = value as Intent?
                if (ad != null) activity.showAd(ad)
            }
            else -> {
                val offset = value as String?
                activity.showAlarmDialogIfDue()
            }
        }
    }
}
