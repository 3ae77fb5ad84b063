/*
 * Null fallbacks for Boolean; orDefault assumes true, and anyOf with no arguments gives false.
 */
package ru.cynetro.ekonika.extensions

fun Boolean?.orDefault(defaultValue: Boolean = true): Boolean {
    return this ?: defaultValue
}

fun Boolean?.isTrue() = this == true

fun anyOf(vararg booleans: Boolean) = booleans.any { it }
