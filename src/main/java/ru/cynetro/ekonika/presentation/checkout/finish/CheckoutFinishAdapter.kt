/*
 * Builds and shows the final checkout list: one row per delivery type, then an endpoint row, a
 * payment row and a footer row, each shown only when its data is present. Content comes in through
 * submitContent, and selection state comes in through the setters. Each setter that sees a new
 * value calls refreshAdapterItems, which rebuilds the item list and hands it to ListAdapter, then
 * calls notifyDataSetChanged. The holders read shop, point, type, payment and progress from this
 * adapter's fields when they bind, not from the items. So a change to those fields must rebind
 * every row, even where the list of items stays the same.
 */
package ru.cynetro.ekonika.presentation.checkout.finish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.Discount
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.presentation.checkout.CartPayload
import ru.cynetro.ekonika.presentation.checkout.CheckoutForm

/**
 * These view type codes link each item subclass to its holder and layout, so getItemViewType and
 * onCreateViewHolder must use the same codes.
 */
private const val DELIVERY_VIEW_TYPE = 0
private const val ENDPOINT_VIEW_TYPE = 1
private const val PAYMENT_VIEW_TYPE = 2
private const val FOOTER_VIEW_TYPE = 3

class CheckoutFinishAdapter(private val cache: Cache) : ListAdapter<CheckoutFinishItem, CheckoutFinishViewHolder>(CheckoutFinishItemDiffUtilItemCallback()) {
    /**
     * The fields ending in Permanent hold the data from submitContent and stay the same when the
     * selection changes; the fields after them are selection state read at bind time.
     */
    private var deliveryTypesPermanent = listOf<DeliveryType>()
    private var cartPayloadPermanent: CartPayload? = null
    private var checkoutFormPermanent: CheckoutForm? = null
    private var discounts: List<Discount>? = null
    private var shop: Shop? = null
    private var deliveryPoint: DeliveryPoint? = null
    private var deliveryType: DeliveryType? = null
    private var paymentType: PaymentType? = null
    private var paymentTypes: List<PaymentType>? = null
    private var makeOrderInProgress = false
    var onDeliveryTypeClickListener: (DeliveryType) -> Unit = { }
    var onPickupClickListener: () -> Unit = { }
    var onPostamatClickListener: () -> Unit = { }
    var onChangeAddressClickListener: (DeliveryType?) -> Unit = { }
    var onSelectPaymentTypeClickListener: () -> Unit = { }
    var makeOrderClickListener: () -> Unit = { }
    var infoClickListener: () -> Unit = { }

    fun getShop() = shop

