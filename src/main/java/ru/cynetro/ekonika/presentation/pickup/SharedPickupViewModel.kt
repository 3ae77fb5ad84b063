/*
 * Keeps pickup and delivery choices as LiveData shared between screens: delivery type, cities,
 * shop, delivery point and payment type.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.DeliveryType
import ru.cynetro.ekonika.domain.entity.PaymentType
import ru.cynetro.ekonika.domain.entity.Shop

class SharedPickupViewModel : ViewModel() {


    val deliveryType: MutableLiveData<DeliveryType> by lazy { MutableLiveData() }

    val pickupCity: MutableLiveData<String> by lazy { MutableLiveData() }

    var unconfirmedShop = MutableLiveData<Shop>()
    val shop: MutableLiveData<Shop> by lazy { MutableLiveData() }

    val postmatCity: MutableLiveData<String> by lazy { MutableLiveData() }

    var unconfirmedDeliveryPoint = MutableLiveData<DeliveryPoint>()
    val deliveryPoint: MutableLiveData<DeliveryPoint> by lazy { MutableLiveData() }

    val paymentType: MutableLiveData<PaymentType> by lazy { MutableLiveData() }


    /**
     * Prefers the unconfirmed choice over the confirmed one: if unconfirmedShop holds a shop, that
     * shop is returned even when shop holds another, and the result is null only when both are
     * empty.
     */
    val selectedShop: Shop? get() = unconfirmedShop.value ?: shop.value
    val selectedDeliveryPoint: DeliveryPoint? get() =
        unconfirmedDeliveryPoint.value ?: deliveryPoint.value

}
