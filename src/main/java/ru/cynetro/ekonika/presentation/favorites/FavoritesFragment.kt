package ru.cynetro.ekonika.presentation.favorites

/**
 * Two grid columns; the loader row spans both.
 */
private const val DEFAULT_SPAN_COUNT = 2
