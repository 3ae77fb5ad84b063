/*
 * Checks date conversion, the input validators and order status lookup. Dates are parsed and
 * formatted in the default time zone. The Before and After hooks therefore pin the zone to
 * GMT+03:00 for each test and restore the saved one afterward, and every expected date string
 * depends on that offset.
 */
package ru.cynetro.ekonika.extensions

import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DelegatedString

class TextRulesTest {

    private val defaultZone = TimeZone.getDefault()

    @Before
    fun setZone() = TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    @Test
    fun datesConvertBetweenServerAndDisplayForms() {
        // A dd.MM.yyyy date becomes the server form at local midnight, carrying the +0300 offset.
        assertEquals("2021-03-05T00:00:00+0300", "05.03.2021".convertToDate())
        // 23:30 at +0000 is 02:30 on the next day at +03:00, so the compact date reads 06.03.2021.
        assertEquals("06.03.2021", "2021-03-05T23:30:00+0000".convertToCompactDate())
        assertEquals("5 марта 2021", "2021-03-05T10:00:00+0300".convertToFormattedDate())
        // Input that cannot be parsed gives an empty string or null instead of throwing. The
        // display form is not accepted as a server date.
        assertEquals("", "5 March".convertToDate())
        assertEquals("", "05.03.2021".convertToCompactDate())
        assertNull("05.03.2021".parseDateOrNull())
        // destructuring yields year, month counted from 1, day, hour and minute in the local zone,
        // so 10:07 at +0000 becomes 13:07.
        assertEquals(listOf(2021, 3, 5, 13, 7), "2021-03-05T10:07:00+0000".parseDate().destructuring())
    }

    @Test
    fun fieldValidatorsIgnoreSeparators() {
        // A phone number starting with +7 passes with brackets, spaces and hyphens, while one
        // starting with 8 fails.
        assertTrue("+7 (912) 345-67-89".isValidPhone())
        assertFalse("89123456789".isValidPhone())
        // Six postal digits pass with a space between them, and five fail. Thirteen card digits
        // pass with spaces, and twelve fail.
        assertTrue("123 456".isValidPostal())
        assertFalse("12345".isValidPostal())
        assertTrue("1234 5678 9012 3".isValidLengthCardNumber())
        assertFalse("1234 5678 9012".isValidLengthCardNumber())
        assertTrue("anna@example.ru".isValidEmail())
        assertFalse("anna@".isValidEmail())
        // A hyphen and digits are accepted, while a string holding a space and a Cyrillic letter
        // is rejected.
        assertTrue("Anna-1".isOnlyLatinLetters())
        assertFalse("Anna Ю".isOnlyLatinLetters())
    }

    @Test
    fun orderStatusCodesMatchExactly() {
        fun String.statusRes() = (getStatusText() as DelegatedString.FromResource).stringResId
        assertEquals(R.string.order_status_cf, "CF".statusRes())
        // Status codes are matched case-sensitively, so "cf" falls through to the unknown-status
        // resource.
        assertEquals(R.string.order_status_unknown, "cf".statusRes())
    }
}
