/*
 * Declares file-private constants: four argument key strings whose values equal their own names, a
 * line count of six and a share link prefix.
 */
package ru.cynetro.ekonika.presentation.product

private const val ARGUMENT_PRODUCT_ID = "ARGUMENT_PRODUCT_ID"

private const val ARGUMENT_PRODUCT_CODE = "ARGUMENT_PRODUCT_CODE"

private const val DESCRIPTION_COLLAPSED_LINES = 6

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

private const val SHARE_LINK_PLACEHOLDER = "https://shop.example/catalog/view/"

private const val ARGUMENT_QUERY_SEARCH = "ARGUMENT_QUERY_SEARCH"
