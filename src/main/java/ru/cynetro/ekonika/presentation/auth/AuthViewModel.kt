package ru.cynetro.ekonika.presentation.auth

/**
 * Default retry delay. The L suffix makes it a Long.
 */
private const val DEFAULT_RETRY_DELAY = 300L
