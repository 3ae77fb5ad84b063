/*
 * Holds private constants: the view type ids for header, simple and footer rows, the indexes of
 * the min and max thumbs, a debounce timeout of 500, and filter type and price value ids.
 */
package ru.cynetro.ekonika.presentation.section.filters

private const val HEADER_VIEW_TYPE = 0
private const val SIMPLE_VIEW_TYPE = 1
private const val FOOTER_VIEW_TYPE = 2
private const val THUMB_INDEX_MIN = 0
private const val THUMB_INDEX_MAX = 1
private const val DEBOUNCE_TIMEOUT = 500L

/**
 * These are the same strings the diff callback compares against as literals.
 */
private const val FILTER_TYPE_AVAILABLE = "available"
private const val FILTER_TYPE_PRICE = "price"
private const val FILTER_TYPE_PRICE_FROM = "min"
private const val FILTER_TYPE_PRICE_TO = "max"
private const val FILTER_TYPE_SUBSECTIONS = "type"
