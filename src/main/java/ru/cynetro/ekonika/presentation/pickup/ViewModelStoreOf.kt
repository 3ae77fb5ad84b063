/*
 * Returns the owner's ViewModelStore, inlined at the call site.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.lifecycle.ViewModelStoreOwner

@Suppress("NOTHING_TO_INLINE")
internal inline fun ViewModelStoreOwner.viewModelStoreOf() = viewModelStore
