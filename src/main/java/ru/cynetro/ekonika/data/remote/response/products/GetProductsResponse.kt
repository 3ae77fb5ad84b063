/*
 * Gson model of a product list response: the products under "list" and a "total" count, both
 * nullable.
 */
package ru.cynetro.ekonika.data.remote.response.products

import com.google.gson.annotations.SerializedName

data class GetProductsResponse(

    @SerializedName("list")
    val list: List<GetProductsResponseProduct>?,
    @SerializedName("total")
    val total: Int?
)
