/*
 * Turns a Toolbar into a search bar with two states. When closed, it shows the menu with the
 * search action; when opened, it shows an inflated text field and a clear button. Changes of
 * searchStatus drive the switch: opening focuses the field and clears the menu, while closing
 * empties the field, closes the keyboard and inflates the menu again. Both directions end by
 * notifying onSearchStatusChangeListener. Focus on the field opens and closes the keyboard through
 * keyboardDispatcher, typed text reaches onTextChangeListener through
 * DebouncedTextChangedListener, and the navigation button closes an open search instead of running
 * its own listener.
 */
package ru.cynetro.ekonika.presentation.utils.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import kotlin.properties.Delegates
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.getColorCompat
import ru.cynetro.ekonika.extensions.setOnKeyboardSearchClickListener
import ru.cynetro.ekonika.presentation.utils.KeyboardDispatcher

private const val DEFAULT_DEBOUNCE_TIME = 700L

/**
 * Custom Toolbar that allow typing text and fire search queries.
 */
class SearchToolbar : Toolbar {
    /**
     * Created in init and never cleared, so detach dereferences it with !!.
     */
    private var debouncedTextChangedListener: DebouncedTextChangedListener? = null
    lateinit var editTextSearch: EditText
        private set
    lateinit var buttonClear: ImageButton
        private set
    lateinit var layoutInnerContainer: ViewGroup
        private set

    var keyboardDispatcher: KeyboardDispatcher = KeyboardDispatcher.EmptyKeyboardDispatcher()
        set(value) {
            // Each assigned dispatcher is wrapped so that closing the keyboard also drops focus
            // from the field; the default instance is not wrapped. The hasFocus check stops the
            // loop that would otherwise start when the focus listener calls closeKeyboard again on
            // focus loss.
            field = object : KeyboardDispatcher {
                override fun openKeyboard(view: View) = value.openKeyboard(view)
                override fun closeKeyboard(view: View) {
                    value.closeKeyboard(view)
                    if (editTextSearch.hasFocus()) {
                        editTextSearch.clearFocus()
                    }
                }
            }
        }

    var onTextChangeListener: ((String) -> Unit) = {}

    var onSearchStatusChangeListener: ((SearchStatus) -> Unit) = {}

    /**
     * Runs only on a real change, so assigning the same status again neither inflates the menu nor
     * notifies. Because OPENED clears the menu and the other states inflate it, switching back and
     * forth keeps a single copy of R.menu.menu_search.
     */
    var searchStatus by Delegates.observable(SearchStatus.INITIAL) { _, old, new ->
        if (old != new) {
            when (new) {
                SearchStatus.OPENED -> {
                    editTextSearch.requestFocus()
                    layoutInnerContainer.visibility = View.VISIBLE
                    menu.clear()
                }
                else -> {
                    // Clearing the text also runs the text watchers, which hides buttonClear.
                    editTextSearch.setText("")
                    keyboardDispatcher.closeKeyboard(editTextSearch)
                    layoutInnerContainer.visibility = View.GONE
                    inflateMenu(R.menu.menu_search)
                }
            }
            // Called after the views are updated; during init, the default no-op listener receives
            // CLOSED.
            onSearchStatusChangeListener(new)
        }
    }

    var isOverrideOnNavigationClick: Boolean = true

    override fun setNavigationOnClickListener(listener: OnClickListener?) {
        // The flag is read when the listener is set, so changing it later does not affect a
        // listener that is already installed.
        if (isOverrideOnNavigationClick) {
            super.setNavigationOnClickListener { v ->
                when (searchStatus) {
                    SearchStatus.OPENED -> searchStatus = SearchStatus.CLOSED
                    else -> listener?.onClick(v)
                }
                // Runs on every navigation click; losing focus makes the focus listener close the
                // keyboard.
                editTextSearch.clearFocus()
            }
        } else {
            super.setNavigationOnClickListener(listener)
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {

        debouncedTextChangedListener = DebouncedTextChangedListener(DEFAULT_DEBOUNCE_TIME) {
            onTextChangeListener(it.toString())
        }

        // Inflated without attaching and then added, so the layout becomes a direct child of the
        // toolbar.
        val view: View = LayoutInflater.from(context).inflate(R.layout.view_search_toolbar, this, false)
        addView(view)

        editTextSearch = view.findViewById(R.id.editTextSearch)
        buttonClear = view.findViewById(R.id.buttonClear)
        layoutInnerContainer = view.findViewById(R.id.layoutInnerContainer)

        // Shows the clear button only while the field has text.
        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                buttonClear.visibility = if(s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        // onAttachedToWindow removes and re-adds this listener, so exactly one copy stays
        // registered.
        editTextSearch.addTextChangedListener(debouncedTextChangedListener)

        editTextSearch.setOnKeyboardSearchClickListener {
            // findViewById on a view with its own id returns that view, so this is editTextSearch
            // itself.
            keyboardDispatcher.closeKeyboard(editTextSearch.findViewById(R.id.editTextSearch))
        }

        editTextSearch.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                keyboardDispatcher.openKeyboard(editTextSearch.findViewById(R.id.editTextSearch))
            } else {
                keyboardDispatcher.closeKeyboard(editTextSearch.findViewById(R.id.editTextSearch))
            }
        }

        // Refocusing keeps the field active, and the keyboard open, after the text is cleared.
        buttonClear.setOnClickListener {
            editTextSearch.setText("")
            editTextSearch.requestFocus()
        }

        // Returning true marks the search action as handled; any other item is left to default
        // handling.
        setOnMenuItemClickListener { item: MenuItem ->
            if (item.itemId == R.id.actionSearch) {
                searchStatus = SearchStatus.OPENED
                editTextSearch.requestFocus()
                true
            } else {
                false
            }
        }

        // Must come last, because the status observer uses the views assigned above. Moving from
        // INITIAL to CLOSED inflates the menu and hides the search field.
        searchStatus = SearchStatus.CLOSED
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Adds back the listener that a detach removed; removing it first keeps a single copy.
        editTextSearch.removeTextChangedListener(debouncedTextChangedListener)
        editTextSearch.addTextChangedListener(debouncedTextChangedListener)
    }

    override fun onDetachedFromWindow() {
        debouncedTextChangedListener!!.detach()
        // Removed here and added back in onAttachedToWindow, so a toolbar that is reattached still
        // reports text changes.
        editTextSearch.removeTextChangedListener(debouncedTextChangedListener)
        super.onDetachedFromWindow()
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        // getColorCompat turns the color resource id into a color value before it is applied.
        editTextSearch.setTextColor(resources.getColorCompat(colorRes))
    }

    fun openSearch() {
        searchStatus = SearchStatus.OPENED
        // When search is already OPENED the observer does not run, so this explicit requestFocus
        // still focuses the field.
        editTextSearch.requestFocus()
    }
}
