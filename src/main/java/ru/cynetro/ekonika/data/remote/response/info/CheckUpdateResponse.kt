/*
 * Holds the server's latest app version and release notes, and works out whether an update is
 * available. The hasUpdate getter compares the server version with the running build's version
 * part by part. The required getter always returns false.
 */
package ru.cynetro.ekonika.data.remote.response.info

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.BuildConfig

data class CheckUpdateResponse(
    @SerializedName("appVersion")
    val actualVersionName: String?,
    @SerializedName("releaseNotes")
    val releaseNotes: String?,
) {
    companion object {
        const val DEFAULT_HAS_UPDATE = false
        const val DEFAULT_REQUIRED = false

        const val VERSION_NAME_SEPARATOR = "."
        const val VERSION_NAME_LIST_SIZE = 3
    }

    val required: Boolean
        get() = DEFAULT_REQUIRED

    val hasUpdate: Boolean
        get() {
            // A missing or blank server version means no update is reported.
            if ((actualVersionName.isNullOrBlank())) {
                return DEFAULT_HAS_UPDATE
            }

            // Parts that are not integers count as 0, so "1.x.2" becomes [1, 0, 2].
            val actualVersionNameList = actualVersionName.split(VERSION_NAME_SEPARATOR).map { str ->
                str.toIntOrNull() ?: 0
            }
            // Only a server version with exactly three parts is compared; any other length reports
            // no update.
            if (actualVersionNameList.size != VERSION_NAME_LIST_SIZE) {
                return DEFAULT_HAS_UPDATE
            }

            val currentVersionNameList = currentVersionName.split(VERSION_NAME_SEPARATOR).map { str ->
                str.toIntOrNull() ?: 0
            }

            // The first differing part decides which version is newer
            for (i in actualVersionNameList.indices) {
                // Example: server 1.6.0 against build 1.5.2 first differs at the second part, and
                // 6 > 5 gives true. Identical versions fall through to false.
                if (actualVersionNameList[i] != currentVersionNameList[i]) {
                    return actualVersionNameList[i] > currentVersionNameList[i]
                }
            }
            return DEFAULT_HAS_UPDATE
        }

    private val currentVersionName: String
        get() {
            // Drops everything from the first hyphen on, and a build named 0.0.1 is compared as
            // 1.5.1.
            val versionName = BuildConfig.VERSION_NAME.substringBefore("-")
            return if (versionName == "0.0.1") {
                "1.5.1"
            } else {
                versionName
            }
        }
}
