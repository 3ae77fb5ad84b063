/*
 * Error comparison helpers that match errors by code alone, ignoring message and fields.
 */
@file:JvmName("ParsedErrorKt")

package ru.cynetro.ekonika.domain.entity

const val UNIMPORTANT = "ru.cynetro.ekonika.codes.UNIMPORTANT"

fun BaseError.isSame(other: BaseError?): Boolean {
    return code == other?.code
}

/**
 * A null receiver never matches, so null._isSame(null) is false and _isNotSame is then true.
 */
fun BaseError?._isSame(other: BaseError?): Boolean {
    return this != null && isSame(other)
}

fun BaseError.isNotSame(other: BaseError?): Boolean {
    return !isSame(other)
}

fun BaseError?._isNotSame(other: BaseError?): Boolean {
    return !_isSame(other)
}
