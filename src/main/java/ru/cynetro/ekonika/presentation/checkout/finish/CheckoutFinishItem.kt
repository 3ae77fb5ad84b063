/*
 * Closed set of row models that a list of rows can switch over exhaustively: delivery and endpoint
 * rows carry a delivery type, and the footer carries the cart payload with any discounts.
 */
package ru.cynetro.ekonika.presentation.checkout.finish

import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.Discount
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.presentation.checkout.CartPayload

sealed class CheckoutFinishItem {
  data class Delivery(val type: DeliveryType) : CheckoutFinishItem()
  data class Endpoint(val type: DeliveryType) : CheckoutFinishItem()
  /**
   * The type defaults to null, so a payment row can be built before any payment type is known.
   */
  data class Payment(val type: PaymentType? = null) : CheckoutFinishItem()
  data class Footer(
    val cartPayload: CartPayload,
    val discounts: List<Discount>?
  ) : CheckoutFinishItem()
}
