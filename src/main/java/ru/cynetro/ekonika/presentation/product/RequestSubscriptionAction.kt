/*
 * Subscribes an email to the chosen offers of a product, logging a subscription event to Firebase
 * Analytics and AppsFlyer beforehand when product details have loaded.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.core.os.bundleOf

import ru.cynetro.ekonika.domain.entity.Offer
import ru.cynetro.ekonika.domain.interactor.products.SubscribeOnProductUseCase
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

internal class RequestSubscriptionAction(
    private val model: ProductViewModel,
    private val email: String,
    private val selectedItems: List<Offer>
) {
    suspend operator fun invoke() = run {
        // Details are used only when the live data holds a completed, successful load; a pending
        // or failed load yields null and both events are skipped.
        val productDetails = (model.productLiveData.value as? ProgressableTry.Completed)
            ?.result
            ?.let { result -> if (result is Try.Success) result.value else null }

        if (productDetails != null) {
            model.firebaseAnalytics.logEvent("goods_subscribe", bundleOf(
                "goods_subscribe_id" to productDetails.id,
                "goods_subscribe_name" to productDetails.title
            ))
            model.appsFlyerInstance.trackEvent("goods_subscribe", mapOf(
                "goods_subscribe_id" to productDetails.id,
                "goods_subscribe_name" to productDetails.title
            ))
        }

        // The subscription request is sent even when the events were skipped, and it carries only
        // the offer ids.
        model.subscribeOnProductUseCase.execute(
            SubscribeOnProductUseCase.Params(
                email,
                selectedItems.map { it.id }
            )
        )
    }
}
