/*
 * Holds build-type name strings, a default coroutine timeout value and a map API key.
 */
@file:JvmName("ConstantsKt")

package ru.cynetro.ekonika.utils

const val BUILD_TYPE_DEBUG = "debug"

const val BUILD_TYPE_RELEASE = "release"

const val DEFAULT_COROUTINE_TIMEOUT = 5000L

const val MAPKIT_MAP_API_KEY = "YOUR_MAPKIT_API_KEY"
