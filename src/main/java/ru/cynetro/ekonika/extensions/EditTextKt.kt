/*
 * EditText helpers for keyboard action callbacks, for setting text without hint animation, for
 * masked input through the decoro library, for showing the keyboard and for adding input filters.
 * The phone formatter installs one MaskFormatWatcher, and its before-formatting callback swaps
 * between terminated masks based on the first characters typed. The card formatter installs a
 * fixed predefined card-number mask.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.text.InputFilter
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import ru.tinkoff.decoro.FormattedTextChangeListener
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.slots.Slot
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

const val FIRST_SYMBOL_POSITION = 0
const val SECOND_SYMBOL_POSITION = 1

/**
 * Runs the operation for the search or done IME actions, or for an Enter key press; returning true
 * consumes the event.
 */
fun EditText.setOnKeyboardSearchClickListener(operation: () -> Unit) =
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_ACTION_DONE ||
            event?.action == KeyEvent.ACTION_DOWN &&
            event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            operation()
            true
        } else {
            false
        }
    }

/**
 * Same as the search variant but without the search action.
 */
fun EditText.setOnKeyboardDoneClickListener(operation: () -> Unit) =
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE ||
            event?.action == KeyEvent.ACTION_DOWN &&
            event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            operation()
            true
        } else {
            false
        }
    }

/**
 * Turning the hint animation off around setText lets the floating hint jump straight to its final
 * position; it is turned back on afterwards, so later edits animate normally.
 */
fun EditText.setTextWithoutAnimation(textInputLayout: TextInputLayout, text: String?) {
    textInputLayout.isHintAnimationEnabled = false
    this.setText(text)
    textInputLayout.isHintAnimationEnabled = true
}

fun EditText.setupPhoneFormatter() {
    val RUS_PHONE_PREFIX = "7"
    val RUS_PHONE_PREFIX_CODE = 55
    // The primary template has a fixed +7 prefix; the guided one leaves the country digit after +
    // for the user to type.
    val phonePrimarySlots =
        UnderscoreDigitSlotsParser().parseSlots("+$RUS_PHONE_PREFIX ___ ___ __ __")

    val phoneGuidedSlots =
        UnderscoreDigitSlotsParser().parseSlots("+_ ___ ___ __ __")

    val phoneSecondarySlots =
        UnderscoreDigitSlotsParser().parseSlots("8 ___ ___ __ __")


    // The watcher starts on the guided mask; later swaps replace the mask inside this same
    // watcher.
    val formatPhoneWatcher = createPhoneWatcherFor(phoneGuidedSlots)
    val primarySlotsMask = MaskImpl.createTerminated(phonePrimarySlots)
    val guidedSlotsMask = MaskImpl.createTerminated(phoneGuidedSlots)
    val secondarySlotsMask = MaskImpl.createTerminated(phoneSecondarySlots)

    formatPhoneWatcher.setCallback(object : FormattedTextChangeListener {
        override fun beforeFormatting(oldValue: String?, newValue: String?): Boolean {
            //Переключаем маску в зависимости от первых введённых символов
            when {
                // On the second character, its code is compared to RUS_PHONE_PREFIX_CODE; both
                // branches switch to the primary mask, and a character that does not match is also
                // passed to refreshMask.
                newValue?.length == 2 && oldValue?.length == 1 -> {
                    when (newValue[SECOND_SYMBOL_POSITION].toInt()) {
                        RUS_PHONE_PREFIX_CODE ->
                            formatPhoneWatcher.run {
                                swapMask(primarySlotsMask)
                            }
                        else -> {
                            formatPhoneWatcher.run {
                                swapMask(primarySlotsMask)
                                refreshMask(newValue[SECOND_SYMBOL_POSITION].toString())
                            }
                        }
                    }
                }

                // On the first character, a prefix match selects the primary mask, '+' selects the
                // guided mask so the country digit is typed by hand, and anything else selects the
                // primary mask and passes the character to refreshMask.
                newValue?.length == 1 && oldValue?.length == 0 -> {
                    when (newValue[FIRST_SYMBOL_POSITION].toInt()) {
                        RUS_PHONE_PREFIX_CODE ->
                            formatPhoneWatcher.run {
                                swapMask(primarySlotsMask)
                            }

                        '+'.toInt() ->
                            formatPhoneWatcher.run {
                                swapMask(guidedSlotsMask)
                            }
                        else ->
                            formatPhoneWatcher.run {
                                swapMask(primarySlotsMask)
                                refreshMask(newValue[FIRST_SYMBOL_POSITION].toString())
                            }
                    }
                }
            }

            // The result is true only when the new value is exactly "+7".
            return newValue == "+$RUS_PHONE_PREFIX"
        }

        override fun onTextFormatted(formatter: FormatWatcher?, newFormattedText: String?) {

        }
    })
    formatPhoneWatcher.installOn(this)
}

private fun createPhoneWatcherFor(guidedSlots: Array<Slot>): MaskFormatWatcher {
    val phoneMask: MaskImpl = MaskImpl.createTerminated(guidedSlots)
    return MaskFormatWatcher(phoneMask)
}


// Метод для настройки форматирования поля ввода
fun EditText.setupCardNumberFormatter() {
    // Создание маски для форматирования номера карты
    val cardNumberMask = MaskImpl.createTerminated(PredefinedSlots.CARD_NUMBER_STANDARD)
    // Установка маски для EditText
    MaskFormatWatcher(cardNumberMask).installOn(this)
}

/**
 * Makes the cursor visible and takes focus before asking for the keyboard, since showSoftInput
 * targets the focused view.
 */
fun EditText.showInput() {
    isCursorVisible = true
    requestFocus()
    (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Appends to the current filters instead of replacing them, so length limits or other filters
 * already set keep working.
 */
fun EditText.addFilter(filter: InputFilter) {
    filters = filters.toMutableList().apply {
        add(filter)
    }.toTypedArray()
}
