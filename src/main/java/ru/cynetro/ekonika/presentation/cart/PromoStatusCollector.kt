/*
 * Reports each promo-code state to its status live data. On success it publishes the new cart and
 * logs a cart_promo event to Firebase Analytics and AppsFlyer.
 */
package ru.cynetro.ekonika.presentation.cart

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class PromoStatusCollector(private val model: CartViewModel) : FlowCollector<ProgressableTry<Cart>> {

    override suspend fun emit(value: ProgressableTry<Cart>) {
        model.addPromoStatusLiveData.postValue(value)
        // Only a completed success replaces the cart and fires both analytics events; progress
        // and failure update the status alone.
        if (value !is ProgressableTry.Completed || value.result !is Try.Success) return
        model.cart.postValue(value.result.value)
        model.firebaseAnalytics.logEvent(
            "cart_promo",
            bundleOf(
                "is_promo" to true
            )
        )

        // AppsFlyer gets the same is_promo flag as a plain map, not a Bundle.
        val map = mapOf<String, Any>(
            "is_promo" to true
        )
        model.appsFlyerInstance.trackEvent(
            "cart_promo",
            map
        )
    }
}
