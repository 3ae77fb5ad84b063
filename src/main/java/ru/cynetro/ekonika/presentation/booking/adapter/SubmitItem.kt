/*
 * Carries no data and serves as the booking adapter item for the submit button row.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

class SubmitItem : BookingAdapterItem(4)
