package ru.cynetro.ekonika.presentation.checkout.finish

private const val ARGUMENT_CART_PAYLOAD = "ARGUMENT_CART_PAYLOAD"
private const val ARGUMENT_CHECKOUT_FORM = "ARGUMENT_CHECKOUT_FORM"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
/**
 * Request codes must differ so each result reaches its own handler.
 */
private const val REQUEST_LOCATION_PICKUP = 124
private const val REQUEST_LOCATION_POSTAMAT = 123
private const val REQUEST_PAYMENT = 666
