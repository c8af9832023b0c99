/*
 * A WorkManager worker whose doWork returns Result.success() straight away; any Exception thrown
 * inside the try becomes Result.failure().
 */
package com.torvavel.bloodpressure.ext.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class UploadWorker(context: Context, workerParameters: WorkerParameters) :
    Worker(context, workerParameters) {

    override fun doWork(): Result {
        try {
            return Result.success()
        } catch (e: Exception) {
            return Result.failure()
        }
    }
}
