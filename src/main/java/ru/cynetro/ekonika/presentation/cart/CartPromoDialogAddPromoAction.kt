/*
 * Each call passes the bound view and fragment to addPromo on a new PromoDialogInitializer.
 */
package ru.cynetro.ekonika.presentation.cart

import android.view.View

internal class CartPromoDialogAddPromoAction(
    private val view: View,
    private val fragment: CartFragment
) : () -> Unit {

    override fun invoke(): Unit = PromoDialogInitializer(fragment).addPromo(view, fragment)
}
