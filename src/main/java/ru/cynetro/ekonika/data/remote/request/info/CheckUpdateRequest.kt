/*
 * Request body holding a platform string, which Gson writes under the platform key.
 */
package ru.cynetro.ekonika.data.remote.request.info

import com.google.gson.annotations.SerializedName

data class CheckUpdateRequest(
    @SerializedName("platform")
    val platform: String
)
