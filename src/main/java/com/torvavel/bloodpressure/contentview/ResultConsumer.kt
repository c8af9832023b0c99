/*
 * Adapts an ActionFunction to RxJava's Consumer, so it can be subscribed wherever a consumer
 * callback is expected. Each emitted value, which may be null, is handed unchanged to the
 * function.
 */
package com.torvavel.bloodpressure.contentview

import action.ActionFunction
import io.reactivex.functions.Consumer as EventListener

class ResultConsumer(val type: Int, val function: ActionFunction) : EventListener<Any?> {
    // Every type forwards the event to the wrapped function.
    override fun accept(event: Any?) {
        // The else branch covers any type outside 0 to 7, so no type value leaves an event
        // unhandled.
        when (type) {
            0 -> {
                function.invoke(event)
            }
            1 -> {
                function.invoke(event)
            }
            2 -> {
                function.invoke(event)
            }
            3 -> {
                function.invoke(event)
            }
            4 -> {
                function.invoke(event)
            }
            5 -> {
                function.invoke(event)
            }
            6 -> {
                function.invoke(event)
            }
            7 -> {
                function.invoke(event)
            }
            else -> {
                function.invoke(event)
            }
        }
    }

}
