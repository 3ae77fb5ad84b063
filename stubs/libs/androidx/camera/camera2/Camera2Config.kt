// Stand-in for CameraX's Camera2Config (androidx.camera:camera-camera2): the served CameraX 1.5.3 needs a
// newer Kotlin than this build's, so the camera is the plain device of androidx/camera/lifecycle.
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig

object Camera2Config {
    @JvmStatic
    fun defaultConfig() = CameraXConfig()
}
