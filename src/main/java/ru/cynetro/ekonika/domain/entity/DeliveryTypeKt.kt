/*
 * Classifies a DeliveryType by checking whether its title contains fixed Cyrillic words, ignoring
 * case. One title can match several checks, or none.
 */
@file:JvmName("DeliveryTypeKt")

package ru.cynetro.ekonika.domain.entity

fun DeliveryType.isPostamat() = title.contains(POSTAMAT_PATTERN, ignoreCase = true)
fun DeliveryType.isMail() = title.contains(MAIL_PATTERN, ignoreCase = true)
fun DeliveryType.isCourier() = title.contains(COURIER_PATTERN, ignoreCase = true)
fun DeliveryType.isPickup() = title.contains(PICKUP_PATTERN, ignoreCase = true)

private const val POSTAMAT_PATTERN = "постамат"
private const val MAIL_PATTERN = "почта"
private const val COURIER_PATTERN = "курьер"
private const val PICKUP_PATTERN = "самовывоз"
