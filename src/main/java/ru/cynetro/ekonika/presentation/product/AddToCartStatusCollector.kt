/*
 * Reacts to each step of an add-to-cart request on the product screen. Every emitted value is
 * first forwarded to the status LiveData, paired with the dialog flag. The product must already be
 * loaded successfully before anything else happens. When the request then completes successfully,
 * an add event goes to Firebase Analytics and AppsFlyer. The quantity state is then switched to
 * in-cart using the items of the cart that the request returned. Any other combination of states
 * changes nothing beyond the status post.
 */
package ru.cynetro.ekonika.presentation.product

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * query only chooses which analytics event is sent: null gives the goods event and non-null gives
 * the search event. fromDialog is only copied into the posted status.
 */
internal class AddToCartStatusCollector(
    private val viewModel: ProductViewModel,
    private val fromDialog: Boolean,
    private val query: String?
) : FlowCollector<ProgressableTry<Cart>> {
    override suspend fun emit(value: ProgressableTry<Cart>) {
        // This is posted before any branching, so observers get loading, failure and success
        // alike. postValue may merge rapid posts, so only the last one may reach observers.
        viewModel._addToCartStatusLiveData.postValue(
            ProductStateToClickOrigin(
                cartTry = value,
                isFromDialog = fromDialog
            )
        )
        when (value) {
            is ProgressableTry.Completed -> {
                when (value.result) {
                    is Try.Success -> {
                        val cart = value.result.value
                        // Reads the value last set on the product LiveData at this moment. If the
                        // product is still loading or failed to load, the analytics and the
                        // quantity update are skipped even though the cart has changed.
                        when (val productProgressableTry = viewModel.productLiveData.value) {
                            is ProgressableTry.Completed -> {
                                when (productProgressableTry.result) {
                                    is Try.Success -> {
                                        val product = productProgressableTry.result.value

                                        // Both trackers get the same event name and keys. With
                                        // query "boots", the event is search_add, carrying
                                        // search=boots plus the product id and title.
                                        if(query == null) {
                                            viewModel.firebaseAnalytics.logEvent(
                                                "goods_add", bundleOf(
                                                    "goods_id" to product.id,
                                                    "goods_name" to product.title
                                                )
                                            )
                                            viewModel.appsFlyerInstance.trackEvent(
                                                "goods_add", mapOf(
                                                    "goods_id" to product.id,
                                                    "goods_name" to product.title
                                                )
                                            )
                                        } else {
                                            viewModel.firebaseAnalytics.logEvent(
                                                "search_add", bundleOf(
                                                    "search" to query,
                                                    "search_add_id" to product.id,
                                                    "search_add_name" to product.title
                                                )
                                            )
                                            viewModel.appsFlyerInstance.trackEvent(
                                                "search_add", mapOf(
                                                    "search" to query,
                                                    "search_add_id" to product.id,
                                                    "search_add_name" to product.title
                                                )
                                            )
                                        }

                                        // The quantity state uses the cart returned by this add
                                        // call, not the cart items LiveData, so it already
                                        // contains the item just added.
                                        viewModel._productQuantityStateLiveData.postValue(
                                            QuantityState.InCart(
                                                product,
                                                cartItems = cart.items
                                            )
                                        )
                                    }
                                    else -> Unit
                                }
                            }
                            else -> Unit
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}
