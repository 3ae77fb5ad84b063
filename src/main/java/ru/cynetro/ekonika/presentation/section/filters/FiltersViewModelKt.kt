/*
 * Private key names for the price part of a request filter map.
 */
package ru.cynetro.ekonika.presentation.section.filters

private const val PRICE_FILTER = "price"
private const val VALUES = "values"
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"
