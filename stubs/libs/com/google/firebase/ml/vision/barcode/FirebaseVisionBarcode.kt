// Stand-in for Firebase ML Vision's barcode API (FirebaseVisionBarcode, FirebaseVisionBarcodeDetector
// and its options, the task-like result), not served here: reads the formats asked for (EAN-13, QR) from
// the image with zxing.
package com.google.firebase.ml.vision.barcode

import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

class FirebaseVisionBarcode(val displayValue: String?) {
    companion object {
        const val FORMAT_EAN_13 = 32
        const val FORMAT_QR_CODE = 256
    }
}

class FirebaseVisionBarcodeDetectorOptions private constructor(val formats: List<Int>) {
    class Builder {
        private var formats = listOf<Int>()

        fun setBarcodeFormats(format: Int, vararg moreFormats: Int) = apply { formats = listOf(format) + moreFormats.toList() }

        fun build() = FirebaseVisionBarcodeDetectorOptions(formats)
    }
}

class FirebaseVisionBarcodeDetector(options: FirebaseVisionBarcodeDetectorOptions) {

    private val hints = mapOf(
        DecodeHintType.TRY_HARDER to true,
        DecodeHintType.POSSIBLE_FORMATS to options.formats.mapNotNull {
            when (it) {
                FirebaseVisionBarcode.FORMAT_EAN_13 -> BarcodeFormat.EAN_13
                FirebaseVisionBarcode.FORMAT_QR_CODE -> BarcodeFormat.QR_CODE
                else -> null
            }
        }
    )

    /** Decodes now; the result holds the codes found (none when nothing could be read). */
    fun detectInImage(image: FirebaseVisionImage): Result {
        val source = PlanarYUVLuminanceSource(image.luminance, image.width, image.height, 0, 0, image.width, image.height, false)
        val barcodes = try {
            listOf(FirebaseVisionBarcode(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text))
        } catch (e: ReaderException) {
            emptyList()
        }
        return Result(barcodes)
    }

    class Result(private val barcodes: List<FirebaseVisionBarcode>) {
        fun addOnSuccessListener(listener: (List<FirebaseVisionBarcode>) -> Unit) = apply { listener(barcodes) }
    }
}
