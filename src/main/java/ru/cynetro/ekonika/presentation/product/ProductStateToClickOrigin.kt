/*
 * Pairs a cart load result with whether the click came from a dialog.
 */
package ru.cynetro.ekonika.presentation.product

import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry

data class ProductStateToClickOrigin(
    val cartTry: ProgressableTry<Cart>,
    val isFromDialog: Boolean
)
