/*
 * Enum mapping the two binding steps to integer indices 0 and 1.
 */
package ru.cynetro.ekonika.presentation.loyaltycardbinding

enum class ChildLoyaltyCardBinding(val child: Int) {
    PERSONAL_DATA(0),
    CARD_DATA(1)

}