    /**
     * A value equal to the current one does nothing. Otherwise the list is rebuilt, and
     * notifyDataSetChanged makes every row rebind, because bind reads the shop from this field
     * rather than from the item.
     */
    fun setShop(value: Shop?) {
        if (shop != value) {
            shop = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }

    fun getDeliveryPoint() = deliveryPoint

    fun setDeliveryPoint(value: DeliveryPoint?) {
        if (deliveryPoint != value) {
            deliveryPoint = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }

    fun getDeliveryType() = deliveryType

    fun setDeliveryType(value: DeliveryType?) {
        if (deliveryType != value) {
            // The payment types are cleared before the new type is stored, so the rebuild leaves
            // out the payment row until setPaymentTypes gets a list for this type. When the old
            // list was non-null, this call rebuilds and notifies once on its own.
            setPaymentTypes(null)
            deliveryType = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }

    fun getPaymentTypes() = paymentTypes

    fun setPaymentTypes(value: List<PaymentType>?) {
        if (paymentTypes != value) {
            paymentTypes = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }

    fun getPaymentType() = paymentType

    fun setPaymentType(value: PaymentType?) {
        if (paymentType != value) {
            paymentType = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }

    fun getMakeOrderInProgress() = makeOrderInProgress

    fun setMakeOrderInProgress(value: Boolean) {
        if (makeOrderInProgress != value) {
            makeOrderInProgress = value
            refreshAdapterItems()
            notifyDataSetChanged()
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        DELIVERY_VIEW_TYPE -> CheckoutFinishViewHolder.Delivery(
            LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_delivery, parent, false)
        )
        ENDPOINT_VIEW_TYPE -> CheckoutFinishViewHolder.Endpoint(
            LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_endpoint, parent, false)
        )
        PAYMENT_VIEW_TYPE -> CheckoutFinishViewHolder.Payment(
            LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_payment, parent, false)
        )
        FOOTER_VIEW_TYPE -> CheckoutFinishViewHolder.Footer(
            LayoutInflater.from(parent.context).inflate(R.layout.item_checkout_footer, parent, false)
        )
        else -> throw IllegalArgumentException("Unknown VIEW_TYPE")
    }

    /**
     * The listeners are set again on each bind, so a listener changed after a holder was created
     * still reaches it. Each cast holds only while getItemViewType and onCreateViewHolder map
     * every item to its matching holder.
     */
    override fun onBindViewHolder(holder: CheckoutFinishViewHolder, position: Int) {
        val uiModel = getItem(position)
        when (uiModel) {
            is CheckoutFinishItem.Delivery -> {
                val vh = holder as CheckoutFinishViewHolder.Delivery
                vh.onDeliveryTypeClickListener = onDeliveryTypeClickListener
                vh.infoClickListener = infoClickListener
                vh.bind(uiModel, getDeliveryType(), getDeliveryPoint(), getShop())
            }
            is CheckoutFinishItem.Endpoint -> {
                val vh = holder as CheckoutFinishViewHolder.Endpoint
                vh.onPostamatClick = onPostamatClickListener
                vh.onPickupClick = onPickupClickListener
                vh.onChangeAddressClick = onChangeAddressClickListener
                vh.bind(cache, getDeliveryType(), getDeliveryPoint(), getShop())
            }
            is CheckoutFinishItem.Payment -> {
                val vh = holder as CheckoutFinishViewHolder.Payment
                vh.onSelectPaymentTypeClickListener = onSelectPaymentTypeClickListener
                vh.bind(getPaymentType())
            }
            is CheckoutFinishItem.Footer -> {
                val vh = holder as CheckoutFinishViewHolder.Footer
                vh.makeOrderClickListener = makeOrderClickListener
                vh.bind(uiModel, getDeliveryType(), getDeliveryPoint(), getShop(), getMakeOrderInProgress())
            }
        }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is CheckoutFinishItem.Delivery -> DELIVERY_VIEW_TYPE
        is CheckoutFinishItem.Endpoint -> ENDPOINT_VIEW_TYPE
        is CheckoutFinishItem.Payment -> PAYMENT_VIEW_TYPE
        is CheckoutFinishItem.Footer -> FOOTER_VIEW_TYPE
    }

    /**
     * Nothing here calls notifyDataSetChanged; submitList's diff alone updates the rows.
     */
    fun submitContent(items: List<DeliveryType>, cartPayload: CartPayload, checkoutForm: CheckoutForm, discounts: List<Discount>?) {
        deliveryTypesPermanent = items
        cartPayloadPermanent = cartPayload
        checkoutFormPermanent = checkoutForm
        this.discounts = discounts
        refreshAdapterItems()
    }

    /**
     * Only the footer item carries discounts, so after the rebuild the diff decides whether that
     * row changes.
     */
    fun setDiscounts(discounts: List<Discount>?) {
        this.discounts = discounts
        refreshAdapterItems()
    }

    /**
     * Item order: for three delivery types, a chosen type, two payment types and a cart payload,
     * the list holds three Delivery items, then Endpoint, Payment and Footer, six in all. If the
     * payment types are null or empty, the list has five items.
     */
    private fun refreshAdapterItems() {
        val resultHeaders = sequence {
            yieldAll(deliveryTypesPermanent.map { CheckoutFinishItem.Delivery(it) })
            getDeliveryType()?.also { deliveryType ->
                yield(CheckoutFinishItem.Endpoint(deliveryType))
                if (getPaymentTypes().isNullOrEmpty().not()) {
                    // toList runs the sequence right away, inside this call. A payment type that
                    // is missing from the current list is cleared through setPaymentType(null),
                    // which rebuilds once more. In that inner rebuild the field is already null,
                    // so the setter's equality check stops any further recursion.
                    if (getPaymentTypes()?.contains(getPaymentType()) != true) setPaymentType(null)
                    yield(CheckoutFinishItem.Payment())
                }
            }
            cartPayloadPermanent?.also { yield(CheckoutFinishItem.Footer(it, discounts)) }
        }.toList()
        // ListAdapter works out the difference between the old and new lists with the diff
        // callback given to the constructor.
        submitList(resultHeaders)
    }
}
