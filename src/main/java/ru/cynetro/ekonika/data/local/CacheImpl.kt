/*
 * Persists each cached value in the default Paper book under a fixed key, using a property
 * delegate that reads and writes storage on every access with no copy held in memory. Assigning
 * null deletes the key instead of writing it. Before a write to the profile key, the delegate
 * compares the stored profile with the new one. If a profile appears, is cleared or changes email,
 * it re-identifies the customer with Exponea, and only then stores the value.
 */
package ru.cynetro.ekonika.data.local

import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.PropertiesList
import io.paperdb.Paper
import javax.inject.Singleton
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.entity.Discount
import ru.cynetro.ekonika.domain.entity.Profile

@Singleton
class CacheImpl: Cache {

    /**
     * Each key names one Paper entry, so renaming a key leaves data saved under the old name
     * unread.
     */
    companion object {
        const val CACHE_CITY = "CACHE_CITY"
        const val CACHE_PROFILE = "CACHE_PROFILE"
        const val CACHE_CHECKOUT_DATA = "CACHE_CHECKOUT_DATA"
        const val CACHE_DISCOUNTS = "CACHE_DISCOUNTS"
    }

    override var city by CacheDelegate<City?>(CACHE_CITY)

    override var profile by CacheDelegate<Profile?>(CACHE_PROFILE)

    override var checkoutData by CacheDelegate<CheckoutData?>(CACHE_CHECKOUT_DATA)

    override var discounts: List<Discount>? by CacheDelegate(CACHE_DISCOUNTS)

    /**
     * With no profile, anonymizes Exponea and identifies with empty ids and properties; otherwise
     * identifies by email and sends the contact and loyalty card fields.
     */
    private fun identifyCustomer(profile: Profile? = null) {
        val customerIds: CustomerIds
        val properties: PropertiesList
        if (profile == null) {
            Exponea.anonymize()
            customerIds = CustomerIds()
            properties = PropertiesList(hashMapOf())
        } else {
            customerIds = CustomerIds().withId("email", profile.email)
            properties = PropertiesList(
                hashMapOf(
                    "email" to profile.email,
                    "phone" to profile.phone,
                    "first_name" to profile.name,
                    "last_name" to profile.surname,
                    "loyalty_card_number" to profile.loyaltyCard.number
                )
            )
        }
        Exponea.identifyCustomer(
            customerIds = customerIds,
            properties = properties
        )
    }

    private inner class CacheDelegate<T>(private val key: String) : ReadWriteProperty<Any?, T> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // The unchecked cast lets a missing key come back as null for the nullable types used
            // here.
            return Paper.book().read<T>(key) as T
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Re-identify the Exponea customer when the stored profile is set, cleared or its email changes
            try {
                // Any exception in this block, whether from reading the old profile or from
                // Exponea, is swallowed so the storage write below still runs.
                if (key == CACHE_PROFILE && (value == null || value is Profile)) {
                    // The old profile must be read before the write below, because afterwards
                    // storage already holds the new value.
                    val oldProfile = Paper.book().read<Profile?>(key)
                    val newProfile = value as? Profile
                    // Cases: none to some identifies the new profile, some to none anonymizes, and
                    // same email to same email does nothing.
                    if (oldProfile == null) {
                        if (newProfile != null)
                            identifyCustomer(newProfile)
                    } else if (newProfile == null) {
                        identifyCustomer(newProfile)
                    } else if (oldProfile.email != newProfile.email) {
                        identifyCustomer(newProfile)
                    }
                }
            } catch (e: Exception) {}
            // Null removes the entry so later reads find nothing, rather than storing a null.
            if (value == null) {
                Paper.book().delete(key)
            } else {
                Paper.book().write(key, value)
            }
        }
    }
}
