/*
 * Lists the property keys for events, each holding its string key. toString returns that key, so
 * an entry can be interpolated straight into strings or maps built as text.
 */
package ru.cynetro.ekonika.exponea

enum class EventParameter(val type: String) {
    REGISTRATION_ERROR("registration_error"),
    REGISTRATION_EMAIL("registration_email"),
    SUBSCRIBE_PHONE("subscribe_phone"),
    SUBSCRIBE_SUBSCRIBED("subscribe_subscribed"),
    SUBSCRIBE_EMAIL("subscribe_email"),
    /**
     * The cart_product keys describe one product in a cart event. Several names parallel the
     * titles in ValueTags, such as colour, season, heel height and the three materials.
     */
    CART_PRODUCT_ARTICUL("cart_product_articul"),
    CART_ACTION_NAME("cart_action_name"),
    CART_PRODUCT_ID("cart_product_id"),
    /**
     * Unlike its neighbours, this key keeps a mixed-case "itemID" suffix. Anything matching keys
     * by exact text must use it as written.
     */
    CART_PRODUCT_ITEMID("cart_product_itemID"),
    CART_PRODUCT_BRAND("cart_product_brand"),
    CART_PRODUCT_CATEGORY("cart_product_category"),
    CART_PRICE("cart_price"),
    CART_PRODUCT_DISCOUNT_VALUE("cart_product_discount_value"),
    CART_PRODUCT_ORIGINAL_PRICE("cart_product_original_price"),
    CART_PRODUCT_COLOUR("cart_product_colour"),
    CART_PRODUCT_SEASON("cart_product_season"),
    CART_PRODUCT_AGE_SEX_GROUP("cart_product_age_sex_group"),
    CART_PRODUCT_HEEL_HEIGHT("cart_product_heel_height"),
    CART_PRODUCT_POLNOTA_KOLODKI("cart_product_polnota_kolodki"),
    CART_PRODUCT_MATERIAL_VERH("cart_product_material_verh"),
    CART_PRODUCT_MATERIAL_PODKLADKA("cart_product_material_podkladka"),
    CART_PRODUCT_MATERIAL_PODOSHVA("cart_product_material_podoshva"),
    /**
     * The category and identify keys sit outside the cart_ prefix and belong to other events.
     */
    CATEGORY_ID("category_id"),
    IDENTIFY_EMAIL("identify_email"),
    IDENTIFY_PHONE("identify_phone"),
    IDENTIFY_FIRST_NAME("identify_first_name"),
    IDENTIFY_LAST_NAME("identify_last_name"),
    IDENTIFY_BIRTH_DATE("identify_birth_date"),
    /**
     * These two entries carry no cart_ or identify_ prefix, unlike the keys around them.
     */
    ADD_PRODUCT("add_product"),
    DELETE_PRODUCT("delete_product"),
    IDENTIFY_ADDRESS("identify_address");


    override fun toString(): String {
        return type
    }
}
