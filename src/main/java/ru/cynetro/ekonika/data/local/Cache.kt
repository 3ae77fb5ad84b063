/*
 * Declares the nullable city, profile, checkout data and discount list that the app keeps in a
 * local store.
 */
package ru.cynetro.ekonika.data.local

import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.Discount
import ru.cynetro.ekonika.domain.entity.Profile

interface Cache {
    var city: City?
    var profile: Profile?
    var checkoutData: CheckoutData?
    var discounts: List<Discount>?
}
