package com.torvavel.bloodpressure.background

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.torvavel.bloodpressure.AppDriver
import com.torvavel.bloodpressure.R
import com.torvavel.bloodpressure.receiver.NotifyControlReceiver
import org.robolectric.Shadows.shadowOf

/** Shared steps of the background tests: app start-up wait, tick, notification reading. */
object Background {
    val app get() = AppDriver.app
    val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Waits until MainApp's background start-up has registered the receivers and started the resident service. */
    fun awaitStartup() = await("start-up") {
        shadowOf(app).registeredReceivers.any { it.broadcastReceiver is NotifyControlReceiver } &&
            (shadowOf(app).peekNextStartedService() != null || notifications.getNotification(1000) != null)
    }

    /** Services started so far (and forgets them). */
    fun startedServices(): List<Intent> = shadowOf(app).allStartedServices.toList().also { shadowOf(app).clearStartedServices() }

    /** The minute tick, as the system sends it to the receiver MainApp registered. */
    fun tick() {
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        AppDriver.idle(100)
    }

    /** Title and text of a notification's expanded custom view. */
    fun texts(n: Notification): List<String> {
        val view: View = (n.bigContentView ?: n.contentView).apply(app, FrameLayout(app))
        return listOf(R.id.tv_title, R.id.tv_content).map { view.findViewById<TextView>(it).text.toString() }
    }

    /** Waits (real time) for a condition met on another thread. */
    fun await(what: String, millis: Long = 10_000, cond: () -> Boolean) {
        val deadline = System.nanoTime() + millis * 1_000_000
        while (!cond()) {
            check(System.nanoTime() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
            AppDriver.idle(10)
        }
    }
}
