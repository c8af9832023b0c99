package util

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Vibrator

/**
 * The vibration and sound of the alarm that fires now. TickTimeReceiver starts them; the stop task
 * (60 s later), the notification's cancel broadcast and a tap on the notification stop them.
 */
object AlarmPlayback {
    lateinit var vibInstance: Vibrator
    lateinit var playerInstance: MediaPlayer
    var handler = Handler(Looper.getMainLooper())

    // The stopping side sees null for what was never started.
    val vibrator: Vibrator? get() = if (::vibInstance.isInitialized) vibInstance else null
    val mediaPlayer: MediaPlayer? get() = if (::playerInstance.isInitialized) playerInstance else null
    val ring: MediaPlayer? get() = mediaPlayer

    val stopRunnable = Runnable {
        vibrator?.cancel()
        mediaPlayer?.stop()
    }
    val task: Runnable get() = stopRunnable
}
