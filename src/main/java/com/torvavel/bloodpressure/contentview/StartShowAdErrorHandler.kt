/*
 * Whenever it is invoked with any throwable, it sends the start screen on to MainActivity.
 */
package com.torvavel.bloodpressure.contentview

private class StartShowAdErrorHandler(private val activity: StartActivity) :
    (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        activity.navigateToMain()
    }
}
