package ru.cynetro.ekonika.presentation.section.filters

private const val ARGUMENT_TOTAL = "ARGUMENT_TOTAL"
private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_FILTERS = "ARGUMENT_FILTERS"
/**
 * These are the same type and value keys as the adapter constants, so keep them in sync.
 */
private const val PRICE_TYPE = "price"
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"
private const val AVAILABLE_TYPE = "available"
