package com.google.common.io

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

object uwl1spPSLuwspPSspK {

    // Starts a service that must call startForeground soon after it starts.
    @JvmStatic
    fun QspKPKSMuwVo1YspK1Y(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
