/*
 * Declares two suspending phone calls, one taking a number and one a code, each returning a
 * ResponseWrapper holding a Boolean.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.data.remote.response.ResponseWrapper

interface PhoneRepository {
    suspend fun checkPhone(phone: String): ResponseWrapper<Boolean>
    suspend fun confirmPhone(code: String): ResponseWrapper<Boolean>
}
