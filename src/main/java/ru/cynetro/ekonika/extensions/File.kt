/*
 * Streams a file's bytes through an Android Base64 encoder into a string, and looks up its MIME
 * type from the file name's extension.
 */
package ru.cynetro.ekonika.extensions

import android.util.Base64
import android.util.Base64OutputStream
import android.webkit.MimeTypeMap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

fun File.convertImageFileToBase64(): String {
    return FileInputStream(this).use { inputStream ->
        ByteArrayOutputStream().use { outputStream ->
            Base64OutputStream(outputStream, Base64.DEFAULT).use { base64FilterStream ->
                inputStream.copyTo(base64FilterStream)
                // Closing the encoder first flushes its final padded block into the buffer, which
                // toString would otherwise miss.
                base64FilterStream.close()
                outputStream.toString()
            }
        }
    }
}

fun File.getMimeType(): String? {
    var type: String? = null
    val extension: String? = this.extension
    if (extension != null) {
        val mimeTypeMap = MimeTypeMap.getSingleton()
         type = mimeTypeMap.getMimeTypeFromExtension(extension)
    }
    return type
}
