/*
 * Holds attribute titles and one shared value as string constants, compiled into a class named
 * ExponeaParamsKt.
 */
@file:JvmName("ExponeaParamsKt")

package ru.cynetro.ekonika.exponea

const val CATEGORY = "Категория"
const val COLOR_TITLE = "Цвет"
const val SIZE_TITLE = "Размер"
const val VALUE_COMMON = "Единый"
const val VENDOR_CODE_TITLE = "Артикул"
