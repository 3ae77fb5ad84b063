package ru.cynetro.ekonika.presentation.booking

/**
 * Argument keys; writer and reader of the bundle must use these.
 */
private const val ARGUMENT_PRODUCT = "ARGUMENT_PRODUCT"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
