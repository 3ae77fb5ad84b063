/*
 * Subsection with a title and alias; availability stays null unless supplied.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogDetailedSubsection(
	val title: String,
	val alias: String,
	val isAvaliable: Boolean? = null,
)
