package app.analytics

import android.os.Bundle

/**
 * The app's event logger: logs the named event with no parameters of its own.
 */
object EventLogger {
    @JvmStatic
    fun log(eventName: String) {
        RevenueTracker.logGaldeliaEvent(eventName, Bundle())
    }
}
