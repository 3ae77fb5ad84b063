/*
 * Turns deep-link URIs into Redirect values and reads a content URI's display name and size.
 * parseRedirect picks a parser from the first path segment. The auth parser reads the action and
 * its fields from query parameters, and the catalog parser reads them from further path segments.
 * Any missing required value yields null rather than a partial Redirect.
 */
package ru.cynetro.ekonika.extensions

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log

import java.io.IOException
import java.util.Locale

import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.RedirectActionType
import ru.cynetro.ekonika.domain.entity.RedirectParams
import ru.cynetro.ekonika.domain.entity.RedirectType

private const val PATH_SEGMENT_ACTION_CATALOG = 1
private const val PATH_SEGMENT_CATALOG_VIEW_CODE = 2

/**
 * An unknown first segment makes valueOf throw, and the catch turns that into null, as it does any
 * exception thrown by the private parsers below.
 */
fun Uri.parseRedirect(): Redirect? { return try {
    val type =
        RedirectType.valueOf(
            pathSegments?.firstOrNull()?.toUpperCase(Locale.ENGLISH) ?: return null
        )
    when (type) {
        RedirectType.AUTH -> parseAuthRedirect(this)
        RedirectType.CATALOG -> parseCatalogRedirect(this)
        else -> null
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
} }

private fun parseAuthRedirect(uri: Uri): Redirect? {
    val type = RedirectActionType.valueOf(uri.getQueryParameter(RedirectParams.ACTION.toString())?.toUpperCase(Locale.ENGLISH) ?: return null)
    return when (type) {
        // Each ?: return null inside a constructor call exits the whole function, so a redirect is
        // built only when every field of its action is present.
        RedirectActionType.CONFIRM_REGISTRATION -> Redirect(
            type = RedirectType.AUTH,
            action = RedirectActionType.CONFIRM_REGISTRATION,
            confirmUserId = uri.getQueryParameter(RedirectParams.CONFIRM_USER_ID.toString()) ?: return null,
            confirmCode = uri.getQueryParameter(RedirectParams.CONFIRM_CODE.toString()) ?: return null
        )
        RedirectActionType.SILENT_AUTH_LINK -> Redirect(
            type = RedirectType.AUTH,
            action = RedirectActionType.SILENT_AUTH_LINK,
            login = uri.getQueryParameter(RedirectParams.LOGIN.toString()) ?: return null,
            userCheckWord = uri.getQueryParameter(RedirectParams.MAGIC_LINK.toString()) ?: return null
        )
        RedirectActionType.CHANGE_PASSWORD -> Redirect(
            type = RedirectType.AUTH,
            action = RedirectActionType.CHANGE_PASSWORD,
            userCheckWord = uri.getQueryParameter(RedirectParams.USER_CHECK_WORD.toString()) ?: return null,
            login = uri.getQueryParameter(RedirectParams.LOGIN.toString()) ?: return null
        )
        else -> null
    }
}

private fun parseCatalogRedirect(uri: Uri): Redirect? {
    // For /catalog/view/123 the segments are catalog, view and 123, giving action VIEW and code
    // 123; too few segments throw, and parseRedirect then returns null.
    val type = RedirectActionType.valueOf(uri.pathSegments[PATH_SEGMENT_ACTION_CATALOG]?.toUpperCase(Locale.ENGLISH) ?: return null)
    return when (type) {
        RedirectActionType.VIEW -> Redirect(
            type = RedirectType.CATALOG,
            action = RedirectActionType.VIEW,
            code = uri.pathSegments[PATH_SEGMENT_CATALOG_VIEW_CODE]
        )
        else -> null
    }
}

@Throws(IOException::class)
fun Uri.getFileMetaData(contentResolver: ContentResolver): FileMetaData {
    // Both values stay null when the query returns no cursor or no rows; use closes the cursor
    // afterwards.
    var displayName: String? = null
    var size: Long? = null
    contentResolver.query(this, null, null, null, null, null)?.use {
        if (it.moveToFirst()) {
            displayName = it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            Log.d("URI_EXT", "Display Name: $displayName")
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            // The size is read as text and parsed, so a non-numeric value also yields null.
            size = if (!it.isNull(sizeIndex)) {
                it.getString(sizeIndex).toLongOrNull()
            } else null
            Log.i("URI_EXT", "Size: $size")
        }
    }
    return FileMetaData(
        displayName,
        size
    )
}
