/*
 * Converts a cities response into City entities, returning empty for null.
 */
package ru.cynetro.ekonika.data.remote.response.cities

import ru.cynetro.ekonika.domain.entity.City

fun GetCitiesResponse.toCityList(): List<City> =
    this.list?.map { City(it.id, it.name) } ?: emptyList()
