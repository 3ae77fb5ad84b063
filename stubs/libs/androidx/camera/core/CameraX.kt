// Stand-in for CameraX core (androidx.camera:camera-core): CameraXConfig, Camera, CameraSelector, UseCase,
// Preview, ImageAnalysis and ImageProxy. The served 1.5.3 needs a newer Kotlin than this build's; frames
// come from androidx/camera/lifecycle/ProcessCameraProvider.kt, which reads them from a setting.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class CameraXConfig {
    interface Provider {
        fun getCameraXConfig(): CameraXConfig
    }
}

class Camera internal constructor(val cameraSelector: CameraSelector)

class CameraSelector private constructor(val lensFacing: Int?) {
    class Builder {
        private var lensFacing: Int? = null

        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }

        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_BACK = 1
    }
}

abstract class UseCase

class Preview private constructor() : UseCase() {
    internal var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
    }

    /** Gets each frame on the main thread. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested(frame: Bitmap)
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    private var executor: Executor? = null
    private var analyzer: Analyzer? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    /** Hands the frame, as a YUV_420_888 image, to the analyzer on its executor. */
    internal fun analyze(frame: Bitmap) {
        val analyzer = analyzer ?: return
        executor?.execute { analyzer.analyze(ImageProxy(BitmapImage(frame))) }
    }

    interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        fun build() = ImageAnalysis()
    }
}

class ImageProxy internal constructor(val image: Image?) : AutoCloseable {
    /** Frames are read upright from the setting, so none is rotated. */
    val imageInfo = ImageInfo(0)

    override fun close() {
        image?.close()
    }
}

class ImageInfo internal constructor(val rotationDegrees: Int)

/** A bitmap as a camera frame: YUV_420_888, full-range BT.601, chroma at half resolution. */
private class BitmapImage(bitmap: Bitmap) : Image() {
    private val w = bitmap.width
    private val h = bitmap.height
    private val timestamp = System.nanoTime()
    private val yuvPlanes: Array<Plane>

    init {
        val argb = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val cw = (w + 1) / 2
        val y = ByteArray(w * h)
        val u = ByteArray(cw * ((h + 1) / 2))
        val v = ByteArray(u.size)
        for (i in argb.indices) {
            val r = argb[i] shr 16 and 255
            val g = argb[i] shr 8 and 255
            val b = argb[i] and 255
            y[i] = (77 * r + 150 * g + 29 * b shr 8).toByte()
            val row = i / w
            val col = i % w
            if (row % 2 == 0 && col % 2 == 0) {
                u[row / 2 * cw + col / 2] = ((-43 * r - 85 * g + 128 * b shr 8) + 128).toByte()
                v[row / 2 * cw + col / 2] = ((128 * r - 107 * g - 21 * b shr 8) + 128).toByte()
            }
        }
        yuvPlanes = arrayOf(BytePlane(y, w), BytePlane(u, cw), BytePlane(v, cw))
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = w
    override fun getHeight() = h
    override fun getTimestamp() = timestamp
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = yuvPlanes
    override fun close() {} // the planes are plain arrays: nothing to release

    private class BytePlane(private val bytes: ByteArray, private val rowStride: Int) : Plane() {
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
}
