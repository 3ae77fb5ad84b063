package ru.cynetro.ekonika.presentation.utils

/*
 * Интерфейс для адаптеров, которые могут содержать элементы, не являющиеся товарами
 */
interface ProductAdapter {

    /*
     * Позиция первого продукта, от которой отсчитываются продукты для вставки делителя
     */
    fun getFirstProductPosition() = 0

    fun isProduct(position: Int) = true

    /**
     * Parity counts from the first product. If the first product is at 1, then positions 1 and 3
     * match.
     */
    fun isProductOdd(position: Int) = getFirstProductPosition() % 2 == position % 2
}
