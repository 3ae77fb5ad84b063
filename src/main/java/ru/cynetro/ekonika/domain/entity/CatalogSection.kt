/*
 * Top-level catalog entry with its image, title and gift card URL.
 */
package ru.cynetro.ekonika.domain.entity

data class CatalogSection(
	val id: String,
	val image: String,
	val title: String,
	val giftCardUrl: String,
)
