/*
 * Forwards the tapped gallery image's index to fragment.vm.navigateFullImage.
 */
package ru.cynetro.ekonika.presentation.product

class GalleryImageClickCallback(
        private val fragment: ProductFragment
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        fragment.vm.navigateFullImage(it)
    }

}
