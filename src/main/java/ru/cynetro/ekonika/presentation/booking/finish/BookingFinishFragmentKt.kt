/*
 * Private string keys naming the container head, city id, product, offer and shop arguments; the
 * offer and shop keys carry a SELECTED prefix.
 */
package ru.cynetro.ekonika.presentation.booking.finish

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

private const val ARGUMENT_CITY_ID = "ARGUMENT_CITY_ID"

private const val ARGUMENT_PRODUCT = "ARGUMENT_PRODUCT"

private const val ARGUMENT_OFFER = "ARGUMENT_SELECTED_OFFER"

private const val ARGUMENT_SHOP = "ARGUMENT_SELECTED_SHOP"
