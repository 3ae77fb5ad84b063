/*
 * A text watcher that hides a TextInputLayout's error as soon as its text changes, then passes the
 * new text to a callback.
 */
package ru.cynetro.ekonika.presentation.base

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

class ErrorCloser(
    private val textInputLayout: TextInputLayout,
    private val afterTextChanged: (String?) -> Unit = {}
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textInputLayout.isErrorEnabled = false
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable reaches the callback as null.
        afterTextChanged.invoke(s?.toString())
    }
}
