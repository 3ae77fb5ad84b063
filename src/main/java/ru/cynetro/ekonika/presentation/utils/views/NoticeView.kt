/*
 * Shows an error or empty-state panel made of a Lottie animation, a title, a message and an action
 * button. The panel is filled first from XML attributes, with string-resource fallbacks, and later
 * from a BaseError through setFromError. While attached, it listens for the soft keyboard and
 * hides the animation whenever the keyboard is open. The last known keyboard state is kept in
 * isKeyboardVisible so that a later change of animationRes respects it. That flag survives
 * recreation through SavedState, which stores it as a KeyboardState enum so the unknown (null)
 * case is kept.
 */
package ru.cynetro.ekonika.presentation.utils.views

import android.app.Activity
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.view_notice.view.*
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.NetworkError
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.replayAnimation

class NoticeView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    //todo why not used?
    @Deprecated("Скорее всего, больше не будет использоваться")
    var header: String by Delegates.observable(EMPTY_STRING) { _, _, _ ->
    }

    /**
     * Hides the animation only when the keyboard is known to be open; null, meaning no keyboard
     * event yet, counts as closed.
     */
    var animationRes: Int by Delegates.observable(R.raw.smth_wrong) { _, _, newValue ->
        imageViewAnimContainer.isGone = isKeyboardVisible == true
        imageViewAnimContainer.setAnimation(newValue)
        imageViewAnimContainer.playAnimation()
    }

    var title: String by Delegates.observable(EMPTY_STRING) { _, _, newValue ->
        findViewById<TextView>(R.id.textViewProductTitle).text = newValue
    }

    var message: String by Delegates.observable(EMPTY_STRING) { _, _, newValue ->
        findViewById<TextView>(R.id.textViewMessage).text = newValue
    }

    /**
     * The button is shown only when a listener is given; passing null hides it, and the click
     * handler then does nothing.
     */
    fun setOnFailureRetryListener(value: (() -> Unit)?) {
        buttonFailureRetry.isVisible = value != null
        buttonFailureRetry.setOnClickListener { value?.invoke() }
    }

    var actionText: String by Delegates.observable(EMPTY_STRING) { _, _, newValue ->
        buttonFailureRetry.text = newValue
    }

    /**
     * Assigned on each attach and used on detach, so onDetachedFromWindow needs a prior
     * onAttachedToWindow.
     */
    private lateinit var unregistrar: Unregistrar
    /**
     * Tri-state: null until the first keyboard event or a restored state, then the last reported
     * visibility.
     */
    private var isKeyboardVisible: Boolean? = null

    init {
        // Must run before the properties are set below, because their observers write into the
        // inflated child views.
        inflate(context, R.layout.view_notice, this)

        // indices into R.styleable.NoticeView
        context.theme.obtainStyledAttributes(attrs, R.styleable.NoticeView, 0, 0).apply {
            try {
                // Each attribute falls back when missing: the animation to R.raw.smth_wrong, and
                // the texts to their default string resources.
                animationRes = getResourceId(1, R.raw.smth_wrong)
                title = getString(3)
                    ?: resources.getString(R.string.notice_view_default_title)
                message = getString(2)
                    ?: resources.getString(R.string.notice_view_default_message)
                actionText = getString(0)
                    ?: resources.getString(R.string.failure_retry)
            } finally {
                // Being in finally, recycle runs even if a lookup throws.
                recycle()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Requires an Activity context; any other Context makes this cast throw. The listener both
        // records the keyboard state and applies it to the animation at once.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(
            context as Activity,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    isKeyboardVisible = isOpen
                    imageViewAnimContainer.isGone = isOpen
                }
            })
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).apply {
            // Only the keyboard flag is added here; texts and animation are not part of this
            // state.
            setKeyboardOpen(isKeyboardVisible)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)
            // Only the flag is restored; the animation's visibility follows it the next time
            // animationRes changes or a keyboard event arrives.
            isKeyboardVisible = state.isKeyboardOpen()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops keyboard callbacks so the listener no longer updates this view once it is
        // detached.
        unregistrar.unregister()
        super.onDetachedFromWindow()
    }

    /**
     * Показывается или пропадает вьюха?
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // This restarts even when the view was already visible, whereas onVisibilityChanged
        // reports only actual changes.
        if (visibility == View.VISIBLE) {
            replayAnimation() //перезапускать анимацию каждый раз, когда показывается вью
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor, so the animation also restarts or stops
        // when a parent's visibility changes. INVISIBLE leaves the animation as it is.
        when (visibility) {
            View.VISIBLE -> findViewById<LottieAnimationView>(R.id.imageViewAnimContainer)
                ?.replayAnimation()
            View.INVISIBLE -> {
            }
            View.GONE -> imageViewAnimContainer?.cancelAnimation()
        }
    }

    private fun replayAnimation() {
        // Cancelling first means an animation that is already running is restarted rather than
        // left as it is.
        imageViewAnimContainer.cancelAnimation()
        imageViewAnimContainer.playAnimation()
    }

    fun setFromException(exception: Throwable) {
        // parse maps the Throwable to a BaseError; all display choices are made in setFromError.
        setFromError(exception.parse())
    }

    fun setFromError(error: BaseError) {
        // A network error keeps a fixed title and shows its own text as the message. Any other
        // error shows its text as the title, with a default message below. Both branches reassign
        // every property, so nothing from an earlier error remains.
        when (error) {
            is NetworkError -> {
                header = context.getString(R.string.notice_view_default_network_error_header)
                // If the keyboard is open at this point, the new animation stays hidden.
                animationRes = R.raw.network_failure
                title = context.getString(R.string.notice_view_default_network_error_title)
                message = error.message.getString(resources)
                actionText = context.getString(R.string.failure_refresh)
            }
            else -> {
                header = context.getString(R.string.notice_view_default_unknown_error_header)
                animationRes = R.raw.smth_wrong
                title = error.message.getString(resources)
                message = context.getString(R.string.notice_view_default_message)
                actionText = context.getString(R.string.failure_retry)
            }
        }
    }

    class SavedState : BaseSavedState {
        /**
         * Nullable so that the unknown state before any keyboard event survives a save and
         * restore.
         */
        private var keyboardOpen: Boolean? = null

        fun isKeyboardOpen(): Boolean? {
            return keyboardOpen
        }

        fun setKeyboardOpen(isKeyboardOpen: Boolean?) {
            this.keyboardOpen = isKeyboardOpen
        }

        constructor(superState: Parcelable?) : super(superState)
        constructor(source: Parcel) : super(source) {
            // Reads back what writeToParcel wrote after the superclass data; a null value returns
            // early and leaves keyboardOpen null.
            keyboardOpen =
                ((source.readSerializable()) as KeyboardState? ?: return).isOpen()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Stored as KeyboardState, so null is written as UNKNOWN and read back as null.
            out.writeSerializable(KeyboardState.from(keyboardOpen))
        }

        companion object {
            /**
             * Parcelable lookup needs a static CREATOR field, and JvmField exposes it as one.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState?> = object : Parcelable.Creator<SavedState?> {
                override fun createFromParcel(source: Parcel): SavedState? {
                    return SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Maps a nullable Boolean one to one: true to OPEN, false to CLOSED and null to UNKNOWN;
     * isOpen reverses the mapping.
     */
    enum class KeyboardState(private val openValue: Boolean?) {
        OPEN(true), CLOSED(false), UNKNOWN(null);

        fun isOpen(): Boolean? {
            return openValue
        }

        companion object {
            fun from(isOpen: Boolean?): KeyboardState {
                return when (isOpen) {
                    true -> {
                        OPEN
                    }
                    false -> {
                        CLOSED
                    }
                    else -> {
                        UNKNOWN
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starting value of the text properties; init replaces each of them from attributes or
         * defaults.
         */
        const val EMPTY_STRING = ""
    }
}
