// Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle). The served 1.5.3 needs a
// newer Kotlin than this build's, so the camera is a device fed by a setting: the system property
// ekonika.camera.frame names an image file (PNG/JPEG). Each time a lifecycle owner it is bound to starts,
// FRAME_COUNT frames of that image (read again for each frame), FRAME_PERIOD_MS apart on the main thread,
// go to the bound previews and image analyses; they stop when the owner stops or the use cases are
// unbound. No setting gives no frames.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

private const val FRAME_COUNT = 5
private const val FRAME_PERIOD_MS = 40L

class ProcessCameraProvider private constructor() {
    private val bindings = mutableListOf<Binding>()

    fun unbindAll() {
        bindings.toList().forEach { it.unbind() }
    }

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        val binding = Binding(owner, useCases.filterNotNull())
        bindings += binding
        owner.lifecycle.addObserver(binding)
        return Camera(cameraSelector)
    }

    private inner class Binding(val owner: LifecycleOwner, val useCases: List<UseCase>) : LifecycleEventObserver, Runnable {
        private val handler = Handler(Looper.getMainLooper())
        private var framesLeft = 0

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_START -> {
                    framesLeft = FRAME_COUNT
                    handler.post(this)
                }
                Lifecycle.Event.ON_STOP -> handler.removeCallbacks(this)
                Lifecycle.Event.ON_DESTROY -> unbind()
                else -> {}
            }
        }

        /** Delivers one frame. */
        override fun run() {
            val frame = System.getProperty("ekonika.camera.frame")?.let { BitmapFactory.decodeFile(it) } ?: return
            useCases.forEach {
                if (it is Preview) it.surfaceProvider?.onSurfaceRequested(frame)
                if (it is ImageAnalysis) it.analyze(frame)
            }
            if (--framesLeft > 0) handler.postDelayed(this, FRAME_PERIOD_MS)
        }

        fun unbind() {
            handler.removeCallbacks(this)
            owner.lifecycle.removeObserver(this)
            bindings -= this
        }
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
