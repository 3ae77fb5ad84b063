/*
 * Builds a V from a SavedStateHandle supplied by the caller.
 */
package ru.cynetro.ekonika.injection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelFactory<out V : ViewModel> {

    fun create(handle: SavedStateHandle): V
}
