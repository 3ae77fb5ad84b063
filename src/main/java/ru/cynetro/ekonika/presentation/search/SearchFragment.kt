package ru.cynetro.ekonika.presentation.search

/**
 * File-private argument key and grid column count.
 */
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

private const val CONTENT_SPAN_COUNT = 2
