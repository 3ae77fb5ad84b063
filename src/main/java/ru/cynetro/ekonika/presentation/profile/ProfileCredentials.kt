/*
 * Read-only holder for email, name, phone and a loyalty card; city defaults to null.
 */
package ru.cynetro.ekonika.presentation.profile

import ru.cynetro.ekonika.domain.entity.LoyaltyCard

data class ProfileCredentials(
    val email: String,
    val name: String,
    val phone: String,
    val loyaltyCard: LoyaltyCard,
    val city: String? = null
)
