package ru.cynetro.ekonika.data.remote.request.products

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.domain.entity.BookProduct

/**
 * @param offerIdList Массив id товаров, которые нужно забронировать
 * @param cityId Идентификатор города, в котором нужно забрать товары
 * @param storeId id магазина, с которого нужно забрать товары
 * @param name Имя пользователя, на которое оформлен заказ
 * @param surname Фамилия пользователя, на которое оформлен заказ
 * @param email Электронная почта пользователя, на которое оформлен заказ
 * @param phone Номер телефона пользователя, на которое оформлен заказ
 */
data class BookProductRequest(
    @SerializedName("offer_ids")
    val offerIdList: List<String>,
    @SerializedName("city_id")
    val cityId: String,
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("phone")
    val phone: String
)

/**
 * Every field maps one-to-one by name, and none are nullable, so BookProduct must supply all of
 * them. The offer ids go out under "offer_ids" as a JSON array.
 */
fun BookProduct.toBookProductRequest() = BookProductRequest(
    offerIdList = offerIdList,
    cityId = cityId,
    storeId = storeId,
    name = name,
    surname = surname,
    email = email,
    phone = phone
)
