/*
 * Wraps the pre-checkout discount list; Gson leaves it null when the key is absent.
 */
package ru.cynetro.ekonika.data.remote.response.checkout

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.cynetro.ekonika.domain.entity.Discount

@Parcelize
data class PreCheckoutResponse(
    @SerializedName("list") val list: List<Discount>?
) : Parcelable
