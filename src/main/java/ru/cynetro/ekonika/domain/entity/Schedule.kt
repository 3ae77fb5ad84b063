package ru.cynetro.ekonika.domain.entity

/**
 * @property start Время начала работы
 * @property end Время окончания работы
 * */
data class Schedule(
    val start: Time? = null,
    val end: Time? = null
)
