package com.torvavel.bloodpressure.viewmodel

import android.os.CountDownTimer

/**
 * Counts down the rest of a measurement into [HeartMeasureViewModel.timeLeftMs]; at the end the
 * heart rate is worked out from the collected beats and the measurement finishes. Like every
 * CountDownTimer it must be created on a thread with a Looper (the main thread).
 */
class MeasureCountDownTimer(private val model: HeartMeasureViewModel) :
    CountDownTimer(model.timeLeftMs, 100L) {

    override fun onTick(millisUntilFinished: Long) {
        model.timeLeftMs = millisUntilFinished
    }

    override fun onFinish() {
        model.timeLeftMs = 0
        // Under the beats lock, so the analyzer adds nothing between the result and the finish
        synchronized(model.beats) {
            model.heartRate.postValue(HeartMeasureViewModel.calculateHeartRate(model))
            model.setStatus(HeartMeasureViewModel.MeasureStatus.STATUS_FINISH)
        }
    }
}
