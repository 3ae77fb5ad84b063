package ru.cynetro.ekonika.presentation.main

/**
 * Everything else spans both columns; a product takes one, so two products share a row.
 */
private const val CONTENT_SPAN_COUNT = 2
private const val CONTENT_DEFAULT_SPAN = 2
private const val CONTENT_PRODUCT_SPAN = 1
