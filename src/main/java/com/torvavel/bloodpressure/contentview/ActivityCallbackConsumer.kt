package com.torvavel.bloodpressure.contentview

import action.ActionFunction
import io.reactivex.functions.Consumer as EventListener

// one adapter serves callbacks from several activities; type only tells them apart
class ActivityCallbackConsumer<T>(private val type: Int, private val callback: ActionFunction) :
    EventListener<T> {
    override fun accept(t: T) {
        // Every type, including unknown ones, forwards t unchanged, so type never changes the
        // outcome.
        when (type) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            else -> {
                callback.invoke(t)
            }
        }
    }

}
