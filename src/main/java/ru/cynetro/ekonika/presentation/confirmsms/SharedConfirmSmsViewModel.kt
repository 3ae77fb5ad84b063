/*
 * Shares a one-shot integer event between screens holding the same view model.
 */
package ru.cynetro.ekonika.presentation.confirmsms

import androidx.lifecycle.ViewModel
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent

class SharedConfirmSmsViewModel : ViewModel() {
    var child = SingleLiveEvent<Int>()
}
