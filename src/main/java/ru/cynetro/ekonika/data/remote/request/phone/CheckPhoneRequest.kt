/*
 * Holds a single phone string as a request body, with no key annotation.
 */
package ru.cynetro.ekonika.data.remote.request.phone

data class CheckPhoneRequest(val phone: String)
