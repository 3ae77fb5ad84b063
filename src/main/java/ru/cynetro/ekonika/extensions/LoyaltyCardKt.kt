/*
 * Turns a loyalty card's level codes into localized text: the current card's name, and a summary
 * of how far the holder is from the next level. Codes that match none of the constants fall back
 * to "unknown" strings.
 */
package ru.cynetro.ekonika.extensions

import android.content.res.Resources
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.LoyaltyCard

const val CARD_BASE = "_basic"
const val CARD_CLASSIC = "_classic"
const val CARD_MOM = "_mom"
const val CARD_VIP = "_vip"
const val CARD_GOLD = "_gold"
const val CARD_SILVER = "_silver"

fun LoyaltyCard.getName(resources: Resources): String {
    return resources.getString(
        when (levelInfo.level) {
            CARD_BASE -> R.string.card_base
            CARD_CLASSIC -> R.string.card_classic
            CARD_MOM -> R.string.card_mom
            CARD_VIP -> R.string.card_vip
            CARD_GOLD -> R.string.card_gold
            CARD_SILVER -> R.string.card_silver
            else -> R.string.card_unknown
        }
    )
}

fun LoyaltyCard.getNextCardSummary(resources: Resources): String {
    val nextLevel = levelInfo.nextLevel
    val nextLevelSummary = when (nextLevel) {
        CARD_BASE -> R.string.card_base_next
        CARD_CLASSIC -> R.string.card_classic_next
        CARD_MOM -> R.string.card_mom_next
        CARD_VIP -> R.string.card_vip_next
        CARD_GOLD -> R.string.card_gold_next
        CARD_SILVER -> R.string.card_silver_next
        else -> R.string.card_unknown_next
    }

    // A blank next level, or one equal to the current level, means the card is already at the top,
    // so the max-level message is shown.
    return if (nextLevel.isNotBlank() && nextLevel != levelInfo.level) {
        // Otherwise the text shows the spend still needed. For example, a max of 30000 with 12500
        // spent gives 17500. Once spending reaches the max, a get-new-card message is shown
        // instead.
        if (levelInfo.currentSpentValue < levelInfo.currentLevelMax) {
            resources.getString(
                nextLevelSummary,
                with(levelInfo) { (currentLevelMax - currentSpentValue).formatAsPrice(resources) }
            )
        } else {
            resources.getString(R.string.profile_get_new_card)
        }
    } else {
        resources.getString(R.string.profile_max_level)
    }
}
