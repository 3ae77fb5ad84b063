/*
 * Holds one stock entry as Gson reads it from a JSON response, each field bound to its snake_case
 * key; toStockInfo then turns it into the StockInfo entity.
 */
package ru.cynetro.ekonika.data.remote.response.stocks

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.data.remote.response.products.GetProductsResponseProduct

/**
 * catalogSection is the only field declared non-null.
 */
data class GetStockInfoResponse(

    @field:SerializedName("content")
    val content: String?,

    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("images")
    val images: List<String?>?,

    @field:SerializedName("start_date")
    val startDate: String?,

    @field:SerializedName("title")
    val title: String?,

    @field:SerializedName("catalog_section")
    val catalogSection: String,

    @field:SerializedName("products")
    val products: List<GetProductsResponseProduct>?

)
