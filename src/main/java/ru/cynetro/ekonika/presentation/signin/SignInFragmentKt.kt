/*
 * Declares a file-private string key equal to its own name, with a fixed JVM class name.
 */
@file:JvmName("SignInFragmentKt")

package ru.cynetro.ekonika.presentation.signin

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
