/*
 * Lists event names, each holding its string form. toString returns that string, so interpolating
 * an entry or calling toString yields the name itself, for example CART_UPDATE gives
 * "cart_update".
 */
package ru.cynetro.ekonika.exponea

enum class EventName(val type: String) {
    REGISTRATION_ERROR("registration_error"),
    REGISTRATION_SUCCESSFUL("registration_successful"),
    SUBSRIBE_CHANNEL_SMS("subsribe_channel_sms"),
    SUBSRIBE_CHANNEL_EMAIL("subsribe_channel_email"),
    ITEM_VISIT("item_visit"),
    CATEGORY_VISIT("category_visit"),
    IDENTIFY_UPDATE("identify_update"),
    CART_UPDATE("cart_update");

    override fun toString(): String {
        return type
    }
}
