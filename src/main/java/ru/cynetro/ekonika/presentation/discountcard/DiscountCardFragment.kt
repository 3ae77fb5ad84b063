package ru.cynetro.ekonika.presentation.discountcard

/**
 * Keys for this fragment's arguments bundle; the code that writes and the code that reads the
 * arguments must use these same constants.
 */
private const val ARGUMENT_LOYALTY_CARD = "ARGUMENT_LOYALTY_CARD"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
