@file:JvmName("GetProfileResponseKt")

package ru.cynetro.ekonika.data.remote.response.user

import ru.cynetro.ekonika.domain.entity.Address
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.LevelInfo
import ru.cynetro.ekonika.domain.entity.LoyaltyCard
import ru.cynetro.ekonika.domain.entity.Notifications
import ru.cynetro.ekonika.domain.entity.Profile

/**
 * Collapses every null to an empty string, false or 0.0, so Profile gets no nulls. Level values
 * arrive as text: "1500.50" becomes 1500.5, and unparsable text becomes 0.0.
 * Comment is always empty because the response has none.
 */
fun GetProfileResponse.toProfile() = Profile(
    birthday = birthday ?: "",
    email = email ?: "",
    loyaltyCard = LoyaltyCard(
        number = loyaltyCard?.number ?: "",
        levelInfo = LevelInfo(
            currentLevelMax = loyaltyCard?.levelInfo?.currentLevelMax?.toDoubleOrNull() ?: 0.0,
            currentSpentValue = loyaltyCard?.levelInfo?.currentSpentValue?.toDoubleOrNull() ?: 0.0,
            level = loyaltyCard?.levelInfo?.level ?: "",
            nextLevel = loyaltyCard?.levelInfo?.nextLevel ?: "",
        )
    ),
    name = name ?: "",
    notifications = Notifications(
        sms = notifications?.sms ?: false,
        email = notifications?.email ?: false,
    ),
    surname = surname ?: "",
    phone = phone ?: "",
    address = Address(
        city = City(
            id = address?.city?.id ?: "",
            name = address?.city?.name ?: "",
        ),
        comment = "",
        flat = address?.flat ?: "",
        house = address?.house ?: "",
        index = address?.index ?: "",
        street = address?.street ?: "",
    )
)
