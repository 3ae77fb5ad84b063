package ru.cynetro.ekonika.presentation.signup

/**
 * Fragment argument keys; renaming one stops reading arguments stored under the old key.
 */
private const val ARGUMENT_EMAIL_PAYLOAD = "ARGUMENT_EMAIL_PAYLOAD"

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
