/*
 * Page sizes and filter key strings used when loading subsection products filtered by availability
 * and min/max price.
 */
package ru.cynetro.ekonika.presentation.section

private const val AVAILABLE = "available"
private const val INITIAL_LOAD_SIZE_HINT = 40
private const val DEFAULT_PAGE_SIZE = 32
private const val VALUES = "values"
private const val MAX_PRICE = "max"
private const val MIN_PRICE = "min"
private const val PRICE_FILTER = "price"
