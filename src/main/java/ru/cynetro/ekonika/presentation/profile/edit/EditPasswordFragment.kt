package ru.cynetro.ekonika.presentation.profile.edit

/**
 * Bundle argument keys; private, so only this file can read or write them.
 */
private const val ARGUMENT_LOGIN = "ARGUMENT_LOGIN"
private const val ARGUMENT_MAGIC_LINK = "ARGUMENT_MAGIC_LINK"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_FROM = "ARGUMENT_FROM"
