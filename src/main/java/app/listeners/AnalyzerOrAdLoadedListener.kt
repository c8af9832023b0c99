package app.listeners

import android.os.Handler
import android.os.Looper
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.ads.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd
import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel
import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel.MeasureStatus
import com.torvavel.bloodpressure.viewmodel.MeasureCountDownTimer
import reading.HeartBeat
import java.time.Instant
import kotlin.math.sqrt

/**
 * kind 7: the heart-rate analyzer of the measuring screen, target a HeartMeasureViewModel.
 * kind 5: the AdMob native-ad loaded listener, target an app.ads.NativeAdManager.
 */
class AnalyzerOrAdLoadedListener(private val target: Any, private val kind: Int) :
    ImageAnalysis.Analyzer, NativeAd.OnNativeAdLoadedListener {

    // Frame time (ns) at which the current stage (waiting, measuring) began
    private var stageSince = -1L
    private var peakCount = 0

    /**
     * A finger on the lens gives an even picture. After it has stayed there for a second the torch
     * goes on, and from a second later the brightness of each frame feeds the peak detector until
     * the countdown ends.
     */
    override fun analyze(image: ImageProxy) {
        val model = target as HeartMeasureViewModel
        val time = image.imageInfo.timestamp
        val buffer = image.planes[0].buffer
        val count = buffer.remaining()
        var sum = 0L
        var sumOfSquares = 0L
        for (i in 0 until count) {
            val luma = buffer.get(buffer.position() + i).toInt() and 0xFF
            sum += luma
            sumOfSquares += luma * luma
        }
        image.close()
        if (count == 0 || model.currentStatus == MeasureStatus.STATUS_FINISH) return
        val brightness = sum.toFloat() / count
        val spread = sqrt(maxOf(0f, sumOfSquares.toFloat() / count - brightness * brightness))
        if (spread > FINGER_MAX_SPREAD) {
            stageSince = -1L
            model.setStatus(MeasureStatus.STATUS_END)
            return
        }
        when (model.currentStatus) {
            MeasureStatus.STATUS_END -> {
                stageSince = time
                peakCount = 0
                model.setStatus(MeasureStatus.STATUS_WAITING)
            }

            MeasureStatus.STATUS_WAITING -> if (time - stageSince >= STEADY_NANOS) {
                stageSince = time
                model.detector.reset()
                model.setStatus(MeasureStatus.STATUS_MEASURE)
                Handler(Looper.getMainLooper()).post {
                    if (model.currentStatus == MeasureStatus.STATUS_MEASURE) {
                        model.countDownTimer = MeasureCountDownTimer(model).also { it.start() }
                    }
                }
            }

            MeasureStatus.STATUS_MEASURE -> {
                // The torch has just gone on; its first frames would read as one huge beat
                if (time - stageSince < STEADY_NANOS) return
                val pulse = model.detector.detect(brightness)
                synchronized(model.beats) {
                    if (model.currentStatus != MeasureStatus.STATUS_MEASURE) return
                    if (pulse != null) model.beats.add(HeartBeat(pulse, Instant.ofEpochSecond(0, time)))
                    model.progress.postValue(((model.measureDurationMs - model.timeLeftMs) * 100 / model.measureDurationMs).toInt())
                    // The rate is shown anew each time the number of beats found changes
                    val peaks = HeartMeasureViewModel.removeOutlierBeats(model.beats).size
                    if (peaks != peakCount) {
                        peakCount = peaks
                        model.heartRate.postValue(HeartMeasureViewModel.calculateHeartRate(model))
                    }
                }
            }

            else -> {}
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val manager = target as NativeAdManager
        manager.nativeAd = nativeAd
        nativeAd.setOnPaidEventListener(SharedAdCallback(manager, kind))
    }

    companion object {
        // Standard deviation of the frame's brightness above which the lens counts as uncovered
        const val FINGER_MAX_SPREAD = 30f
        const val STEADY_NANOS = 1_000_000_000L
    }
}
