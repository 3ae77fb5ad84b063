/*
 * Names three booking-availability string values, all, authorized and none, under the Java class
 * name ProductDetailsKt.
 */
@file:JvmName("ProductDetailsKt")

package ru.cynetro.ekonika.domain.entity

const val IS_BOOKING_AVAILABLE_FOR_ALL = "all"
const val IS_BOOKING_AVAILABLE_FOR_AUTHORIZED = "authorized"
const val IS_BOOKING_AVAILABLE_FOR_NONE = "none"
