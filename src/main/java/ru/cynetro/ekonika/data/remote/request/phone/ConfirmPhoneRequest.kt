/*
 * Holds the entered pin as a request body under the key pin.
 */
package ru.cynetro.ekonika.data.remote.request.phone

import com.google.gson.annotations.SerializedName

data class ConfirmPhoneRequest(@SerializedName("pin") val pin: String)
