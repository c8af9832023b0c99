/*
 * Binds the back camera to a lifecycle so a PreviewView shows frames and an analyzer receives them
 * for a HeartMeasureViewModel. The constructor takes every input as Any, and run casts each one to
 * its concrete type. run blocks on the provider future, then stores the provider and the bound
 * camera on the view model.
 */
package app.listeners

import android.content.Context
import android.util.Size

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import app.listeners.AnalyzerOrAdLoadedListener
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner

import com.torvavel.bloodpressure.viewmodel.HeartMeasureViewModel
import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executors

class CameraBindTask(
    @JvmField val viewModel: Any,
    @JvmField val providerFuture: Any,
    @JvmField val host: Any,
    @JvmField val view: Any,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        // The when has only an else branch, so every kind value takes the same path.
        when (kind) {
            // binds the camera preview and frame analysis to the given lifecycle
            else -> {
                val model = viewModel as HeartMeasureViewModel
                val cameraProviderFuture = providerFuture as ListenableFuture<ProcessCameraProvider>
                val context = host as Context
                val previewView = view as PreviewView
                // Blocks until the provider is ready and throws if the future failed.
                val cameraProvider = cameraProviderFuture.get()
                model.cameraProvider = cameraProvider

                val preview = Preview.Builder().build()
                // Requests a 160x200 frame size and drops older frames while the analyzer is busy.
                val imageAnalyzer = ImageAnalysis.Builder().setTargetResolution(Size(160, 200))
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                // Each run creates its own single-thread executor for analysis.
                imageAnalyzer.setAnalyzer(
                    Executors.newSingleThreadExecutor(), AnalyzerOrAdLoadedListener(model, 7)
                )

                val cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    .build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                try {
                    // The LifecycleOwner cast is inside the try, so a wrong host type is swallowed
                    // like a binding error and model.camera keeps its previous value.
                    model.camera = cameraProvider.bindToLifecycle(
                        context as LifecycleOwner, cameraSelector, imageAnalyzer, preview
                    )
                } catch (ex: Exception) {
                    // binding errors are ignored
                }
            }
        }
    }
}
