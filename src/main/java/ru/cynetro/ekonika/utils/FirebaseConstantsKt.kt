/*
 * Defines string constants grouped by prefix into app, screen, registration, main screen, catalog,
 * search, cart, goods, order, delivery, card, favourites, subscription, booking, feedback and
 * sales names. Most values equal their constant's name in lower case. The two SCREEN values and
 * the two CART_ALERT_TYPE values differ from their names, so code that compares or sends these
 * strings should use the constants instead of retyping the text.
 */
@file:JvmName("FirebaseConstantsKt")

package ru.cynetro.ekonika.utils

const val APP_OPEN = "app_open"

/**
 * Both values start with an underscore, unlike every other value here.
 */
const val SCREEN_APPEAR = "_appear"
const val SCREEN_DISSAPPEAR = "_dissppear"

const val IS_PROMO = "is_promo"
const val IS_CART = "is_cart"
const val IS_SEARCH = "is_search"
const val IS_TYPE = "is_type"

const val REGISTRATION_ON = "registration_on"
const val AUTHORIZATION_ON = "authorization_on"

const val MAIN_ITEM_ID = "main_item_id"
const val MAIN_ITEM_NAME = "main_item_name"
const val MAIN_CATEGORY = "main_category"
const val MAIN_ADD = "main_add"

const val CATALOG_ADD = "catalog_add"
const val CATALOG_ITEM_ID = "catalog_item_id"
const val CATALOG_ITEM_NAME = "catalog_item_name"
const val CATALOG_CATEGORY = "catalog_category"

const val SEARCH_QRCODE = "search_qrcode"
const val SEARCHE_BARCODE = "searche_barcode"
const val SEARCH = "search"
const val SEARCH_ADD = "search_add"
const val SEARCH_ADD_ID = "search_add_id"
const val SEARCH_ADD_NAME = "search_add_name"
const val SEARCH_ERROR = "search_error"

const val CART_ALERT = "cart_alert"
const val CART_ALERT_TYPE = "cart_alert_type"
const val CART_PROMO = "cart_promo"

const val GOODS_ID = "goods_id"
const val GOODS_NAME = "goods_name"
const val GOODS_ADD = "goods_add"

const val CART_QUANTITY = "cart_quantity"
const val CART_SUM = "cart_sum"

const val ORDER_ERROR = "order_error"
const val ORDER_SUCCESS = "order_success"

const val DELIVERY_TYPE = "delivery_type"

const val CARD_ADD = "card_add"
const val CARD_SUCCESS = "card_success"

/**
 * Name and value both spell the word as "favoirtes", so search for that spelling to find uses.
 */
const val GOODS_FAVOIRTES_ADD = "goods_favoirtes_add"
const val FAVOIRTES_ADD_ID = "favoirtes_add_id"
const val FAVOIRTES_ADD_NAME = "favoirtes_add_name"

const val GOODS_SUBSCRIBE = "goods_subscribe"
const val GOODS_SUBSCRIBE_ID = "goods_subscribe_id"
const val GOODS_SUBSCRIBE_NAME = "goods_subscribe_name"

const val GOODS_BOOK = "goods_book"
const val GOODS_BOOK_ID = "goods_book_id"
const val GOODS_BOOK_NAME = "goods_book_name"

const val VALUE = "value"
const val CURRENCY = "currency"
const val ERROR = "error"

const val MAIN_CATEGORY_NAME = "main_category_name"
const val MAIN_CATEGORY_ID = "main_category_id"

const val FEEDBACK = "feedback"
const val FEEDBACK_SUCCESS = "feedback_success"

const val DELIVERY_ORDER_DONE = "delivery_order_done"

const val SALES = "sales"
const val SALES_ID = "sales_id"
const val SALES_NAME = "sales_name"

/**
 * Unlike the other constants, these two values are not their names in lower case, and the first
 * mixes upper and lower case.
 */
const val CART_ALERT_TYPE_TOO_MANY_ITEMS = "More_than_3_items"
const val CART_ALERT_TYPE_NOT_IN_STOCK = "not_in_stock"
