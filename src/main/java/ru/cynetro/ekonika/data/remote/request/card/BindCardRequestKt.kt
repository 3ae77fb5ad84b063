/*
 * Converts domain CardParameters into the BindCardRequest body. The JvmName sets the Java class
 * that holds this extension.
 */
@file:JvmName("BindCardRequestKt")

package ru.cynetro.ekonika.data.remote.request.card

import ru.cynetro.ekonika.domain.entity.CardParameters

/**
 * Each field is copied one to one. Named arguments keep surname and phone matched even though they
 * are listed in a different order than the constructor.
 */
fun CardParameters.toBindCardRequest(): BindCardRequest = BindCardRequest(
    cardNumber = this.cardNumber,
    cardSource = this.cardSource,
    email = this.email,
    name = this.name,
    surname = this.surname,
    phone = this.phone
)
