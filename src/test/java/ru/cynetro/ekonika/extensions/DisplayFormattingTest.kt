/*
 * Checks, under Robolectric with a bare Application, how prices, loyalty-card progress and
 * pickup-point opening hours become display text. Prices are checked twice: once with the app
 * resources and once with the default locale. The default locale is switched to US for that part
 * and restored in a finally block, so other tests still see the original. The loyalty and schedule
 * cases each build an entity through a local helper and compare the exact Russian strings.
 */
package ru.cynetro.ekonika.extensions

import android.app.Application
import android.content.Context
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.entity.LevelInfo
import ru.cynetro.ekonika.domain.entity.LoyaltyCard

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisplayFormattingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pricesDropDecimalsOnlyForWholeValues() {
        // With resources, groups are split by spaces and the decimal mark is a comma. Decimals are
        // dropped only for whole values: 1234567.0 shows none, while 1234.5 shows ",50".
        assertEquals("1 234 567 ₽", 1234567.0.formatAsPrice(context.resources))
        assertEquals("1 234,50 ₽", 1234.5.formatAsPrice(context.resources))
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.US)
            // Without resources the output follows the default locale, so under US the grouping
            // mark is a comma and the decimal mark is a dot.
            assertEquals("1,500 ₽", 1500.0.formatAsPrice())
            assertEquals("1,500.50 ₽", 1500.5.formatAsPrice())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun loyaltyCardSummaryShowsWhatIsLeftToTheNextLevel() {
        fun summary(max: Double, spent: Double, level: String, next: String) =
            LoyaltyCard("1", LevelInfo(max, spent, level, next)).getNextCardSummary(context.resources)
        // 30000 − 12000 leaves 18000. A next level of "_gold" names the gold card in the text.
        assertEquals("До золотой карты осталось 18 000 ₽", summary(30000.0, 12000.0, "_vip", "_gold"))
        // A next level of "_new" gives the generic next-level wording, with 1000 − 500 = 500 left.
        assertEquals("До следующего уровня осталось 500 ₽", summary(1000.0, 500.0, "_vip", "_new"))
        // When spent equals max, nothing is left, and the text tells the user to get a new card in
        // store.
        assertEquals("Получите новую карту в магазине", summary(30000.0, 30000.0, "_vip", "_gold"))
        // A current level of "_gold" gives the maximum-level text whatever the next level is, even
        // a blank one.
        assertEquals("У вас максимальный уровень карты", summary(30000.0, 100.0, "_gold", "_gold"))
        assertEquals("У вас максимальный уровень карты", summary(30000.0, 100.0, "_gold", " "))
    }

    @Test
    fun deliveryPointScheduleGroupsEqualDays() {
        fun schedule(text: String?) =
            DeliveryPoint(null, null, null, null, null, null, null, null, null, null, text, null).schedule(context)
        // Days are separated by '/' and start from Monday; here the five weekdays share the same
        // hours.
        val weekdays = "10:00-20:00/".repeat(5)
        // Equal consecutive days merge into a range joined by a non-breaking hyphen, and a
        // non-breaking space follows each colon. Colons in times become dots, and "11-18" expands
        // to "11.00-18.00". A day with no entry, here Sunday, shows as a day off.
        assertEquals(
            "Пн\u2011Пт:\u00A010.00-20.00, Сб:\u00A011.00-18.00, Вс:\u00A0Выходной",
            schedule(weekdays + "11-18/")
        )
        assertEquals("Пн\u2011Вс:\u00A010.00-20.00", schedule(weekdays + "10:00-20:00/10:00-20:00/10:00-20:00"))
        // A single entry covers Monday only, and "9:30" becomes "9.30".
        assertEquals("Пн:\u00A09.30", schedule("9:30"))
        // Blank and null text both give an empty string.
        assertEquals("", schedule(" "))
        assertEquals("", schedule(null))
    }
}
