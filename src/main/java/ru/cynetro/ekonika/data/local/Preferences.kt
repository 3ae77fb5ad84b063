/*
 * Declares small persisted settings, plus an auth flag that changes only through the suspending
 * setAuth.
 */
package ru.cynetro.ekonika.data.local

interface Preferences {
    var deviceId: String?
    var pushToken: String?
    var isFirstLaunch: Boolean?
    var cartCount: Int?
    val isAuth: Boolean
    var minPrice: String?
    var maxPrice: String?

    suspend fun setAuth(value: Boolean)
}
