/*
 * Gives Any the name EmptyResponse for use as a response body type.
 */
package ru.cynetro.ekonika.data.remote.response

typealias EmptyResponse = Any
