/*
 * Posts every emission, whether in progress or completed, to addPromoStatusLiveData first. Only a
 * successful completion also posts the returned cart to viewModel.cart, so failures and
 * in-progress states change the status alone and leave the shown cart as it was.
 */
package ru.cynetro.ekonika.presentation.cart

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.domain.entity.Cart
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class RemovePromoCollector(private val viewModel: CartViewModel) : FlowCollector<ProgressableTry<Cart>> {
    override suspend fun emit(value: ProgressableTry<Cart>) {
        viewModel.addPromoStatusLiveData.postValue(value)
        when(value){
            is ProgressableTry.Completed -> {
                val result = value.result
                when (result) {
                    is Try.Success -> {
                        viewModel.cart.postValue(result.value)
                    }
                    else -> Unit
                }
            }
            else -> Unit
        }
    }
}
