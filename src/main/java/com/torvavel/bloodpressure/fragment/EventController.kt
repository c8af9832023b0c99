package com.torvavel.bloodpressure.fragment

import com.jeremyliao.liveeventbus.LiveEventBus

object GlobalEvents {
    // Value 0 opens the record history, 1 the tracker's promo position.
    const val EVENT_OPEN_FRAGMENT = "event_open_fragment"
}

/**
 * Posts an app event with its value on the event bus; the screen that owns the event handles it.
 */
object EventController {
    fun triggerEvent(event: String, value: Any) {
        LiveEventBus.get<Any>(event).post(value)
    }
}
