/*
 * Holds the state of a camera-based heart rate measurement: camera handles, a countdown timer,
 * LiveData for rate, progress and status, a peak detector and a list of timed beats. setStatus
 * drives the session: entering STATUS_MEASURE turns the torch on, and finish or end clears the
 * beats, cancels the timer and restores the full time. The companion keeps only beats at high
 * extrema and turns the average gap between them into beats per minute.
 */
package com.torvavel.bloodpressure.viewmodel

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torvavel.bloodpressure.contentview.HeartMeasureActivity
import com.torvavel.bloodpressure.contentview.HeartRecordActivity
import com.torvavel.bloodpressure.contentview.MainActivity
import com.kylecorry.sol.math.optimization.ExtremaFinder
import detection.PeakDetector
import reading.HeartBeat
import java.time.Duration
import kotlin.math.roundToInt

class HeartMeasureViewModel: ViewModel() {
    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    var countDownTimer: MeasureCountDownTimer? = null
    val heartRate = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()
    val status = MutableLiveData<MeasureStatus>()
    val detector = PeakDetector()
    val beats = ArrayList<HeartBeat<Float>>()
    /**
     * The measurement window is 20 s. timeLeftMs restarts from this value whenever a finish or end
     * status resets the session.
     */
    val measureDurationMs = 20000L
    var timeLeftMs = measureDurationMs
    /**
     * Starts at STATUS_END, so a first call to setStatus(STATUS_END) returns early and posts
     * nothing.
     */
    var currentStatus = MeasureStatus.STATUS_END

    enum class MeasureStatus {
        STATUS_WAITING,
        STATUS_MEASURE,
        STATUS_FINISH,
        STATUS_END
    }

    fun setStatus(status: MeasureStatus) {
        // Repeating the current status does nothing, so the torch, timer and beat list change only
        // on a real transition.
        if (currentStatus == status) return
        currentStatus = status
        // postValue allows calls from any thread, and observers receive the new status later.
        this.status.postValue(status)
        when (status) {
            MeasureStatus.STATUS_MEASURE -> {
            // Turn on flash on the main thread
            Handler(Looper.getMainLooper()).post {
                camera?.cameraControl?.enableTorch(true)
            }
        }
            MeasureStatus.STATUS_FINISH -> {
                camera?.cameraControl?.enableTorch(false)
                // Beats are cleared here, so calculateHeartRate must run before the status moves
                // to STATUS_FINISH or STATUS_END.
                beats.clear()
                countDownTimer?.cancel()
                timeLeftMs = measureDurationMs
            }
            MeasureStatus.STATUS_END -> {
                beats.clear()
                countDownTimer?.cancel()
                timeLeftMs = measureDurationMs
            }
            else -> {}
        }
    }

    companion object {
        fun removeOutlierBeats(beats: ArrayList<HeartBeat<Float>>): List<HeartBeat<Float>> {
            val beats = beats.toMutableList()
            val finder = ExtremaFinder()
            val peaks = finder.find(beats.map { it.value.toFloat() })
            val filteredPeaks = peaks.filter { it.isHigh }
            // The x coordinate of each high extremum is used as an index back into the copied
            // list, so only samples at local maxima remain.
            return filteredPeaks.map { beats[it.point.x.toInt()] }
        }

        fun calculateHeartRate(vm: HeartMeasureViewModel): Int {
            val beats = removeOutlierBeats(vm.beats)
            val durations =
                (1 until beats.size).map { Duration.between(beats[it - 1].time, beats[it].time) }
            val average = durations.map { it.toMillis() }.average()
            // For example, an average gap of 800 ms gives 1 / (0.8 / 60) = 75 bpm.
            val bpm = 1 / (average / 1000 / 60)
            // With fewer than two kept beats, the gap list is empty and its average is NaN, which
            // is reported as 0.
            return if (bpm.isNaN()) 0 else bpm.roundToInt()
        }
    }

    fun openNextScreen(context: HeartMeasureActivity, isFromSettings: Boolean) {
        if (isFromSettings) {
            context.startActivity(Intent(context, MainActivity::class.java))
        } else {
            HeartRecordActivity.Launcher.start(
                context,
                heartRate.value ?: 0
            )
        }
    }
}
