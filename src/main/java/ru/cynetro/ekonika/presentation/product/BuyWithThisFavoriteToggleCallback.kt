/*
 * Handles adding a buy-with-this item to favorites. When offline, it flips the button's selected
 * state and stops there. Otherwise it passes the id and name to fragment.vm.
 */
package ru.cynetro.ekonika.presentation.product

import android.widget.ImageButton

import ru.cynetro.ekonika.extensions.isNetworkConnected

class BuyWithThisFavoriteToggleCallback(
        private val fragment: ProductFragment
) : (String, String, ImageButton) -> Unit {
    override fun invoke(productId: String, name: String, view: ImageButton) {
        if(!fragment.isNetworkConnected){
            view.isSelected = !view.isSelected
            return
        }

        fragment.vm.addToFavoritesAccessories(productId, name)
    }

}
