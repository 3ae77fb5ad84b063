/*
 * Shares one LiveData image position between screens that use this ViewModel.
 */
package ru.cynetro.ekonika.presentation.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import javax.inject.Inject

class MainSharedViewModel @Inject constructor() : ViewModel() {
     var imagePosition = MutableLiveData<Int>()
}
