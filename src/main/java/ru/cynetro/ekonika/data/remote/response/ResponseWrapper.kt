/*
 * Holds a raw Retrofit string response beside its parsed result.
 */
package ru.cynetro.ekonika.data.remote.response

import retrofit2.Response

data class ResponseWrapper<T>(
    val data: Response<String>,

    val result: T,
    val attempts: Long?,
    val message: String?
)
