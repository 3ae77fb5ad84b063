/*
 * Sign-in body; Gson writes magicLink under the JSON key magic_link.
 */
package ru.cynetro.ekonika.data.remote.request.auth

import com.google.gson.annotations.SerializedName

data class LinkAuthRequest(
        val login: String,
        @SerializedName("magic_link")
        val magicLink: String
)
