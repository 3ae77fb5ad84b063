/*
 * Maps a loyalty level key to a set of four color resources: card background, header, footer and
 * text.
 */
@file:JvmName("LevelInfoKt")

package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.R

/**
 * The match on level is exact, so a key outside the six listed, including one with different case,
 * falls back to the last theme with a white footer. For example, "_vip" gives battleship_grey,
 * gunmetal and shuttle_gray with very_light_pink text, while the lighter themes use nile_blue
 * text.
 */
val LevelInfo.theme: LevelInfoThemeWrapper
    get() = when (level) {
        "_basic" -> LevelInfoThemeWrapper(
            R.color.seashell_peach,
            R.color.light_khaki,
            R.color.very_light_pink,
            R.color.nile_blue
        )
        "_classic" -> LevelInfoThemeWrapper(
            R.color.peach_schnapps,
            R.color.shilo,
            R.color.light_tan,
            R.color.nile_blue
        )
        "_mom" -> LevelInfoThemeWrapper(
            R.color.pale,
            R.color.almond,
            R.color.albescent_white,
            R.color.nile_blue
        )
        "_vip" -> LevelInfoThemeWrapper(
            R.color.battleship_grey,
            R.color.gunmetal,
            R.color.shuttle_gray,
            R.color.very_light_pink
        )
        "_gold" -> LevelInfoThemeWrapper(
            R.color.taupe,
            R.color.brownish,
            R.color.pale_brown,
            R.color.very_light_pink
        )
        "_silver" -> LevelInfoThemeWrapper(
            R.color.powder_blue,
            R.color.neptune,
            R.color.rock_blue,
            R.color.nile_blue
        )
        else -> LevelInfoThemeWrapper(
            R.color.aqua_haze,
            R.color.pampas,
            R.color.white,
            R.color.nile_blue
        )
    }
