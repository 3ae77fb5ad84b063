/*
 * Map key for Dagger multibinding: annotating a provider method with a ViewModel class makes that
 * class the key of its map entry.
 */
package ru.cynetro.ekonika.injection.scopes

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.reflect.KClass

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
@MustBeDocumented
internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
