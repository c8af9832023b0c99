package com.torvavel.bloodpressure

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app in Robolectric as Android does: the application class from the manifest, then the manifest's
 * MAIN/LAUNCHER activity; follows the activities the app starts until it starts no more, and prints the screen it
 * reached with its visible texts (and those of a dialog shown over it).
 *
 *     mvn -q test -Dtest=RunApp
 *
 * Where the app waits for the user, `-Dtaps="Deutsch,Apply,Next,Next,Next"` taps the views showing those texts, one
 * at a time, each time the app has stopped starting activities.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RunApp {
    @Test
    fun run() {
        val app = AppDriver.app
        AppDriver.windowsVisible = true
        AppDriver.useRxClock()
        try {
            val path = ArrayList<String>()
            var screen: Activity = AppDriver.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).get()
            val taps = System.getProperty("taps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
            var tap = 0
            while (true) {
                path.add(screen.javaClass.simpleName)
                var next = AppDriver.follow()
                while (next == null && tap < taps.size) {
                    val view = find(screen.window.decorView, taps[tap++])
                        ?: error("no view shows \"${taps[tap - 1]}\" on ${screen.javaClass.simpleName}")
                    view.performClick()
                    next = AppDriver.follow()
                }
                screen = next ?: break
            }
            println("Path: " + path.joinToString(" -> "))
            println("Screen: " + screen.javaClass.name)
            onScreen(screen.window.decorView).forEach { println("  " + it) }
            (screen as? FragmentActivity)?.supportFragmentManager?.fragments?.filterIsInstance<DialogFragment>()
                ?.filter { it.dialog?.isShowing == true }?.forEach { dialog ->
                    println("Dialog: " + dialog.javaClass.simpleName)
                    onScreen(dialog.dialog!!.window!!.decorView).forEach { println("  " + it) }
                }
        } finally {
            AppDriver.windowsVisible = false
            RxJavaPlugins.reset()
        }
    }

    /** The visible texts that lie within the window (not those of pages kept off screen), one line each. */
    private fun onScreen(view: View): List<String> {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString().replace('\n', ' ')) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { onScreen(view.getChildAt(it)) } else emptyList()
    }

    /** The clickable view (or the clickable parent of the text) that shows [text]. */
    private fun find(view: View, text: String): View? {
        if (!view.isShown) return null
        if (view is TextView && view.text.toString() == text) {
            var v: View? = view
            while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
            return v ?: view
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
