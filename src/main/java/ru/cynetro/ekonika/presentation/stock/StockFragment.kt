package ru.cynetro.ekonika.presentation.stock

/**
 * Keys into the fragment's argument bundle; each must stay distinct.
 */
private const val ARGUMENT_STOCK_ID = "ARGUMENT_STOCK_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_STOCK_NAME = "ARGUMENT_STOCK_NAME"


private const val CONTENT_SPAN_COUNT = 2
