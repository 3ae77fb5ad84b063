/*
 * Turns a nullable Schedule into display text, treating a Time with null or blank hours as absent;
 * JvmName sets the Java class name to ScheduleKt.
 */
@file:JvmName("ScheduleKt")

package ru.cynetro.ekonika.domain.entity

import android.content.Context

import ru.cynetro.ekonika.R

fun Schedule?.isEmpty(): Boolean {
    return this == null || this.start.isEmpty() && this.end.isEmpty()
}

fun Schedule?.string(context: Context): String {
    return when {
        // A null schedule, or one with both ends empty, shows the weekend string resource.
        this.isEmpty() -> context.getString(R.string.weekend)
        // With both ends set the result is start-end: hours 10 with null minutes and hours 22 with
        // minutes 30 give 10.00-22.30.
        !this?.start.isEmpty() && !this?.end.isEmpty() -> this?.start.string() + "-" + this?.end.string()
        !this?.start.isEmpty() -> this?.start.string()
        !this?.end.isEmpty() -> this?.end.string()
        else -> ""
    }
}

fun Time?.isEmpty(): Boolean {
    return this == null || this.hours.isNullOrBlank()
}

fun Time?.string(): String {
    // Null minutes fall back to 00; otherwise minutes print exactly as stored.
    return if (this.isEmpty()) "" else "${this?.hours}." + (this?.minutes ?: "00")
}
