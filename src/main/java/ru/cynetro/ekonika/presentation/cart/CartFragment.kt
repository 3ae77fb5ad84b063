package ru.cynetro.ekonika.presentation.cart

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

private const val MAX_CHECKOUT_ITEMS = 3

/**
 * Same bounds as the literals 2 and 20 in addPromo; keep them matched.
 */
private const val MAX_PROMO_LENGTH = 20

private const val MIN_PROMO_LENGTH = 2
