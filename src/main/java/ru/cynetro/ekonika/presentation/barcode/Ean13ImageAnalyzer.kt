/*
 * Scans camera frames for EAN-13 and QR codes and passes the text of the first code found in a
 * frame to the listener. Each frame is wrapped with its rotation converted to the detector's
 * constant and then handed to the detector, which reports back asynchronously. The frame is closed
 * as soon as the request has been made.
 */
package ru.cynetro.ekonika.presentation.barcode

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcode
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata

internal class Ean13ImageAnalyzer(private val onBarcodeListener: (String) -> Unit) :
    ImageAnalysis.Analyzer {

    private val options = FirebaseVisionBarcodeDetectorOptions.Builder()
        .setBarcodeFormats(
            FirebaseVisionBarcode.FORMAT_EAN_13,
            FirebaseVisionBarcode.FORMAT_QR_CODE
        )
        .build()

    private val detector = FirebaseVision.getInstance()
        .getVisionBarcodeDetector(options)

    override fun analyze(image: ImageProxy) {
        val mediaImage = image.image
        // Frames with no backing image are skipped, but they are still closed below.
        mediaImage?.let {
            // The rotation is taken from the frame's reported rotation.
            val firebaseImage = FirebaseVisionImage.fromMediaImage(
                it,
                degreesToFirebaseRotation(image.imageInfo.rotationDegrees)
            )
            // Only success has a listener, so only found codes reach onBarcodeListener. A code
            // with no display value is reported as an empty string.
            detector.detectInImage(firebaseImage)
                .addOnSuccessListener { barcodes ->
                    barcodes.firstOrNull()?.let { barcode ->
                        onBarcodeListener(barcode.displayValue ?: "")
                    }
                }
        }
        // Closing lets the camera deliver the next frame, and it runs before detection has
        // finished.
        image.close()
    }

    /**
     * Any value other than 90, 180 or 270, such as 0 or 45, maps to ROTATION_0.
     */
    private fun degreesToFirebaseRotation(degrees: Int): Int = when (degrees) {
        90 -> FirebaseVisionImageMetadata.ROTATION_90
        180 -> FirebaseVisionImageMetadata.ROTATION_180
        270 -> FirebaseVisionImageMetadata.ROTATION_270
        else -> FirebaseVisionImageMetadata.ROTATION_0
    }
}
