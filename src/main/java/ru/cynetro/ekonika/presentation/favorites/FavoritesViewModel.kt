package ru.cynetro.ekonika.presentation.favorites

private const val DEFAULT_PAGE_SIZE = 32
/**
 * The first load asks for 48 items, 1.5 pages of 32.
 */
private const val INITIAL_LOAD_SIZE_HINT = 48
