/*
 * True only when the list holds exactly one element.
 */
package ru.cynetro.ekonika.extensions

fun <T> List<T>.isSingleton(): Boolean = this.size == 1
