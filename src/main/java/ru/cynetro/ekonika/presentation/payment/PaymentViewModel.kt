/*
 * An empty ViewModel with no state; its injectable Factory ignores the SavedStateHandle and
 * returns a new instance on every call.
 */
package ru.cynetro.ekonika.presentation.payment

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import javax.inject.Inject

import ru.cynetro.ekonika.injection.ViewModelFactory

class PaymentViewModel() : ViewModel() {

    class Factory @Inject constructor() :
        ViewModelFactory<PaymentViewModel> {
        override fun create(handle: SavedStateHandle): PaymentViewModel {
            return PaymentViewModel()
        }
    }
}
