// Stand-in for Firebase ML Vision's FirebaseVisionImage and FirebaseVisionImageMetadata, not served
// here: copies the luminance (Y plane) of a camera frame so that it can be decoded after the frame is
// closed.
package com.google.firebase.ml.vision.common

import android.media.Image

class FirebaseVisionImage private constructor(
    val luminance: ByteArray,
    val width: Int,
    val height: Int
) {
    companion object {
        /** The frame must be YUV_420_888 (as the camera gives); the rotation is not applied. */
        @JvmStatic
        fun fromMediaImage(image: Image, rotation: Int): FirebaseVisionImage {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val bytes = ByteArray(image.width * image.height)
            for (row in 0 until image.height) {
                for (col in 0 until image.width) {
                    bytes[row * image.width + col] = buffer.get(row * plane.rowStride + col * plane.pixelStride)
                }
            }
            return FirebaseVisionImage(bytes, image.width, image.height)
        }
    }
}

object FirebaseVisionImageMetadata {
    const val ROTATION_0 = 0
    const val ROTATION_90 = 1
    const val ROTATION_180 = 2
    const val ROTATION_270 = 3
}
