/*
 * Pairs constant names with attribute titles held as type strings, and toString returns the title.
 * VENDOR_CODE_TITLE, CATEGORY and COLOR hold the same text as constants in ExponeaParamsKt.
 */
package ru.cynetro.ekonika.exponea

enum class ValueTags(val type: String) {
    VENDOR_CODE_TITLE("Артикул"),
    CATEGORY("Категория"),
    SEASONAL_GROUP("Сезонная группа"),
    COLOR("Цвет"),
    HEEL_HEIGHT("Высота каблука"),
    POLNOTA_KOLODKI("Полнота колодки"),
    MATERIAL_VERH("Материал верха"),
    MATERIAL_PODKLADKA("Материал подкладки"),
    MATERIAL_PODOSHVA("Материал подошвы"),
    BRAND("Марка"),
    SEX_GROUP("Половозрастной класс");

    override fun toString(): String {
        return type
    }
}
