/*
 * Handles each emission of a product-details load for the product screen. On success it fetches
 * the current cart and publishes its items. It then derives the quantity state that drives the
 * purchase controls. It also reports an item-visit event to Exponea, built from the product and
 * the cart. Whatever the emission, it then posts it to the product LiveData, and only on success
 * does it start loading recommendations and companion products, so the cart items and quantity
 * state are posted before the product itself.
 */
package ru.cynetro.ekonika.presentation.product

import com.exponea.sdk.models.PropertiesList
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.exponea.EventName
import ru.cynetro.ekonika.exponea.EventParameter
import ru.cynetro.ekonika.exponea.ValueTags
import ru.cynetro.ekonika.extensions.isSingleton
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * productId decides whether the product counts as already in the cart, rather than the loaded
 * product's own id.
 */
internal class ProductDetailsCollector(
    private val viewModel: ProductViewModel,
    private val productId: String
) : FlowCollector<ProgressableTry<ProductDetails>> {
    override suspend fun emit(value: ProgressableTry<ProductDetails>) {
        when (value) {
            is ProgressableTry.Completed -> {
                when (val result = value.result) {
                    is Try.Success -> {
                        // A failed cart fetch yields null and thus an empty list. The product is
                        // then treated as not in the cart, and the cart price sent below is 0.0.
                        val cartItems = viewModel.getCartUseCase.execute().getOrNull()?.items.orEmpty()
                        viewModel._cartItemsLiveData.postValue(cartItems)

                        result.value.let { product ->
                            val state = when {
                                product.isPresale -> QuantityState.IsPresale(product)
                                // A match is any cart item whose productId equals the
                                // constructor's productId.
                                cartItems.find { cartItem ->
                                    cartItem.productId == productId
                                } != null -> QuantityState.InCart(product, cartItems)
                                product.isAvailable -> {
                                    // When isSingleton holds for the offers the state is
                                    // SingleOffer; otherwise it is MultipleOffers.
                                    if (product.offers.isSingleton()) {
                                        QuantityState.SingleOffer(product)
                                    } else {
                                        QuantityState.MultipleOffers(product)
                                    }
                                }
                                else -> {
                                    // Reached only when the product is not presale, not in the
                                    // cart and not available.
                                    QuantityState.NotAvailable(product)
                                }
                            }
                            viewModel._productQuantityStateLiveData.postValue(state)

                            // Each property value comes from the first property whose title equals
                            // the tag's string; a missing one becomes an empty string, so the
                            // event always carries every key. The cart price sums only basePrice
                            // over the cart entries: items at 1000.0 and 2500.0 give 3500.0, and
                            // an empty cart gives 0.0.
                            val exponeaProperties = PropertiesList(
                                hashMapOf(
                                    Pair(EventParameter.CART_PRODUCT_ID.toString(), product.id),
                                    Pair(EventParameter.CART_PRODUCT_ITEMID.toString(), ""),
                                    Pair(
                                        EventParameter.CART_PRODUCT_ARTICUL.toString(),
                                        product.properties.find {
                                            // The title comparison is exact and case-sensitive
                                            // against the tag's string form.
                                            it.title == ValueTags.VENDOR_CODE_TITLE.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_BRAND.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.BRAND.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_CATEGORY.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.CATEGORY.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRICE.toString(),
                                        cartItems.fold(0.0) { currentTotal, current ->
                                            currentTotal + current.basePrice
                                        }
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_DISCOUNT_VALUE.toString(),
                                        product.discountPrice
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_ORIGINAL_PRICE.toString(),
                                        product.basePrice
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_COLOUR.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.COLOR.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_SEASON.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.SEASONAL_GROUP.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_AGE_SEX_GROUP.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.SEX_GROUP.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_HEEL_HEIGHT.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.HEEL_HEIGHT.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_POLNOTA_KOLODKI.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.POLNOTA_KOLODKI.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_MATERIAL_VERH.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.MATERIAL_VERH.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_MATERIAL_PODKLADKA.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.MATERIAL_PODKLADKA.toString()
                                        }?.value.orEmpty()
                                    ),
                                    Pair(
                                        EventParameter.CART_PRODUCT_MATERIAL_PODOSHVA.toString(),
                                        product.properties.find {
                                            it.title == ValueTags.MATERIAL_PODOSHVA.toString()
                                        }?.value.orEmpty()
                                    )
                                )
                            )

                            // Sent once per successful emission, after the quantity state has been
                            // posted.
                            viewModel.sendExponea(EventName.ITEM_VISIT.toString(), exponeaProperties)
                        }
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
        // Posted for every emission, including progress and failure, and only after the cart items
        // and quantity state.
        viewModel._productLiveData.postValue(value)
        when (value) {
            is ProgressableTry.Completed -> {
                when (val result = value.result) {
                    is Try.Success -> {
                        // Both follow-up loads receive the freshly loaded details and start only
                        // after the product has been posted.
                        viewModel.getRecommendation(result.value)
                        viewModel.getBuyWithThisProduction(result.value)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}
