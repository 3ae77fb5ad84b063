/*
 * Handles removing a buy-with-this item from favorites. When offline, it flips the button's
 * selected state and stops there. Otherwise it passes the id to fragment.vm.
 */
package ru.cynetro.ekonika.presentation.product

import android.widget.ImageButton

import ru.cynetro.ekonika.extensions.isNetworkConnected

class BuyWithThisFavoriteRemoveCallback(
        private val fragment: ProductFragment
) : (String, ImageButton) -> Unit {
    override fun invoke(productId: String, view: ImageButton) {
        if(!fragment.isNetworkConnected){
            view.isSelected = !view.isSelected
            return
        }

        fragment.vm.removeFromFavoritesAccessories(productId)
    }

}
