package androidx.appcompat.graphics.drawable

import android.os.Bundle
import app.analytics.RevenueTracker

/**
 * The app's event logger: logs the named event with no parameters of its own.
 */
object spKspPSPKSMuwV1Y_2 {
    @JvmStatic
    fun uw1UkW1UkW1UQspK1U(eventName: String) {
        RevenueTracker.logGaldeliaEvent(eventName, Bundle())
    }
}
