/*
 * Validates, parses and reformats strings for the app: email, phone, postal code and card-number
 * checks, date conversion between the "yyyy-MM-dd'T'HH:mm:ssZ" timestamp pattern and "dd.MM.yyyy",
 * order status codes mapped to string resources, and a leading image span. Every date pattern uses
 * the shared ru-RU locale from appLocale. The convert functions call the parse functions and turn
 * any exception into an empty string.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.util.Patterns
import androidx.core.content.ContextCompat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.utils.ImageSpanBaseline

private val appLocale = Locale("ru", "RU")

fun getAppLocale() = appLocale

fun String.addImageToTextStart(context: Context, drawable: Drawable, marginInDp: Int? = null): SpannableString {
    // Two leading spaces act as placeholders: index 0 is covered by the image span and index 1 by
    // the optional spacer, so the text itself starts at index 2.
    val text = SpannableString("  $this")
    val imageSpan = ImageSpanBaseline(drawable)
    text.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    marginInDp?.let {
        val fillDrawable = GradientDrawable()
        fillDrawable.shape = GradientDrawable.RECTANGLE
        // Only the width comes from marginInDp, and the height is zero, so the transparent spacer
        // adds horizontal gap without changing the line height.
        fillDrawable.setBounds(0, 0, it.dpToPx(), 0)
        fillDrawable.setColor(ContextCompat.getColor(context, android.R.color.transparent))
        text.setSpan(ImageSpanBaseline(fillDrawable), 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return text
}

fun String.isValidEmail() = Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Everything except digits and '+' is removed first, so "+7 (912) 345-67-89" becomes
 * "+79123456789" and passes, while "89123456789" fails for lacking the +7 prefix.
 */
fun String.isValidPhone() = replace("[^0-9+]+".toRegex(), "").matches("^(\\+7)\\d{10}$".toRegex())

/**
 * Separators are ignored: "123 456" reduces to six digits and passes.
 */
fun String.isValidPostal() = replace("[^0-9]".toRegex(), "").matches("^\\d{6}$".toRegex())

/**
 * Malformed input throws ParseException, and the Date() fallback covers only a null result.
 */
fun String.parseDate() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", appLocale).parse(this) ?: Date()

/**
 * Same pattern as parseDate, but bad input gives null instead of an exception.
 */
fun String.parseDateOrNull() = try {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", appLocale).parse(this)
} catch (e: ParseException) {
    null
}

@Throws(ParseException::class)
fun String.parseCompactDate() = SimpleDateFormat("dd.MM.yyyy", appLocale).parse(this) ?: Date()

/**
 * Reads the receiver as "dd.MM.yyyy" and writes the timestamp pattern. "05.03.2021" becomes
 * midnight of that day with the default zone's offset, and any failure yields "".
 */
fun String.convertToDate(): String {
    return try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", appLocale).format(parseCompactDate())
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Reverse of convertToDate: a timestamp string becomes "dd.MM.yyyy", or "" when parsing fails.
 */
fun String.convertToCompactDate(): String {
    return try {
        SimpleDateFormat("dd.MM.yyyy", appLocale).format(parseDate())
    } catch (e: Throwable) {
        ""
    }
}

/**
 * The day has no leading zero, and the month is written out in full using the Russian locale.
 */
fun String.convertToFormattedDate(): String {
    return try {
        SimpleDateFormat("d MMMM yyyy", appLocale).format(parseDate())
    } catch (e: Throwable) {
        ""
    }
}

/**
 * Matching is exact and case-sensitive, so lowercase or unlisted codes resolve to
 * order_status_unknown.
 */
fun String.getStatusText(): DelegatedString {
    return DelegatedString.res(
        when (this) {
            "C" -> R.string.order_status_c
            "D" -> R.string.order_status_d
            "F" -> R.string.order_status_f
            "N" -> R.string.order_status_n
            "O" -> R.string.order_status_o
            "P" -> R.string.order_status_p
            "R" -> R.string.order_status_r
            "S" -> R.string.order_status_s
            "CF" -> R.string.order_status_cf
            "CN" -> R.string.order_status_cn
            "DF" -> R.string.order_status_df
            "DN" -> R.string.order_status_dn
            "NP" -> R.string.order_status_np
            "PD" -> R.string.order_status_pd
            "PR" -> R.string.order_status_pr
            "SE" -> R.string.order_status_se
            "YP" -> R.string.order_status_yp
            else -> R.string.order_status_unknown
        }
    )
}

/**
 * Only digits are counted, so spaces or dashes between groups do not affect the 13-digit check.
 */
fun String.isValidLengthCardNumber() = filter { it.isDigit() }.length == 13
