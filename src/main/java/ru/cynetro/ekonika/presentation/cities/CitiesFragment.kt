package ru.cynetro.ekonika.presentation.cities

/**
 * Bundle argument keys; whoever writes and reads them must share these strings.
 */
private const val ARGUMENT_IS_MODAL = "ARGUMENT_IS_MODAL"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
