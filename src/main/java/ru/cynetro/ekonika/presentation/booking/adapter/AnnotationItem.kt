/*
 * A row item tagged with the annotation view type for the booking list.
 */
package ru.cynetro.ekonika.presentation.booking.adapter

class AnnotationItem : BookingAdapterItem(VIEW_TYPE_ANNOTATION)
