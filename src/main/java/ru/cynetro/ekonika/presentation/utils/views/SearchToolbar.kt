package ru.cynetro.ekonika.presentation.utils.views

/**
 * Default debounce delay for search input, kept as a Long.
 */
private const val DEFAULT_DEBOUNCE_TIME = 700L
