/*
 * Lists where a clicked push can lead. The receiver picks a constant by uppercasing the transition
 * text, so it matches constant names. SerializedName and toString use the lowercase type strings
 * instead.
 */
package ru.cynetro.ekonika.exponea

import com.google.gson.annotations.SerializedName

enum class ExponeaTransitionType(val type: String) {
    @SerializedName("DEFAULT_TYPE") DEFAULT_TYPE("DEFAULT_TYPE"),
    @SerializedName("order") ORDER("order"),
    @SerializedName("cart") CART("cart"),
    @SerializedName("favorites") FAVORITES("favorites"),
    @SerializedName("loyalty") LOYALTY("loyalty"),
    @SerializedName("stock") STOCK("stock");

    override fun toString(): String {
        return type
    }
}
