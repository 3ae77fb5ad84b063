/*
 * Loads shops for postmatCity, else city, else an empty string.
 */
package ru.cynetro.ekonika.presentation.pickup

private fun loadShopsForCity(fragment: PickupFragment) {
    fragment.vm.loadShops(
        fragment.cache.checkoutData?.postmatCity
            ?: fragment.cache.checkoutData?.city.orEmpty()
    )
}
