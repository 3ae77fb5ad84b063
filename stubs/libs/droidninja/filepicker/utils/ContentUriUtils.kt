// Stand-in for droidninja ContentUriUtils, not served here: turns a file or content Uri into a file
// path; content the provider gives no path for is copied into the cache folder first.
package droidninja.filepicker.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File

object ContentUriUtils {

    fun getFilePath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null) return uri.path
        val resolver = context.contentResolver
        var name: String? = null
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (data >= 0 && cursor.getString(data)?.let { File(it).canRead() } == true) return cursor.getString(data)
                val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (display >= 0) name = cursor.getString(display)
            }
        }
        val input = resolver.openInputStream(uri) ?: return null
        val file = File(context.cacheDir, name ?: uri.lastPathSegment ?: "picked")
        input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
        return file.path
    }
}
