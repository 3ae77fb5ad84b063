/*
 * Builds the network catalog request from domain catalog parameters.
 */
@file:JvmName("GetCatalogSectionRequestKt")

package ru.cynetro.ekonika.data.remote.request.sections

import ru.cynetro.ekonika.domain.entity.CatalogParameters

/**
 * Arguments are positional, and limit and offset share a type, so their order matters.
 */
fun CatalogParameters.toExactCatalogRequest() = GetCatalogSectionRequest(cityId, sectionId, limit, offset, filters, sort, subsectionId)
