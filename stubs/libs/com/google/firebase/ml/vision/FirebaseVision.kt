// Stand-in for Firebase ML Vision's FirebaseVision (com.google.firebase.ml.vision), not served here:
// hands out barcode detectors that decode with zxing.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetector
import com.google.firebase.ml.vision.barcode.FirebaseVisionBarcodeDetectorOptions

class FirebaseVision private constructor() {

    fun getVisionBarcodeDetector(options: FirebaseVisionBarcodeDetectorOptions) =
        FirebaseVisionBarcodeDetector(options)

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance() = instance
    }
}
