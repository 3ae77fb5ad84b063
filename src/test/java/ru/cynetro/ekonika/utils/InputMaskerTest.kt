/*
 * Checks the loyalty-card mask that InputMasker attaches to an EditText under Robolectric. The
 * mask keeps only digits, caps them at thirteen and groups them in fours with spaces. The second
 * test sets a focus listener before applying the mask and expects that listener to still receive
 * focus changes.
 */
package ru.cynetro.ekonika.utils

import android.app.Application
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputMaskerTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets a fresh field with no
     * mask or listener from another test.
     */
    private val field = EditText(RuntimeEnvironment.getApplication())

    @Test
    fun loyaltyCardMaskGroupsThirteenDigits() {
        InputMasker().applyLoyaltyCardMask(field)
        field.setText("1234567890123")
        assertEquals("1234 5678 9012 3", field.text.toString())
        // Letters and hyphens are dropped, and digits past the thirteenth are cut off.
        field.setText("12-34ab 5678 9012 3456")
        assertEquals("1234 5678 9012 3", field.text.toString())
        // The last group may be shorter than four digits.
        field.setText("12345")
        assertEquals("1234 5", field.text.toString())
    }

    @Test
    fun existingFocusListenerStillRuns() {
        val focusChanges = mutableListOf<Boolean>()
        field.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus -> focusChanges += hasFocus }
        InputMasker().applyLoyaltyCardMask(field)
        // The listener is called through the field, so whatever listener the mask installed must
        // pass each change on to the earlier one.
        field.onFocusChangeListener.onFocusChange(field, true)
        field.onFocusChangeListener.onFocusChange(field, false)
        assertEquals(listOf(true, false), focusChanges)
        field.setText("1234567")
        assertEquals("1234 567", field.text.toString())
    }
}
