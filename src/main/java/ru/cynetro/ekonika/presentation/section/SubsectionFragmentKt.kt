/*
 * Argument keys for a subsection fragment's position, section id, alias and container head, plus
 * the grid's column count.
 */
package ru.cynetro.ekonika.presentation.section

private const val ARGUMENT_FRAGMENT_POSITION = "ARGUMENT_FRAGMENT_POSITION"
private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
private const val ARGUMENT_ALIAS = "ARGUMENT_ALIAS"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val CONTENT_SPAN_COUNT = 2
