package ru.cynetro.ekonika.presentation.checkout

/**
 * Bundle keys for the cart payload and the container name passed to this screen.
 */
private const val ARGUMENT_CART_PAYLOAD = "ARGUMENT_CART_PAYLOAD"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
