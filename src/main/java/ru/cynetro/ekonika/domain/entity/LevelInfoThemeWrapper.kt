/*
 * Bundles the four color resource IDs that style a loyalty card.
 */
package ru.cynetro.ekonika.domain.entity

import androidx.annotation.ColorRes

data class LevelInfoThemeWrapper(
    @ColorRes val cardBackgroundColor: Int,
    @ColorRes val headerColor: Int,
    @ColorRes val footerColor: Int,
    @ColorRes val textColor: Int
)
