/*
 * Lists redirect kinds; Gson reads each JSON value through @SerializedName, which matches the type
 * text.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

enum class RedirectType(val type: String) {
    @SerializedName("auth") AUTH("auth"),
    @SerializedName("catalog") CATALOG("catalog"),
    @SerializedName("transition") TRANSITION("transition");
}
