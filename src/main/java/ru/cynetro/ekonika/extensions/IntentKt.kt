/*
 * Pulls a string-to-string map of push attributes out of a serializable intent extra. The
 * ATTRIBUTES entry is stripped down to ASCII letters, digits, commas and colons. It is then split
 * into key:value pairs and logged. A missing extra, a wrong type or any exception along the way
 * gives null.
 */
package ru.cynetro.ekonika.extensions

import android.content.Intent
import android.util.Log
import java.util.HashMap
import ru.cynetro.ekonika.exponea.ExponeaParams

private const val TAG = "INTENT_EXT"

/**
 * Извлечение атрибутов Exponea из интента
 * */
fun Intent.getExponeaPushAttrs(exponeaCustomDataExtraKey: String): HashMap<String, String>? {
    val customData =
        try {
            getSerializableExtra(exponeaCustomDataExtraKey) as? HashMap<*, *>
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    val preparedAttrs =
        try {
            // For example, "{size: 42, color: red}" becomes "size:42,color:red". Spaces, braces
            // and non-ASCII letters are all removed.
            customData?.get(ExponeaParams.ATTRIBUTES.type)?.let {
                (it as String).replace("[^a-zA-Z0-9,:]".toRegex(), "")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    val hashMap =
        try {
            preparedAttrs?.split(",")
                ?.associate {
                    // A pair with no colon throws when destructured, and the catch turns that into
                    // a null result. If a key repeats, its last value wins.
                    val (left, right) = it.split(":")
                    Log.d(TAG, "key = $left, value = $right")
                    return@associate left to right
                }
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    try {
        Log.d(TAG, "intent: $this")
        Log.d(TAG, "data: $data")
        Log.d(
            TAG, "customData: $customData, attributes = ${customData?.get("attributes") as String?}"
        )
        Log.d(TAG, "hashMap = $hashMap")
    } catch (ex: Exception) {
        ex.printStackTrace()
        return null
    }
    return hashMap as? HashMap<String, String>
}
