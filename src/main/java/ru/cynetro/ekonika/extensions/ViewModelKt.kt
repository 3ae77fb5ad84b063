/*
 * Shorthands for creating LiveData holders inside a ViewModel.
 */
package ru.cynetro.ekonika.extensions

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

inline fun <reified T> ViewModel.mediatorLiveData() = MediatorLiveData<T>()

inline fun <reified T> ViewModel.mutableLiveData(defaultValue: T? = null) = MutableLiveData<T>().also {
    // A null default leaves the value unset rather than setting it to null.
    defaultValue?.let { default -> it.value = default }
}
