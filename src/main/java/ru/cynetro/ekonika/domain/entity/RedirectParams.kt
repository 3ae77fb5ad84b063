/*
 * Lists the query keys a redirect can carry; toString returns the raw key, so using a constant in
 * a string template gives the key text.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

enum class RedirectParams(private val param: String) {
    @SerializedName("action") ACTION("action"),
    @SerializedName("confirm_registration") CONFIRM_REGISTRATION("confirm_registration"),
    @SerializedName("confirm_user_id") CONFIRM_USER_ID("confirm_user_id"),
    @SerializedName("confirm_code") CONFIRM_CODE("confirm_code"),
    @SerializedName("user_checkword") USER_CHECK_WORD("user_checkword"),
    @SerializedName("magic_link") MAGIC_LINK("magic_link"),
    @SerializedName("login") LOGIN("login");

    /**
     * Returns param instead of the constant name, so USER_CHECK_WORD gives user_checkword.
     */
    override fun toString(): String {
        return param
    }
}
