// Stand-in for redmadrobot input-mask's MaskedTextChangedListener, not served here: keeps the field's
// text in the shape of its mask. In "[0000] [0]" a bracketed 0 or 9 takes a digit, A or a a letter,
// _ or - a letter or digit; characters outside brackets are written as they stand.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class MaskedTextChangedListener(format: String, private val field: EditText) : TextWatcher, View.OnFocusChangeListener {

    /** Per mask position: the slot letter (bracketed) or the literal character (false). */
    private val slots = mutableListOf<Pair<Char, Boolean>>()
    private var formatting = false

    init {
        var inBrackets = false
        for (c in format) when (c) {
            '[' -> inBrackets = true
            ']' -> inBrackets = false
            else -> slots.add(c to inBrackets)
        }
    }

    private fun fits(slot: Char, c: Char) = when (slot) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    /** Places the typed characters into the slots; a literal is written only when more input follows. */
    private fun format(text: CharSequence): String {
        val input = text.filter { it.isLetterOrDigit() }.iterator()
        val out = StringBuilder()
        var pending: Char? = if (input.hasNext()) input.nextChar() else null
        for ((slot, isSlot) in slots) {
            if (pending == null) break
            if (!isSlot) {
                out.append(slot)
                continue
            }
            while (pending != null && !fits(slot, pending)) pending = if (input.hasNext()) input.nextChar() else null
            if (pending == null) break
            out.append(pending)
            pending = if (input.hasNext()) input.nextChar() else null
        }
        return out.toString()
    }

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val formatted = format(s)
        if (formatted != s.toString()) {
            formatting = true
            s.replace(0, s.length, formatted)
            formatting = false
            field.setSelection(field.text.length)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) afterTextChanged(field.text)
    }
}
