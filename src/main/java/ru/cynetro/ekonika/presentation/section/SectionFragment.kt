package ru.cynetro.ekonika.presentation.section

/**
 * These keys are all distinct, so values stored under them cannot overwrite one another.
 */
private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_DASHBOARD_FILTER = "ARGUMENT_DASHBOARD_FILTER"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_ATTR = "ARGUMENT_ATTR"
private const val VALUE_ATTR_SECTION_ID = "VALUE_ATTR_SECTION_ID"
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"
private const val PRICE_TYPE = "price"
