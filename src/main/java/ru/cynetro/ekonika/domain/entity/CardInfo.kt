/*
 * Pairs an integer total with a list of CardInfoItem entries.
 */
package ru.cynetro.ekonika.domain.entity

data class CardInfo(
    val total: Int,
    val items: List<CardInfoItem>
)
